package obfuscated;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;
import com.kn.jni.Callback;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.kap_bt_accessory_info;
import com.kn.jni.kap_bt_accessory_type_enum;
import com.kn.jni.kap_bt_call_category_enum;
import com.kn.jni.kap_bt_call_setup_param_info;
import com.kn.jni.kap_bt_call_type_enum;
import com.kn.jni.kap_bt_change_ScanMode_enum;
import com.kn.jni.kap_bt_change_ScanMode_param_info;
import com.kn.jni.kap_bt_change_sel_TG_param_info;
import com.kn.jni.kap_bt_change_sel_TG_param_type_enum;
import com.kn.jni.kap_bt_ipa_param_info;
import com.kn.jni.kap_bt_message_param_info;
import com.kn.jni.kap_bt_mult_func_param_info;
import com.kn.jni.kap_bt_osm_list_query_param_info;
import com.kn.jni.kap_bt_osm_param_info;
import com.kn.jni.kap_bt_osm_send_param_info;
import com.kn.jni.kap_bt_param_info;
import com.kn.jni.kap_bt_param_info_enum;
import com.kn.jni.kap_bt_param_info_value;
import com.kn.jni.kap_bt_ptt_request_param_info;
import com.kn.jni.kap_bt_ptt_request_type_enum;
import com.kn.jni.kn_kap_bt_incoming_acc_event_enum;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridges the native accessory engine to the app. Incoming accessory events arrive through
 * EngineCallback and are either forwarded to the event sink or turned into JSON events for the
 * group handler.
 */
public class CdeLifecycleManager implements CdeInterface
{

	public static String EMPTY_STRING;

	public int state;

	public final int maxRetries;
	public final int checkIntervalMs;
	public final int timeoutMs;

	public Handler handler;
	public PowerManager.WakeLock wakeLock;

	/**
	 * This is static, so every instance shares it. The jog-dial-up debounce in EngineCallback
	 * reads and writes it through getLastUpdateTime/setLastUpdateTime.
	 */
	public static long lastUpdateTime = 0L;

	public HandlerThread handlerThread;


	public static final Uri contactsUri;
	static {
		contactsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/poccontacts");
		EMPTY_STRING = new String();
	}

	/**
	 * Subclass of the native Callback. The engine invokes KN_OnKapBtMsgReceivedCB for every
	 * accessory event, and the method reads pData differently for each event type.
	 */
	public class EngineCallback extends Callback
	{
		/**
		 * Every case that handles its event returns directly. Only the default case, a null pData
		 * on REQUEST_PTT, and the REQUEST_PTT case itself (which has no return and falls into
		 * default) reach the EVENT_INVALID dispatch after the switch. Anything thrown outside an
		 * inner try lands in the outer catch, where it is only logged and no event is sent.
		 */
		@Override
		public void KN_OnKapBtMsgReceivedCB(kn_kap_bt_incoming_acc_event_enum event, SWIGTYPE_p_void pData, SWIGTYPE_p_void pUserCtx)
		{
			try
			{
				Logger2.debug(getLifecycleClassName(),  "-----KN_OnKapBtMsgReceivedCB() >> IncomingEvent = " + event.toString() + "-------");

				// Without a sink, no event is processed at all, including INIT and DISCONNECTED,
				// so the accessory state flags stay as they were.
				if(getEventSink(CdeLifecycleManager.this) == null)
				{

					Logger2.debug(getLifecycleClassName(), "-----KN_OnKapBtMsgReceivedCB() >> mEngineObserver; Aborting!!-------");

					return;
				}
				// While callActive is true, every accessory event is dropped here, before the
				// switch. Even disconnects do not reset the SCO flag or the init-done flag in that
				// state.
				if (APIAgent.callActive  == true) {
					Logger2.debug(getLifecycleClassName(), "FPO is enabled. No KAP event is processed");
					return;
				}
				switch(event)
				{
				case KN_KAP_BT_INCOMING_ACC_EVENT_INIT:
				{
					try
					{
						// If there is no payload or the mode is not set, the sink gets no
						// EVENT_INIT. Init is still marked done below in that case.
						if (pData == null || !PttAppState.getInstance().isPkaModeSet())
						{

						}
						else {
							// The false argument keeps the Java wrapper from taking ownership of
							// the native memory behind pData. The same applies to every wrapper
							// built from pData below.
							kap_bt_accessory_info kapBTAccessoryInfo = new kap_bt_accessory_info(SWIGTYPE_p_void.getCPtr(pData), false);
							kap_bt_accessory_type_enum eAccType  = kapBTAccessoryInfo.getEAccType();
							String connectedBTName =  kapBTAccessoryInfo.getChModelName();
							Logger2.debug(getLifecycleClassName(), "Connected Blutooth Accessory Name : "+connectedBTName);
							AppSettings.getInstance().setAccessoryName(connectedBTName);
							// Read the feature multifunction capable or not.
							AppSettings.presenceSet = ((kapBTAccessoryInfo.getIsMultifuncCapable() == 1) ? true : false);
							// For the app-to-app accessory type, the init is recorded as coming
							// from the mobile API, and the BT and USB origin flags are cleared.
							// Every other type only clears the mobile-API flag and takes its SCO
							// capability from the payload.
							if(eAccType == kap_bt_accessory_type_enum.KAP_APP_TO_APP){
								PttAppState.getInstance().setInitEventReceivedFromMobileApi(true);
								PttAppState.getInstance().setInitEventReceivedFromBt(false);
								PttAppState.getInstance().setIntentFromUsb(false);
							}
							else	{
								Logger2.debug(getLifecycleClassName(), "Connected  Accessory type is  : "+eAccType);
								PttAppState.getInstance().setInitEventReceivedFromMobileApi(false);
								AppSettings.dbKeyChanged=(kapBTAccessoryInfo.getIsBtScoCapable() == 1) ? true : false;
							}
							Logger2.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >>  KN_KAP_BT_INCOMING_ACC_EVENT_INIT data----- "+ eAccType+ connectedBTName+ AppSettings.presenceSet);
							Logger2.debug(getLifecycleClassName(),  "GlobalSettingsAgent.IS_KAP_BT_SCO_ENABLED ="+ AppSettings.dbKeyChanged);		                     
							getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_INIT, CallType5.CALL_TYPE_INVALID,  null, null);
						}
						// Runs on both paths, so any INIT that does not throw leaves init marked
						// done. An exception thrown above skips this line.
						PttAppState.getInstance().setKapInitDone(true);	            				         
					}
					catch(Exception ex)
					{
						Logger2.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >>  CALL SET UP >> Error! ----- "+ex.getMessage());
						ex.printStackTrace();
					}

					return;
				}
				case KN_KAP_BT_INCOMING_ACC_EVENT_CONNECTED:
				{
					Logger2.debug(getLifecycleClassName(),  "....Bluetooth Connected to Device...");
					return;
				}
				case KN_KAP_BT_INCOMING_ACC_EVENT_DISCONNECTED:
				{
					Logger2.debug(getLifecycleClassName(),  "....Bluetooth disconnected from Device...");
					// Disconnect clears the SCO flag and the init-done flag before notifying the
					// sink, so the sink sees the reset state.
					AppSettings.dbKeyChanged=false;
					PttAppState.getInstance().setKapInitDone(false);
					getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_DISCONNECTED, CallType5.CALL_TYPE_INVALID, null, null);
					return;
				}
				case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_CALL_SETUP:
				{
					if(pData == null)
					{
						return;
					}

					try
					{
						kap_bt_call_setup_param_info info = new kap_bt_call_setup_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
						kap_bt_param_info paramInfo = info.getParamInfo();
						kap_bt_param_info_enum enumValue = paramInfo.getEValueType();
						kap_bt_param_info_value paramValue = paramInfo.getValue();
						kap_bt_call_type_enum eCallType = info.getECallType();

						if (enumValue == kap_bt_param_info_enum.KAP_BT_PARAM_INDEX)
						{
							String osmIds = paramValue.getPContactIndex();

							if(osmIds == null)
								return;

							// Turns a comma list of indexes into an int array and lowers each
							// positive value by one. For example, "3,5" becomes [2,4]. A "0" stays
							// 0, and an entry that is exactly " " is left as 0.
							String[] osmIdsStringArray  = osmIds.split(",");
							int[] osmIdsIntArray = new int[osmIdsStringArray.length];
							for(int i = 0; i < osmIdsStringArray.length; i++)
							{
								if(osmIdsStringArray[i] != null && !osmIdsStringArray[i].equals(" "))
								{
									// An empty or padded entry such as "3,,5" or " 4" makes
									// parseInt throw. The catch below then drops the whole setup,
									// and the sink gets nothing.
									osmIdsIntArray[i] = Integer.parseInt(osmIdsStringArray[i]);
									if(osmIdsIntArray[i] > 0)
										osmIdsIntArray[i] = osmIdsIntArray[i] - 1;
								}
							}

							// A call type other than these three sends no event, even though the
							// indexes were parsed.
							if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2ONE)
							{
								getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PTT_CALL_SETUP, CallType5.CALL_TYPE_URI_ONE2ONE,  osmIdsIntArray, null);
							}
							else if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2MANY)
							{
								getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PTT_CALL_SETUP, CallType5.CALL_TYPE_URI_ONE2MANY,  osmIdsIntArray, null);
							}
							else if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_GROUPCALL)
							{
								getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PTT_CALL_SETUP, CallType5.CALL_TYPE_URI_GROUPCALL,  osmIdsIntArray, null);
							}
						}
						else if (enumValue == kap_bt_param_info_enum.KAP_BT_PARAM_URI)
						{
							String uriValue = paramValue.getPContactURI();
							if(uriValue == null)
								return;

							if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2ONE)
							{
								getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PTT_CALL_SETUP, CallType5.CALL_TYPE_URI_ONE2ONE,  null, uriValue);
							}
							else if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2MANY)
							{
								getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PTT_CALL_SETUP, CallType5.CALL_TYPE_URI_ONE2MANY,  null, uriValue);
							}
							else if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_GROUPCALL)
							{
								getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PTT_CALL_SETUP, CallType5.CALL_TYPE_URI_GROUPCALL,  null, uriValue);
							}
						}
					}
					catch(Exception ex)
					{
						Logger2.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >>  CALL SET UP >> Error! ----- "+ex.getMessage());
						ex.printStackTrace();
					}

					return;
				}
				case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL:
				{
						if (pData == null) {
							return;
						}
						try {
							kap_bt_call_setup_param_info callInfo = new kap_bt_call_setup_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
							kap_bt_call_category_enum eCallCategory = callInfo.getECallcategory();

							// Stays null when the native category matches none of the branches. In
							// that case callCategory.getValue() below throws, the catch logs it,
							// and no end-call event is sent.
							CallCategory callCategory = null;
							Logger2.debug(getLifecycleClassName(), " ----------KN_OnKapBtMsgReceivedCB() >>  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL "+callInfo.getECallcategory());
							if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_PTT_CALL)
								callCategory = CallCategory.CALL_CATEGORY_PTT_CALL;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_FD_CALL)
								callCategory = CallCategory.CALL_CATEGORY_FD_CALL;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_VIDEO_CALL)
								callCategory = CallCategory.CALL_CATEGORY_VIDEO_CALL;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_VIDEO_PULL)
								callCategory = CallCategory.CALL_CATEGORY_VIDEO_PULL;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_AMBIENT_CALL_TU)
								callCategory = CallCategory.CALL_CATEGORY_AMBIENT_CALL_TU;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_AMBIENT_CALL_AU)
								callCategory = CallCategory.CALL_CATEGORY_AMBIENT_CALL_AU;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_DISCREET_CALL_AU)
								callCategory = CallCategory.CALL_CATEGORY_DISCREET_CALL_AU;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_INVALID)
								callCategory = CallCategory.CALL_CATEGORY_INVALID;

							// The flag is reported as locked whenever a wired headset is set, even
							// if the screen is actually unlocked.
							boolean isScreenLocked = ScreenLockManager.getInstance().isScreenLocked() || AppSettings.wiredHeadset;

							JSONObject eventJson = new JSONObject();
							// A fixed accessoryType value is sent with every end-call event.
							eventJson.put("accessoryType", 2);
							eventJson.put("isPhoneScreenLocked", isScreenLocked);
							// The event type is the native enum's integer value, so the receiver
							// must match on that number and not on a Java name.
							eventJson.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL.swigValue());
							JSONObject data = new JSONObject();
							data.put("callCategory", callCategory.getValue());
							eventJson.put("eventData", data);
							Logger2.debug(getLifecycleClassName(), "----- handleBTEvents() >>ACCESSORY_ACTION_PTT_END_CALL! ---" + eventJson);
							UIController.getEventDispatcher().getGroupHandler2().sendEvent(eventJson);

						} catch (Exception ex) {
							Logger2.debug(getLifecycleClassName(), "----------KN_OnKapBtMsgReceivedCB() >>  PTT_END_CALL >> Error! ----- " + ex.getMessage());
						}
				return;
			}
			case KN_KAP_BT_ACCEPT_PTT_CALL:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_ACCEPT_PTT_CALL, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_REJECT_PTT_CALL:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_REJECT_PTT_CALL, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_ACCEPT_VIDEO_CALL:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_ACCEPT_VIDEO_CALL, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_REJECT_VIDEO_CALL:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_REJECT_VIDEO_CALL, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_SELECTED_TALKGROUP:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_SELECTED_TALKGROUP, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_DOWN:
			{
				Logger2.debug(getLifecycleClassName(),  Logger2.PTT_TAG+" ----------KN_OnKapBtMsgReceivedCB() >>  PTT key down from Kap ");
				Logger2.trace(Logger2.PTT_LAYER, Logger2.PTT_MODULE, Logger2.PTT_LEVEL,  Logger2.PTT_TAG+" ----------KN_OnKapBtMsgReceivedCB() >>  PTT key down from Kap ");
				PttAppState.updateTimestamp();
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PTT_KEY_DOWN, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_UP:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PTT_KEY_UP, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_RIGHT:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_DIAL_RIGHT, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_LEFT:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_DIAL_LEFT, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_UP_KEY_PRESS:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_UP_KEY_PRESS, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DOWN_KEY_PRESS:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_DOWN_KEY_PRESS, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_RIGHT_KEY_PRESS:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_RIGHT_KEY_PRESS, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_LEFT_KEY_PRESS:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_LEFT_KEY_PRESS, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_UP_KEY_RELEASE:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_UP_KEY_RELEASE, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DOWN_KEY_RELEASE:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_DOWN_KEY_RELEASE, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_RIGHT_KEY_RELEASE:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_RIGHT_KEY_RELEASE, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_LEFT_KEY_RELEASE:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_JOG_LEFT_KEY_RELEASE, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_PREV_KEY:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_PTT_KEY_FUN_ASSGN_PREV_KEY, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_NEXT_KEY:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_PTT_KEY_FUN_ASSGN_NEXT_KEY, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_UP:
			{
				// The one-second debounce applies only on device models whose name contains one of
				// these strings. On all other models, every jog event goes through.
				String deviceModel = Build.MODEL;
				if(deviceModel.contains("sq80x") || deviceModel.contains("VanGogh")){
					long timeNow = System.currentTimeMillis();
					Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "time in ms:" + timeNow);
					Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "timeWhenReceived:" + getLastUpdateTime());
					long timeDiff = timeNow - getLastUpdateTime();
					Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "time diff :" + timeDiff);
					// Ignore jog events that arrive within one second of the previous one
					if (timeDiff < 1000) {
						Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "too quick");
						setLastUpdateTime(timeNow);
						Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "saved timeWhenReceived:" + getLastUpdateTime());

						return;

					} else {
						setLastUpdateTime(timeNow);
						Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "Send event to UI");
					}
				}
				// Each jog step is delivered as two calls, first with false and then with true, in
				// that order.
				Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "CALLED rockerFunctionKeyPress for Next");
				UIController.getEventDispatcher().getGroupHandler2().rockerFunctionKeyPress("NEXT", false);
				Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "CALLED rockerFunctionKeyPress for Next");
				UIController.getEventDispatcher().getGroupHandler2().rockerFunctionKeyPress("NEXT", true);
			}
			return;
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_DOWN:
			{
				String deviceModel = Build.MODEL;
				// Dial-down is debounced on a separate timer, getLastSyncTime, so an up event and
				// a down event do not suppress each other.
				if(deviceModel.contains("sq80x") || deviceModel.contains("VanGogh")){
					long timeNow = System.currentTimeMillis();
					Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "time in ms:" + timeNow);
					Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "timeWhenReceived:" + getLastSyncTime());
					long timeDiff = timeNow - getLastSyncTime();
					Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "time diff :" + timeDiff);
					if (timeDiff < 1000) {
						Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "too quick");
						setLastSyncTime(timeNow);
						Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "don't send to UI, saved timeWhenReceived:" + getLastSyncTime());
						return;

					} else {
						setLastSyncTime(timeNow);
						Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "Send event to UI");
					}
				}
				Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "CALLED rockerFunctionKeyPress for PREV");
				UIController.getEventDispatcher().getGroupHandler2().rockerFunctionKeyPress("PREV", false);
				Logger2.trace(Logger2.KEY_LAYER, Logger2.KEY_MODULE, Logger2.KEY_LEVEL, "CALLED rockerFunctionKeyPress for PREV");
				UIController.getEventDispatcher().getGroupHandler2().rockerFunctionKeyPress("PREV", true);
			}
			return;
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_HOT_FUN_ASSGN_KEY:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_PTT_KEY_HOT_FUN_ASSGN_KEY, CallType5.CALL_TYPE_INVALID,  null, null);
				return;
			}


			case KN_KAP_BT_INCOMING_ACC_EVENT_PROGRAMMABLE_KEY_DOWN:
			{
				if(pData == null)
				{
					return;
				}

				try
				{
					kap_bt_osm_param_info info = new kap_bt_osm_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					String osmIdString = info.getPOsmIndex();
					// Unlike the contact index lists, the programmable key index is passed on
					// as-is, with no minus one. A non-numeric or null index throws, is caught, and
					// no key event is sent.
					int osmId  = Integer.parseInt(osmIdString);
					int[]   osmIdArray  = {osmId};	             					
					getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_PROGRAMMABLE_KEY_DOWN, CallType5.CALL_TYPE_INVALID,  osmIdArray, null);	             				               				
				}

				catch(Exception ex)
				{
					Logger2.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_DOWN >> Error! ----- "+ex.getMessage());
					ex.printStackTrace();
				}
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PROGRAMMABLE_KEY_UP:
			{
				if(pData == null)
				{
					return;
				}

				try
				{
					kap_bt_osm_param_info info = new kap_bt_osm_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					String osmIdString = info.getPOsmIndex();
					int osmId  = Integer.parseInt(osmIdString);
					int[]  osmIdArray  = {osmId};	             					
					getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_PROGRAMMABLE_KEY_UP, CallType5.CALL_TYPE_INVALID,  osmIdArray, null);	             				               				
				}

				catch(Exception ex)
				{
					Logger2.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_UP >> Error! ----- "+ex.getMessage());
					ex.printStackTrace();
				}
				return;

			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_SEND_IPA:
			{
				if(pData == null)
				{
					return;
				}

				try
				{
					kap_bt_ipa_param_info info = new kap_bt_ipa_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					kap_bt_param_info paramInfo = info.getParamInfo();
					kap_bt_param_info_enum enumValue = paramInfo.getEValueType();
					kap_bt_param_info_value paramValue = paramInfo.getValue();

					// Same parsing as call setup. The resulting indexes are zero-based for
					// positive values, and a bad entry drops the whole event.
					if (enumValue == kap_bt_param_info_enum.KAP_BT_PARAM_INDEX)
					{
						String osmIds = paramValue.getPContactIndex();

						if(osmIds == null)
							return;

						String[] osmIdsStringArray  = osmIds.split(",");
						int[] osmIdsIntArray = new int[osmIdsStringArray.length];
						for(int i = 0; i < osmIdsStringArray.length; i++)
						{
							if(osmIdsStringArray[i] != null && !osmIdsStringArray[i].equals(" "))
							{
								osmIdsIntArray[i] = Integer.parseInt(osmIdsStringArray[i]);
								if(osmIdsIntArray[i] > 0)
									osmIdsIntArray[i] = osmIdsIntArray[i] - 1;
							}
						}

						getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_SEND_IPA, CallType5.CALL_TYPE_INVALID,  osmIdsIntArray, null);

					}
					else if (enumValue == kap_bt_param_info_enum.KAP_BT_PARAM_URI)
					{
						// In the URI branch, the URI is forwarded even when it is null, unlike in
						// call setup.
						String uriValue = paramValue.getPContactURI();

						getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_SEND_IPA, CallType5.CALL_TYPE_INVALID,  null, uriValue);
					}	            				               				
				}

				catch(Exception ex)
				{
					Logger2.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >> SEND IPA >> Error! ----- "+ex.getMessage());
					ex.printStackTrace();
				}
				return;

			}
			case KN_KAP_BT_QUERY_OSM:
			{
				// Both values stay null when pData or any nested part is missing, and a query is
				// still sent. Only the contact URI goes to the sink; the index is only logged.
				String  osmQueryUri = null;
				String  kapBTParamInfoValue = null;
				
				if(pData != null) {
					kap_bt_osm_list_query_param_info info = new kap_bt_osm_list_query_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					kap_bt_param_info temp = info.getParamInfo();
					kap_bt_param_info_value tempValue = null;
					if(temp!=null) {
						tempValue = temp.getValue();
					}
					
					if(tempValue != null)
					{
						kapBTParamInfoValue = tempValue.getPContactURI();
						osmQueryUri = tempValue.getPContactIndex();
					}
				}
				
				Logger2.debug(getLifecycleClassName(),  "kapBTParamInfoValue is:== "+kapBTParamInfoValue);
				Logger2.debug(getLifecycleClassName(),  "osmQueryUri is:== "+osmQueryUri);
				
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_QUERY_OSM, CallType5.CALL_TYPE_INVALID,  null, kapBTParamInfoValue);
				return;
			}

			case KN_KAP_BT_INCOMING_ACC_EVENT_SEND_OSM:
			{
				if(pData == null) {
					Logger2.debug(getLifecycleClassName(),  "KN_KAP_BT_INCOMING_ACC_EVENT_SEND_OSM pData null");
					return;
				}

				JSONObject sendOSMEvent = new JSONObject();
				String osmRespIndex;
				String osmRespUri;
				int osmRespStatusMsgId;
				String osmRespShortText;
				String osmRespLongText;
				
				// Payload extraction sits outside the try. A failure here goes to the outer catch,
				// and no OSM event is sent.
				kap_bt_osm_send_param_info info = new kap_bt_osm_send_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
				kap_bt_param_info_value tempValue = info.getParamInfo().getValue();
				osmRespUri = tempValue.getPContactURI();
				osmRespIndex = tempValue.getPContactIndex();
				osmRespStatusMsgId = info.getStatusCode();
				osmRespShortText = info.getPShortDescTxt();
				osmRespLongText = info.getPLongDescTxt();
				 
				try {
					sendOSMEvent.put(
							"eventType",
							kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SEND_OSM
									.swigValue());
					JSONObject eventData = new JSONObject();
					eventData.put("keyUri", osmRespUri);
					eventData.put("osmIndex", osmRespIndex);
					eventData.put(
							"statusMsgID",
							osmRespStatusMsgId);
					eventData.put("osmShortText",
							osmRespShortText);
					eventData.put("osmLongText",
							osmRespLongText);
					sendOSMEvent.put("eventData", eventData);
				} catch (Exception ex) {
					Logger2.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SEND_OSM Exception: "+ex.getMessage());
					ex.printStackTrace();
				}
				// This is sent even if building the JSON failed partway, so the receiver may get
				// an event with fields missing.
				UIController.getEventDispatcher().getGroupHandler2().sendEvent(sendOSMEvent);	             				               				
				return;
			}

			case KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE:
			{
				if(pData == null) {
					Logger2.debug(getLifecycleClassName(),  "KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE pData null");
					return;			             				
				}
				kap_bt_message_param_info sendMessageInfo = null;
				kap_bt_param_info kapBTParamInfo = null;
				String textMessage = null;
				String strKeyUri = null;
				kap_bt_call_type_enum eCallType = null;
				
				sendMessageInfo = new kap_bt_message_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
				kapBTParamInfo = sendMessageInfo.getParamInfo();
				
				textMessage = sendMessageInfo.getPTextMsg();
				// A missing param info or value throws here, outside the inner try, and aborts the
				// event.
				strKeyUri = kapBTParamInfo.getValue().getPContactURI();
				eCallType = sendMessageInfo.getECallType();

				JSONObject sendOSOEvent = new JSONObject();
				try {
					sendOSOEvent
							.put("eventType",
									kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE
											.swigValue());
					JSONObject eventData = null;
					eventData = new JSONObject();
					eventData.put("keyUri", strKeyUri);
					eventData.put("msg", textMessage);
					// If the call type matches none of the three, callType is simply omitted from
					// eventData.
					if (eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2ONE)
						eventData
								.put("callType",
										CallType5.CALL_TYPE_URI_ONE2ONE
												.getValue());
					if (eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_GROUPCALL)
						eventData
								.put("callType",
										CallType5.CALL_TYPE_URI_GROUPCALL
												.getValue());
					if (eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2MANY)
						eventData
								.put("callType",
										CallType5.CALL_TYPE_URI_ONE2MANY
												.getValue());
					sendOSOEvent.put("eventData", eventData);
				} catch (Exception ex) {
					ex.printStackTrace();
					Logger2.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE Exception: "+ex.getMessage());
					
				}
				UIController.getEventDispatcher().getGroupHandler2().sendEvent(sendOSOEvent);
				return;
			}

			case KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP:
			{
				Logger2.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP Entry---");
				if (pData == null) {
					Logger2.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP pData null");
					return;
				}

				JSONObject json = new JSONObject();
				kap_bt_change_sel_TG_param_info paramsInfo = new kap_bt_change_sel_TG_param_info(SWIGTYPE_p_void.getCPtr(pData), false);

				kap_bt_change_sel_TG_param_type_enum eValueType = paramsInfo.getEValueType();
				String pGroupUri = paramsInfo.getPGroupUri();
				int iZoneId = paramsInfo.getIZoneId();
				int iChannelId = paramsInfo.getIChannelId();
				try {
					json.put("eventType" , kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP.swigValue());
					JSONObject data = new JSONObject();
					// Which keys appear in eventData depends on the value type. An unmatched type
					// sends empty eventData.
					if(eValueType == kap_bt_change_sel_TG_param_type_enum.KAP_BT_CHANGE_SEL_TG_ZONE_CHANNEL_ID){
						data.put("zoneID", iZoneId);
						data.put("channelIndex", iChannelId);
					}
					else if(eValueType == kap_bt_change_sel_TG_param_type_enum.KAP_BT_CHANGE_SEL_TG_CHANNEL_ID){
						data.put("channelIndex", iChannelId);
					}
					else if(eValueType == kap_bt_change_sel_TG_param_type_enum.KAP_BT_CHANGE_SEL_TG_ZONE_ID){
						data.put("zoneID", iZoneId);
					}
					else if(eValueType == kap_bt_change_sel_TG_param_type_enum.KAP_BT_CHANGE_SEL_TG_GROUPURI){
						data.put("keyUri", pGroupUri);
					}

					json.put("eventData", data);
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(json);
					Logger2.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP data to UI:--- "+JsonUtils.toLogString(jsonArray));

				} catch(Exception ex)
				{
					Logger2.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP Exception: "+ex.getMessage());
					ex.printStackTrace();
				}	            				               				
				// The JSON is sent even after an exception, so it may be partly filled.
				UIController.getEventDispatcher().getGroupHandler2().sendEvent(json);
				return;
			}            				


			case KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE:
			{
				Logger2.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE Entry---");
				if (pData == null) {
					Logger2.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE pData null");
					return;
				}	             				              				            				           

				try {
					JSONObject changeScanModeEvent = new JSONObject();
					JSONObject eventData = new JSONObject();
					kap_bt_change_ScanMode_param_info scanInfo = new kap_bt_change_ScanMode_param_info(SWIGTYPE_p_void.getCPtr(pData), false);

					changeScanModeEvent.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE.swigValue());
					kap_bt_change_ScanMode_enum uiScanMode = scanInfo.getEScanMode();
					Logger2.debug(getLifecycleClassName(), "scanMode value received is:=== "+uiScanMode);
					// Defaults to false. Only an explicit ON from the accessory sets it to true.
					eventData.put("scanModeChange", false);
					if(uiScanMode == kap_bt_change_ScanMode_enum.KAP_BT_SCAN_MODE_ON)
						eventData.put("scanModeChange", true);

					changeScanModeEvent.put("eventData", eventData);

					UIController.getEventDispatcher().getGroupHandler2().sendEvent(changeScanModeEvent);

				}catch(Exception ex)
				{
					Logger2.debug(getLifecycleClassName(), "onKAPBTMsgReceivedCB(): KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE Exception...");
				}
				return;				            				             				
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_UP:
			{
				Logger2.debug(getLifecycleClassName(), "BT volume event received KN_KAP_BT_VOLUME_UP");

				if(pData == null) {
					return;
				}
				
				int eventType = kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_UP.swigValue();
				
				int setVolume = 0;
				
				kap_bt_mult_func_param_info info = new kap_bt_mult_func_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
				setVolume = info.getUEntry();
				
				Logger2.debug(getLifecycleClassName(),  "KN_KAP_BT_VOLUME_UPeventType: " + eventType +" volume: "+setVolume);
				// Volume up passes 1000 and volume down passes 1001, each together with the level
				// from the payload.
				AudioStreamHelper.getInstance(AppRuntime.getContext()).handleVolumeKeyEvent2(1000, true, setVolume);
				return;
			}
			case KN_KAP_BT_DECLARE_EMERGENCY: {
				Logger2.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_DECLARE_EMERGENCY Entry---");
				Logger2.trace(Logger2.PTT_LAYER, Logger2.PTT_MODULE, Logger2.PTT_LEVEL, "CALLED KN_KAP_BT_DECLARE_EMERGENCY");
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_DECLARE_EMERGENCY, CallType5.CALL_TYPE_INVALID, null, null);
				return;
			}case KN_KAP_BT_CANCEL_EMERGENCY: {
				Logger2.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_CANCEL_EMERGENCY Entry---");
				Logger2.trace(Logger2.PTT_LAYER, Logger2.PTT_MODULE, Logger2.PTT_LEVEL, "CALLED KN_KAP_BT_CANCEL_EMERGENCY");
				if (pData == null)
					return;
				// The emergency cancel reason comes from the generic multi-function entry field.
				// JSON errors here are not caught locally, so they end in the outer catch with no
				// event sent.
				int uEntry =new  kap_bt_mult_func_param_info( SWIGTYPE_p_void.getCPtr(pData), false).getUEntry();
				Logger2.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_CANCEL_EMERGENCY cancelReason---" + uEntry);
				JSONObject cancelJson = new JSONObject();
				JSONObject eventData = new JSONObject();
				cancelJson.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_CANCEL_EMERGENCY.swigValue());
				eventData.put("cancelReason",uEntry );
				cancelJson.put("eventData", eventData);
				UIController.getEventDispatcher().getGroupHandler2().sendEvent(cancelJson);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_DOWN:
			{
				Logger2.debug(getLifecycleClassName(), "BT volume event received KN_KAP_BT_VOLUME_DOWN");

				if(pData == null) {
					return;
				}

				int eventType = kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_DOWN.swigValue();

				int setVolume = 0;

				kap_bt_mult_func_param_info info = new kap_bt_mult_func_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
				setVolume = info.getUEntry();				
				
				Logger2.debug(getLifecycleClassName(),  "KN_KAP_BT_VOLUME_DOWNeventType: " + eventType +" volume: "+setVolume);
				AudioStreamHelper.getInstance(AppRuntime.getContext()).handleVolumeKeyEvent2(1001, true, setVolume);
				return;
			}

			case KN_KAP_BT_GET_EMERGENCY_STATE: {

				Logger2.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_GET_EMERGENCY_STATE Entry---");

				// The emergency state query is only logged. It returns before the trailing
				// EVENT_INVALID dispatch, so the sink receives nothing.
				return;
			}case KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_DOWN:
			{
				Logger2.trace(Logger2.PTT_LAYER, Logger2.PTT_MODULE, Logger2.PTT_LEVEL, "CALLED KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_DOWN");
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_EMERGENCY_KEY_DOWN, CallType5.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_UP:
			{
				Logger2.trace(Logger2.PTT_LAYER, Logger2.PTT_MODULE, Logger2.PTT_LEVEL, "CALLED KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_UP");
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_KAP_EMERGENCY_KEY_UP, CallType5.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_EMERGENCY, CallType5.CALL_TYPE_INVALID,  null, null);
				return ;
			}	            			      				            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_ON:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_SPEAKER_ON, CallType5.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_OFF:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_SPEAKER_OFF, CallType5.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_DND:
			{
				// When presence is restricted and a change is not allowed, the request is dropped
				// silently. When it is not restricted, the request always goes through.
				if (FeatureFlags.presenceRestricted) {
					if (!DeviceUtils.isPresenceChangeAllowed())
						return;
				}
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PRESENCE_DND, CallType5.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_AVAILABLE:
			{
				if (FeatureFlags.presenceRestricted) {
					if (!DeviceUtils.isPresenceChangeAllowed())
						return;
				}
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_PRESENCE_AVAILABLE, CallType5.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_LOGOUT:
			{
				getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_LOGOUT, CallType5.CALL_TYPE_INVALID,  null, null);
				return ;
			}

			case KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT:
			{
				Logger2.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT Entry---");
				Logger2.trace(Logger2.PTT_LAYER, Logger2.PTT_MODULE, Logger2.PTT_LEVEL, "CALLED KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT");
				if (pData == null) {
					// A null payload breaks out of the switch, so the sink receives EVENT_INVALID.
					break;
				}
				try {
					kap_bt_ptt_request_param_info pttRequestParamInfo =  new kap_bt_ptt_request_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					kap_bt_ptt_request_type_enum eRequestType = pttRequestParamInfo.getEPttRequestType();
					String pEngMenuCode = pttRequestParamInfo.getPEngMenuCode();
					if(pEngMenuCode != null) {
						if(eRequestType == kap_bt_ptt_request_type_enum.KAP_BT_COPY_PTT_LOGS) {
							// The entered code is hashed and compared with a fixed stored hash, so
							// the plain code never appears in this class. Only a match triggers
							// the file copy.
							String engCode = CodeHasher.Companion.getInstance().hash(pEngMenuCode).getString("hashedValue");
							if(engCode.equals("817e713c2175e2a4a52e994687c0611c2a3bea648e4a887f150bf7648363e91e")) {
								PlatformConfig.getInstance().copyPttFilesSafely();
							}else {
								// The toast is posted to the main looper because this callback may
								// run on a thread that has no looper.
								Handler mHandler = new Handler(Looper.getMainLooper());
								mHandler.post(new Runnable() {
									@Override
									public void run(){
										Toast.makeText(AppRuntime.getContext(), "Please enter valid Code", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}else if(eRequestType == kap_bt_ptt_request_type_enum.KAP_BT_SHARE_PTT_LOGS) {
							// The share request reads the email id but acts on nothing else.
							pttRequestParamInfo.getPEmailId();
							// Nothing is required as of now
							Logger2.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KAP_BT_SHARE_PTT_LOGS No requirement as of now---");
						}
					}

				} catch (Exception ex) {
					Logger2.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT Exception: "+ex.getMessage());
					ex.printStackTrace();
				}
			}
			// Also reached by falling through from REQUEST_PTT, which has no return statement.
			default :
			{
				break;
			}
			}
			getEventSink(CdeLifecycleManager.this).onAccessoryEvent(PttEvent.EVENT_INVALID, CallType5.CALL_TYPE_INVALID,  null, null);
			return;	            			            			
		}
		catch(Exception ex)
		{
			Logger2.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >>  Error! ----- "+ex.getMessage());
		}		
	}
}
}
