package obfuscated;
import android.os.Build;
import android.os.Handler;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import java.util.Arrays;

import static com.kn.jni.KN_FEATURE_SET_BITS.*;

public class CdeLifecycleManager implements CdeInterface {
	public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
	public int engineState;
	public Handler handler;
	
	public static long lastUpdateTime = 0L;
	public static long lastCallbackTime = 0L;
	
	public int pendingCount;
	public int state;

	public final int maxRetries;

	public final int maxRetries2;

	/**
	 * Builds the client feature bit string from the build flags, device SDK name and model, then
	 * hands it to the engine. Later writes to the same position override earlier ones, so the
	 * order of these blocks decides the final bits. Returns true only if the engine answers
	 * KN_SUCCESS. Any other code, or any exception while building or sending, gives false.
	 */
	public boolean configureFeatureBits() {
		boolean isFeatureSetSuccess = false;
		
		try {
			Logger.log(logTag, "--------KN_FEATURE_SET_BITS.FEATURE_PTX_TEXT.ordinal():" + KN_FEATURE_SET_BITS.FEATURE_PTX_TEXT.ordinal() + "----KN_FEATURE_SET_BITS.valueOf FEATURE_PTX_TEXT:" + KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT.swigValue());
			// The feature set is a string of '0'/'1' characters whose length is
			// KN_MAX_CLIENT_FS_LEN, and each feature's swigValue is a character position in it.
			// Every position starts as '0', so any feature not set below is reported as
			// unsupported. An index at or beyond this length makes setCharAt throw; the catch
			// below then returns false and the engine is never called.
			char[] charArray = new char[KN_FEATURE_SET_BITS.KN_MAX_CLIENT_FS_LEN.swigValue()];
			Arrays.fill(charArray, '0');
			StringBuffer featureBits = new StringBuffer(new String(charArray));
			
			featureBits.setCharAt(FEATURE_PREDICTIVE_WAKEUP.swigValue(), '1');
			featureBits.setCharAt(FEATURE_SUPERVISORY_OVERRIDE.swigValue(), '1');
			featureBits.setCharAt(FEATURE_MISSED_CALL_ALERT.swigValue(), '1');
			featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_XCAP_DIFF.swigValue(), '1');
			featureBits.setCharAt(FEATURE_DECOUPLE_PRES_SUPPORT.swigValue(), '1');
			featureBits.setCharAt(FEATURE_SCAN_LIST_SUPPORT.swigValue(), '1');
			featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_BROADCAST_GROUP.swigValue(), '1');
			featureBits.setCharAt(FEATURE_LOCATION_SUBSCRIPTION.swigValue(), '1');
			featureBits.setCharAt(FEATURE_IN_CALL_CQI_SUPPORT.swigValue(), '1');
			featureBits.setCharAt(FEATURE_PRE_CALL_CQI_SUPPORT.swigValue(), '1');
			featureBits.setCharAt(FEATURE_RADIO_CLIENT.swigValue(), '1');
			featureBits.setCharAt(FEATURE_LOCATION_PUBLISH.swigValue(), '1');
			featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_QOS_CALL.swigValue(), '1');

			// MCdata bits follow AppInitManager.enabled. In the enabled branch the explicit '0'
			// writes keep these positions cleared even if the code above is later changed to set
			// them.
			if(!AppInitManager.enabled) {
				ClientDeviceUtil.prepareMcDataFeatures();
				featureBits.setCharAt(FEATURE_MCDATA_SDS.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_FD.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MESSAGE_INBOX.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_USER_REGROUP.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_USER_REGROUP_MODIFY_PRIV.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_GROUP_REGROUP_NOTIFICATION_PRIV.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_SDS_PUBLIC_GRP_SUPPORT.swigValue(), '1');
				// Group member location and geofence are set only when MCdata is on and
				// gatewayMode is off.
				if(!FeatureFlags.gatewayMode) {
					featureBits.setCharAt(FEATURE_GROUP_MEMBER_LOCATION.swigValue(), '1');
					featureBits.setCharAt(FEATURE_GEO_FENCE.swigValue(), '1');
				}
			} else {
				featureBits.setCharAt(FEATURE_MCDATA_SDS.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_FD.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MESSAGE_INBOX.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_USER_REGROUP.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_USER_REGROUP_MODIFY_PRIV.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_GROUP_REGROUP_NOTIFICATION_PRIV.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_SDS_PUBLIC_GRP_SUPPORT.swigValue(), '0');
				Logger.log(logTag, "MCdata disabled ");
			}

			if(FeatureFlags.ptxEnabled) {
				if (!AppInitManager.enabled) {
					featureBits.setCharAt(FEATURE_PTX_TEXT.swigValue(), '1');
					featureBits.setCharAt(FEATURE_PTX_MULTIMEDIA.swigValue(), '1');
					featureBits.setCharAt(FEATURE_PTX_LOCATION.swigValue(), '1');
					featureBits.setCharAt(FEATURE_PTX_URGENT_MESSAGE.swigValue(), '1');
					featureBits.setCharAt(FEATURE_CBMS.swigValue(), '1');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP.swigValue(), '1');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_VMF.swigValue(), '1');
					if (ClientDeviceUtil.isPushNotificationSupported()) {
						featureBits.setCharAt(FEATURE_PUSH_NOTIFICATION.swigValue(), '1');
					}
				} else {
					featureBits.setCharAt(FEATURE_PTX_TEXT.swigValue(), '0');
					featureBits.setCharAt(FEATURE_PTX_MULTIMEDIA.swigValue(), '0');
					featureBits.setCharAt(FEATURE_PTX_LOCATION.swigValue(), '0');
					featureBits.setCharAt(FEATURE_PTX_URGENT_MESSAGE.swigValue(), '0');
					featureBits.setCharAt(FEATURE_CBMS.swigValue(), '0');
					featureBits.setCharAt(FEATURE_GROUP_MEMBER_LOCATION.swigValue(), '0');
					featureBits.setCharAt(FEATURE_GEO_FENCE.swigValue(), '0');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP.swigValue(), '0');
					featureBits.setCharAt(FEATURE_VMF.swigValue(), '0');
					featureBits.setCharAt(FEATURE_PUSH_NOTIFICATION.swigValue(), '0');
					featureBits.setCharAt(FEATURE_QOS_PTX.swigValue(), '0');
					// When ptxEnabled and AppInitManager.enabled are both true, presence
					// robustness is set regardless of the robustness level checked further down.
					featureBits.setCharAt(FEATURE_PRESENCE_ROBUSTNESS.swigValue(), '1');
				}
			}

			// This comes after the ptx branch, so it wins over the '0' written to FEATURE_VMF
			// there. The final bit is always '1'.
			featureBits.setCharAt(FEATURE_VMF.swigValue(), '1');
			Logger.log(logTag, "Feature_VMF" + FEATURE_VMF.swigValue());

			if(FeatureFlags.ptxEnabled) {
				// This can only add the bit. A level of 0 leaves whatever the ptx branch above
				// wrote.
				if (ClientDeviceUtil.getPresenceRobustnessLevel() != 0) {
					featureBits.setCharAt(FEATURE_PRESENCE_ROBUSTNESS.swigValue(), '1');
				}
			}

			if (AppInitManager.getInstance().isDrxLibraryAvailable()) {
				featureBits.setCharAt(FEATURE_INSTADRX_SUPPORT.swigValue(), '1');
			} else {
				Logger.log(logTag,"----- setClientBit : DRX library does not exist");
			}

			if(FeatureFlags.uadEnabled) {
				Logger.log(logTag,"--------KN_FEATURE_SET_BITS for UAD feature ----");
				// With AppInitManager.enabled, FEATURE_AMBIENT_LISTENING is changed only for the
				// two SDK names checked here. Any other SDK keeps its earlier value, which is '0'
				// because nothing before this sets it.
				if (AppInitManager.enabled) {
					if (ClientDeviceUtil.getSdkName().equals("toronto_sd7")) {
						featureBits.setCharAt(FEATURE_AMBIENT_LISTENING.swigValue(), '0');
					} else if (ClientDeviceUtil.getSdkName().equals("sq80x")) {
						featureBits.setCharAt(FEATURE_AMBIENT_LISTENING.swigValue(), '1');
					}
					featureBits.setCharAt(FEATURE_REM_DISCRETE_LISTENING.swigValue(), '0');
				} else {
					// Outside AppInitManager.enabled, ambient listening is always '1'. Remote
					// discrete listening is '0' only for SDK names containing "VanGogh".
					if (ClientDeviceUtil.getSdkName().contains("VanGogh")) {
						featureBits.setCharAt(FEATURE_AMBIENT_LISTENING.swigValue(), '1');
						featureBits.setCharAt(FEATURE_REM_DISCRETE_LISTENING.swigValue(), '0');
					} else {
						featureBits.setCharAt(FEATURE_AMBIENT_LISTENING.swigValue(), '1');
						featureBits.setCharAt(FEATURE_REM_DISCRETE_LISTENING.swigValue(), '1');
					}
				}
				featureBits.setCharAt(FEATURE_REM_USER_CHECK.swigValue(), '1');
				featureBits.setCharAt(FEATURE_REM_USER_SERVICE_CHANGE.swigValue(), '1');
			}
			// With AppInitManager.enabled, FEATURE_ABDG_SUPPORT is set only for these two SDK
			// names and stays '0' on any other.
			if(AppInitManager.enabled) {
				if(ClientDeviceUtil.getSdkName().equals("toronto_sd7")) {
					featureBits.setCharAt(FEATURE_ABDG_SUPPORT.swigValue(), '1');
				} else if (ClientDeviceUtil.getSdkName().equals("sq80x")) {
					featureBits.setCharAt(FEATURE_ABDG_SUPPORT.swigValue(), '1');
				}
			} else {
				featureBits.setCharAt(FEATURE_ABDG_SUPPORT.swigValue(), '1');
			}

			if(FeatureFlags.emergencyAlertsEnabled) {
				Logger.log(logTag,"----- setClientBit : FEATURE_EMRG_CALLS_ALERTS" + FEATURE_EMRG_CALLS_ALERTS.swigValue());
				featureBits.setCharAt(FEATURE_EMRG_CALLS_ALERTS.swigValue(), '1');
			}

			if (FeatureFlags.statusMessageEnabled && !AppInitManager.enabled) {
				Logger.log(logTag,"----- setClientBit : FEATURE_STATUS_MESSAGE " + FEATURE_STATUS_MESSAGE.swigValue());
				featureBits.setCharAt(FEATURE_STATUS_MESSAGE.swigValue(), '1');
			}

			if (FeatureFlags.sipPushNotificationEnabled) {
				Logger.log(logTag,"----- setClientBit : FEATURE_SIP_PUSH_NOTIFICATION " + FEATURE_SIP_PUSH_NOTIFICATION.swigValue());
				featureBits.setCharAt(FEATURE_SIP_PUSH_NOTIFICATION.swigValue(), '1');
			}

			Logger.log(logTag,"----- setClientBit : FEATURE_PRESENCE_OVER_BG_FG " + KN_FEATURE_SET_BITS.FEATURE_PRESENCE_OVER_BG_FG.swigValue());
			featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_PRESENCE_OVER_BG_FG.swigValue(), '1');

			if(!AppInitManager.enabled) {
				Logger.log(logTag,"----- setClientBit : FEATURE_ENHANCED_STATUS_MESSAGE " + KN_FEATURE_SET_BITS.FEATURE_ENHANCED_STATUS_MESSAGE.swigValue());
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_ENHANCED_STATUS_MESSAGE.swigValue(), '1');
			}

			if(FeatureFlags.mcVideoEnabled) {
				if (AppInitManager.enabled) {
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_RX_SUPPORT.swigValue(), '0');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_GRP_RX_SUPPORT.swigValue(), '0');
				}
				else {
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_RX_SUPPORT.swigValue(), '1');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_GRP_RX_SUPPORT.swigValue(), '1');
				}

				Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_RX_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_RX_SUPPORT.swigValue());
				Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_GRP_RX_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_GRP_RX_SUPPORT.swigValue());

				// if device has camera then set the video TX and video pull bits
				if (APIAgent.getInstance().hasCamera()) {
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_TX_SUPPORT.swigValue(), '1');
					Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_TX_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_TX_SUPPORT.swigValue());
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_CONFIRMED_VIDEO_PULL_SUPPORT.swigValue(), '1');
					Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_CONFIRMED_VIDEO_PULL_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_CONFIRMED_VIDEO_PULL_SUPPORT.swigValue());
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_UNCONFIRMED_VIDEO_PULL_SUPPORT.swigValue(), '1');
					Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_UNCONFIRMED_VIDEO_PULL_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_UNCONFIRMED_VIDEO_PULL_SUPPORT.swigValue());

				}

				DeviceType.fromCode(SettingsManager.getInstance().getBwcSelection());
				// These three bits are written as '0' whenever mcVideoEnabled is true.
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_EXTERNAL_CAM_CAPABLE.swigValue(), '0');
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_TELEMETRY_PUBLISH.swigValue(), '0');
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_IO_PRESENCE_PUBLISH.swigValue(), '0');
			}

			featureBits.setCharAt(FEATURE_3GPP_GEO_FENCE.swigValue(), '1');

			featureBits.setCharAt(FEATURE_USER_PROFILE_MANAGMENT.swigValue(), '1');

			if(AppInitManager.enabled) {
				featureBits.setCharAt(FEATURE_HOOK_SIGNALLING.swigValue(), '0');
			} else {
				featureBits.setCharAt(FEATURE_HOOK_SIGNALLING.swigValue(), '1');
			}

			// Gateway bits are added only in gatewayMode, and each one only when the device
			// reports support for it.
			if (FeatureFlags.gatewayMode){
				if(ClientDeviceUtil.isPocCallControlViaGatewaySupported()) {
					featureBits.setCharAt(FEATURE_POC_CALL_CONTROL_VIA_GATEWAY.swigValue(), '1');
				}

				if (ClientDeviceUtil.isLocationTriggerViaGatewaySupported()) {
					featureBits.setCharAt(FEATURE_MCPTT_LOCATION_TRIGGER_VIA_GATEWAY.swigValue(), '1');
				}
			}
			// Userless mode needs both the build flag and the absence of a restriction in
			// GlobalSettings.
			if(FeatureFlags.userlessModeEnabled && !GlobalSettings.getInstance().isUserlessModeRestricted()) {
				featureBits.setCharAt(FEATURE_USERLESS_MODE_SUPPORT.swigValue(), '1');
			}

			if(AppInitManager.enabled) {
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX.swigValue(), '0');
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX.swigValue(), '0');
			} else {
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX.swigValue(), '1');
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX.swigValue(), '1');
			}

			Logger.log(logTag,"----- setClientBit : FEATURE_MESSAGE_ONLY_SUPPORT " + FEATURE_MESSAGE_ONLY.swigValue());
			featureBits.setCharAt(FEATURE_MESSAGE_ONLY.swigValue(), '1');

			// This is a substring match on Build.MODEL, so any model name containing "MSLB-MKZ"
			// gets dual mode.
			if (Build.MODEL.contains("MSLB-MKZ")) {
				Logger.log(logTag, "setClientBit FEATURE_DUAL_MODE_SUPPORT: " + FEATURE_DUAL_MODE_SUPPORT.swigValue());
				featureBits.setCharAt(FEATURE_DUAL_MODE_SUPPORT.swigValue(), '1');
			}

			// the engine expects the feature string with the lowest bit last
			String cdeFeatureSet = featureBits.reverse().toString();
			// The native call reports its result through this out-pointer, not a return value. It
			// is read back with get_enum_KN_ERROR after the call.
			SWIGTYPE_p__KN_ERROR errorCodePtr = CdeApi.new_KN_ERROR();

			Logger.trace(Logger.TRACE_CDE, Logger.TRACE_CALLED, Logger.PHASE_CALL,
					new StringBuilder()
							.append("CALLED setClientFeatureSet")
							.toString());

			Logger.log(logTag, "--Feature Bits : " + cdeFeatureSet);
			CdeApi.KN_SetClientFeatureSet(cdeFeatureSet, errorCodePtr);

			int errorCode = CdeApi.get_enum_KN_ERROR(errorCodePtr);
			// The RETURNED trace is written only on success. The RESULT trace and the log below
			// are written for every error code.
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {

				Logger.trace(Logger.TRACE_CDE, Logger.TRACE_RETURNED, Logger.PHASE_RETURN,
						new StringBuilder()
								.append("RETURNED setClientFeatureSet--> errorCode:" + errorCode)
								.toString());

				isFeatureSetSuccess = true;

			}
			Logger.trace(Logger.TRACE_CDE, Logger.TRACE_RESULT, Logger.PHASE_RETURN,
					new StringBuilder()
							.append("RETURNED setClientFeatureSet--> errorCode:" + errorCode)
							.toString());

			Logger.log(logTag, "--KN_SetClientFeatureSet: " + errorCode);

		} catch (Exception e) {
			Logger.logException(logTag, e);
		}
		return isFeatureSetSuccess;
	}

	@Override
	public int getEngineState() {
		Logger.log(logTag,"---------getEngineState------ "+engineState);
		return engineState;
	}

	/**
	 * Initialises the native engine and sets engineState on each path. It is 15 before the call
	 * and remains 15 on success. It is 1 on KN_SQLITE_DB_DELETED, on any other error code, and on
	 * an exception.
	 */
	@Override
	public ResultCode appInit2() {

		try {
			// The state is set before KN_InitEngine, so a getEngineState call made during
			// initialisation already sees 15.
			engineState=15;
			SWIGTYPE_p__KN_ERROR errorCodePtr = CdeApi.new_KN_ERROR();
			Logger.trace(Logger.TRACE_CDE, Logger.TRACE_CALLED, Logger.PHASE_CALL,
					new StringBuilder()
							.append("CALLED appInit")
							.toString());


			CdeApi.KN_InitEngine(errorCodePtr);

			int errorCode = CdeApi.get_enum_KN_ERROR(errorCodePtr);
			Logger.trace(Logger.TRACE_CDE, Logger.TRACE_RETURNED, Logger.PHASE_RETURN,
					new StringBuilder()
							.append("RETURNED appInit--> errorCode: " + errorCode)
							.toString());

			Logger.log(logTag, "KN_AppInit: " + errorCode);

			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {

				Logger.log(logTag, "----------appInit()->callingSetCDEGenericAPI()-----------");

				// On success, generic API 40 is sent only when networking is enabled, and always
				// before 8. Generic API 8 is sent on every success.
				if (GlobalSettings.networkEnabled) {
					Logger.log(logTag, "----------appInit()->callingSetCDEGenericAPI() type IDM-----------");
					PttAppState.getInstance().sendCdeGenericApi(40);
				}

				PttAppState.getInstance().sendCdeGenericApi(8);
				return ResultCode.ENUM_SUCCESS;
			}

			// A deleted database gets its own result code so the caller can tell it apart from a
			// general failure. engineState is still 1, the same as on failure.
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SQLITE_DB_DELETED) {
				engineState=1;
				return ResultCode.ENUM_SQLITE_DB_DELETED;
			}


		} catch (Exception ex) {
			Logger.logException(logTag, ex);
		}

		// Reached after any error code other than the two handled above, or after an exception
		// thrown anywhere in the try block.
		engineState=1;
		return ResultCode.ENUM_FAILURE;
	}
}
