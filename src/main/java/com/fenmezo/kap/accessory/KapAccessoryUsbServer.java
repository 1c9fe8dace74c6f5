/*
 * Keeps one serial-style USB link to a whitelisted accessory. connectAccessory checks the device's
 * vendor and product IDs, opens it, claims its first CDC data interface and records that
 * interface's bulk IN and OUT endpoints. It then raises DTR and starts a receiver thread. That
 * thread reads up to 1024 bytes per 100 ms bulk transfer and forwards each read as text to
 * KapAccessoryApiManager, while sendMessage writes to the OUT endpoint. The connection and
 * endpoint fields are shared state; disconnectAccessory nulls them under the same lock that
 * sending and receiving use, and that is what ends the receiver loop.
 */
package com.fenmezo.kap.accessory;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.util.concurrent.locks.ReentrantLock;

public class KapAccessoryUsbServer {

	/**
	 * Created eagerly; getInstance and getInstanceWithContext both return it, and the Context
	 * argument is ignored.
	 */
	public static final KapAccessoryUsbServer instance = new KapAccessoryUsbServer();

	/**
	 * Set by connectAccessory from the matching interface's endpoints; the receiver thread stops
	 * once this field or connection is null.
	 */
	public UsbEndpoint inEndpoint = null;
	public UsbEndpoint outEndpoint = null;
	public UsbDeviceConnection connection = null;
	public UsbInterface usbInterface = null;
	/**
	 * Set only after the interface is claimed. setDtr sends nothing while it is false, and
	 * disconnectAccessory clears it only on the USB-intent branch.
	 */
	public boolean connected = false;
	// Fair, so a send or a disconnect waiting for it gets it before the receiver's next read
	private final ReentrantLock lock = new ReentrantLock(true);


	// Whitelisted vendor and product IDs
	public int whitelistVendorId1    = 0x31B2;
	/**
	 * isWhitelisted pairs each vendor ID with the product ID of the same number, so a device must
	 * match both values of one pair.
	 */
	public int whitelistProductId1   = 0x12;

	public int whitelistVendorId2    = 0x34BF;
	public int whitelistProductId2   = 0xFF02;

	public int whitelistVendorId3    = 0x73;
	public int whitelistProductId3   = 0x8BC;


	public int whitelistVendorId4    = 0x2047;
	public int whitelistProductId4   = 0x300;

	public int whitelistVendorId5    = 0x3881;
	public int whitelistProductId5   = 0x01;


	public static KapAccessoryUsbServer getInstance() {
		return instance;
	}

	public static KapAccessoryUsbServer getInstanceWithContext(Context context) {
		return instance;
	}

	public static boolean  isAudioDevice (UsbDevice device)
	{
		return  hasInterfaceClass (device ,UsbConstants.USB_CLASS_AUDIO );
	}

	public static boolean  hasCdcDataInterface (UsbDevice device)
	{
		return  hasInterfaceClass (device,UsbConstants.USB_CLASS_CDC_DATA );
	}

	/********************************
	Method to check if any interface of a Usb device has the interface class given.
	Note: This method checks the no. of Interfaces of Usb Device and matches each interface against the class sent
	return true if yes , else false;
	 ******************************/
	public static boolean  hasInterfaceClass(UsbDevice device,int deviceClass){
		String TAG = "com.fenmezo.kap.accessory.KapAccessoryUsbServer";
		boolean isAudioClassInterfaceFound = false;
		int interfaceCount = 0;
		UsbInterface inf = null;
		if(null != device)
		{
			Logger.logInfo(TAG,"checkDeviceInterfaceClass:No. of interfaces for:"+device.getDeviceName()+":"+device.getManufacturerName()+":"+device.getProductName()+":"+device.getInterfaceCount());
			interfaceCount = device.getInterfaceCount();
			// Stops at the first interface whose class equals deviceClass; a null device or one
			// with zero interfaces yields false.
			for(int k = 0; k <interfaceCount;k++) {
				inf = device.getInterface(k);
				Logger.logInfo(TAG,"USBInterface class["+k+"]:"+inf.getInterfaceClass()+ "Name:"+inf.getName());
				if(inf.getInterfaceClass() == deviceClass){
					isAudioClassInterfaceFound = true;
					break;
				}
			}
		}
		return isAudioClassInterfaceFound;
	}

	public  void  connectAccessory(UsbManager usbManager, UsbDevice device) {
		String TAG = "com.fenmezo.kap.accessory.KapAccessoryUsbServer";
		Logger.logInfo(TAG, "connectUsbAccessory:No. of interfaces for:"+device.getDeviceName()+":"+device.getManufacturerName()+":"+device.getProductName()+":"+device.getInterfaceCount());

		// A device that is not whitelisted is rejected before any USB access, so nothing is opened
		// or claimed for it.
		if (!isWhitelisted(device)){
			Logger.logInfo(TAG, "connectUsbAccessory: Device not whitelisted");
			return;
		}

		// A second call while a connection is open does nothing, so the existing connection and
		// receiver thread are kept.
		if (usbManager != null && connection == null)
		{
			UsbInterface inf = null;
			for(int k = 0; k <device.getInterfaceCount();k++) {
				inf = device.getInterface(k);
				Logger.logInfo(TAG, "USBInterface class["+k+"]:"+inf.getInterfaceClass()+ "Name:"+inf.getName());
				if(inf.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA)
				{
					// If an interface has several endpoints in one direction, the last one listed
					// is the one kept.
					for (int i = 0; i < inf.getEndpointCount(); i++) {
						UsbEndpoint endpoint = inf.getEndpoint(i);
						if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
							inEndpoint = endpoint;
						} else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
							outEndpoint = endpoint;
						}
					}

					// claimInterface is called with force set to true, which lets Android detach a
					// kernel driver bound to the interface.
					connection = usbManager.openDevice(device);
					if (connection != null && connection.claimInterface(inf, true))
					{
						usbInterface = inf;
						connected = true;
						// connected must already be true at this point, because setDtr skips its
						// transfer otherwise.
						KapAccessoryApiManager.getInstance().receiveBtKapEvent(2, "", 1);
						KapAccessoryApiManager.getInstance().receiveBtKapEvent(1, KapAccessoryApiManager.getInstance().getHandle(), 1);
						// DTR is cleared and then set, so the accessory sees a low-to-high
						// transition even if the line was already high.
						setDtr(false);
						setDtr(true);
						startDataReceiver();
					}
					else
					{
						if (connection != null)
						{
							Logger.logInfo(TAG, "connectUsbAccessory: failed to claim USB interface");
							connection.close();
							connection = null;
							usbInterface = null;
							inEndpoint = null;
							outEndpoint = null;
						}
					}
					// Only the first CDC data interface is tried; if claiming it fails, later
					// interfaces are not examined.
					break;
				}
			}
		}
	}

	public void sendMessage(String message)
	{
		String TAG = "com.fenmezo.kap.accessory.KapAccessoryUsbServer";
		Logger.logInfo(TAG, "sendKapMessage: " + message);
		lock.lock();
		try
		{
			// Null or empty messages, or a missing connection, are skipped without error. The
			// bytes are encoded with the platform default charset.
			if (connection != null && outEndpoint != null && message != null && message.length() > 0)
			{
				final byte[] msg = message.getBytes();
				// rc is the number of bytes sent, or negative on failure or after the 100 ms
				// timeout; it is only logged.
				int rc = connection.bulkTransfer(outEndpoint, msg, msg.length, 100);
				Logger.logInfo(TAG, "sendKapMessage: sent "+rc+" bytes to USB accessory");
			}
		}
		finally
		{
			lock.unlock();
		}
	}

	public void setDtr(boolean value)
	{
		String TAG = "com.fenmezo.kap.accessory.KapAccessoryUsbServer";
		if (connection == null || (connected == false))
		{
			Logger.logInfo(TAG, "no usbConnection object or RSM not connected");
		}
		else
		{
			if(value == true)
			{
				// Class request to the interface (bmRequestType 0x21) with wValue 1 to set DTR and
				// 0 to clear it, index 0 and no data stage.
				int rc = connection.controlTransfer(0x21,34,1,0,null,0,0); //SetDTR
				Logger.logInfo(TAG,"[SetDTR:true]Return of control transfer:"+ rc);
			}
			else
			{
				int rc = connection.controlTransfer(0x21,34,0,0,null,0,0); //Clear DTR
				Logger.logInfo(TAG,"[SetDTR:false]Return of control transfer:"+ rc);
			}
		}
	}

	/**
	 * Checks five fixed pairs; for example, vendor whitelistVendorId2 with product
	 * whitelistProductId3 returns false, because each test pairs IDs of the same number.
	 */
	public boolean isWhitelisted(UsbDevice device){

		if((device.getVendorId() == whitelistVendorId1) && (device.getProductId() == whitelistProductId1)){
			return true;
		}
		else if((device.getVendorId() == whitelistVendorId2) && (device.getProductId() == whitelistProductId2)){
			return true;
		}
		else if((device.getVendorId() == whitelistVendorId3) && (device.getProductId() == whitelistProductId3)){
			return true;
		}
		else if((device.getVendorId() == whitelistVendorId4) && (device.getProductId() == whitelistProductId4)){
			return true;
		}
		else if((device.getVendorId() == whitelistVendorId5) && (device.getProductId() == whitelistProductId5)){
		  return true;
		}


		return false;
	}

	public void disconnectAccessory()
	{
		String TAG = "com.fenmezo.kap.accessory.KapAccessoryUsbServer";
		Logger.logInfo(TAG, "disconnectUsbAccessory");
		lock.lock();
		try
		{
			// Runs only while an interface is claimed. DTR is lowered before the interface is
			// released, and connected is still true here, so setDtr actually sends.
			if (connection != null && usbInterface != null)
			{
				setDtr(false);
				connection.releaseInterface(usbInterface);
				connection.close();
				// Clearing these fields under the lock is what makes the receiver thread exit on
				// its next pass.
				connection = null;
				usbInterface = null;
				inEndpoint = null;
				outEndpoint = null;

				// The disconnect event and the clearing of connected happen only when POCMisc
				// reports that the link came from USB; otherwise the accessory stays reported as
				// connected.
				if (POCMisc.getInstance().isIntentIsFromUSB() == true)
				{
					KapAccessoryApiManager.getInstance().receiveBtKapEvent(2, "", 0);
					connected	=	false;
				} else
				{
					Logger.logInfo(TAG, "disconnectUsbAccessory ===> not giving disconnect to CDE");
				}

			}
		}
		finally
		{
			lock.unlock();
		}
	}

	public boolean isConnected()
	{
		return connected;
	}

	/**
	 * Each call starts a new thread; connectAccessory calls it once per successful claim.
	 */
	public final void startDataReceiver()
	{
		String TAG = "com.fenmezo.kap.accessory.KapAccessoryUsbServer";
		Logger.logInfo(TAG, "startDataReceiver");
		Thread rcvThread = new Thread(new Runnable(){
			public void run(){

				while(true)
				{
					// The receiver takes the same lock that sendMessage and disconnectAccessory
					// take. Once disconnectAccessory clears connection and the endpoints under that
					// lock, the next pass here sees null and the thread ends. Each read holds the
					// lock for up to its 100 ms timeout; the lock is fair, so a send or disconnect
					// waiting for it goes before the next read.
					lock.lock();
					try {
						if (inEndpoint == null || connection == null) {
							Logger.logInfo(TAG, "USB accessory data receiver thread stopped");
							break;
						}

						byte[] buf = new byte[1024];
						int bytesRead = connection.bulkTransfer(inEndpoint, buf, buf.length, 100);
						// A zero-byte read also passes, producing an empty string that is still
						// forwarded. A negative result (timeout or error) is logged and the loop
						// tries again.
						if (bytesRead >= 0) {
							String recvMsg = new String(buf, 0, bytesRead);
							Logger.logInfo(TAG, "startDataReceiver: buffer received: " + recvMsg);
							// Text containing AT=3 marks the session as coming from USB, which
							// later lets disconnectAccessory send its disconnect event.
							if (recvMsg.contains("AT=3")){
								POCMisc.getInstance().setIntentIsFromUsb(true);
								POCMisc.getInstance().setInitEventReceivedFromBt(false);
							}
							// Event code 3 passes the raw text and byte count to the API manager,
							// tagged with the USB endpoint.
							KapAccessoryApiManager.getInstance().onReceiveKapEvent(3, recvMsg, bytesRead, KapAccessoryApiManager.EVENT_ENDPOINT.USB);
						} else {
							Logger.logInfo(TAG, "startDataReceiver: error occurred while reading data from USB accessory");
						}
					} finally {
						lock.unlock();
					}
				}
			}
		});
		rcvThread.start();
	}
}
