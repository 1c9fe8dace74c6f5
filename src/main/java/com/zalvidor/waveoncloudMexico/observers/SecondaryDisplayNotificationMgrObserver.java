/*
 * Maps call, messaging and status events onto the secondary (sub LCD) display by choosing
 * localized strings and handing them to static setters of SecondaryDisplayNotificationManager.
 * Most callbacks follow one pattern: onNoticeError passes a label to setCallType, onNoticeTapped
 * passes a name to setDisplayName, setNoticeText and onNoticeUpdate pass the Lsk and Rsk text,
 * showNoticeFooter passes the talker name, and getNoticeStatus(1) then calls notifySubLcdDisplay
 * with id 1. Call details come from the first object of the incoming or outgoing call JSON arrays
 * held by CCFGlobalSettingsAPIDelegator. attachNoticeContext must run before getNoticeClass and
 * getNoticeData return anything but null.
 */
package com.zalvidor.waveoncloudMexico.observers;

import android.content.Context;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFCallAccessor;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFSubLCDConstantsAccessor;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumPTXContextTypes;
import com.sylenor.enums.EnumPresence;
import com.sylenor.enums.Enum_SUPPL_SERV_CALL_TYPE;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.SecondaryDisplayNotificationManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the secondary display observer and as the call event listener; the JSON-based
 * listener callbacks onCallEvent and onCallStatusChanged forward to the observer methods
 * onNoticeDetails and onNoticeResult.
 */
public class SecondaryDisplayNotificationMgrObserver implements ISecondaryDisplayNotificationMgrObserver, LifecycleAPIImpls.CallEventListener {
    private static final String TAG = "SecDispNotificationMgrObs";
    /**
     * Set by attachNoticeContext to whichever platform class it loaded; stays null until a
     * loadClass call succeeds, and getNoticeClass returns it as is.
     */
    public static Class subLcdManagerClass = null;
    /**
     * Built from subLcdManagerClass's Context constructor and returned by getNoticeData; if
     * loading succeeds but construction fails, subLcdManagerClass is updated while this keeps its
     * earlier value, which is null on the first attempt.
     */
    public static Object subLcdManagerInstance = null;
    /**
     * Filled lazily by getInstance; objects created by calling the public constructor directly are
     * not stored here.
     */
    public static SecondaryDisplayNotificationMgrObserver instance = null;

    /**
     * Each construction registers the new object twice, as the secondary display observer with
     * CCFActivityLifeCycleAPIDelegator and as the call event listener of FenmezoAPIImplsHelper, so
     * callbacks reach it without further setup.
     */
    public SecondaryDisplayNotificationMgrObserver() {
        CCFActivityLifeCycleAPIDelegator.getInstance().addSecondaryDisplayObserver(this);
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setCallEventListener(this);
    }

    /**
     * Get singleton instance of the class
     *
     * @return the singleton instance
     */
    public static SecondaryDisplayNotificationMgrObserver getInstance() {
        // The first call creates the object, which also performs the constructor's registrations;
        // later calls return that same object.
        if (instance == null) {
            instance = new SecondaryDisplayNotificationMgrObserver();
        }
        return instance;
    }

    /**
     * Builds the display for a supplementary-service or PTT call in stages: a label from cType (or
     * from the incoming call data when cType is null), then names, then call-type and
     * emergency-state overrides, and finally a commit with id 1. Later steps pass newer values to
     * the same setters, so the last value handed to each setter before getNoticeStatus(1) is the
     * newest one the manager has received.
     */
    @Override
    public void onSupplServiceCall(Enum_SUPPL_SERV_CALL_TYPE cType, String originatorName, String displayName, EnumCallType callType, boolean isEmrgState) {
        ccfLogger.logDebug(TAG, "handlePocCall---cType--" + cType + "originatorName-- " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), originatorName) + "callType--" + callType + "isEmrgState--" + isEmrgState + "--displayName-- " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), displayName));
        if (cType != null) {
            // Any non-emergency cType gets the plain PTT label; only the emergency type looks at
            // phone call state and isEmrgState.
            if (!cType.equals(Enum_SUPPL_SERV_CALL_TYPE.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY)) {
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
            } else {
                // An active phone call takes precedence over the emergency label, and the Rsk text
                // is left untouched on this path.
                if (CCFGlobalSettingsAPIDelegator.isPhoneCallActive()) {
                    onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_sub_lcd_phone_call));
                } else {
                    onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_emergency));
                    // The Rsk text shows the end-call string when not in emergency state and is
                    // cleared when it is; the later isEmrgState check clears it again in that
                    // case.
                    if (isEmrgState == false) {
                        onNoticeUpdate(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_sub_lcd_end_call));
                    } else {
                        onNoticeUpdate("");
                    }
                }
            }
        } else {
            // With no cType, the label comes from the callType string in the first incoming call
            // entry; if that lookup throws JSONException, val keeps 0 and is compared as it is.
            int val = 0;
            try {
                val = Integer.parseInt(CCFGlobalSettingsAPIDelegator.getIncomingCallData().getJSONObject(0).getString("callType"));
            } catch (JSONException e) {
                ccfLogger.logDebug(TAG, "Caught JSONException on parseInt getInComingCallData");
            }
            ccfLogger.logDebug(TAG, "callTypeJ from getJSONObject InComing --" + val);
            // Example: a callType string equal to the pre-arranged group value picks the group
            // label, the adhoc value picks the quick group label, and any other number falls back
            // to the PTT label.
            if (val == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL.getValue()) {
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_call_group));
            } else if (val == EnumCallType.ENUM_ADHOC_GROUP_CALL.getValue()) {
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_quick_group_name));
            } else {
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
            }
        }
        // displayName is shown only when originatorName is non-null; for adhoc calls below,
        // originatorName then replaces it.
        if (originatorName != null) {
            onNoticeTapped(displayName);
        }

        // These overrides apply only to non-emergency calls with both types known, so a null cType
        // skips them even when callType is set.
        if (callType != null && cType != null && !cType.equals(Enum_SUPPL_SERV_CALL_TYPE.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY)) {
            if (callType == EnumCallType.ENUM_ADHOC_GROUP_CALL) {
                if (originatorName != null) {
                    onNoticeTapped(originatorName);
                } else {
                    onNoticeTapped(displayName);
                }
            } else if (callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL) {
                // Broadcast group calls replace the earlier label with the listen-only string;
                // other call types keep it.
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_listen_only));
            }
        }

        // Emergency state overrides every earlier label and clears the Rsk text, even when cType
        // is not the emergency type.
        if (isEmrgState == true) {
            onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_emergency));
            onNoticeUpdate("");
        }
        getNoticeStatus(1);
    }

    /**
     * Sets the display name from the outgoing call data when isCallTriggered is true or from the
     * incoming data otherwise, then picks the label and sets the Lsk text to the floor-taken
     * string before committing with id 1.
     */
    @Override
    public void onCallStateChanged(boolean isCallTriggered, EnumCallType _mCallType) {
        ccfLogger.logDebug(TAG, "updateFloorStatus to Sub lcd--mCallType--" + _mCallType + "--isCallTriggered--" + isCallTriggered);
        try {
            if (isCallTriggered) {

                if (CCFGlobalSettingsAPIDelegator.getOutgoingCallData() != null) {
                    onNoticeTapped(CCFGlobalSettingsAPIDelegator.getOutgoingCallData().getJSONObject(0).getString("displayName"));
                    // The parsed callType is only logged; a JSONException from either line skips
                    // the rest of this block and logs that the name was not found.
                    ccfLogger.logDebug(TAG, "calltype from getJSONObject Outgoing --" + (Integer.parseInt(CCFGlobalSettingsAPIDelegator.getOutgoingCallData().getJSONObject(0).getString("callType"))));
                }
            } else {
                if (CCFGlobalSettingsAPIDelegator.getIncomingCallData() != null) {
                    onNoticeTapped(CCFGlobalSettingsAPIDelegator.getIncomingCallData().getJSONObject(0).getString("displayName"));
                    ccfLogger.logDebug(TAG, "calltype from getJSONObject InComing --" + (Integer.parseInt(CCFGlobalSettingsAPIDelegator.getIncomingCallData().getJSONObject(0).getString("callType"))));

                }

            }

        } catch (JSONException e) {
            ccfLogger.logDebug(TAG, "displayName not found");
        }
        // callType stays -1 when reading suppServCallType throws anything, and -1 never equals an
        // enum ordinal, so that case gets the PTT label.
        int callType = -1;
        try {
            callType = CCFGlobalSettingsAPIDelegator.getInstance().getSuppServCallInfo().getInt("suppServCallType");
            ccfLogger.logDebug(TAG, "calltype" + callType);
            // Shifted down by one so it can be compared with an ordinal: if the emergency constant
            // had ordinal 2, a stored value of 3 becomes 2 and matches.
            callType = callType - 1;


        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "suppServCallType");
        }
        // An active emergency overrides the derived type; the Rsk text is cleared only for a
        // triggered call and otherwise keeps its previous value.
        if (CCFGlobalSettingsAPIDelegator.isEmergencyActive()) {
            onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_emergency));
            if (isCallTriggered) {
                onNoticeUpdate("");
            }
        } else {
            if (callType == Enum_SUPPL_SERV_CALL_TYPE.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY.ordinal()) {
                ccfLogger.logDebug(TAG, "Enum_Suppl_Serv_call_Emergency");
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_emergency));
            } else {
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
            }
        }
        setNoticeText(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_floor_taken_talker_name));
        getNoticeStatus(1);
    }

    @Override
    public void onCallListUpdate(JSONArray callList) {
        // History handling is left to the manager; getNoticeList returns getHistoryList and
        // onNoticeCleared calls clearHistoryList.
        SecondaryDisplayNotificationManager.loadHistory(callList);
    }

    @Override
    public void showCallNotice(EnumCallType callType, String callMessage) {
        // Goes through the observer registered with FenmezoAPIImplsHelper rather than this object.
        // Only the three video call types change the label; any other type keeps the previous one.
        if (callType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
            ccfLogger.logEvent(ccfLogger.cpltTag, TAG, ccfLogger.cdePltTag, "incoming_Adhoc_Group_Video");
            LifecycleAPIImpls
                    .FenmezoAPIImplsHelper
                    .getInstance()
                    .getSecondaryDisplayObserver()
                    .onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_quick_video_group_name));

        } else if (callType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL) {
            ccfLogger.logEvent(ccfLogger.cpltTag, TAG, ccfLogger.cdePltTag, "incoming_Private_Video");
            LifecycleAPIImpls
                    .FenmezoAPIImplsHelper
                    .getInstance()
                    .getSecondaryDisplayObserver()
                    .onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_pvt_video_call));
        } else if (callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
            ccfLogger.logEvent(ccfLogger.cpltTag, TAG, ccfLogger.cdePltTag, "incoming_PRE_Arranged_Group_Video");
            LifecycleAPIImpls
                    .FenmezoAPIImplsHelper
                    .getInstance()
                    .getSecondaryDisplayObserver()
                    .onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_group_video_call));
        }

        // Whatever label was chosen, the remaining fields are reset: Rsk text and talker footer
        // cleared, callMessage as the display name, Lsk text cleared, then a commit with id 1.
        LifecycleAPIImpls
                .FenmezoAPIImplsHelper
                .getInstance()
                .getSecondaryDisplayObserver()
                .onNoticeUpdate("");
        LifecycleAPIImpls
                .FenmezoAPIImplsHelper
                .getInstance()
                .getSecondaryDisplayObserver()
                .showNoticeFooter("");
        LifecycleAPIImpls
                .FenmezoAPIImplsHelper
                .getInstance()
                .getSecondaryDisplayObserver()
                .onNoticeTapped(callMessage);
        LifecycleAPIImpls
                .FenmezoAPIImplsHelper
                .getInstance()
                .getSecondaryDisplayObserver()
                .setNoticeText("");
        LifecycleAPIImpls
                .FenmezoAPIImplsHelper
                .getInstance()
                .getSecondaryDisplayObserver()
                .getNoticeStatus(1);
    }

    @Override
    public void clearCallNotices() {
        // Same effect as onNoticeTimeout: both only call resetSubLcd.
        SecondaryDisplayNotificationManager.resetSubLcd();
    }

    @Override
    public void showStatusText(String statusText) {
        try {
            // Nothing happens unless sub LCD text is enabled; the text is stored through
            // setErrorMessage, which getNoticeText reads back through getErrorMessage.
            if (CCFGlobalSettingsAPIDelegator.isSubLcdTextEnabled()) {
                forwardNotificationText(statusText);
                // Outside a call, notification id 1 is cancelled through getNoticeCount, whose
                // argument is handed to cancelNotificationById as the id.
                if (!CCFGlobalSettingsAPIDelegator.getInstance().isCallInProgress()) {
                    getNoticeCount(1);
                }
                // Non-empty text is posted under id 4 and empty text cancels id 4. A null
                // statusText throws at isEmpty, and the catch prints the trace after whatever
                // earlier steps have completed.
                if (!statusText.isEmpty() && statusText.length() > 0) {
                    getNoticeStatus(4);
                } else if (statusText.length() == 0) {
                    getNoticeCount(4);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDisplayDismissed() {
        SecondaryDisplayNotificationManager.cancelNotification();
    }

    /**
     * setBadgeCount posts via notifySubLcdDisplay with val as the id, and getBadgeCount returns
     * the manager's last notification id, which setNoticeLevel sets.
     */
    @Override
    public void setBadgeCount(int val) {
        getNoticeStatus(val);
    }

    @Override
    public int getBadgeCount() {
        return SecondaryDisplayNotificationManager.getLastNotificationId();
    }

    @Override
    public void showSupplServiceText(Enum_SUPPL_SERV_CALL_TYPE suppServCallType, String displayName) {
        // In PTT-only mode, only the emergency type gets the emergency label and displayName;
        // other types get the PTT label and leave the display name as it was. Outside PTT-only
        // mode, every type, null included, gets the emergency label and displayName.
        if (CCFMacroAccessor.isPttOnlyEnabled()) {
            if (suppServCallType == Enum_SUPPL_SERV_CALL_TYPE.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_emergency));
                onNoticeTapped(displayName);
            } else {
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
            }
        } else {
            onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_emergency));
            onNoticeTapped(displayName);
        }

    }

    @Override
    public void showTitledNotice(int statusCode, String statusText) {
        // Sets the PTT label and shows statusText as the display name, without committing a
        // notification.
        onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
        onNoticeTapped(statusText);
    }

    @Override
    public int getNoticeStatus(int _notification_id) {
        // Returns whatever notifySubLcdDisplay returns for the id; most callbacks here call it
        // with 1 after updating fields, and showStatusText uses 4.
        return SecondaryDisplayNotificationManager.notifySubLcdDisplay(_notification_id);
    }

    @Override
    public int getNoticeCount(int msgCount) {
        // msgCount is used as a notification id for cancelNotificationById, as in showStatusText's
        // calls with 1 and 4.
        return SecondaryDisplayNotificationManager.cancelNotificationById(msgCount);
    }

    @Override
    public void hideNotices() {
        // hideNotices and showNotices both set the PTT string as the display name and commit
        // nothing.
        onNoticeTapped(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
    }

    @Override
    public void showNotices() {
        onNoticeTapped(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
    }

    @Override
    public void resetNotices() {
        // Only calls createNotificationChannel; no displayed field is reset here.
        SecondaryDisplayNotificationManager.createNotificationChannel();
    }

    @Override
    public int getNoticeIndex() {
        // Returns the result of cancelAllNotifications.
        return SecondaryDisplayNotificationManager.cancelAllNotifications();
    }

    /**
     * Shows call status in the sub LCD screen.
     */
    @Override
    public void showCallStatus(boolean callStatus, boolean outgoing) {
        // With a phone call active, the label shows the phone call string and the dial string
        // becomes the display name; otherwise the PTT label is set before the call data lookup, so
        // a JSONException there leaves that label in place with the previous display name.
        if (callStatus) {
            onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_sub_lcd_phone_call));
            onNoticeTapped(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_noti_dial_call));
        } else {
            onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
            try {
                if (outgoing) {
                    // outgoing chooses which call data array supplies the name; a null array
                    // leaves the display name unchanged.
                    if (CCFGlobalSettingsAPIDelegator.getOutgoingCallData() != null) {
                        onNoticeTapped(CCFGlobalSettingsAPIDelegator.getOutgoingCallData().getJSONObject(0).getString("displayName"));
                    }
                } else {
                    if (CCFGlobalSettingsAPIDelegator.getIncomingCallData() != null) {
                        onNoticeTapped(CCFGlobalSettingsAPIDelegator.getIncomingCallData().getJSONObject(0).getString("displayName"));
                    }
                }
            } catch (JSONException e) {
                ccfLogger.logDebug(TAG, "displayName not found");
            }
        }
        // Committed with id 1 in both branches, including after a failed lookup.
        getNoticeStatus(1);
    }

    @Override
    public void onNoticeTimeout() {
        SecondaryDisplayNotificationManager.resetSubLcd();
    }

    @Override
    public void showNoticeFooter(String noticeFooter) {
        // The footer value is stored as the talker name; callers here clear it by passing an empty
        // string.
        SecondaryDisplayNotificationManager.setTalkerName(noticeFooter);
    }

    @Override
    public Object getNoticeData() {
        return subLcdManagerInstance;
    }

    @Override
    public Class getNoticeClass() {
        return subLcdManagerClass;
    }

    public void forwardNotificationText(String ntfnText) {
        // Not part of the observer interface; showStatusText uses it to store status text as the
        // error message.
        SecondaryDisplayNotificationManager.setErrorMessage(ntfnText);
    }

    @Override
    public int getNoticeType() {
        // Returns querySelectedIndex from the manager.
        return SecondaryDisplayNotificationManager.querySelectedIndex();
    }

    @Override
    public void onNoticeTapped(String noticeTapped) {
        // Display-name updates made on this object pass through here to setDisplayName.
        SecondaryDisplayNotificationManager.setDisplayName(noticeTapped);
    }

    @Override
    public void attachNoticeContext(Context con) {
        // Loads one of two platform class names, builds an instance with the given Context, then
        // resumes the platform agent when external soft keys are supported. Every reflective
        // failure is logged at info level and swallowed, so callers can only see the outcome
        // through getNoticeClass and getNoticeData.
        try {
            ccfLogger.logDebug(TAG, "... Entering in to SubLcdManager class to load and instantion....");
            // Load the platform's sub LCD manager implementation reflectively
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();

            // The Att class name is used only when isDroidEnabled(2) and isSpecificDevice both
            // hold; every other device gets the Fenmezo class name.
            if (CCFPlatformApiDelegator.getInstance().isDroidEnabled(2) && CCFPlatformApiDelegator.isSpecificDevice()) {

                subLcdManagerClass = classLoader.loadClass(CCFSubLCDConstantsAccessor.getAttSubLcdManagerClassName());
            } else {
                subLcdManagerClass = classLoader.loadClass(CCFSubLCDConstantsAccessor.getFenmezoSubLcdManagerClassName());
            }

            // The loaded class must declare a constructor taking exactly one Context; without it
            // NoSuchMethodException is logged and the instance is not replaced.
            Class[] cArg = new Class[1];
            cArg[0] = Context.class;

            // Exceptions thrown inside the target constructor arrive as InvocationTargetException
            // and are logged like the other failures.
            subLcdManagerInstance = subLcdManagerClass.getDeclaredConstructor(cArg).newInstance(con);

            ccfLogger.logDebug(TAG, "... Exiting SubLcdManager class loaded and instantiated success....");
            // resumeAgent runs only after a successful construction, because any exception above
            // jumps straight to the catches.
            if (SecondaryDisplayNotificationManager.isExternalSoftKeySupported()) {
                CCFPlatformApiDelegator.getInstance().resumeAgent();
            }

        } catch (ClassNotFoundException e) {
            ccfLogger.logInfo(TAG, "class not found.");
        } catch (InstantiationException e) {
            ccfLogger.logInfo(TAG, "InstantiationException = " + e.toString());
        } catch (NoSuchMethodException e) {
            ccfLogger.logInfo(TAG, "NoSuchMethodException = " + e.toString());
        } catch (IllegalAccessException e) {
            ccfLogger.logInfo(TAG, "IllegalAccessException = " + e.toString());
        } catch (IllegalArgumentException e) {
            ccfLogger.logInfo(TAG, "IllegalArgumentException = " + e.toString());
        } catch (InvocationTargetException e) {
            ccfLogger.logInfo(TAG, "InvocationTargetException = " + e.toString());
        }
    }

    @Override
    public void setNoticeLevel(int _notification_id) {
        // Sets the value that getBadgeCount returns.
        SecondaryDisplayNotificationManager.setLastNotificationId(_notification_id);
    }

    @Override
    public void showNoticeWithCode(int statusCode, String statusText) {
        // statusCode is matched against state three, one and two from CCFCallAccessor; any other
        // code keeps the current label. Like showCallNotice, this goes through the helper's
        // registered observer rather than this object.
        if (statusCode == CCFCallAccessor.getStateThree()) {
            ccfLogger.logEvent(ccfLogger.cpltTag, TAG, ccfLogger.uiPltTag, "AdhocGroupVideo.");
            LifecycleAPIImpls
                    .FenmezoAPIImplsHelper
                    .getInstance()
                    .getSecondaryDisplayObserver()
                    .onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_quick_video_group_name));

        } else if (statusCode == CCFCallAccessor.getStateOne()) {
            ccfLogger.logEvent(ccfLogger.cpltTag, TAG, ccfLogger.uiPltTag, "PrivateVideo.");
            LifecycleAPIImpls
                    .FenmezoAPIImplsHelper
                    .getInstance()
                    .getSecondaryDisplayObserver()
                    .onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_pvt_video_call));

        } else if (statusCode == CCFCallAccessor.getStateTwo()) {
            ccfLogger.logEvent(ccfLogger.cpltTag, TAG, ccfLogger.uiPltTag, "GroupVideo.");
            LifecycleAPIImpls
                    .FenmezoAPIImplsHelper
                    .getInstance()
                    .getSecondaryDisplayObserver()
                    .onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_group_video_call));
        }
        // Unlike showCallNotice, the Rsk text and talker footer are not cleared here; only the
        // display name and Lsk text change before the commit with id 1.
        LifecycleAPIImpls
                .FenmezoAPIImplsHelper
                .getInstance()
                .getSecondaryDisplayObserver()
                .onNoticeTapped(statusText);

        LifecycleAPIImpls
                .FenmezoAPIImplsHelper
                .getInstance()
                .getSecondaryDisplayObserver()
                .setNoticeText("");
        LifecycleAPIImpls
                .FenmezoAPIImplsHelper
                .getInstance()
                .getSecondaryDisplayObserver()
                .getNoticeStatus(1);
    }

    @Override
    public void showPtxContextNotice(EnumPTXContextTypes _ptxContextType, String _mTalkGrpName) {
        // Text messages show the group name itself as the label; the other types show a fixed
        // received string. Enum values not listed change nothing, a null type throws
        // NullPointerException at the switch, and no commit is made here.
        switch (_ptxContextType) {
            case PTX_TEXT:
                onNoticeError(_mTalkGrpName);
                break;
            case PTX_IMAGE:
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_photo_received));
                break;
            case PTX_VIDEO:
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_video_received));
                break;

            case PTX_AUDIO:
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_voice_msg_received));
                break;
            case PTX_LOCATION:
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_location_received));
                break;
            case PTX_FILE:
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_file_received));
                break;
        }
    }

    @Override
    public void onNoticeAction(String subLcdButtonName) {
        // Uses the private video label with the button name as display name, clears the Lsk text
        // and commits with id 1.
        onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_pvt_video_call));
        onNoticeTapped(subLcdButtonName);
        setNoticeText("");
        getNoticeStatus(1);
    }

    @Override
    public void onNoticeDetails(JSONObject detailsObject) {
        try {
            CCFMacroAccessor.isSubLcdEnabled();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The call event listener's name for onNoticeDetails (setVMNotification).
     */
    @Override
    public void onCallEvent(JSONObject callEvent) {
        onNoticeDetails(callEvent);
    }

    @Override
    public void refreshNotices() {
        // Passes true to wakeUpDisplay.
        SecondaryDisplayNotificationManager.wakeUpDisplay(true);
    }

    @Override
    public void updateCallNotice(EnumCallType _mCallType, String outgoingTalkerName) {
        // Only one-to-one private calls update the display; every other type returns without
        // changes.
        if (_mCallType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL) {
            if (CCFGlobalSettingsAPIDelegator.isPhoneCallActive()) {
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_sub_lcd_phone_call));
            } else {
                onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
            }
            setNoticeText(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_noti_incoming_call));
            // A null talker name keeps the previous display name while the label and Lsk text
            // still change.
            if (outgoingTalkerName != null) {
                onNoticeTapped(outgoingTalkerName);
            }
            getNoticeStatus(1);
        }
    }

    @Override
    public void onNoticeUpdate(String callTime) {
        SecondaryDisplayNotificationManager.setRskText(callTime);
    }

    @Override
    public void setNoticeVisibility(int _visibilityStatus) {
        // _visibilityStatus is used as the notification id for the commit, after setting the PTT
        // label.
        onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
        getNoticeStatus(_visibilityStatus);
    }

    @Override
    public boolean isNoticeShown() {
        // Reports isExtLockEnabled from the manager.
        return SecondaryDisplayNotificationManager.isExtLockEnabled();
    }

    @Override
    public void dismissNotice() {
        // Calls postHistoryNotification.
        SecondaryDisplayNotificationManager.postHistoryNotification();
    }

    @Override
    public void onNoticeShown() {
        SecondaryDisplayNotificationManager.refreshSubLcdDisplay();
    }

    @Override
    public void setNoticeEnabled(boolean status) {
        ccfLogger.logDebug(TAG, "onCallStatusConnected " + status);
        // Skipped entirely when sub LCD is disabled; true clears the Lsk text, false shows the
        // connecting string, and both commit with id 1.
        if (CCFMacroAccessor.isSubLcdEnabled()) {
            if (status) {
                setNoticeText("");
            } else {
                setNoticeText(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_connecting_talker_name));
            }
            getNoticeStatus(1);
        }
    }

    @Override
    public void setSupplServiceEnabled(Enum_SUPPL_SERV_CALL_TYPE mSupplServCallType, boolean isIdleflag) {
        ccfLogger.logDebug(TAG, "floorStateIdle " + mSupplServCallType);
        // Only the emergency type touches the label, footer and Rsk text; the Rsk text shows
        // end-call unless isIdleflag is true.
        if (mSupplServCallType == Enum_SUPPL_SERV_CALL_TYPE.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
            onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_emergency));
            showNoticeFooter("");
            if (isIdleflag == false) {
                onNoticeUpdate(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_sub_lcd_end_call));
            } else {
                onNoticeUpdate("");
            }
        }
        // Applies to every type: an active phone call replaces the label, including an emergency
        // label just set, and clears the Lsk text; otherwise the Lsk text shows the idle string
        // and, for non-emergency types, the label keeps its previous value.
        if (CCFGlobalSettingsAPIDelegator.isPhoneCallActive()) {
            onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_sub_lcd_phone_call));
            setNoticeText("");
        } else {
            setNoticeText(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_idl_talker_name));
        }
        getNoticeStatus(1);
    }

    @Override
    public String getNoticeText() {
        return SecondaryDisplayNotificationManager.getErrorMessage();
    }

    @Override
    public void setNoticeText(String displayMsg) {
        // Lsk text setter used by most callbacks here; getNoticeText reads the error message, not
        // this value.
        SecondaryDisplayNotificationManager.setLskText(displayMsg);
    }

    @Override
    public void setPresence(EnumPresence presence) {
        SecondaryDisplayNotificationManager.showPresenceIcon(presence);
    }

    @Override
    public void setNoticeDuration(int _visibilityStatus) {
        // _visibilityStatus is passed as the notification id; onNoticeResult uses 1.
        SecondaryDisplayNotificationManager.cancelSubLcdNotification(_visibilityStatus);
    }

    @Override
    public void onNoticeError(String errorMessage) {
        // Call-type labels set on this object pass through here to setCallType.
        SecondaryDisplayNotificationManager.setCallType(errorMessage);
    }

    @Override
    public void onNoticeResult(JSONObject imsJObject) {
        try {
            // Does nothing when sub LCD is disabled. getString throws JSONException when name or
            // msg is missing; the catch prints it, and if only msg is missing,
            // setImsNoticeShown(true) has already run.
            if (CCFMacroAccessor.isSubLcdEnabled()) {
                String sub_lcd_ims_upcoming_name = imsJObject.getString("name");
                // A non-empty name shows the IMS notice with msg as Lsk text and cleared footer
                // and Rsk text; an empty name marks it not shown and cancels id 1 through
                // setNoticeDuration.
                if (sub_lcd_ims_upcoming_name != null && !sub_lcd_ims_upcoming_name.equals("")) {
                    CCFGlobalSettingsAPIDelegator.setImsNoticeShown(true);
                    String imsMsg = imsJObject.getString("msg");
                    onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
                    onNoticeTapped(sub_lcd_ims_upcoming_name);
                    setNoticeText(imsMsg);
                    showNoticeFooter("");
                    onNoticeUpdate("");
                    getNoticeStatus(1);
                } else {
                    CCFGlobalSettingsAPIDelegator.setImsNoticeShown(false);
                    setNoticeDuration(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The call event listener's name for onNoticeResult (setSubLCDCallType).
     */
    @Override
    public void onCallStatusChanged(JSONObject callStatus) {
        onNoticeResult(callStatus);
    }

    @Override
    public void onNoticeCleared() {
        SecondaryDisplayNotificationManager.clearHistoryList();
    }

    @Override
    public ArrayList getNoticeList() {
        // Returns the manager's history list as a raw ArrayList.
        return SecondaryDisplayNotificationManager.getHistoryList();
    }

    @Override
    public void onNoticeCode(int _mCallType, String talkerName) {
        // The label depends only on phone call state; talkerName is set as the display name and no
        // commit is made.
        ccfLogger.logDebug(TAG, "makeCall   callType--" + _mCallType);
        if (CCFGlobalSettingsAPIDelegator.isPhoneCallActive()) {
            onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_sub_lcd_phone_call));
        } else {
            onNoticeError(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_ptt_call));
        }
        onNoticeTapped(talkerName);
    }

    @Override
    public void showAppInitNotice() {
        // Calls showBusyMessage.
        SecondaryDisplayNotificationManager.showBusyMessage();
    }
}
