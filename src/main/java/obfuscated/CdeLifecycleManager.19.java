package obfuscated;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import com.kn.jni.KN_AMB_CALL_RELEASE_REASON;
import com.kn.jni.KN_CALL_ALERT_TYPE;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CLIENT_TYPE;
import com.kn.jni.KN_CallAlertInfo;
import com.kn.jni.KN_CallAlertInfo_u;
import com.kn.jni.KN_CallAlert_GroupInfo;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_CallInfo;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_RingingInfo;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.KN_TalkerInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that forwards the engine's call events to the registered observer.
 */
 public class CdeLifecycleManager implements CdeInterface {

    public Handler handler;
    public JSONObject pendingConfig;
    public boolean busy = false;
    public static long lastUpdateTime = 0;
    public HandlerThread handlerThread;
    public PowerManager.WakeLock wakeLock;
    public static CdeLifecycleManager instance;
	public int engineState;

    public final int kNotInitialized;
    public final int kInitializing;
    public final int kError;

	public class EngineCallback extends com.kn.jni.Callback
    {
        public EngineCallback() {}

        /**
         * Forwards the ambient call release reason as its SWIG integer value, and only when an
         * observer is registered.
         */
        @Override
        public void KN_OnAmbientCallDisconnectInfoCB(KN_AMB_CALL_RELEASE_REASON reason) {
            Logger2.info(getLifecycleClassName(), "---------KN_OnAmbientCallDisconnectInfoCB ----- Reason " + reason);
            if (getEventSink(CdeLifecycleManager.this) != null) {
                getEventSink(CdeLifecycleManager.this).onAmbientCallDisconnected(reason.swigValue());
            }
        }

		   @SuppressWarnings("deprecation")
        @Override
        public void KN_OnCallAlertRecievedCB(KN_CallAlertInfo pCallAlert) {

           try {
               Logger2.info(getLifecycleClassName(), "----------- KN_OnCallAlertRecievedCB ------- ");
               if (pCallAlert != null) {
                   KN_CALL_ALERT_TYPE callAlertType ;
                   callAlertType = pCallAlert.getCallAlertType() ;
                   Logger2.info(getLifecycleClassName(), "----------- callAlertType ------- "+callAlertType) ;
                   switch (callAlertType) {
                       case KN_CALL_ALERT_TYPE_VIDEO_MISSED: {
                           KN_CALL_TYPE callType = pCallAlert.getCallType();
                           String name = null, telUri = null;
                           KN_MemberIdentity originator = pCallAlert.getCallOriginator() ;
                           // Without an originator no alert can be built, so the callback returns
                           // early and the tone handling below is skipped too.
                           if( originator == null) {
                               return ;
                           }
                           // A missing observer is only logged here; each case below checks again,
                           // so alert stays null and the tone step is skipped.
                           if( getEventSink(CdeLifecycleManager.this) == null)
                           {
                               Logger2.info(getLifecycleClassName(), "----------- mEngineObserver is NULL----------------- ");
                           }
                           telUri = originator.getUri() ;
                           name =originator.getName() ;
                           // Reads the same originator's name a second time; it is used as the
                           // second name field of the video alerts.
                           String originatorName = pCallAlert.getCallOriginator().getName() ;
                           EmergencyAlert alert = null ;
                           Logger2.info(getLifecycleClassName(), "---callType : " + "- " + callType+ "--- telUri : -"+telUri+"---- name : -Tag-NAME:(" + name+")") ;
                           switch (callType)
                           {
                               case KN_ONE_TO_ONE_PRIVATE_VIDEO_CALL:
                                   if( getEventSink(CdeLifecycleManager.this) != null) {
                                       alert =  new EmergencyAlert(name, originatorName, telUri,
                                               name,
                                               AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO, CallType4.ENUM_PRIVATE_VIDEO_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }
                                   break;
                               case KN_ADHOC_GROUP_VIDOE_CALL:
                                   if( getEventSink(CdeLifecycleManager.this) != null) {
                                       alert = new EmergencyAlert(name, originatorName, telUri, name,
                                               AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO, CallType4.ENUM_ADHOC_GROUP_VIDOE_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }
                                   break;

                               case KN_PRE_ARRANGED_GROUP_VIDEO_CALL:
                                   KN_CallAlertInfo_u callAlertUnion = pCallAlert.getU();
                                   // Group alerts carry their group id and name in the union, so
                                   // without it nothing can be reported and the method returns.
                                   if (callAlertUnion == null) {
                                       Logger2.info(getLifecycleClassName(), "----------- callAlertUnion is null: ");
                                       return;
                                   }
                                   KN_CallAlert_GroupInfo groupInfo = callAlertUnion.getGroupInfo();
                                   String uri = groupInfo.getGroupID();
                                   String groupName = groupInfo.getGroupName();
                                   if (uri != null) {
                                       Logger2.info(getLifecycleClassName(), "----------- Pre Arranged Group Video Call; Uri: " + uri + " -- Group Name --- " + groupName);
                                   } else {
                                       Logger2.info(getLifecycleClassName(), "----------- Pre Arranged Group Video Call; Uri: NULL");
                                   }

                                   if( getEventSink(CdeLifecycleManager.this) != null) {
                                        // For group video calls the group name and group id
                                        // replace the originator's name and URI.
                                        alert = new EmergencyAlert(groupName, originatorName, uri, groupName,
                                               AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO, CallType4.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }
                                   break;

                           }
                           // Runs only when both flags are set and an alert was actually sent.
                           // Non-emergency alerts stop the emergency tone; emergency alerts are
                           // cast to the detail type so their emergency type can be shown on the
                           // sub display.
                           if(FeatureFlags.flagLowerC && AppSettings.R3){
                               if(alert != null){
                                   AlertType alertType = alert.getAlertType();
                                   if(alertType != AlertType.ENUM_ALERT_TYPE_EMERGENCY)
                                   {
                                        APIAgent.getInstance().stopEmergencyTone();
                                   }
                                   else {
                                       APIAgent.getInstance().notifyEmergencyToSubLcd(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergencyAlertDetail) alert).getEmergencyAlertType()));
                                   }

                               }

                           }

                       } break;

                       case KN_CALL_ALERT_TYPE_END:
                           Logger2.info(getLifecycleClassName(), "----------- KN_CALL_ALERT_TYPE_END UI is Not HAndling this: ");

                           break;

                       case KN_CALL_ALERT_TYPE_MISSED:
                       {
                           KN_CALL_TYPE callType = pCallAlert.getCallType();
                           CallType4 callTypePoc;
                           String uri = null, name = null, telUri = null, groupName = null ;
                           KN_MemberIdentity originator = pCallAlert.getCallOriginator() ;
                           if( originator == null) {
                               return ;
                           }
                           if( getEventSink(CdeLifecycleManager.this) == null)
                           {
                               Logger2.info(getLifecycleClassName(), "----------- mEngineObserver is NULL----------------- ");
                           }
                           telUri = originator.getUri() ;
                           name =originator.getName() ;

                           // Call Alert Missed
                           Logger2.info(getLifecycleClassName(), "---callType : " + "- " + callType+ "--- telUri : -"+telUri+"---- name : -Tag-NAME:(" + name+")") ;
                           EmergencyAlert alert = null ;
                           switch (callType) {

                               case KN_PRE_ARRANGED_GROUP_CALL://Pre Arranged Group
                               case KN_BROADCAST_GROUP_CALL://Broadcast Group
                                   KN_CallAlertInfo_u callAlertUnion = pCallAlert.getU();
                                   if (callAlertUnion == null) {
                                       Logger2.info(getLifecycleClassName(), "----------- callAlertUnion is null: ");
                                       return;
                                   }
                                   KN_CallAlert_GroupInfo groupInfo = callAlertUnion.getGroupInfo();
                                   uri = groupInfo.getGroupID();
                                   groupName = groupInfo.getGroupName();
                                   // Stays invalid only if callType is neither of the two group
                                   // cases sharing this branch, which the switch does not allow
                                   // here.
                                   callTypePoc = CallType4.ENUM_INVALID_CALL_TYPE;
                                   if (uri != null) {
                                       Logger2.info(getLifecycleClassName(), "----------- Pre Arranged Group Call; Uri: " + uri + " -- Group Name --- " + groupName);
                                   } else {
                                       Logger2.info(getLifecycleClassName(), "----------- Pre Arranged Group Call; Uri: NULL");
                                   }
                                   if (callType == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                                       callTypePoc = CallType4.ENUM_PRE_ARRANGED_GROUP_CALL;
                                   } else if (callType == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                                       callTypePoc = CallType4.ENUM_BROADCAST_GROUP_CALL;
                                   }

                                   Logger2.info(getLifecycleClassName(), "Missed Call Alert:- " + " TelURI: " + telUri + "Call Type: " + callTypePoc + "Name: Tag-NAME:(" + name+")");

                                   if( getEventSink(CdeLifecycleManager.this) != null) {
                                        // Missed group alerts pass null as the second name field
                                        // and use the group name and id in place of the
                                        // originator.
                                        alert = new EmergencyAlert( groupName,
                                               null, uri, groupName,
                                                AlertType.ENUM_CALL_ALERT_TYPE_MISSED, callTypePoc, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }

                                   break;
                               // Missed private and ad hoc alerts identify the caller by the
                               // originator's name and URI.
                               case KN_ONE_TO_ONE_PRIVATE_CALL:

                                   if( getEventSink(CdeLifecycleManager.this) != null)
                                   {
                                        alert = new EmergencyAlert( name,
                                               null, telUri, name,
                                                AlertType.ENUM_CALL_ALERT_TYPE_MISSED, CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }
                                   break;

                                   case KN_ADHOC_GROUP_CALL:
                                   if( getEventSink(CdeLifecycleManager.this) != null)
                                   {
                                        alert =  new EmergencyAlert( name,
                                               null, telUri,
                                               name,
                                                AlertType.ENUM_CALL_ALERT_TYPE_MISSED, CallType4.ENUM_ADHOC_GROUP_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }

                                    break;
                           }

                       }

                   }
               }

           }
           catch (Exception e) {
               Logger2.error(getLifecycleClassName(), e);

           }
       }

		/**
         * Called when an incoming call event occurs.
         */
        @SuppressWarnings("deprecation")
        @Override
		public void KN_OnCallIncomingCB(long call_id, long cid, KN_CallInfo pKN_CallInfo, short isEmergency) {
            try {
                AppSettings.imsRestricted = true;
                // Incoming calls while a shutdown is pending are inspected only when supplementary
                // info is present; the ambient state is recorded before deciding whether to
                // reject.
                if (AppSettings.shutdownRequested && pKN_CallInfo.getPCallSupplInfo() != null){

                    KN_SUPPL_SERV_CALL_TYPE callSupplType = pKN_CallInfo.getPCallSupplInfo().getESuppServCallType();
                    PttAppState.getInstance().updateAmbientState(true, callSupplType);
                    if (callSupplType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT) && !DeviceCapabilities2.isAmbientSupported()){
                        // An ambient call on a device without ambient support is ended on a
                        // separate thread rather than inside this engine callback, and the method
                        // returns without notifying the observer or playing any tone.
                        new Thread(){
                            @Override
                            public void run(){
                                Thread.currentThread().setName("endCall Thread");
                                CallsInterface callsInterface = (CallsInterface)ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
                                if(callsInterface != null) {
                                    KN_CallDetail callDetail = new KN_CallDetail();
                                    callDetail.setCall_id(call_id);
                                    callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                                    // The call is ended with the normal reason and a release flag
                                    // of zero, using the call id captured from the callback
                                    // argument.
                                    callDetail.setReleaseCall((short) 0);
                                    callsInterface.endCall(callDetail);
                                }
                            }
                        }.start();
                        return;
                    }
                }
                // When either setting is on, an emergency supplementary call or a broadcast group
                // call stops any tone already playing before the incoming tone is chosen below.
                if( (AppSettings.getSettings().isCellMaxFileSize() || AppSettings.getSettings().isDummyFlag17()) &&
                        ((pKN_CallInfo.getPCallSupplInfo() != null && pKN_CallInfo.getPCallSupplInfo().getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) ||
                                pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL ))
                {
                    Logger2.debug(Logger2.TRACE_TAG, Logger2.TRACE_SUB, Logger2.TRACE_LEVEL, "CALLED stopBlastTonePlaying");
                    FenceConfigSupport.getInstance().stopBlastTonePlaying(false);
                }
                Logger2.info(getLifecycleClassName(), "------- CallHandler.isIncomingTonePlayInProgress -----" + CallsHandler.pendingCallType) ;
                // The pending tone marker is reset for every incoming call, so only the
                // non-emergency, non-broadcast path below leaves it at 1.
                CallsHandler.pendingCallType = 0;
                if(!FeatureFlags.flagLowerK || FeatureFlags.flagUpperY) {
                    // Play incoming tone
                    if (pKN_CallInfo.getCalltype() != KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                        if (pKN_CallInfo.getPCallSupplInfo() != null && pKN_CallInfo.getPCallSupplInfo().getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                            DroidApiManager.getInstance().playInCallTones(39L);
                        } else {
                            CallsHandler.pendingCallType = 1;
                            DroidApiManager.getInstance().playInCallTones(17L);

                        }
                    }
                }
                if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL){
                    AppSettings.traceLogLevel = true;
                }
                // produce a call back for incoming call.
                Logger2.debug(Logger2.CALL_FLOW, Logger2.CALLBACK_TAG, Logger2.DEFAULT_LEVEL, "RETURNED KN_OnCallIncomingCB");
                Logger2.debug(Logger2.CALL_FLOW, Logger2.DETAIL_TAG, Logger2.DEFAULT_LEVEL, "RETURNED KN_OnCallIncomingCB : callId "+ call_id + " CId :" + cid);
                // The in-progress flag is set only once; a second incoming call while one is
                // active does not repeat this step.
                if(!PttAppState.getInstance().isCallInProgress()) {
                    setCallInProgress(true);
                    logImageZoomNotEnabled();
                }
                // Everything after this point needs the observer, so without one the tone and
                // state changes above still happen but no incoming event is raised.
                if (getEventSink(CdeLifecycleManager.this) == null)
                    return;

                String displayName = null, callingPartyId = null, groupName = null;
                CallType4 callType = CallType4.ENUM_INVALID_CALL_TYPE;
                if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {
                    callType = CallType4.ENUM_ADHOC_GROUP_CALL;
                }else if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                    callType = CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                } else if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                    callType = CallType4.ENUM_PRE_ARRANGED_GROUP_CALL;
                    // For pre-arranged and broadcast group calls the called party id (the group)
                    // is passed as the calling party id; other call types leave it null.
                    callingPartyId = pKN_CallInfo.getPCalledPartyId();
                } else if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                    callType = CallType4.ENUM_BROADCAST_GROUP_CALL;
                    callingPartyId =pKN_CallInfo.getPCalledPartyId();
                }


                KN_MemberIdentity callOriginator = pKN_CallInfo.getCallOriginator();
                displayName = pKN_CallInfo.getDisplayName();
                // The group name is read from the call originator, the same identity as
                // callOriginator above, not from a separate called identity.
                KN_MemberIdentity calledIdentity = pKN_CallInfo.getCallOriginator();
                if (calledIdentity != null)
                    groupName = calledIdentity.getName();
                // callOriginator is dereferenced without a null check; a null originator throws
                // here and is swallowed by the catch at the end, so no incoming event is sent.
                Logger2.info(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber()) ;
                KN_CallSupplInfo callSupInfo = pKN_CallInfo.getPCallSupplInfo();
                short isFullDuplexCall = pKN_CallInfo.getIsFullDuplexCall() ;

                if (FeatureFlags.flagUpperR) {
                    UIController.lock.setDisplayName(null);
                    UIController.lock.setDirection(CallDirection.ENUM_DIR_UNKNOWN);
                    if (AnalyticsHubHolder.Companion.getInstance().getHub() != null) {
                        AnalyticsHubHolder.Companion.getInstance().getHub().onCallStart();
                    }

                    // The cached contact list is consulted only when the app is in the background
                    // or the UI has not finished initialising; only its first entry is read.
                    if (AppSettings.cachedContactsArray != null && (!APIAgent.getInstance().isPocAppOnForeground2() || !UIEventStateMachine.getInstance().isUiInitDone())) {
                        JSONArray contactToJsons = AppSettings.cachedContactsArray;
                        int callTypeInt = 0;
                        String callerName = null;
                        CallType4 videoCallType = CallType4.ENUM_INVALID_CALL_TYPE;
                        try {
                            // If either key is missing the JSON error is printed and the defaults
                            // stay, giving an invalid call type and a null caller name.
                            callTypeInt = contactToJsons.getJSONObject(0).getInt("callType");
                            callerName = contactToJsons.getJSONObject(0).getString("displayName");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the values 12, 13 and 14 map to video call types; any other value,
                        // including the default 0, leaves the invalid call type.
                        switch (callTypeInt) {
                            case 12:
                                videoCallType = CallType4.ENUM_PRIVATE_VIDEO_CALL;
                                break;
                            case 13:
                                videoCallType = CallType4.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                                break;
                            case 14:
                                videoCallType = CallType4.ENUM_ADHOC_GROUP_VIDOE_CALL;
                                break;
                        }
                        UIController.lock.setCallType(videoCallType);
                        UIController.lock.setDisplayName(callerName);
                        UIController.lock.setDirection(CallDirection.ENUM_RECEIVED);
                        if (AnalyticsHubHolder.Companion.getInstance().getHub() != null) {
                            AnalyticsHubHolder.Companion.getInstance().getHub().onCallEnd();
                        }
                    }
                }
                // The incoming event is raised only when the engine supplied a display name;
                // otherwise it is only logged.
                if( displayName != null) {
                    if (callType == CallType4.ENUM_ADHOC_GROUP_CALL) {
                        // For ad hoc group calls the identifier is the part of the originator URI
                        // after the first '+'. With no '+', indexOf gives -1 and substring(0)
                        // keeps the whole URI; for example "sip:+123@x" becomes "123@x".
                        int index = callOriginator.getUri().indexOf('+');
                        String uri = callOriginator.getUri().substring(index+1);
                        getEventSink(CdeLifecycleManager.this).onCallIncoming(displayName, uri, groupName, call_id, callType, callingPartyId, callSupInfo, isFullDuplexCall);
                    } else {
                        getEventSink(CdeLifecycleManager.this).onCallIncoming(displayName, callOriginator.getPhoneNumber(), groupName, call_id, callType, callingPartyId, callSupInfo, isFullDuplexCall);
                    }
                }
                else
                {
                    Logger2.info(getLifecycleClassName(), "--- callOriginator = null ----------") ;

                }
            }
            catch (Exception e) {
                Logger2.error(getLifecycleClassName(), e);

            }

        }

		/**
         * When any change happens in group call which is ongoing, this call back will be used
         * to update the caller information. This may be due to changing active talker.
         */
        @SuppressWarnings("deprecation")
        @Override
		public void KN_OnCallInfoChangeCB(long call_id,  KN_TalkerInfo pTalkerInfo, KN_CallSupplInfo callSupInfo) {
            try {
                // produce a call back for call information change.
                Logger2.debug(Logger2.CALL_FLOW, Logger2.CALLBACK_TAG, Logger2.DEFAULT_LEVEL, "RETURNED KN_OnCallInfoChangeCB");
                KN_MemberIdentity callingIdentity = null;
                String callName = null, callUri = null;
                String calling_tel_uri = null;
                KN_CLIENT_TYPE clientType = KN_CLIENT_TYPE.KN_INVALID_CLIENT_TYPE;
                // A non-null talker is assumed to carry a current talker identity; a null identity
                // throws and is caught below.
                if (pTalkerInfo != null) {
                    callingIdentity = pTalkerInfo.getPCurrentTalker();
                    callName = callingIdentity.getName();
                    calling_tel_uri = callingIdentity.getPhoneNumber();
                    callUri = callingIdentity.getUri();
                    clientType = pTalkerInfo.getClientType();

                }


                // A known talker name produces an update; no talker info but supplementary info
                // present is treated as the end of the call; anything else is ignored.
                if (callName != null) {
                    Logger2.info(getLifecycleClassName(), "Current Talker: Tag-" + "NAME:(" + callName + ")");
                    if (getEventSink(CdeLifecycleManager.this) != null)
                        getEventSink(CdeLifecycleManager.this).onCallUpdate(call_id, callName, callUri, calling_tel_uri, clientType.ordinal(), callSupInfo);
                } else if (pTalkerInfo==null && callSupInfo != null){
                    if(getEventSink(CdeLifecycleManager.this) != null) {
                        getEventSink(CdeLifecycleManager.this).onCallEnded(call_id, callSupInfo);
                    }
                }

            } catch (Exception e) {
                Logger2.error(getLifecycleClassName(), e);

            }
        }

		/**
         * When call is ringing but not yet connected this call back will be used
         */
		@SuppressWarnings("deprecation")
        @Override
		public void KN_OnCallRingingCB(long call_id, KN_RingingInfo pKN_RingingInfo) {
            // Ringing is handled only when both the observer and ringing info exist; otherwise no
            // state, audio focus or tone change takes place.
            if( getEventSink(CdeLifecycleManager.this) != null && pKN_RingingInfo != null) {
                Logger2.info(getLifecycleClassName(), "------- KN_OnCallRingingCB -----" + call_id);
                Logger2.debug(Logger2.CALL_FLOW, Logger2.CALLBACK_TAG, Logger2.DEFAULT_LEVEL, "CALLED KN_OnCallRingingCB");
                AnalyticsHubHolder.Companion.getInstance().getHub();
                setCallInProgress(true);
                logImageZoomNotEnabled();
                CallsHandler.getInstance().setActiveCallId(call_id);
                AppSettings.isCallRinging = true;
                // Every ringing call is recorded as a one-to-one private call, whatever its actual
                // type.
                CallsHandler.getInstance().callType = CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                // Transient audio focus is requested on the device's configured stream before the
                // ringing tone starts; the result is only logged, so the tone plays even if focus
                // is refused.
                int result = AudioRoutingManager.audioManager.requestAudioFocus(AudioRoutingManager.getInstance(DroidApiManager.getContext()).audioFocusListener, DeviceCapabilities2.getAudioStreamType(), AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                Logger2.info(getLifecycleClassName(), "establishedAudioChannel() >> Audio Focus request result in call ringing= " + result);
                //make sure emergency tone player is cleared. i.e not playing emergency tones
                APIAgent.resetEmergencyTonePlayer();
                // A full-duplex flag of exactly 1 selects the full-duplex tone and sets the switch
                // flag; any other value is treated as half duplex.
                if (pKN_RingingInfo.getIsFullDuplexCall() == 1) {
                    AppSettings.userSwitched = true ;
                    DroidApiManager.getInstance().playInCallTones(57L);
                } else {
                    AppSettings.userSwitched = false ;
                    DroidApiManager.getInstance().playInCallTones(55L);
                }
                getEventSink(CdeLifecycleManager.this).onCallRinging(call_id, pKN_RingingInfo);
            }
        }
    }

    /**
     * Purges data after migration on a new named thread so the caller is not blocked. If the
     * service is not registered nothing happens; exceptions are logged and printed, never
     * rethrown.
     */
    public void startPurgeAfterMigration() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.info(getLifecycleClassName(), "handlePurgeAfterMigration() Start");
                    CbLiteInterface cblitei = (CbLiteInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
                    if (cblitei != null) {
                        cblitei.purgeAfterMigration();
                    }

                } catch (Exception e) {
                    Logger2.info(getLifecycleClassName(), "Exception handlePurgeAfterMigration: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        thread.setName("handlePurgeAfterMigrationThread");
        thread.start();
    }


}
