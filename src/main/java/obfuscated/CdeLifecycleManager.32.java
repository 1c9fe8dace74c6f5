package obfuscated;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import com.kn.jni.CdeApi;
import com.kn.jni.IP_family_e;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_MCVideoIncomingCallInfo;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_PLTUPDATE_VAL_T;
import com.kn.jni.KN_PLT_ACCESS_TOK_INFO;
import com.kn.jni.KN_PLT_IP_INFO;
import com.kn.jni.KN_PagerMsgInfo;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.VendorCallback;
import com.kn.jni.app_action_type_enum;
import com.kn.jni.intp;
import com.kn.jni.kn_plt_audio_device_interface;
import com.kn.jni.kn_plt_kap_bt_interface;
import com.kn.jni.kn_plt_platform_interface;
import com.kn.jni.kn_plt_vendor_hook_funcs;
import com.kn.jni.kn_vendor_alarm_interface;
import java.util.concurrent.ExecutorService;
import org.json.JSONObject;

/**
 * Receives events from the native call engine through the JNI layer and forwards them to the
 * registered event sink. Each callback checks for a sink before use, except the sub-config
 * callback.
 */
public class CdeLifecycleManager implements CdeInterface {

	public static String dbNewKey = new String();
	public static String EMPTY_STRING = new String();
	public static long lastTimestamp = 0L;
	public Handler handler;
	public int state;
	public CdeEventListener mEngineObserver = null;
	public final int maxEngineRetries;
	public final int engineRetryInterval;
	public PowerManager.WakeLock wakeLock;
	public HandlerThread handlerThread;
	public JSONObject configJson;
	public ExecutorService executorService;

	/**
	 * Implements the Callback interface which handles callback events from KN_ Call Engine.
	 */
	public class EngineCallbackAdapter extends com.kn.jni.Callback {

		/**
		 * Callback fired on an incoming video pull request.
		 *
		 * @param callInfo Container for call details
		 */
		@Override
		public void KN_OnVideoPullRequestIncomingCB(final long callId, final KN_CallInfo callInfo, KN_MCVDEO_PRIV_ANSWER_MODE mcvDeo_priv_ans_mode) {

			// Any failure while reading the native call structure is logged and swallowed, so no
			// exception propagates back into the native caller.
			try {
				Logger2.logAt(Logger2.logCategory, Logger2.logLevel, Logger2.logSource, "RETURNED KN_OnVideoCallIncomingCB : " + callId);
				// The engine is marked active before the sink is checked, so this happens even
				// when no observer is registered.
				setEngineActive(true);
				logImageZoomNotEnabled();
				if (getEventSink(CdeLifecycleManager.this) != null) {
					String groupId = null;
					CallType callType = CallType.ENUM_INVALID_CALL_TYPE;
					KN_MemberIdentity callOriginator = callInfo.getCallOriginator();
					String incomingCallUserName = callInfo.getDisplayName();
					// This reads the same originator as callOriginator, so its display name is the
					// originator's name for every call type, not only broadcast calls.
					KN_MemberIdentity broadcastgroupCallOriginator = callInfo.getCallOriginator();
					String broadcastgroupCallOriginatorDisplayname = null;
					if (broadcastgroupCallOriginator != null) {
						broadcastgroupCallOriginatorDisplayname = broadcastgroupCallOriginator.getName();
					}
					// Only adhoc, private, pre-arranged and broadcast calls map to a known type.
					// Any other type stays ENUM_INVALID_CALL_TYPE and is still delivered to the
					// sink.
					if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {

						callType = CallType.ENUM_ADHOC_GROUP_CALL;
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {

						callType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {

						callType = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
						// Only pre-arranged and broadcast calls carry a group id. Adhoc and
						// private calls pass null.
						groupId = callInfo.getPCalledPartyId();
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {

						callType = CallType.ENUM_BROADCAST_GROUP_CALL;
						groupId = callInfo.getPCalledPartyId();
					}
					// A null originator throws here, and the catch below absorbs it, so no
					// incoming call is reported.
					Logger2.logDebug(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber());

					Logger2.logAt(Logger2.logCategory, Logger2.logLevel, Logger2.logSource, "RETURNED callOriginator.getPhoneNumber " + callOriginator.getPhoneNumber());
					// Reset the current call state unless the app is in front with its UI initialised
					if (FeatureFlags.flagUpperR && AppState.getInstance().getActiveCall()) {

						// When the app is in front with its UI initialised, the existing call
						// state is kept. Otherwise the stale call, its type and direction are
						// cleared and any camera preview is hidden before the new call is
						// announced.
						if (APIAgent.getInstance().isPocAppOnForeground2() && UIEventStateMachine.getInstance().isUiInitDone()) {

							// nothing to reset here
						} else {

							UIController.lock.setCurrentCall(null);
							UIController.lock.setCallType(CallType.ENUM_INVALID_CALL_TYPE);
							UIController.lock.setCallDirection(CallDirection.ENUM_DIR_UNKNOWN);
							if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
								ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().hidePreview();
							}
						}
					}
					// A null display name drops the call with only a debug log. The log text
					// refers to the originator, but the test is on the display name.
					if (incomingCallUserName != null) {
						if (callType == CallType.ENUM_ADHOC_GROUP_CALL) {
							// Take the part of the URI after the first '+'
							String callOriginatorUri = callOriginator.getUri();
							// If there is no '+', indexOf returns -1 and substring(0) keeps the
							// whole URI. For example, "sip:+15551234" yields "15551234".
							int index = callOriginatorUri.indexOf('+');
							String origin = callOriginatorUri.substring(index + 1);
							getEventSink(CdeLifecycleManager.this).onIncomingCall(incomingCallUserName, origin, broadcastgroupCallOriginatorDisplayname, callId, callType, groupId, mcvDeo_priv_ans_mode);
						} else {
							getEventSink(CdeLifecycleManager.this).onIncomingCall(incomingCallUserName, callOriginator.getPhoneNumber(), broadcastgroupCallOriginatorDisplayname, callId, callType, groupId, mcvDeo_priv_ans_mode);
						}
					} else {
						Logger2.logDebug(getLifecycleClassName(), "--- callOriginator = null ----------");
					}
				}
			} catch (Exception e) {

				Logger2.logError(getLifecycleClassName(), e);
			}
		}

		/**
		 * Callback fired on an incoming video pull request, with the call details and answer mode
		 * packed into one native structure.
		 */
		@Override
		public void KN_OnVideoPullRequestIncomingExtdCB(final long callId, com.kn.jni.SWIGTYPE_p_void param2) {

			// The wrapper views native memory without owning it (ownership flag false). It must
			// not be used after this callback returns.
			KN_MCVideoIncomingCallInfo mcVideoIncomingCallObj = new KN_MCVideoIncomingCallInfo(SWIGTYPE_p_void.getCPtr(param2), false);
			KN_CallInfo callInfo = mcVideoIncomingCallObj.getCallInfo();
			// This has the same flow as the non-extended callback, except that the answer mode
			// comes from the packed structure. Changes should be kept in step in both handlers.
			try {
				Logger2.logAt(Logger2.logCategory, Logger2.logLevel, Logger2.logSource, "RETURNED KN_OnVideoCallIncomingCB : " + callId);
				setEngineActive(true);
				logImageZoomNotEnabled();
				if (getEventSink(CdeLifecycleManager.this) != null) {
					String groupId = null;
					CallType callType = CallType.ENUM_INVALID_CALL_TYPE;
					KN_MemberIdentity callOriginator = callInfo.getCallOriginator();
					String incomingCallUserName = callInfo.getDisplayName();
					KN_MemberIdentity broadcastgroupCallOriginator = callInfo.getCallOriginator();
					String broadcastgroupCallOriginatorDisplayname = null;
					if (broadcastgroupCallOriginator != null) {
						broadcastgroupCallOriginatorDisplayname = broadcastgroupCallOriginator.getName();
					}
					if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {

						callType = CallType.ENUM_ADHOC_GROUP_CALL;
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {

						callType = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {

						callType = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
						groupId = callInfo.getPCalledPartyId();
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {

						callType = CallType.ENUM_BROADCAST_GROUP_CALL;
						groupId = callInfo.getPCalledPartyId();
					}
					Logger2.logDebug(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber());

					// Reset the current call state unless the app is in front with its UI initialised
					if (FeatureFlags.flagUpperR && AppState.getInstance().getActiveCall()) {

						if (APIAgent.getInstance().isPocAppOnForeground2() && UIEventStateMachine.getInstance().isUiInitDone()) {
							// nothing to reset here
						} else {

							UIController.lock.setCurrentCall(null);
							UIController.lock.setCallType(CallType.ENUM_INVALID_CALL_TYPE);
							UIController.lock.setCallDirection(CallDirection.ENUM_DIR_UNKNOWN);
							if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
								ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().hidePreview();
							}
						}
					}
					// A null display name drops the call, as in the non-extended handler.
					if (incomingCallUserName != null) {
						if (callType == CallType.ENUM_ADHOC_GROUP_CALL) {
							// Take the part of the URI after the first '+'
							String callOriginatorUri = callOriginator.getUri();
							// If there is no '+', the whole URI is passed as the origin.
							int index = callOriginatorUri.indexOf('+');
							String origin = callOriginatorUri.substring(index + 1);
							getEventSink(CdeLifecycleManager.this).onIncomingCall(incomingCallUserName, origin, broadcastgroupCallOriginatorDisplayname, callId, callType, groupId, mcVideoIncomingCallObj.getMode());
						} else {
							getEventSink(CdeLifecycleManager.this).onIncomingCall(incomingCallUserName, callOriginator.getPhoneNumber(), broadcastgroupCallOriginatorDisplayname, callId, callType, groupId, mcVideoIncomingCallObj.getMode());
						}
					} else {
						Logger2.logDebug(getLifecycleClassName(), "--- callOriginator = null ----------");
					}
				}
			} catch (Exception e) {
				Logger2.logError(getLifecycleClassName(), e);
			}
		}

		@Override
		public void KN_onIpaDeliveryStatusCb(long param1, short param2, KN_ERROR errorCode) {
			Logger2.logDebug(getLifecycleClassName(), "---------KN_OnIpaDeliveryStatusCB -----ID " + param1 + "isDeliverySuccess  " + param2 + "ERROR  " + errorCode);
			if (getEventSink(CdeLifecycleManager.this) != null) {
				if (param2 == 1) {
					getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_SUCCESS);
				} else {
					switch (errorCode) {
						case KN_CDF_SUBSCRIBER_DEACTIVATED: {
							getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_CDF_SUBSCRIBER_DEACTIVATED);
							break;
						}
						case KN_MEMBER_OFFLINE: {
							getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_MEMBER_OFFLINE);
							break;
						}
						case KN_MEMBER_NOT_EXISTS: {
							getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_MEMBER_NOT_EXISTS);
							break;
						}
						case KN_USER_PRIVACY_OPT_IN_NEEDED: {
							getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_USER_PRIVACY_OPT_IN_NEEDED);
							break;
						}
						case KN_USER_TEMPORARY_UNAVAILABLE: {
							getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_USER_TEMPORARY_UNAVAILABLE);
							break;
						}
						case KN_USER_OUT_OF_COVERAGE_AREA: {
							getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_USER_OUT_OF_COVERAGE_AREA);
							break;
						}
						case KN_USER_NON_POC_SUBSCRIBER: {
							getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_USER_NON_POC_SUBSCRIBER);
							break;
						}
						default: {
							getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, ResultCode.ENUM_FAILURE);
							break;
						}
					}
				}
			}
		}

		@Override
		public void KN_WatchDogActionCB(app_action_type_enum actionType) {
			Logger2.logAt(Logger2.logCategory, Logger2.watchdogLogLevel, Logger2.logSource, "RETURNED KN_WatchDogActionCB : " + actionType.toString());
			if (getEventSink(CdeLifecycleManager.this) == null) {
				Logger2.logDebug(getLifecycleClassName(), "KN_WatchDogActionCB() >> mEngineObserver is NULL; Aborting!");
				return;
			}
			switch (actionType) {
				case APP_ACTION_RESTART:
				case APP_ACTION_RESTART_ON_BAD_STATE:
					Logger2.logDebug(getLifecycleClassName(), "KN_WatchDogActionCB() >> APP_ACTION_RESTART");
					getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_RESTART_APPLICATION, ResultCode.ENUM_SUCCESS);
					break;
				default:
					Logger2.logDebug(getLifecycleClassName(), "KN_WatchDogActionCB() >> Invalid event received, No action taken!");
					break;
			}
		}

		// Handles updated secure key requests
		@Override
		public void KN_PLTUpdateSecureKeyInfoCB(String pTempKeyStr, String pKeyStr) {

			// The keys are stored even when the client is not expected to hold them. That branch
			// only turns on warning logging.
			try {

				Logger2.logDebug(getLifecycleClassName(), "KN_PLTUpdateSecureKeyInfoCB()--> Android DB  keys");
				if (AppSettings.getInstance().isBluetoothFlag() || !AppServices.getInstance().isPocEnabled()) {
					Logger2.logDebug(getLifecycleClassName(), "MCPPT client there is no need to hold any db keys");
					AppSettings.getInstance().setWarningLogging(true);
				}
				// The two keys are kept in statics and are overwritten on every call. A null
				// argument makes the length log below throw, which the catch absorbs.
				dbNewKey = pTempKeyStr;
				EMPTY_STRING = pKeyStr;
				Logger2.logDebug(getLifecycleClassName(), "couchDbNewKey is length " + dbNewKey.length());
				Logger2.logDebug(getLifecycleClassName(), "couchDbOldKey is length " + EMPTY_STRING.length());
			} catch (Exception e) {

				Logger2.logDebug(getLifecycleClassName(), "KN_PLTUpdateSecureKeyInfoCB()--> Exception" + e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void KN_PltStartGetSubConfigCB(long param1) {

			Logger2.logDebug(getLifecycleClassName(), "--------KN_PltStartGetSubConfigCB Send UI the get Sub config request-----------");
			// No null check on the sink here, so a missing observer throws back into the native
			// caller.
			getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_GET_CONFIG, ResultCode.ENUM_SUCCESS);
		}

		@Override
		public void KN_PltPutClientFSForCC(String pClientFs) {

			try {

				Logger2.logDebug(getLifecycleClassName(), "-----KN_PltPutClientFSForCC Send to UI the get new cleintFS -----------" + pClientFs);
				UIController.getEventDispatcher().getProfileManager().setClientFs(pClientFs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * arg points to a native value whose type depends on event. Each case wraps it without
		 * taking ownership, so the wrappers are valid only during this call.
		 */
		@Override
		public void KN_PltUpdateValueCB(final KN_PLTUPDATE_VAL_T event, com.kn.jni.SWIGTYPE_p_void arg) {

			Logger2.logDebug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_PLTUPDATE_VAL_T:" + event.toString());
			switch (event) {

				case KN_UPDATE_HA_VALUE: {
					try {

						intp haStatus = new intp(SWIGTYPE_p_void.getCPtr(arg), false);
						int status = haStatus.value();
						Logger2.logDebug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_UPDATE_HA_VALUE :" + status);

						Logger2.logDebug(getLifecycleClassName(), "-------NO HA LOGIC FOR CBL");
					} catch (Exception e) {

						e.printStackTrace();
						Logger2.logDebug(getLifecycleClassName(), "Exception: " + e.getMessage());
					}
					break;
				}

				case KN_UPDATE_APN_SWITCH: {
					try {

						intp hSCOState = new intp(SWIGTYPE_p_void.getCPtr(arg), false);
						int scoState = hSCOState.value();
						Logger2.logDebug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_UPDATE_APN_SWITCH :" + scoState);
						// A negative state leaves the cached SCO state untouched. The value 1
						// means true, and any other non-negative value means false.
						if (scoState < 0) {
							break;
						}
						AppSettings.getInstance().setScoStateCache(scoState == 1 ? true : false);
					} catch (Exception e) {

						e.printStackTrace();
						Logger2.logDebug(getLifecycleClassName(), "Exception: " + e.getMessage());
					}
					break;
				}

				case KN_UPDATE_WAKELOCK_RELEASE_EVNT: {
					try {

						Logger2.logDebug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_UPDATE_WAKELOCK_RELEASE_EVNT... ");

						intp dataObj = new intp(SWIGTYPE_p_void.getCPtr(arg), false);
						int receivedValue = dataObj.value();
						Logger2.logDebug(getLifecycleClassName(), "receivedValue is:=== " + receivedValue);
						// -1 asks only for the release check, without changing the counter.
						if (receivedValue == -1) {

							APIAgent.getInstance().releaseWakeLockOnTimerTasksDone();
							break;
						}
						Logger2.logDebug(getLifecycleClassName(), "Before :: releaseWLCounter is:=== " + AppSettings.getInstance().releaseWLCounter);
						// The counter drops by the reported count and then gains one. For example,
						// a counter of 5 with a received value of 3 becomes 3.
						AppSettings.getInstance().releaseWLCounter -= (long) receivedValue;
						AppSettings.getInstance().releaseWLCounter += 1L;
						Logger2.logDebug(getLifecycleClassName(), "After :: releaseWLCounter is:=== " + AppSettings.getInstance().releaseWLCounter);
						APIAgent.getInstance().releaseWakeLockOnTimerTasksDone();
					} catch (Exception e) {

						// On any failure the wake-lock timer is reset rather than released.
						APIAgent.getInstance().resetWakeLockTimer();
						Logger2.logDebug(getLifecycleClassName(), "Exception :: KN_PltUpdateValueCB KN_UPDATE_WAKELOCK_RELEASE_EVNT... ");
						e.printStackTrace();
					}
					break;
				}

				case KN_UPDATE_PREF_IP: {
					// Apply the preferred IP address reported by CDE
					try {

						KN_PLT_IP_INFO ppInfoObj = new KN_PLT_IP_INFO(SWIGTYPE_p_void.getCPtr(arg), false);
						IP_family_e mAddres_family_type = ppInfoObj.getAddress_family();
						String ipAddress = ppInfoObj.getDataIpAddress();
						Logger2.logDebug(getLifecycleClassName(), "KN_PltUpdateValueCB active ipAddress from CDE := " + ipAddress);
						Logger2.logDebug(getLifecycleClassName(), "KN_PltUpdateValueCB IMS: " + AppSettings.getInstance().isDoNotDisturb());
						// IMS device builds are handled apart
						if (!(AppSettings.ptxTrafficDedicated) || AppSettings.getInstance().mapTrafficDedicated) {
							Logger2.logDebug(getLifecycleClassName(), "KN_PltUpdateValueCB NOT IMS ");
							AudioFocusHolder.getInstance().setAddressFamily(mAddres_family_type);
							AudioFocusHolder.getInstance().setDataIpAddress(ipAddress);
						} else {
							if (AppSettings.getInstance().isPttActive() && APIAgent.getInstance().isWifiUp()) {
								AppSettings.getInstance().setAddressFamily(mAddres_family_type);
								AppSettings.getInstance().setDataIpAddress(ipAddress);
							}
							Logger2.logDebug(getLifecycleClassName(), "KN_PltUpdateValueCB IMS device not handling here ");
						}
						Logger2.logDebug(getLifecycleClassName(), "KN_PltUpdateValueCB KN_UPDATE_PREF_IP ipAddress:" + ipAddress + " address_family.ordinal():" + mAddres_family_type.ordinal());
					} catch (Exception e) {

						e.printStackTrace();
						Logger2.logDebug(getLifecycleClassName(), "Exception:KN_UPDATE_PREF_IP " + e.getMessage());
					}
					break;
				}

				case KN_UPDATE_ACCESS_TOKEN_VALUE: {
					try {
						// The token is handed to the profile manager wrapped in a JSON object
						// under the key "accessToken".
						KN_PLT_ACCESS_TOK_INFO ACC_INFO_Obj = new KN_PLT_ACCESS_TOK_INFO(SWIGTYPE_p_void.getCPtr(arg), false);
						String token = ACC_INFO_Obj.getPAccessTokenBuf();
						Logger2.logTrace(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_UPDATE_ACCESS_TOKEN_VALUE");

						JSONObject newAccessToken = new JSONObject();

						newAccessToken.put("accessToken", token);
						Logger2.logDebug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB onUpdateAccessTokenCB calling");
						Logger2.logDebug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB onUpdateAccessTokenCB calling: " + UIController.getEventDispatcher().getProfileManager());
						UIController.getEventDispatcher().getProfileManager().updateAccessToken(newAccessToken);
						Logger2.logDebug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB onUpdateAccessTokenCB called");
						Logger2.logDebug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB onUpdateAccessTokenCB called: " + UIController.getEventDispatcher().getProfileManager());
					} catch (Exception e) {
						e.printStackTrace();
						Logger2.logDebug(getLifecycleClassName(), "Exception: " + e.getMessage());
					}
					break;
				}
				default:
					break;
			}
		}

		@Override
		public void KN_onPagerModeMsgReceivedCb(KN_PagerMsgInfo pPagerMsgInfoPtr) {
			Logger2.logDebug(getLifecycleClassName(), "------ KN_onPagerModeMsgReceivedCb -------");
		}

		/**
		 * Returns the version reported by the registered CDE interface. It returns null when none
		 * is registered or the lookup throws.
		 */
		public final String cdeName() {
			try {
				CdeInterface cdeInterface = (CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
				if (cdeInterface != null) {
					return cdeInterface.getCdeVersion();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Answers the native engine's requests for vendor hook tables by delegating to CdeApi.
	 */
	public class VendorCallbackAdapter extends VendorCallback {

		public VendorCallbackAdapter() {}

		@Override
		public short kn_plt_vendor_getHookImpls(kn_plt_vendor_hook_funcs hookFuncs) {

			short result = 0;
			Logger2.logDebug(getLifecycleClassName(), "---------kn_plt_vendor_getHookImpls ----- ");
			// A null table returns 0 without calling into CdeApi. The same 0 is returned when the
			// delegate throws.
			if (hookFuncs == null) {

				return 0;
			}
			try {

				result = CdeApi.kn_plt_vendor_getHookImpls(hookFuncs);
				Logger2.logDebug(getLifecycleClassName(), "---------CdeApi.kn_plt_vendor_getHookImpls return value  ----- " + result);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		public short kn_plt_vendor_alarm_funcs(kn_vendor_alarm_interface pGetInterface) {

			Logger2.logDebug(getLifecycleClassName(), "---------kn_plt_vendor_alarm_funcs ----- ");
			if (pGetInterface == null) {
				return 0;
			}
			// Unlike the sibling methods, an exception here is not caught and reaches the native
			// caller.
			short kn_plt_vendor_alarm_funcs = CdeApi.kn_plt_vendor_alarm_funcs(pGetInterface);
			Logger2.logDebug(getLifecycleClassName(), "---------CdeApi.kn_plt_vendor_alarm_funcs return value  ----- " + kn_plt_vendor_alarm_funcs);
			return kn_plt_vendor_alarm_funcs;
		}

		@Override
		public short kn_plt_vendor_getKapBtImpls(kn_plt_kap_bt_interface getInterface) {

			short result = 0;
			Logger2.logDebug(getLifecycleClassName(), "---------kn_plt_vendor_getKapBtImpls ----- ");
			if (getInterface == null) {

				return 0;
			}
			try {

				result = CdeApi.kn_plt_vendor_getKapBtImpls(getInterface);
				Logger2.logDebug(getLifecycleClassName(), "---------CdeApi.kn_plt_vendor_getKapBtImpls return value  ----- " + result);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		public short kn_plt_vendor_getFactoryImpls(kn_plt_platform_interface platform_interface, kn_plt_audio_device_interface audio_interface) {

			short result = 0;
			Logger2.logDebug(getLifecycleClassName(), "---------kn_plt_vendor_getFactoryImpls ----- ");
			// Both interfaces are required. If either is null, 0 is returned.
			if (platform_interface == null || audio_interface == null) {

				return 0;
			}
			try {

				result = CdeApi.kn_plt_vendor_getFactoryImpls(platform_interface, audio_interface);
				Logger2.logDebug(getLifecycleClassName(), "---------CdeApi.kn_plt_vendor_getFactoryImpls return value  ----- " + result);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}
	}
}
