/*
 * Routes outgoing event requests and acknowledgements to the transport that MessageHandler
 * currently reports. For the Bluetooth interface it writes through KapAccessoryBluetoothServer.
 * For the IPC interface it starts an Intent against AccessoryAckService. Callers share one
 * instance from getInstance and must call setContext before any IPC send, since the Intent and
 * startService both use the stored context. Requests go out only after AccessoryUtils reports the
 * app initialized, while acks have no such check. Any other interface value is only logged.
 */
package com.fenmezo.kap.accessory.transport;

import android.content.Context;
import android.content.Intent;

import com.fenmezo.kap.accesory.interfaces.EnumEventAck;
import com.fenmezo.kap.accesory.interfaces.EnumEventAckStatus;
import com.fenmezo.kap.accesory.interfaces.EnumEventRequests;
import com.fenmezo.kap.accesory.interfaces.EnumTransportInterface;
import com.fenmezo.kap.accesory.interfaces.ITransportManager;
import com.fenmezo.kap.accessory.AccessoryAckService;
import com.fenmezo.kap.accessory.AccessoryUtils;
import com.fenmezo.kap.accessory.KapAccessoryBluetoothServer;
import com.fenmezo.kap.accessory.MessageHandler;
import com.fenmezo.ui.util.Logger;

public class TransportManager implements ITransportManager{
    
    /**
     * Lazily created shared instance. reset() clears it, and the next getInstance() builds a fresh
     * manager whose context stays null until setContext is called again.
     */
    public static TransportManager instance = null;
    public Context context = null;
    /**
     * Reassigned from KapAccessoryBluetoothServer.getInstance() before every Bluetooth write, so
     * it holds whichever server was used last.
     */
    public static KapAccessoryBluetoothServer bluetoothServer = null;
    
    
    public static synchronized TransportManager getInstance() {
        if (instance == null) {
            instance = new TransportManager();
        }

        return instance;
    }
    
    @Override
    public void sendEventRequest(EnumEventRequests requestType){
        
        Logger.logInfo(TransportManager.class.getName(), "----- sendRequest() >> Request type = "+ requestType +" -----");
        
        // Requests are only sent once the app has been initialized.
        AccessoryUtils accessoryUtils = AccessoryUtils.getInstance();
        // AccessoryUtils receives this manager's context on every request, before isAppInit() is
        // checked.
        accessoryUtils.setContext(context);
        if(accessoryUtils.isAppInit()){            
            // Send request based on transport interface
            switch(getTransportInterface()){
                case ENUM_BT_INTERFACE:
                    Logger.logInfo(TransportManager.class.getName(), "----- sendRequest() >> ENUM_BT_INTERFACE -----");
                    bluetoothServer = KapAccessoryBluetoothServer.getInstance();
                    bluetoothServer.writeRequest(requestType);                    
                    break;
                case ENUM_IPC_INTERFACE:
                    Logger.logInfo(TransportManager.class.getName(), "----- sendRequest() >> ENUM_IPC_INTERFACE -----");                
                    Intent ipcIntent = new Intent(context, AccessoryAckService.class);
                    ipcIntent.setAction("poc_notification");          
                    // The request travels as the text of its enum toString() in a string extra,
                    // not as the enum itself.
                    ipcIntent.putExtra("poc_notification_type", requestType.toString());
                    context.startService(ipcIntent);                
                    break;
                default:
                    Logger.logInfo(TransportManager.class.getName(), "----- sendRequest() >> ENUM_INVALID_INTERFACE -----");
                    break;
            }
        }
    }
    
    @Override
    public void sendAck(EnumEventAck ack, EnumEventAckStatus status){

        Logger.logInfo(TransportManager.class.getName(), "----- sendAck() >> ACK = "+ ack +"; Status = "+ status +" -----");
        
        // Send Ack based on transport interface
        switch(getTransportInterface()){
            case ENUM_BT_INTERFACE:
                Logger.logInfo(TransportManager.class.getName(), "----- sendAck() >> ENUM_BT_INTERFACE -----");
                bluetoothServer = KapAccessoryBluetoothServer.getInstance();
                bluetoothServer.writeAck(ack, status);
                break;
            case ENUM_IPC_INTERFACE:
                Logger.logInfo(TransportManager.class.getName(), "----- sendAck() >> ENUM_IPC_INTERFACE -----");
                Intent ipcIntent = new Intent(context, AccessoryAckService.class);
                ipcIntent.setAction("accessory_ack");
                ipcIntent.putExtra("accessory_event", ack.toString());
                // Ack and status each go in their own string extra under the accessory_ack action.
                ipcIntent.putExtra("accessory_event_status", status.toString());
                context.startService(ipcIntent);
                
                break;
            default:
                Logger.logInfo(TransportManager.class.getName(), "----- sendAck() >> ENUM_INVALID_INTERFACE -----");
                break;
        }
        
    }

    /**
     * Set the context for the transport manager.
     * @param context - will be used for the IPC
     */
    public void setContext(Context context){
        this.context = context;
    }
    
    /**
     * Get the transport interface from the MessageHandler
     */
    public EnumTransportInterface getTransportInterface(){        
        return MessageHandler.getInstance().getTransportInterface();
    }
    
    /**
     * Reset the static instance
     */
    public void reset(){
        instance = null;
    }
}
