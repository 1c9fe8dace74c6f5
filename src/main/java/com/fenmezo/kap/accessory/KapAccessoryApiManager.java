/*
 * Bridges a KAP accessory link and the native layer over JNI, carrying messages both ways across
 * Bluetooth RFCOMM, USB and in-app broadcast endpoints. Incoming events pass through
 * onReceiveKapEvent. It tags types 3 and 4 with their source, queues them and starts a single
 * JniKapThread that feeds them to JNIBridge in arrival order. Outgoing messages from
 * sendBtKapMessage are routed on a fresh thread by the EE= tag in their text. Starting and
 * stopping the Bluetooth server also run on short-lived threads, so those calls return before the
 * Bluetooth work is done.
 */
package com.fenmezo.kap.accessory;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.concurrent.LinkedBlockingQueue;

public class KapAccessoryApiManager {
	/**
	 * Non-null while a worker is draining the queue. onReceiveKapEvent starts a new worker only
	 * when this is null, and releaseJniKapThread clears it.
	 */
	public JniKapThread jniKapThread = null;
	/**
	 * Stays null until the first onReceiveKapEvent call creates it. The worker and
	 * releaseJniKapThread only run after that, so they never see it null.
	 */
	public LinkedBlockingQueue eventQueue;
	public static final KapAccessoryApiManager instance = new KapAccessoryApiManager();
	/**
	 * Returned by initiateBtRfcommConnection on every path, whether or not a server thread was
	 * started.
	 */
	public static String handle = "12345";
	/**
	 * Static, so setContext on the instance replaces it for every caller. The initiate and release
	 * paths check it before touching the Bluetooth server.
	 */
	public static Context context = null;
	/**
	 * Holds the most recently queued event; the worker takes events from the queue, not from this
	 * field.
	 */
	public JNIBridgeBtEvent jniBridgeBtEvent = null;

	public enum EVENT_ENDPOINT {
		BT,
		USB,
		APP2APP
	}

	/**
	 * Holds one queued event, with the same three values JNIBridge.receivedBtEvent takes. The
	 * private constructor leaves the manager as the only creator.
	 */
	public class JNIBridgeBtEvent {
		public int eventType;
		public String message;
		public int messageSize;

		public int getEventType() {
			return this.eventType;
		}

		public void setEventType(int eventType) {
			this.eventType = eventType;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getMessage() {
			return this.message;
		}

		public void setMessageSize(int messageSize) {
			this.messageSize = messageSize;
		}

		public int getMessageSize() {
			return this.messageSize;
		}

		private JNIBridgeBtEvent() {
		}
	}

	// Hands the queued events to the native layer one at a time until the queue is drained
	public class JniKapThread extends Thread {
		private JniKapThread() {
		}

		public void run() {
			super.run();
			this.setName("JniKapThread");

			try {
				// Apart from an exception, an empty queue is the only exit.
				while(!KapAccessoryApiManager.this.eventQueue.isEmpty()) {
					synchronized(this) {
						Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", " jniBridgeBtEventsQueue isEmpty ? " + KapAccessoryApiManager.this.eventQueue.isEmpty());
						// Peek rather than poll: the event stays at the head until JNIBridge
						// returns, so the queue empties only after the last event has been
						// delivered.
						JNIBridgeBtEvent jNIBridgeBtEvent = (JNIBridgeBtEvent)KapAccessoryApiManager.this.eventQueue.peek();
						Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "JNIBridgeBtEvent peekJniKapEventsQueue eventType " + jNIBridgeBtEvent.getEventType() + " message " + jNIBridgeBtEvent.getMessage() + " messageSize " + jNIBridgeBtEvent.getMessageSize() + " EventProcessedStatus ");
						JNIBridge.receivedBtEvent(jNIBridgeBtEvent.getEventType(), jNIBridgeBtEvent.getMessage(), jNIBridgeBtEvent.getMessageSize());
						jNIBridgeBtEvent = (JNIBridgeBtEvent)KapAccessoryApiManager.this.eventQueue.poll();
						Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "JNIBridgeBtEvent pollJniBridgeBtEventsArrayDeque eventType " + jNIBridgeBtEvent.getEventType() + " message " + jNIBridgeBtEvent.getMessage() + " messageSize " + jNIBridgeBtEvent.getMessageSize() + " EventProcessedStatus ");
					}
				}

				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "jniBridgeBtEventsQueue.isEmpty() " + KapAccessoryApiManager.this.eventQueue.isEmpty());
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "calling jniKapThread.interrupt and nullifying it");
				Thread.currentThread().interrupt();
				// Clearing the reference lets the next event start a fresh worker; one starts here
				// instead if an event arrived meanwhile.
				KapAccessoryApiManager.this.releaseJniKapThread();
				return;
			} catch (Exception e) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "exception at JniKapThread " + Thread.getAllStackTraces());
				e.printStackTrace();
				// Drops the head event, normally the one whose delivery threw, so the restarted
				// worker moves on to the next event instead of retrying it.
				KapAccessoryApiManager.this.eventQueue.poll();
				KapAccessoryApiManager.this.releaseJniKapThread();
			}

		}
	}

	/**
	 * Synchronized on the manager, the same lock onReceiveKapEvent holds while enqueueing. An
	 * event added just as the worker exits is therefore picked up in one of two ways. Either that
	 * call sees a non-null worker and this method then finds the queue non-empty, or the call runs
	 * after this and finds the reference null.
	 */
	private synchronized void releaseJniKapThread() {
		this.jniKapThread = null;
		if (!this.eventQueue.isEmpty()) {
			this.jniKapThread = new JniKapThread();
			this.jniKapThread.start();
		}
	}

	public static KapAccessoryApiManager getInstance() {
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	public void setContext(Context functionContext) {
		context = functionContext;
	}

	public String initiateBtRfcommConnection(int connectionMode) {
		Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- initiateBtRfcommConnection() >> Connection Mode = " + connectionMode + "-----");
		// Models whose name contains MSLB-MKZ never start the server but still get the handle.
		if (Build.MODEL.contains("MSLB-MKZ")) {
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- initiateBtRfcommConnection() >> Not starting for MKNZ");
			return handle;
		} else if (connectionMode == 1 && context != null) {
			try {
				Thread KapBtServerThread = new Thread(new Runnable() {
					public void run() {
						Thread.currentThread().setName("initiateBtRfcommConnection Thread");

						try {
							// Gives this background thread a Looper of its own before the server
							// code runs on it.
							Looper.prepare();
							KapAccessoryBluetoothServer kapBtServer = KapAccessoryBluetoothServer.getInstance();
							// A null adapter throws on the next line; the catch then sets the
							// server to STATE_NONE.
							BluetoothAdapter mBtAdapter = BluetoothHeadsetHandler.getInstance(KapAccessoryApiManager.this.getContext()).getBluetoothAdapter();
							Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- initiateBtRfcommConnection()-------- mBtAdapter.isEnabled() : " + mBtAdapter.isEnabled());
							// When the server exists in mode 1 or 3 and its state is non-zero,
							// only the connection timer is set, with no reset or restart.
							if (kapBtServer != null && (GlobalSettingsAgent.kapServerMode == 1 || GlobalSettingsAgent.kapServerMode == 3) && kapBtServer.getState() != 0) {
								Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- startKapBTServer() setSocketConnectionTimer since state kap is on STATE_LISTEN state");
								kapBtServer.setSocketConnectionTimer();
								return;
							}

							if (mBtAdapter.isEnabled() && kapBtServer != null) {
								kapBtServer.reset();
							}

							// A positive device-specific threshold delays the start after the
							// reset; zero or a negative value skips the wait.
							long btRfcommThreshold = DeviceSpecificConfiguration.getBtRfCommThreshold();
							if (btRfcommThreshold > 0L) {
								Thread.sleep(btRfcommThreshold);
							}

							// Checked again after the wait because the adapter can be switched off
							// during it.
							if (!mBtAdapter.isEnabled() || kapBtServer == null) {
								Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- initiateBtRfcommConnection() >> Warning! Bluetooth is disabled --------");
								return;
							}

							// In modes other than 1 and 3 the thread ends after the reset without
							// starting the server.
							if (GlobalSettingsAgent.kapServerMode == 1 || GlobalSettingsAgent.kapServerMode == 3) {
								kapBtServer.startKapBtServer();
							}
						} catch (Exception e) {
							Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- initiateBtRfcommConnection() >> Error! while starting KAP BT sever -----" + e.getMessage());
							KapAccessoryBluetoothServer.getInstance().setState(KapAccessoryBluetoothServer.STATE_NONE);
							e.printStackTrace();
						}

					}
				});
				KapBtServerThread.setName("initBtRfComm");
				KapBtServerThread.start();
			} catch (Exception e) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- initiateBtRfcommConnection() >> Error! -----" + e.getMessage());
				e.printStackTrace();
			}

			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- initiateBtRfcommConnection() >> Handle = " + handle + "-------");
			return handle;
		} else {
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- initiateBtRfcommConnection() >> Warning! Context is NULL;  Handle = " + handle + "-------");
			return handle;
		}
	}

	public String getHandle() {
		return handle;
	}

	/**
	 * The handle argument is only logged. The server singleton is stopped on a new thread, and
	 * only when the static context is set.
	 */
	public void releaseBtRfcommConnection(String handle) {
		Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- releaseBtRfcommConnection() >> Handle = " + handle + " ----");

		try {
			Thread KapBtDisconnectThread = new Thread(new Runnable() {
				public void run() {
					Thread.currentThread().setName("releaseBtRfcommConnection Thread");

					try {
						if (KapAccessoryApiManager.this.getContext() != null) {
							KapAccessoryBluetoothServer.getInstance().stopKapBtServer();
						} else {
							Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- releaseBtRfcommConnection() >> Warning! Context is NULL ----");
						}
					} catch (Exception e) {
						Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- releaseBtRfcommConnection() >> Error! while stoping KAP BT server----" + e.getMessage());
						e.printStackTrace();
					}

				}
			});
			KapBtDisconnectThread.setName("releaseRfComm");
			KapBtDisconnectThread.start();
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- releaseBtRfcommConnection() >> Error! ----" + e.getMessage());
			e.printStackTrace();
		}

	}

	public void sendBtKapMessage(String handle, String message, int messageLength) {
		Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPltExtlib, Logger.tagPltSystem, "----- sendBtKapMasg(): = " + CustomLogPrinter.formatTag("Tag Name", message));

		try {
			Thread kapWriteThread = new Thread(new Runnable() {
				public void run() {
					try {
						if (DroidApiManager.getAppContext() != null) {
							// A message carrying the EE=USB; tag (the same EE= form that
							// onReceiveKapEvent inserts), or any message while a USB accessory is
							// connected, goes to the USB server. Otherwise EE=APP2APP; selects a
							// broadcast, and everything else goes to the Bluetooth server.
							if (!message.contains("EE=USB;") && !GlobalSettingsAgent.getInstance().isUsbAccessoryConnected()) {
								if (message.contains("EE=APP2APP;")) {
									Intent newIntent = new Intent();
									newIntent.addFlags(536870912);
									newIntent.setAction("com.mcx.intent.action.mobileapinotify");
									// Receivers of this action get the full message text, tag
									// included, under PTTNotifyData.
									newIntent.putExtra("PTTNotifyData", message);
									DroidApiManager.getAppContext().sendBroadcast(newIntent);
									Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPltExtlib, Logger.tagPltSystem, "sendBroadcast for msg:" + CustomLogPrinter.formatTag("Tag Name", message) + " Completed");
								} else {
									KapAccessoryBluetoothServer.getInstance().writeMessage(message);
								}
							} else {
								// Marks the USB accessory as in use before handing the message
								// over.
								GlobalSettingsAgent.getInstance().setUsbAccessoryInUse(true);
								KapAccessoryUsbServer.getInstanceWithContext(DroidApiManager.getAppContext()).sendMessage(message);
							}
						} else {
							Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- sendBtKapMasg() >> Warning! Context is NULL----");
						}
					} catch (Exception e) {
						Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- sendBtKapMasg() >> Error! while writing KAP message ----" + e.getMessage());
						e.printStackTrace();
					}

				}
			});
			kapWriteThread.setName("sendKapMasg");
			kapWriteThread.start();
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- sendBtKapMasg() >> Error! ----" + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Applies the same endpoint tagging as onReceiveKapEvent, but delivers to JNIBridge on the
	 * caller's thread. It skips the queue, the worker and the feature-bit filter.
	 */
	public void receiveKapEventMobileApi(int eventType, String message, int messageLength, EVENT_ENDPOINT eventGenerator) {
		Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- onReceiveKapEventMobileApi() ---- eventType: " + eventType);

		try {
			if (eventType == 3 || eventType == 4) {
				// Insert the endpoint tag before the first carriage return
				String eeStrToReplace = "EE=" + eventGenerator + ";" + "\r";
				// replaceFirst treats its first argument as a regex, which here matches a single
				// carriage return. For APP2APP, "A\rB" becomes "AEE=APP2APP;\rB" and messageLength
				// grows by 12.
				message = message.replaceFirst("\r", eeStrToReplace);
				messageLength += eeStrToReplace.length();
			}

			JNIBridge.receivedBtEvent(eventType, message, messageLength);
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- onReceiveKapEvent() >> Error!----" + e.getMessage());
			e.printStackTrace();
		}

	}

	public void onReceiveKapEvent(int eventType, String message, int messageLength, EVENT_ENDPOINT eventGenerator) {
		Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- onReceiveKapEvent() ----");

		try {
			// With the message-only feature bit on, types 3 and 4 must pass isAllowedKapMessage. A
			// rejected message is dropped before queueing and never reaches the native layer.
			if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY) && (eventType == 4 || eventType == 3)) {
				GlobalSettingsAgent settingsAgent = GlobalSettingsAgent.getInstance();
				boolean isAllowedMessage = settingsAgent.isAllowedKapMessage(message);
				if (!isAllowedMessage) {
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "returning without handling as this is MOC client");
					return;
				}
			}

			// Creating the queue, enqueueing and the worker check all run under the manager lock
			// that releaseJniKapThread also takes.
			synchronized(this) {
				if (this.eventQueue == null) {
					this.eventQueue = new LinkedBlockingQueue();
				}

				if (eventType == 3 || eventType == 4) {
					// Insert the endpoint tag before the first carriage return
					String eeStrToReplace = "EE=" + eventGenerator + ";" + "\r";
					// For BT, "A\rB" becomes "AEE=BT;\rB" and messageLength grows by 7, the length
					// of the tag string.
					message = message.replaceFirst("\r", eeStrToReplace);
					messageLength += eeStrToReplace.length();
				}

				this.jniBridgeBtEvent = new JNIBridgeBtEvent();
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "JNIBridgeBtEvent before setting the jNIBridgeBtEvent object eventType " + eventType + " message " + message + " messageSize " + messageLength);
				this.jniBridgeBtEvent.setEventType(eventType);
				this.jniBridgeBtEvent.setMessage(message);
				this.jniBridgeBtEvent.setMessageSize(messageLength);
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "JNIBridgeBtEvent jNIBridgeBtEvent object eventType " + this.jniBridgeBtEvent.getEventType() + " message " + this.jniBridgeBtEvent.getMessage() + " messageSize " + this.jniBridgeBtEvent.getMessageSize() + " EventProcessedStatus ");

				try {
					// An unbounded LinkedBlockingQueue, so add does not fail for lack of room.
					this.eventQueue.add(this.jniBridgeBtEvent);
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "jniBridgeBtEventsArrayDeque added an element and size of jniBridgeBtEventsArrayDeque is " + this.eventQueue.size());
				} catch (Exception e) {
					e.printStackTrace();
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "exception while jniBtEventQueue.add(jniBridgeBtEvent) getMessage " + e.getMessage());
				}

				// A worker starts only when none holds the reference; a running worker reaches
				// this event in its loop.
				if (!this.eventQueue.isEmpty() && this.jniKapThread == null) {
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "calling jniKapThread.start since jniBridgeBtEventsArrayDeque size: " + this.eventQueue.size());
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "instantiating jniKapThread since jniBridgeBtEventsArrayDeque size: " + this.eventQueue.size());
					this.jniKapThread = new JniKapThread();
					this.jniKapThread.start();
				}
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- onReceiveKapEvent() >> Error!----" + e.getMessage());
			e.printStackTrace();
			// Even after an earlier exception, a worker is started for events already queued. The
			// null check here runs before the lock is taken.
			if (this.eventQueue != null && !this.eventQueue.isEmpty()) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "calling jniKapThread.start since jniBridgeBtEventsArrayDeque size: " + this.eventQueue.size());
				if (this.jniKapThread == null) {
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "instantiating jniKapThread onReceiveKapEvent() >> Error!----" + e.getMessage());
					this.jniKapThread = new JniKapThread();

					synchronized(this) {
						this.jniKapThread.start();
					}
				}
			}
		}

	}

	/**
	 * Entry point for Bluetooth events, so types 3 and 4 get the EE=BT; tag.
	 */
	public void receiveBtKapEvent(int eventType, String message, int messageLength) {
		this.onReceiveKapEvent(eventType, message, messageLength, EVENT_ENDPOINT.BT);
	}

	/**
	 * Reports a connected accessory to the native layer as a type 2 event, through the same queue
	 * as other Bluetooth events. With the engineering option on, the adapter state decides;
	 * otherwise the headset state does.
	 */
	public void sendBtConnectedState() {
		Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- onLoginSendBtConnectedState() ----");

		try {
			if (GlobalSettingsAgent.isEngOptionEnabled()) {
				BluetoothAdapter mBtAdapter = BluetoothHeadsetHandler.getInstance(context).getBluetoothAdapter();
				// A null adapter returns before the accessory flag is set, so nothing is reported.
				if (mBtAdapter == null) {
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- onReceiveBtEvent(): Bluetooth adapter instance in NULL ----");
					return;
				}

				// 12 is BluetoothAdapter.STATE_ON; in any other adapter state nothing is sent.
				if (mBtAdapter.getState() != 12) {
					return;
				}

				GlobalSettingsAgent.getInstance().setBtAccessoryConnected(true);
				// Type 2 is outside the tagged types, so the empty message is queued unchanged
				// with length 1.
				this.receiveBtKapEvent(2, "", 1);
			} else {
				// Only a connected headset goes on to set the flag and send the event.
				if (DroidApiManager.getInstance().getBluetoothHeadsetState() != EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) {
					return;
				}

				GlobalSettingsAgent.getInstance().setBtAccessoryConnected(true);
				this.receiveBtKapEvent(2, "", 1);
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryApiManager", "----- onReceiveBtEvent() >> Error!----" + e.getMessage());
			e.printStackTrace();
		}

	}
}
