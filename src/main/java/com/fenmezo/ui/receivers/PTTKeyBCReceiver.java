/*
 * Handles the camera-button action and a PTT-down action by passing a key event with code 200 to
 * PTTKeyAppEventHandler, but only while DroidApiManager reports the service not running. Every
 * other action is ignored.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.pttkeyhandler.PTTKeyAppEventHandler;
import com.fenmezo.ui.util.Logger;

public class PTTKeyBCReceiver extends BroadcastReceiver
{
    public final String cameraButtonAction =  "android.intent.action.CAMERA_BUTTON";
    public final String pttDownAction =  "com.enqualcomm.s02.pttDown";

    public final String logTag = "com.fenmezo.ui.receivers.PTTKeyBCReceiver";

    public PTTKeyBCReceiver(){
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(  cameraButtonAction.equals( intent.getAction() )||
                pttDownAction.equals(intent.getAction())
        )
        {
            try {
                // While the service is running, the broadcast is dropped here. Exceptions from the
                // check or the handler are only logged.
                if( !DroidApiManager.getInstance().isServiceRunning() )
                {
                    Logger.logInfo(logTag, "-------PTTKeyBCReceiver onReceive---------" + intent.getAction());
                    PTTKeyAppEventHandler.getInstance().handlePttKeyEvent(context,200);
                }
            } catch (Exception e) {
                Logger.logInfo(logTag, "Exception during PTT key Press");
            }

        }
    }

}
