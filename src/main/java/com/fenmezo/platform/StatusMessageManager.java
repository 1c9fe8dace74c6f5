/*
 * Sends a status message to CDE through the JNI layer with the location the status-message
 * LocationPlugin currently holds, and reports each send and delivery result to the UI alert
 * callback as JSON. A successful send is kept as a pending record. onStatusMessageDeliveryStatus
 * matches the record by send id and either closes it, when the attached location is within
 * maxLocStalenessThreshold seconds, or asks the plugin for a new fix. onLocationChanged then sends
 * one UPDATE with that fix, in reply to the first message, and clears the record whatever the
 * result. sendStatusMessage, onStatusMessageDeliveryStatus and the update thread all lock on the
 * manager instance.
 */
package com.fenmezo.platform;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.kn.jni.KN_STATUS_MESSAGE_ALERT_TYPE;
import com.kn.jni.KN_StatusMessageInfo;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.unsigned_intp;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.LocationInfo;
import com.fenmezo.ui.dataholder.StatusMessage;
import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

/**
 * Sends status messages to CDE with the current location. When a send succeeds, the message is
 * kept as the single pending one until an acceptable location has been sent with it. If the
 * location it went out with is stale, one follow-up UPDATE carrying a fresh fix is sent from
 * onLocationChanged.
 */
public class StatusMessageManager {

    /**
     * Pairs the sent message with the id that KN_SendStatusMessage returned. The message object is
     * kept so its location and ids can be changed in place for the update. It is an inner,
     * non-static class, so each record belongs to a manager instance.
     */
    public class LatestStatusMessage
    {
        /**
         * The same object passed to sendStatusMessage, so later changes made here are also seen by
         * any caller that still holds it.
         */
        public StatusMessage statusMessage;
        /**
         * The id that delivery reports arrive with; onStatusMessageDeliveryStatus ignores reports
         * whose messageId differs from it.
         */
        public long statusMsgID;

        public LatestStatusMessage(StatusMessage statusMessage, long statusMsgID)
        {
            this.statusMessage = statusMessage;
            this.statusMsgID = statusMsgID;
        }
    }

    // holds the latest status message sent to CDE that needs to be updated on location change.
    public LatestStatusMessage latestStatusMessage = null;
    /**
     * Created lazily by getInstance. The check there is not synchronized.
     */
    public static StatusMessageManager instance = null;
    /**
     * Age limit in seconds that isLocationAcceptable allows. It is static, so every instance
     * shares it, including writes made through setMaxLocStalenessThreshold.
     */
    public static long maxLocStalenessThreshold = 15;
    /**
     * Built in the constructor as the status-message instance, so its location requests and
     * removals are separate from the user-check plugin.
     */
    public LocationPlugin locationPlugin = null;

    /**
     * Constructor
     */
    public StatusMessageManager()
    {
        this.locationPlugin =
                new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_STATUS_MESSAGE);
    }

    /**
     * Get the instance
     * @return This
     */
    public static StatusMessageManager getInstance() {
        // The first call creates the manager, and with it the LocationPlugin; later calls reuse
        // it.
        if ( instance == null ) {
            instance = new StatusMessageManager();
        }
        return instance;
    }

    /**
     * Sends the status message to CDE and holds the status message in a local variable until location is received. The status message is updated with the location received.
     * @param statusMessage
     * @return long
     */
    public synchronized long sendStatusMessage(StatusMessage statusMessage)
    {
        Logger.logInfo(this.getClass().getName(), "------sendStatusMessage Entry");
        // -1 is returned when the send fails or throws, which callers can tell apart from a real
        // id.
        long statMsgID = -1L;
        SWIGTYPE_p__KN_ERROR error = null;
        try {
            // The native error object is allocated here and released in the finally block, so it
            // is freed on success, failure and exception alike.
            error = CdeApi.new_KN_ERROR();
            unsigned_intp smID = new unsigned_intp();
            LocationInfo locInfo = this.locationPlugin.getLocationObject();
            // With no fix yet, an empty LocationInfo is attached so the message can still be
            // converted and sent at once; the delivery check will then find it unacceptable and
            // request a fix.
            if(locInfo == null)
                locInfo = new LocationInfo();
            statusMessage.setLocation(locInfo);
            KN_StatusMessageInfo smInfo =
                    statusMessage.toKnStatusMessageInfo();
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagCsk1, Logger.tagPltCde,
                    "CALLED KN_SendStatusMessage");
            CdeApi.KN_SendStatusMessage(smInfo,
                         KN_STATUS_MESSAGE_ALERT_TYPE.KN_STATUS_MESSAGE_ALERT_TYPE_INITIAL,
                         smID.cast(),
                         error
                    );

            // The outcome is read from the error object and not from a return value, so it has to
            // be read before the finally block frees it.
            int returnVal = CdeApi.get_enum_KN_ERROR(error);
            JSONObject jsObj = new JSONObject();
            if (KN_ERROR.swigToEnum(returnVal) == KN_ERROR.KN_SUCCESS)
            {
                // Copies the ids assigned by the send back into the message. onLocationChanged
                // uses the message id as the in-reply-to of the update.
                statusMessage.updateIds(smInfo.getSmID());
                statMsgID = smID.value();
                // Status 1 marks the result of the initial send, while status 2 marks a later
                // delivery report, so the UI can tell the two events apart.
                jsObj.put("status", 1);
                jsObj.put("statusMsgID", statMsgID);
                jsObj.put("error", returnVal);
                jsObj.put("conversationID", smInfo.getSmID().getConversationID());
                jsObj.put("messageID", smInfo.getSmID().getMessageID());
                jsObj.put("inReplyToMessageID", smInfo.getSmID().getInReplyToMessageID());

                Logger.logInfo(this.getClass().getName(), "------sendStatusMessage " +
                        " KN_SendStatusMessage initial success --- ConversationID:" +statusMessage.getConversationId()+" MessageID:"+statusMessage.getMessageId());
                // Replaces any earlier pending record, so only the newest message can receive a
                // location update.
                this.latestStatusMessage = new LatestStatusMessage(statusMessage, statMsgID);
            }
            else
            {
                jsObj.put("status", 1);
                // A failed send leaves latestStatusMessage unchanged, so an earlier pending
                // message can still be updated.
                jsObj.put("statusMsgID", -1L);
                jsObj.put("error", returnVal);
                Logger.logInfo(this.getClass().getName(), "------sendStatusMessage " +
                        "KN_SendStatusMessage failed "+returnVal);
            }

            // The callback fires on both success and failure, but not when an exception was thrown
            // above.
            UIController.getInstance().getAlertCallbackReceiver().onStatusMessageEvent(jsObj);
        } catch (Exception e) {
            Logger.logInfo(this.getClass().getName(), "------sendStatusMessage " +
                    "Exception ------" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (error != null)
                CdeApi.free(new SWIGTYPE_p_void(SWIGTYPE_p__KN_ERROR.getCPtr(error), false));
        }
        return statMsgID;
    }

    /**
     * Sets the maximum age in seconds for a location to be considered acceptable.
     * @param threshold
     */
    public void setMaxLocStalenessThreshold(long threshold)
    {
        Logger.logInfo(StatusMessageManager.class.getName(), "----------setMaxLocStalenessThreshold() >>   ----- " + threshold);
        this.maxLocStalenessThreshold = threshold;
    }

    /**
     * Handles the delivery status of a sent status message.
     * @param messageId
     * @param deliveryStatus
     * @param errorCode
     */
    public synchronized void onStatusMessageDeliveryStatus(long messageId, short deliveryStatus, KN_ERROR errorCode)
    {
        Logger.logInfo(this.getClass().getName(), "------onStatusMessageDeliveryStatus Entry");
        try
        {
            JSONObject jsObj = new JSONObject();

            jsObj.put("status", 2);
            jsObj.put("statusMsgID", messageId);
            jsObj.put("deliveryStatus", deliveryStatus);
            jsObj.put("error", errorCode.swigValue());

            UIController.getInstance().getAlertCallbackReceiver().onStatusMessageEvent(jsObj);

            // Reports for other message ids are still forwarded to the UI above, but they do not
            // change the pending record.
            if(this.latestStatusMessage != null && messageId == this.latestStatusMessage.statusMsgID)
            {
                if (errorCode.equals(KN_ERROR.KN_SUCCESS))
                {
                    boolean isAcceptableLocation;
                    try {
                        //check if the location last received is acceptable
                        if(this.latestStatusMessage.statusMessage.getLocation().getTimeStamp().equals("0"))
                        {
                            // A timestamp of "0" is treated as no fix, without calling
                            // isLocationAcceptable.
                            isAcceptableLocation = false;
                        }
                        else
                        {
                            isAcceptableLocation = isLocationAcceptable(this.latestStatusMessage.statusMessage.getLocation());
                        }
                    }catch(Exception e){
                        // A timestamp that cannot be parsed, or a missing location, ends up here
                        // and returns early. The pending record is then left in place and no fix
                        // is requested.
                        Logger.logInfo(this.getClass().getName(), "------onStatusMessageDeliveryStatus " +
                                "invalid timestamp ------" + e.getMessage());
                        return;
                    }

                    // With an acceptable location the message is done. Otherwise a new fix is
                    // requested, and its arrival in onLocationChanged sends the update.
                    if (isAcceptableLocation)
                    {
                        Logger.logInfo(this.getClass().getName(), "----------onStatusMessageDeliverySuccess()" +
                                " acceptableLocation location");
                        this.latestStatusMessage = null;
                        this.locationPlugin.removeLocationUpdates();
                    }
                    else
                    {
                        Logger.logInfo(this.getClass().getName(), "----------onStatusMessageDeliverySuccess() stale location, starting location update");
                        // The record stays pending, so the next location delivered to
                        // onLocationChanged triggers the UPDATE send.
                        this.locationPlugin.requestInitialLocationUpdate();
                    }

                    // This runs for both acceptable and stale locations whenever the delivery
                    // status is non-zero.
                    if (deliveryStatus != 0)
                        LocationReporting.LocationReportingHelper.getInstance().validateTrigger(
                                KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_OPERATIONAL_STATUS_MESSAGE_CHANGE);
                }
                else
                {
                    Logger.logInfo(this.getClass().getName(), "----------onStatusMessageDeliverySuccess()" +
                            " location delivery failed");
                    // On a failed delivery no update is attempted: the record is dropped and
                    // location requests stop.
                    this.latestStatusMessage = null;
                    this.locationPlugin.removeLocationUpdates();
                }
            }
        }
        catch (Exception e)
        {
            Logger.logInfo(this.getClass().getName(), "----------onStatusMessageDeliverySuccess()" +
                    " >>  Exception! ----- " + e.getMessage());
        }
        Logger.logInfo(this.getClass().getName(), "------onStatusMessageDeliveryStatus Exit");
    }

    /**
     * Checks whether the location is recent enough to be used.
     * @param locInfo
     * @return true if the location is within the staleness threshold
     */
    public final boolean isLocationAcceptable(LocationInfo locInfo)
    {
        boolean isAcceptable ;
        long locationReceivedOn ;

        // An empty timestamp counts as received at epoch second 0, so it is older than any small
        // threshold.
        if(locInfo.getTimeStamp().equals("")) {
            locationReceivedOn = 0L;
        }
        else {
            // The timestamp is parsed as epoch milliseconds and reduced to seconds. Example: now
            // is 1000 s and the timestamp is "990500", giving 990 s; the age is 10, which is ≤ 15,
            // so the location is acceptable. A non-numeric string throws NumberFormatException to
            // the caller.
            locationReceivedOn = Long.parseLong(locInfo.getTimeStamp()) / 1000;
        }

        // The limit is inclusive: an age equal to the threshold still passes. A timestamp in the
        // future gives a negative age, which also passes.
        if ((System.currentTimeMillis() / 1000) - locationReceivedOn <= this.maxLocStalenessThreshold) {
            isAcceptable = true;
        }
        else {
            isAcceptable = false;
        }
        Logger.logInfo(this.getClass().getName(), "----------isLocationAcceptable()" +
                " >>  retVal ----- " + isAcceptable);
        return isAcceptable;
    }

    /**
     * Updates the pending status message with the new location and sends it to CDE.
     * @param locInfo
     */
    public void onLocationChanged(final LocationInfo locInfo)
    {
        Logger.logInfo(this.getClass().getName(), "------onLocationChanged Entry");
        // This unlocked check only avoids starting a thread when nothing is pending; the real test
        // is repeated under the lock.
        if(this.latestStatusMessage != null)
        {
            // The send runs on a new thread, so the location callback does not block on the native
            // call or on the manager lock.
            new Thread(new Runnable(){
                @Override
                public void run(){
                    try
                    {
                        synchronized (StatusMessageManager.this)
                        {
                            // The record may have been cleared between the outer check and taking
                            // the lock, for example by a failed delivery report or an earlier
                            // update thread.
                            if(latestStatusMessage != null)
                            {
                                Logger.logInfo(StatusMessageManager.class.getName(), "------onLocationChanged thread latestSM is not null");
                                SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
                                unsigned_intp smID = new unsigned_intp();

                                latestStatusMessage.statusMessage.setLocation(locInfo);
                                // The update replies to the original message id. Conversation and
                                // message ids are then cleared, so the send assigns new ones,
                                // which updateIds copies back on success.
                                latestStatusMessage.statusMessage.setInReplyToMessageId(latestStatusMessage.statusMessage.getMessageId());
                                latestStatusMessage.statusMessage.setConversationId(null);
                                latestStatusMessage.statusMessage.setMessageId(null);
                                KN_StatusMessageInfo smInfo = latestStatusMessage.statusMessage.toKnStatusMessageInfo();

                                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagCsk1, Logger.tagPltCde, "CALLED KN_SendStatusMessage");

                                CdeApi.KN_SendStatusMessage(smInfo,
                                        KN_STATUS_MESSAGE_ALERT_TYPE.KN_STATUS_MESSAGE_ALERT_TYPE_UPDATE,
                                        smID.cast(),
                                        error
                                );

                                int returnVal = CdeApi.get_enum_KN_ERROR(error);
                                // The error is freed right after its value is read. If the send
                                // throws first, the catch below runs without freeing it.
                                CdeApi.free(new SWIGTYPE_p_void(SWIGTYPE_p__KN_ERROR.getCPtr(error), false));
                                if (KN_ERROR.swigToEnum(returnVal) == KN_ERROR.KN_SUCCESS)
                                {
                                    latestStatusMessage.statusMessage.updateIds(smInfo.getSmID());
                                    Logger.logInfo(StatusMessageManager.class.getName(), "------onLocationChanged " +
                                            " KN_SendStatusMessage update success --- ConversationID:" +latestStatusMessage.statusMessage.getConversationId()+
                                            " MessageID:"+latestStatusMessage.statusMessage.getMessageId());
                                }
                                else
                                {
                                    Logger.logInfo(StatusMessageManager.class.getName(), "------onLocationChanged " +
                                            "KN_SendStatusMessage failed "+returnVal);
                                }
                                // The record is cleared and updates stop even when the send
                                // failed, so each pending message gets at most one UPDATE.
                                latestStatusMessage = null;
                                locationPlugin.removeLocationUpdates();
                                Logger.logInfo(StatusMessageManager.class.getName(), "------onLocationChanged thread Exit");
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Logger.logInfo(StatusMessageManager.class.getName(), "----------onLocationChanged() >>  Exception! ----- " + e.getMessage());
                    }
                }
            }).start();
        }
        Logger.logInfo(this.getClass().getName(), "------onLocationChanged Exit");
    }

    /**
     * Static accessor that returns the manager's plugin field as it is, including null.
     */
    public static LocationPlugin getLocationPlugin(StatusMessageManager statusMessageManager) {

        return statusMessageManager.locationPlugin;

    }

    /**
     * Replaces the pending record without taking the manager lock, and returns the value it was
     * given.
     */
    public static LatestStatusMessage setLatestStatusMessage(StatusMessageManager statusMessageManager, LatestStatusMessage latestStatusMessage) {

        statusMessageManager.latestStatusMessage = latestStatusMessage;

        return latestStatusMessage;

    }

    /**
     * Reads the pending record without locking, so the value may change right after it is
     * returned.
     */
    public static LatestStatusMessage getLatestStatusMessage(StatusMessageManager statusMessageManager) {

        return statusMessageManager.latestStatusMessage;

    }
}
