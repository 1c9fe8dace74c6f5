/*
 * Wraps the native call engine in CdeApi to place and control calls and to read and clear call
 * history, and hands out one shared instance through getInstance. Each call-placing method builds
 * a KN_CallInfo with its supplementary info and calls KN_MakeCall or KN_MakeVideoCall. On success
 * it returns the engine's call id as a decimal string, hides the progress UI and sets the static
 * outgoingCall flag; on failure it returns null and leaves the code in the static lastErrorCode.
 * History methods fill two shared Vectors, entries (PocCallEntry) and records
 * (PocCallDetailRecord), which callers read through entryCollection and recordCollection; each
 * fetch resets its iterator, and that also empties the Vector, so every fetch replaces earlier
 * results. The remaining control methods pass an id to one engine function each and turn the
 * returned KN_ERROR into EnumErrorType, with unmapped codes and exceptions becoming ENUM_FAILURE.
 */
package com.fenmezo.calls;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumErrorType;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CALL_HIST_REC_DIR;
import com.kn.jni.KN_CALL_HIST_REC_FLAGS;
import com.kn.jni.KN_CALL_HIST_REC_TYPE;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_CallHistCallParticipants;
import com.kn.jni.KN_CallHistRec;
import com.kn.jni.KN_CallHistRecDetails;
import com.kn.jni.KN_CallHistRecDetailsNew_Array;
import com.kn.jni.KN_CallHistRecNew_Array;
import com.kn.jni.KN_CallInfo;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_Delivery_Report;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_GroupAstroConvtlChangeInfo;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MemberIdentity_Struct_Array;
import com.kn.jni.KN_PRIVACY_STATUS;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.KN_StatusMessageValue;
import com.kn.jni.KN_UI_CALL_SCREEN;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.ICollection;
import com.fenmezo.api.interfaces.IIterator;
import com.fenmezo.api.interfaces.IPocCallDetailRecord;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.Vector;

import org.json.JSONObject;

/**
 * The class declares no constructor, so the default public one exists, but the methods share the
 * static flags and the instance Vectors, so callers are expected to go through getInstance to see
 * one consistent set of history results.
 */
public class CallsManager implements ICallsManager {
    /**
     * Every make* method sets this back to KN_SUCCESS on entry and writes the engine code only on
     * a failed call, so after a null or empty argument it still reads KN_SUCCESS; the other
     * control methods never touch it.
     */
    public static KN_ERROR lastErrorCode = KN_ERROR.KN_SUCCESS;
    /**
     * Written only by setMuted and read only by isInCall; each successful make* path sets it true,
     * and nothing in this class sets it back to false.
     */
    public static boolean outgoingCall = false;
    /**
     * Created on first use by getInstance and then reused.
     */
    public static CallsManager instance = null;
    /**
     * PocCallEntry objects built by updateCallRecordDetails and getCallsByType; read through
     * entryCollection and entryIterator.
     */
    public final Vector entries = new Vector();
    /**
     * PocCallDetailRecord objects built by updateCallRecordDetails and findCalls; read through
     * recordCollection and recordIterator.
     */
    public final Vector records = new Vector();
    /**
     * One iterator object is shared by every caller, and its position lives in the field below, so
     * two callers walking records at once move the same index.
     */
    public final IIterator recordIterator = new IIterator() {
        // Next position to read; reset sets it back to 0.
        public int index = 0;

        @Override
        public void reset() {
            if (records != null) {
                records.clear();
            }
            index = 0;
        }

        @Override
        public Object getNext() {
            if (records != null) {
                return records.get(index++);
            }

            return null;
        }

        @Override
        public boolean hasNext() {
            // Iteration also stops at the first null element, so a null stored mid-list hides
            // everything after it.
            return (records != null && index < records.size() && records.get(index) != null);
        }
    };

    /**
     * Same shape as recordIterator but over entries; reset clears entries as well as the index.
     */
    public final IIterator entryIterator = new IIterator() {
        public int index = 0;

        @Override
        public void reset() {
            if (entries != null) {
                entries.clear();
            }
            index = 0;
        }

        @Override
        public Object getNext() {
            if (entries != null) {
                return entries.get(index++);
            }

            return null;
        }

        @Override
        public boolean hasNext() {
            return (entries != null && index < entries.size() && entries.get(index) != null);
        }
    };
    /**
     * A live view over entries, not a copy, so items change whenever a fetch refills the Vector.
     */
    public final ICollection entryCollection = new ICollection() {
        @Override
        public Object getItem(int i) {
            if (entries != null) {
                return entries.get(i);
            }

            return null;
        }

        // Clears the data but not entryIterator's index; the fetch methods reset the iterator
        // before refilling, which brings the index back to 0.
        @Override
        public void clear() {
            if (entries != null) {
                entries.clear();
            }
        }

        // Returns the shared entryIterator rather than a fresh one, so a position left by an
        // earlier walk carries over.
        @Override
        public IIterator iterator() {
            return entryIterator;
        }

        @Override
        public int size() {
            if (entries != null) {
                return entries.size();
            }

            return 0;
        }
    };
    /**
     * Live view over records with the same rules as entryCollection; iterator returns the shared
     * recordIterator.
     */
    public final ICollection recordCollection = new ICollection() {
        @Override
        public Object getItem(int i) {
            if (records != null) {
                return records.get(i);
            }

            return null;
        }

        @Override
        public void clear() {
            if (records != null) {
                records.clear();
            }
        }

        @Override
        public IIterator iterator() {
            return recordIterator;
        }

        @Override
        public int size() {
            if (records != null) {
                return records.size();
            }

            return 0;
        }
    };

    /**
     * Asks the engine how many call records one history thread holds; findCalls uses the count to
     * size its native array.
     */
    public static int getThreadRecordCount(String threadId) {
        SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();

        intp numOfCallRec = new intp();

        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED testKN_GetNumOfCallHistThreadedCallRecs");
        // numOfCallRec is an out parameter, so the native call writes the count into it through
        // the cast pointer.
        CdeApi.KN_GetNumOfCallHistThreadedCallRecs(threadId, numOfCallRec.cast(), e);
        Logger.logInfo(CallsManager.class.getName(), "KN_GetNumOfCallHistThreadedCallRecs: Error code: " + CdeApi.get_enum_KN_ERROR(e));
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED testKN_GetNumOfCallHistThreadedCallRecs--> errorCode:" + CdeApi.get_enum_KN_ERROR(e));
        Logger.logInfo(CallsManager.class.getName(), "Call Thread Count: " + numOfCallRec.value());
        // The value is returned whatever the error code was; a failed query is only logged, so
        // callers get whatever the out parameter holds.
        return numOfCallRec.value();
    }

    /**
     * synchronized so two threads calling at the same time cannot both see null and create two
     * instances.
     */
    public static synchronized CallsManager getInstance() {
        if (instance == null) {
            instance = new CallsManager();
        }

        return instance;
    }

    /**
     * Reads the delivery statistics of one broadcast group call and copies them into the record;
     * it is called only when the call type, direction, flag and feature bit all allow it.
     */
    public void fillDeliveryReport(String threadId, long recordIndx, IPocCallDetailRecord record) {
        KN_ERROR le;

        try {
            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();

            KN_Delivery_Report delvRep = new KN_Delivery_Report();
            Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagUiCde, "CALLED KN_GetDeliveryReport");
            // delvRep is filled in place by the engine for the given thread and record index.
            CdeApi.KN_GetDeliveryReport(threadId, recordIndx, delvRep, e);
            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logAlaSignalIfEnabled(Logger.tagCcde, Logger.tagPluginCde, Logger.tagCdeUi, "RETURNED ->KN_GetDeliveryReport " + err);
            le = KN_ERROR.swigToEnum(err);

            // On success the record is marked with setBgcEmergency(true) and the six report counts
            // are copied into its fields in the order shown; on any other code the record is left
            // unchanged.
            if (le == KN_ERROR.KN_SUCCESS) {
                ((PocCallDetailRecord) record).setBgcEmergency(true);

                ((PocCallDetailRecord) record).setBgcMemberCount(delvRep.getNoOfFailCntMissed());
                ((PocCallDetailRecord) record).setBgcQueuePosition(delvRep.getNoOfFailCntOffline());
                ((PocCallDetailRecord) record).setBgcGroupId(delvRep.getNoOfFailCntRejected());
                ((PocCallDetailRecord) record).setBgcDurationSeconds(delvRep.getNoOfFailCntUnavailable());
                ((PocCallDetailRecord) record).setBgcErrorCode(delvRep.getNoOfSuccessfulCalls());
                ((PocCallDetailRecord) record).setBgcRetryCount(delvRep.getTotalCount());

                Logger.logInfo(CallsManager.class.getName(), "--- getDeliveryReport error code:" + err);
            }
        } catch (Exception e) {
            // Any exception, including an unmapped error code from swigToEnum, is printed and
            // swallowed, so the caller continues building its record.
            e.printStackTrace();
        }
    }

    /**
     * Reports the code left by the most recent make* call.
     */
    public KN_ERROR getLastErrorCode() {
        Logger.logInfo(CallsManager.class.getName(), "mLastKnownErrorCode = " + lastErrorCode);
        return lastErrorCode;
    }

    /**
     * Rebuilds both lists from a single history record: one PocCallEntry in entries and one
     * PocCallDetailRecord in records, each derived from the same KN_CallHistRecDetails.
     */
    public void updateCallRecordDetails(int  callRecIndx) {
        try {
            // Both Vectors are emptied first, so after this call each holds exactly the one item
            // built below, or nothing if an exception stops the method.
            entries.clear();
            entryIterator.reset();

            records.clear();
            recordIterator.reset();

            KN_CallHistRecDetails callDetails = new KN_CallHistRecDetails();
            KN_CallHistRec callHistRec;

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();

            KN_StatusMessageValue statusMessageValue;

            POCMisc misc = POCMisc.getInstance();
            // The status message value is attached to the record before the native fetch, the same
            // preparation findCalls and getCallsByType give each array slot.
            statusMessageValue = misc.buildStatusMessageValue(true);

            callDetails.getCallRec().setStatusMessageValue(statusMessageValue);

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED getUpdatedRecordDetails");

            // callDetails is filled in place for the given record index.
            CdeApi.KN_GetCallHistRecDetails(callRecIndx, callDetails, e);
            Logger.logInfo(CallsManager.class.getName(), "KN_GetCallHistRecDetails Error code: " + CdeApi.get_enum_KN_ERROR(e));
            // Success and failure differ only in the log tag; a failed fetch does not stop the
            // method, so the entry is still built from whatever callDetails holds.
            if (CdeApi.get_enum_KN_ERROR(e) == (KN_ERROR.KN_SUCCESS.swigValue())) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED getUpdatedRecordDetails--> errorCode: " + CdeApi.get_enum_KN_ERROR(e));
            } else {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED getUpdatedRecordDetails--> errorCode: " + CdeApi.get_enum_KN_ERROR(e));
            }

            callHistRec = callDetails.getCallRec();
            // Defaults used when the record type or direction matches none of the cases below:
            // one-to-one private call and missed.
            EnumCallType callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
            EnumCallDirection dir = EnumCallDirection.ENUM_MISSED;

            // Maps the engine record type to the UI call type; any type not listed keeps the
            // private call default.
            KN_CALL_HIST_REC_TYPE recType = callHistRec.getRecordType();
            if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL) {
                callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
            } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL) {
                callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
            } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA) {
                callType = EnumCallType.ENUM_INSTANT_PERSONAL_ALERT;
            } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL) {
                callType = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
            } else if (KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_SM == recType) {
                callType = EnumCallType.ENUM_STATUS_MESSAGE_ALERT;
            } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_VIDEO_CALL) {
                callType = EnumCallType.ENUM_PRIVATE_VIDEO_CALL;
            } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_VIDEO_CALL) {
                callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
            } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_VIDEO_CALL) {
                callType = EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL;
            }

            // A null direction is only logged here, and it then falls through both direction tests
            // below, so the direction stays ENUM_MISSED.
            KN_CALL_HIST_REC_DIR recDir = callHistRec.getCallDir();
            if (recDir == null) {
                Logger.logInfo(CallsManager.class.getName(), "--- recDir = null ----");
            }

            long groupId = callHistRec.getId();
            long timestamp = callHistRec.getTimeStamp();
            KN_CALL_HIST_REC_FLAGS recFlag = null;


            // Instant personal alerts skip reading flags and take the no-flag path; for other
            // types getFlags throws IllegalArgumentException when the stored value has no enum
            // constant, and that is treated the same as no flag.
            try {
                if (callType != EnumCallType.ENUM_INSTANT_PERSONAL_ALERT) {
                    recFlag = callHistRec.getFlags();
                }
            } catch (IllegalArgumentException e2) {
                Logger.logIfTraceEnabled(CallsManager.class.getName(), "--- IllegalArgumentException; No record Flag ---");
                recFlag = null;
            }

            // Starts true and is cleared on every path except one: a flag present, direction OUT
            // and flag BGC_STATS_RECVD.
            boolean fillDelvReport = true;

            if (recFlag != null) {
                if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                    // Incoming calls with a flag become missed only for the CALL_MISSED flag; any
                    // other flag counts as received.
                    dir = ((recFlag == KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_CALL_MISSED) ? EnumCallDirection.ENUM_MISSED : EnumCallDirection.ENUM_RECEIVED);
                    fillDelvReport = false;

                } else if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                    dir = EnumCallDirection.ENUM_DIALLED;

                    // Outgoing with flag BGC_STATS_RECVD is the only case that keeps
                    // fillDelvReport true.
                    if (recFlag != KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_BGC_STATS_RECVD) {
                        fillDelvReport = false;
                    }
                } else {
                    fillDelvReport = false;
                }
            } else {
                // Without a flag there is no way to tell missed from received, so IN becomes
                // received, OUT dialled, and anything else stays missed.
                if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                    dir = EnumCallDirection.ENUM_RECEIVED;
                } else if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                    dir = EnumCallDirection.ENUM_DIALLED;
                }
                fillDelvReport = false;
            }
            // Entry fields are filled below according to the direction and call type chosen above.
            PocCallEntry entry = new PocCallEntry(callType);

            entry.setGroupId(Long.toString(groupId));

            entry.setCallDirection(dir);
            // The engine time is scaled by 1000 before it is stored, so a value of 5 becomes 5000;
            // the record below gets the same scaling.
            entry.setTimestamp(timestamp * 1000);
            // The thread id is stored as the call note; later steps read it back for caller name,
            // location and region.
            entry.setCallNote(callHistRec.getThreadId());
            // Status message alerts carry their message value as JSON extra data; other types
            // leave it unset.
            if (EnumCallType.ENUM_STATUS_MESSAGE_ALERT == callType) {
                entry.setExtraData(JSONObjectData.getStatusMessageJson(callHistRec.getStatusMessageValue()));
            }

            String callingPartId = callHistRec.getThreadId();
            Logger.logInfo(CallsManager.class.getName(), "-----Call History callingPartId is ------- " + CustomLogPrinter.formatTag("Tag Name", callingPartId));

            // Received and missed entries are labelled from the originator; dialled entries from
            // the called party further below.
            if (dir == EnumCallDirection.ENUM_RECEIVED || dir == EnumCallDirection.ENUM_MISSED) {
                KN_CallHistCallParticipants originator = callDetails.getParticipants();
                String originatorName = originator.getDisplayName();

                Logger.logInfo(CallsManager.class.getName(), "-----Call History name is ------- " + CustomLogPrinter.formatTag("Tag Name", originatorName));
                // An empty display name counts as missing, so the fallback uses the call note
                // instead.
                if (originatorName != null && !originatorName.equals("")) {
                    entry.setCallerName(originatorName);
                    entry.setLocation(originatorName);
                } else {
                    Logger.logInfo(CallsManager.class.getName(), "-- ENUM_RECEIVED; originator = null ----");
                    String callNote = entry.getCallNote();
                    if (callNote != null) {
                        // The note may be null, hence the guard; "tel:+100" becomes "+100" here.
                        callNote = callNote.replace("tel:", "");
                    }
                    entry.setLocation(callNote);
                    entry.setCallerName(callNote);
                }
                // For one-to-one types the title drops the "tel:+" prefix, so "tel:+100" becomes
                // "100", while call id and status keep the raw thread id.
                if (callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL || callType == EnumCallType.ENUM_INSTANT_PERSONAL_ALERT || callType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL) {


                    if (callingPartId != null) {
                        entry.setCallTitle(callingPartId.replace("tel:+", ""));

                        entry.setCallId(callingPartId);
                        entry.setStatus(callingPartId);

                    }
                }
                // Group-type entries show the originator as description and the thread id as
                // region; an empty name still passes this null check, unlike the test above.
                if (callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL || callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL || callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL || EnumCallType.ENUM_STATUS_MESSAGE_ALERT == callType) {

                    if (originatorName != null) {
                        Logger.logInfo(CallsManager.class.getName(), "--- Pre-Group call ; originator -----" + CustomLogPrinter.formatTag("Tag Name", originatorName));
                        entry.setDescription(originatorName);
                        entry.setRegion(entry.getCallNote());
                    }
                }
            } else if (dir == EnumCallDirection.ENUM_DIALLED) {
                KN_CallHistCallParticipants calledParty = callDetails.getParticipants();
                Logger.logInfo(CallsManager.class.getName(), "-----participants size ------- " + calledParty.getNumOfAdhocParticipants());

                String calledPartyName = calledParty.getDisplayName();

                if (calledPartyName != null) {

                    Logger.logInfo(CallsManager.class.getName(), "-----Call History name is ------- " + CustomLogPrinter.formatTag("Tag Name", calledPartyName));
                }


                // For dialled entries the caller name is blanked when a called party name exists;
                // when it is null the caller name is left unset.
                if (calledPartyName != null) {
                    entry.setCallerName("");
                }

                // Call id and status are the raw thread id; location is the called party name,
                // which may be null.
                entry.setCallId(callingPartId);
                entry.setStatus(callingPartId);
                entry.setLocation(calledPartyName);

                if (callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL || callType == EnumCallType.ENUM_INSTANT_PERSONAL_ALERT || callType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL) {
                    if (calledPartyName != null) {
                        // Only "tel:" is removed here, so "tel:+100" becomes "+100", unlike the
                        // received path which also drops the plus sign.
                        entry.setCallTitle(callingPartId.replace("tel:", ""));
                    }

                } else if (callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL || callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL || callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL || EnumCallType.ENUM_STATUS_MESSAGE_ALERT == callType) {
                    if (calledPartyName != null) {
                        Logger.logInfo(CallsManager.class.getName(), "--- Pre-Group call ; Called Party -----" + CustomLogPrinter.formatTag("Tag Name", calledPartyName));
                        entry.setDescription(calledPartyName);
                        entry.setRegion(callingPartId);
                    }
                } else if (callType == EnumCallType.ENUM_ADHOC_GROUP_CALL || callType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                    // Ad hoc calls list each participant: a display name for the UI and the raw id
                    // as an invitee.
                    String[] adhocParticipants = calledParty.getU().getAdhocCallParticipantIds();

                    if (adhocParticipants != null) {
                        int numParts = adhocParticipants.length;
                        // The contacts interface is looked up once for all participants.
                        ContactsManager contactsManager = (ContactsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);


                        for (int partIndex = 0; partIndex < numParts; partIndex++) {
                            if (adhocParticipants[partIndex] != null) {
                                 try {
                                // The contact name is used when known; otherwise the raw id is
                                // copied, and either way "tel:" is stripped before it is added.
                                String pname = contactsManager.getParticipantName(adhocParticipants[partIndex]);

                                if (pname == null) {
                                    pname = new String(adhocParticipants[partIndex]);
                                }
                                entry.addParticipant(pname.replace("tel:", ""));

                                 }catch(NullPointerException ex){
                                     ex.printStackTrace();
                                 }

                                // Invitees keep the unmodified participant id, including any
                                // "tel:" prefix.
                                entry.addInvitee(adhocParticipants[partIndex]);
                            }
                        }
                    }
                }
            }

            // Only this path attaches the frequency data; entries built by getCallsByType do not
            // get it.
            entry.setFrequencyData(JSONObjectData.getAstroConvnlCallInfo());
            entries.add(entry);

            // The record id used for the delivery report lookup and stored in the detail record
            // below.
            long callId = callHistRec.getId();
            PocCallDetailRecord record = new PocCallDetailRecord(callType);
            record.setCallDirection(dir);

            // Dialled records get an empty call id; others get the caller name only when it is
            // non-null, else the field is left unset.
            if (dir == EnumCallDirection.ENUM_DIALLED) {
                record.setCallId("");
            } else {
                String origName = callHistRec.getCallerName();
                 if (origName != null) {
                    record.setCallId(origName);
                }
            }

            // The delivery report is read only when the broadcast group feature bit is on, the
            // call is a broadcast group call and the outgoing stats flag was seen.
            if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BROADCAST_GROUP)) && (callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL) && (fillDelvReport)) {
                fillDeliveryReport(callHistRec.getThreadId(), callId, record);
            }

            record.setCallType(callType);
            // The detail record takes its fields from the same history record: duration, timestamp
            // scaled by 1000 and the record id.
            record.setStartTime(callHistRec.getDurationInSecs());

            record.setEndTime(timestamp * 1000);
            record.setDurationMillis(callId);

            records.add(record);
            Logger.logInfo(CallsManager.class.getName(), "------ Exit getUpdatedRecordDetails------");
        } catch (Exception e) {
            // Any exception leaves the lists in whatever state they reached; both were cleared at
            // the start.
            e.printStackTrace();
        }
    }


    /**
     * Places a voice ad hoc group call to the given member URIs; frequencyId -1 means no frequency
     * info is sent.
     */
    public String makeAdhocGroupCall(String[] partIds, int callScreen, int frequencyId) {
        try {
            KN_CallInfo callInfo;
            // Reset first, so a later getLastErrorCode reflects only this attempt.
            lastErrorCode = KN_ERROR.KN_SUCCESS;
            // A null or empty list returns null before any native call, with lastErrorCode still
            // KN_SUCCESS.
            if (partIds == null)
                return null;
            else if (partIds.length == 0)
                return null;

            // A native array with one KN_MemberIdentity per URI, in the same order as partIds.
            KN_MemberIdentity_Struct_Array identityArray = new KN_MemberIdentity_Struct_Array(partIds.length);

            for (int i = 0; i < partIds.length; i++) {
                KN_MemberIdentity memberIdentity = new KN_MemberIdentity();
                memberIdentity.setUri(partIds[i]);
                identityArray.setitem(i, memberIdentity);
            }

            callInfo = new KN_CallInfo();

            callInfo.setCalltype(KN_CALL_TYPE.KN_ADHOC_GROUP_CALL);

            // The member array and its count travel together; the count must match the array
            // length given above.
            callInfo.setPMemberIdentity(identityArray.cast());
            callInfo.setPMemCount(partIds.length);


            KN_CallSupplInfo callSuppInfo = new KN_CallSupplInfo();
            callSuppInfo.setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
            // Any value other than -1 attaches frequency info with privacy status none; for
            // example 7 sends frequency id 7.
            if (frequencyId != -1) {
                KN_GroupAstroConvtlChangeInfo frequencyInfo = new KN_GroupAstroConvtlChangeInfo();
                frequencyInfo.setIFreqID(frequencyId);
                frequencyInfo.setEPrivacyStatus(KN_PRIVACY_STATUS.KN_PRIV_STATUS_NONE);
                callSuppInfo.setPAstroConvtlInfo(frequencyInfo);
            }
            callInfo.setPCallSupplInfo(callSuppInfo);


            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp callId = new unsigned_intp();

            unsigned_intp cId = new unsigned_intp();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCall, Logger.tagPltCde, "CALLED makeAdhocGroupCall");
            // callId and cId are both out parameters; callId is returned to the caller and cId is
            // only logged.
            CdeApi.KN_MakeCall(callInfo, callId.cast(), cId.cast(), KN_UI_CALL_SCREEN.swigToEnum(callScreen), e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_MakeCall: " + err);

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED makeAdhocGroupCall--> errorCode:" + err);
            // An error value with no KN_ERROR constant makes swigToEnum throw, which the catch
            // below turns into null.
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                // Voice calls pass false, so the progress is hidden only when an activity observer
                // exists and the other conditions in hideCallProgress hold.
                hideCallProgress(false);
                setMuted(true);
                Logger.logInfo(CallsManager.class.getName(), "makeAdhocGroupCall: cId" + cId.value());
                // The unsigned engine id is formatted as a decimal string; holdCall, resumeCall,
                // endCall and rejectCall decode it back with Long.decode.
                return Long.toString(callId.value());
            } else {
                // Only the failure path stores the engine code for getLastErrorCode.
                lastErrorCode = KN_ERROR.swigToEnum(err);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Places an ad hoc group video call to the given member URIs through KN_MakeVideoCall, which
     * returns a single call id.
     */
    public String makeAdhocGroupVideoCall(String[] partIds, int callScreen, boolean useExternalCamera) {
        try {
            KN_CallInfo callInfo;
            lastErrorCode = KN_ERROR.KN_SUCCESS;
            if (partIds == null)
                return null;
            else if (partIds.length == 0)
                return null;

            KN_MemberIdentity_Struct_Array identityArray = new KN_MemberIdentity_Struct_Array(partIds.length);

            for (int i = 0; i < partIds.length; i++) {
                KN_MemberIdentity memberIdentity = new KN_MemberIdentity();
                memberIdentity.setUri(partIds[i]);
                identityArray.setitem(i, memberIdentity);
            }

            callInfo = new KN_CallInfo();

            callInfo.setCalltype(KN_CALL_TYPE.KN_ADHOC_GROUP_VIDOE_CALL);

            callInfo.setPMemberIdentity(identityArray.cast());
            callInfo.setPMemCount(partIds.length);
            // Passed through to the engine to choose the camera for this call.
            callInfo.setUseExternalCamera(useExternalCamera);
            KN_CallSupplInfo callSuppInfo = new KN_CallSupplInfo();

            callSuppInfo.setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp callId = new unsigned_intp();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCall, Logger.tagPltCde, "CALLED makeAdhocGroupVideoCall");
            CdeApi.KN_MakeVideoCall(callInfo, callId.cast(), KN_UI_CALL_SCREEN.swigToEnum(callScreen), e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "makeAdhocGroupVideoCall: " + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED makeAdhocGroupVideoCall--> errorCode:" + err);
                // Video calls pass true, forcing the progress UI to be hidden and video recording
                // stopped even without an activity observer.
                hideCallProgress(true);
                setMuted(true);
                return Long.toString(callId.value());
            } else {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED makeAdhocGroupVideoCall--> errorCode:" + err);
                lastErrorCode = KN_ERROR.swigToEnum(err);
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED makeAdhocGroupVideoCall--> errorCode:" + err);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Places a broadcast group call to one group URI; the member list is left empty and the group
     * is named by the called party id.
     */
    public String makeBroadcastGroupCall(String partUri, String name, int callScreen, int frequencyId) {
        try {
            KN_CallInfo callInfo;
            lastErrorCode = KN_ERROR.KN_SUCCESS;
            if (partUri == null)
                return null;


            APIAgent app = APIAgent.getOrCreateInstance();
            // Logs memory state before the call is set up; it has no effect on the call itself.
            app.logMemoryInfo();

            callInfo = new KN_CallInfo();

            callInfo.setCalltype(KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL);
            // The group is addressed by this id, so the identity below is an empty placeholder
            // with count 0.
            callInfo.setPCalledPartyId(partUri);
            KN_MemberIdentity callMemId = new KN_MemberIdentity();
            callInfo.setPMemberIdentity(callMemId);
            callInfo.setPMemCount(0);

            KN_CallSupplInfo callSuppInfo = new KN_CallSupplInfo();
            callSuppInfo.setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
            if (frequencyId != -1) {
                KN_GroupAstroConvtlChangeInfo frequencyInfo = new KN_GroupAstroConvtlChangeInfo();
                frequencyInfo.setIFreqID(frequencyId);
                frequencyInfo.setEPrivacyStatus(KN_PRIVACY_STATUS.KN_PRIV_STATUS_NONE);
                callSuppInfo.setPAstroConvtlInfo(frequencyInfo);
            }
            callInfo.setPCallSupplInfo(callSuppInfo);

            // A null name only skips setDisplayName; the call still goes ahead.
            if (name == null) {
                Logger.logInfo(CallsManager.class.getName(), "------ Group Name is Null ------");
            } else {
                callInfo.setDisplayName(name);
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp callId = new unsigned_intp();

            unsigned_intp cId = new unsigned_intp();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCall, Logger.tagPltCde, "CALLED makeBroadcastGroupCall");
            // Same out-parameter pattern as makeAdhocGroupCall: callId is returned, cId only
            // logged.
            CdeApi.KN_MakeCall(callInfo, callId.cast(), cId.cast(), KN_UI_CALL_SCREEN.swigToEnum(callScreen), e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "makeBroadcastGroupCall: " + err);
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED makeBroadcastGroupCall--> errorCode:" + err);
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                hideCallProgress(false);
                setMuted(true);
                Logger.logInfo(CallsManager.class.getName(), "makeBroadcastGroupCall: cId" + cId.value());
                return Long.toString(callId.value());
            } else {
                lastErrorCode = KN_ERROR.swigToEnum(err);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Places a pre-arranged group voice call; it follows the same steps as makeBroadcastGroupCall
     * apart from the call type and the memory logging.
     */
    public String makePreArrangedGroupCall(String partUri, String name, int callScreen, int frequencyId) {
        try {
            KN_CallInfo callInfo;
            lastErrorCode = KN_ERROR.KN_SUCCESS;

            if (partUri == null)
                return null;

            callInfo = new KN_CallInfo();

            callInfo.setCalltype(KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL);
            callInfo.setPCalledPartyId(partUri);
            KN_MemberIdentity callMemId = new KN_MemberIdentity();
            callInfo.setPMemberIdentity(callMemId);
            callInfo.setPMemCount(0);

            KN_CallSupplInfo callSuppInfo = new KN_CallSupplInfo();
            callSuppInfo.setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
            // -1 means no frequency; other values attach frequency info with privacy status none.
            if (frequencyId != -1) {
                KN_GroupAstroConvtlChangeInfo frequencyInfo = new KN_GroupAstroConvtlChangeInfo();
                frequencyInfo.setIFreqID(frequencyId);
                frequencyInfo.setEPrivacyStatus(KN_PRIVACY_STATUS.KN_PRIV_STATUS_NONE);
                callSuppInfo.setPAstroConvtlInfo(frequencyInfo);
            }
            callInfo.setPCallSupplInfo(callSuppInfo);

            if (name == null) {
                Logger.logInfo(CallsManager.class.getName(), "------ Group Name is Null ------");
            } else {
                callInfo.setDisplayName(name);
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp callId = new unsigned_intp();

            unsigned_intp cId = new unsigned_intp();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCall, Logger.tagPltCde, Logger.tagKodPerf + " CALLED makePreArrangedGroupCall");
            CdeApi.KN_MakeCall(callInfo, callId.cast(), cId.cast(), KN_UI_CALL_SCREEN.swigToEnum(callScreen), e);

            int err = CdeApi.get_enum_KN_ERROR(e);

            Logger.logIfTraceEnabled(CallsManager.class.getName(), "makePreArrangedGroupCall: " + err);
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED makePreArrangedGroupCall--> errorCode:" + err);

            // On success the progress UI is hidden without forcing and the outgoing flag is set.
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                hideCallProgress(false);
                setMuted(true);
                Logger.logInfo(CallsManager.class.getName(), "makePreArrangedGroupCall: cId" + cId.value());
                return Long.toString(callId.value());
            } else {
                lastErrorCode = KN_ERROR.swigToEnum(err);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Places a pre-arranged group video call to one group URI through KN_MakeVideoCall.
     */
    public String makePreArrangedGroupVideoCall(String partUri, String name, int callScreen, boolean useExternalCamera) {
        try {

            lastErrorCode = KN_ERROR.KN_SUCCESS;

            if (partUri == null)
                return null;

            KN_CallInfo callInfo = new KN_CallInfo();

            callInfo.setCalltype(KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_VIDEO_CALL);
            callInfo.setPCalledPartyId(partUri);

            KN_MemberIdentity callMemId = new KN_MemberIdentity();
            callInfo.setPMemberIdentity(callMemId);
            callInfo.setPMemCount(0);
            callInfo.setUseExternalCamera(useExternalCamera);

            KN_CallSupplInfo callSuppInfo = new KN_CallSupplInfo();
            callSuppInfo.setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);

            if (name == null) {
                Logger.logInfo(CallsManager.class.getName(), "------ Group Name is Null ------");
            } else {
                callInfo.setDisplayName(name);
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp callId = new unsigned_intp();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCall, Logger.tagPltCde, "CALLED makePreArrangedGroupVideoCall");
            CdeApi.KN_MakeVideoCall(callInfo, callId.cast(), KN_UI_CALL_SCREEN.swigToEnum(callScreen), e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "makePreArrangedGroupVideoCall: " + err);
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED makePreArrangedGroupVideoCall--> errorCode:" + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                // Forced hide, as for every video call in this class.
                hideCallProgress(true);
                setMuted(true);
                return Long.toString(callId.value());
            } else {
                lastErrorCode = KN_ERROR.swigToEnum(err);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Places a one-to-one voice call to a single party id.
     */
    public String makePrivateCall(String partId, int callScreen, boolean isFullDuplex) {
        try {
            lastErrorCode = KN_ERROR.KN_SUCCESS;

            if (partId == null) {
                return null;
            }

            KN_CallInfo callInfo = new KN_CallInfo();

            callInfo.setCalltype(KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL);
            callInfo.setPCalledPartyId(partId);

            KN_MemberIdentity callMemId = new KN_MemberIdentity();
            callInfo.setPMemberIdentity(callMemId);
            callInfo.setPMemCount(0);

            KN_CallSupplInfo callSuppInfo = new KN_CallSupplInfo();
            callSuppInfo.setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
            callInfo.setPCallSupplInfo(callSuppInfo);

            // The flag is written only when full duplex is requested; otherwise the KN_CallInfo
            // keeps its default value.
            if (isFullDuplex) {

                short on = 1;
                callInfo.setIsFullDuplexCall(on);
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp callId = new unsigned_intp();

            unsigned_intp cId = new unsigned_intp();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCall, Logger.tagPltCde, Logger.tagKodPerf + " CALLED makePrivateCall");
            // callId is returned to the caller; cId is only logged.
            CdeApi.KN_MakeCall(callInfo, callId.cast(), cId.cast(), KN_UI_CALL_SCREEN.swigToEnum(callScreen), e);
            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_MakeCall: " + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED makePrivateCall--> errorCode:" + err);
                hideCallProgress(false);
                setMuted(true);
                Logger.logInfo(CallsManager.class.getName(), "makePrivateCall: cId" + cId.value());
                return Long.toString(callId.value());
            } else {
                Logger.logAlaSignalIfEnabled(Logger.tagCcde, Logger.tagErr, Logger.tagCdePlt, "RETURNED makePrivateCall--> errorCode:" + err);
                lastErrorCode = KN_ERROR.swigToEnum(err);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Places a one-to-one video call; the name is passed to setDisplayName without a null check,
     * unlike the group methods.
     */
    public String makePrivateVideoCall(String partId, String name, int callScreen, boolean useExternalCamera) {
        try {
            lastErrorCode = KN_ERROR.KN_SUCCESS;

            if (partId == null) {
                return null;
            }

            KN_CallInfo callInfo = new KN_CallInfo();

            callInfo.setCalltype(KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_VIDEO_CALL);
            callInfo.setPCalledPartyId(partId);
            callInfo.setDisplayName(name);
            KN_MemberIdentity callMemId = new KN_MemberIdentity();
            callInfo.setPMemberIdentity(callMemId);
            callInfo.setPMemCount(0);
            callInfo.setUseExternalCamera(useExternalCamera);

            KN_CallSupplInfo callSuppInfo = new KN_CallSupplInfo();
            callSuppInfo.setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp callId = new unsigned_intp();

            // The log includes the call type's ordinal.
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCall, Logger.tagPltCde, "CALLED makePrivateVideoCall cal type:" + callInfo.getCalltype().ordinal());
            CdeApi.KN_MakeVideoCall(callInfo, callId.cast(), KN_UI_CALL_SCREEN.swigToEnum(callScreen), e);
            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "makePrivateVideoCall: " + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED -> makePrivateVideoCall " + err);
                hideCallProgress(true);
                setMuted(true);
                return Long.toString(callId.value());
            } else {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED -> makePrivateVideoCall Error : " + err);
                lastErrorCode = KN_ERROR.swigToEnum(err);
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED -> makePrivateVideoCall Error : " + err);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Generic voice call built from JSON: callType, uri, callScreen, name and suppServCallType are
     * required, freqId, userInEmrg, isHotMic and ambientSessionTimestamp are read only in the
     * cases shown.
     */
    public String makeCall(JSONObject callInfo) {
        try {
            lastErrorCode = KN_ERROR.KN_SUCCESS;

            // A missing required key makes the JSONObject getter throw, and an unknown numeric
            // value makes swigToEnum throw; both end in the catch that returns null.
            int val = callInfo.getInt("callType");

            KN_CALL_TYPE type = KN_CALL_TYPE.swigToEnum(val);

            String partId = callInfo.getString("uri");

            val = callInfo.getInt("callScreen");

            int callScreen = val;
            String name = callInfo.getString("name");

            int freqId = -1;
            // freqId is honoured only for pre-arranged and broadcast group calls; for other types
            // it stays -1 even when present.
            if ((type == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) || (type == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL)) {
                if (callInfo.has("freqId")) {
                    val = callInfo.getInt("freqId");
                    freqId = val;
                }
            }

            // The supplementary service type selects the extra setup below: emergency, ambient
            // rejoin, or none.
            KN_SUPPL_SERV_CALL_TYPE suppCallType = KN_SUPPL_SERV_CALL_TYPE.swigToEnum(callInfo.getInt("suppServCallType"));

            if (partId == null) {
                return null;
            }

            KN_CallInfo call = new KN_CallInfo();

            call.setCalltype(type);
            call.setPCalledPartyId(partId);

            KN_MemberIdentity callMemId = new KN_MemberIdentity();
            call.setPMemberIdentity(callMemId);
            call.setPMemCount(0);

            if (name != null) {
                call.setDisplayName(name);
            }
            KN_CallSupplInfo callSuppInfo = new KN_CallSupplInfo();

            callSuppInfo.setESuppServCallType(suppCallType);

            // Emergency calls may carry the user's emergency id and always get the origin location
            // from EmrgCallsManager.
            if (callSuppInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                if (callInfo.has("userInEmrg")) {
                    callSuppInfo.setUserInEmrg(callInfo.getString("userInEmrg"));
                }

                callSuppInfo.setSEmrgOrgLocation(EmrgCallsManager.EmrgCallsManagerHelper.getInstance().fillEmrgLocationInfo(true));

                // Runs on its own thread so that cancelling or resetting the location request does
                // not hold up placing the call.
                Thread requestLocationInfo = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("cancel emrg location");
                        // With location updates off, a set locationRequested flag is simply
                        // cleared; only when it is already clear is the pending request cancelled.
                        // With updates on, nothing is cancelled.
                        if (!EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getLocUpdateEnabled()) {
                            if (EmrgCallsManager.locationRequested) {
                                EmrgCallsManager.locationRequested = false;
                            } else {
                                // Cancel the pending emergency location request
                                EmrgCallsManager.EmrgCallsManagerHelper.getInstance().cancelLocationForEmrg();
                            }
                        } else {
                            Logger.logInfo(CallsManager.class.getName(), "makeSupplServiceCall: during ELU on");
                        }
                    }
                });
                requestLocationInfo.start();

                // The hot mic request is sent as a short, 1 for true and 0 for false.
                if (callInfo.has("isHotMic")) {
                    short isHotMicReq = (short) ((callInfo.getBoolean("isHotMic")) ? 1 : 0);
                    Logger.logInfo(CallsManager.class.getName(), "isHotMic" + isHotMicReq);
                    callSuppInfo.setIsHotMicReq(isHotMicReq);

                    // The XOR sets the stored setting to true only when the request is true and it
                    // was false; every other case stores false. For example stored true and
                    // requested true gives false, stored false and requested true gives true.
                    if (GlobalSettingsAgent.getInstance().isHotMicEnabled() ^ (callInfo.getBoolean("isHotMic"))) {
                        GlobalSettingsAgent.getInstance().setHotMicEnabled(callInfo.getBoolean("isHotMic"));
                    } else {
                        GlobalSettingsAgent.getInstance().setHotMicEnabled(false);
                    }
                }
            } else if ((callSuppInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN) || (callSuppInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN)) {
                // Local and remote ambient rejoin both need the session timestamp; a missing key
                // throws and the call is not placed.
                callSuppInfo.setAmbientSessionTimestamp(callInfo.getLong("ambientSessionTimestamp"));
            }

            // Frequency info is attached last, after the service type has been set, and only for
            // the two group types above.
            if (freqId != -1) {
                KN_GroupAstroConvtlChangeInfo frequencyInfo = new KN_GroupAstroConvtlChangeInfo();
                frequencyInfo.setIFreqID(freqId);
                frequencyInfo.setEPrivacyStatus(KN_PRIVACY_STATUS.KN_PRIV_STATUS_NONE);
                callSuppInfo.setPAstroConvtlInfo(frequencyInfo);
            }
            call.setPCallSupplInfo(callSuppInfo);

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp callId = new unsigned_intp();

            unsigned_intp cId = new unsigned_intp();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCall, Logger.tagPltCde, "CALLED makeCall");
            CdeApi.KN_MakeCall(call, callId.cast(), cId.cast(), KN_UI_CALL_SCREEN.swigToEnum(callScreen), e);
            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_MakeCall: " + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED makeCall--> errorCode: " + err);
                Logger.logInfo(CallsManager.class.getName(), "makeSupplServiceCall: cId: " + cId.value() + " CALL TYPE: " + callSuppInfo.getESuppServCallType());
                // Both ambient rejoin types skip hiding the call progress.
                if ((callSuppInfo.getESuppServCallType() != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN) && (callSuppInfo.getESuppServCallType() != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN))
                    hideCallProgress(false);
                // Only remote ambient rejoin skips setting the outgoing flag; local rejoin still
                // sets it.
                if (callSuppInfo.getESuppServCallType() != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN)
                    setMuted(true);
                return Long.toString(callId.value());
            } else {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED makeCall--> errorCode: " + err);
                lastErrorCode = KN_ERROR.swigToEnum(err);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends an instant personal alert to one party and maps the engine result to an EnumErrorType;
     * it does not touch lastErrorCode.
     */
    public EnumErrorType sendInstantPersonalAlert(String partUri, int callScreen) {
        try {
            if (partUri == null) {
                return EnumErrorType.ENUM_FAILURE;
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp callId = new unsigned_intp();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED sendInstantPersonalAlert");
            // callId is an out parameter that is only logged.
            CdeApi.KN_SendInstantPersonalAlert(partUri, callId.cast(), KN_UI_CALL_SCREEN.swigToEnum(callScreen), e);
            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "------------------- KN_SendInstantPersonalAlert Error Code: " + err + "IPA Sent ID" + callId);
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED sendInstantPersonalAlert--> errorCode:" + err);
            // Six engine codes have their own result; any other code, a null URI or an exception
            // gives ENUM_FAILURE.
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_MEMBER_DND) {
                return EnumErrorType.ENUM_MEMBER_DND;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_MEMBER_OFFLINE) {
                return EnumErrorType.ENUM_MEMBER_OFFLINE;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_MEMBER_NOT_EXISTS) {
                return EnumErrorType.ENUM_MEMBER_NOT_EXISTS;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_CDF_SUBSCRIBER_DEACTIVATED) {
                return EnumErrorType.ENUM_CDF_SUBSCRIBER_DEACTIVATED;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_USER_TEMPORARY_UNAVAILABLE) {
                return EnumErrorType.ENUM_USER_TEMPORARY_UNAVAILABLE;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_USER_OUT_OF_COVERAGE_AREA) {
                return EnumErrorType.ENUM_USER_OUT_OF_COVERAGE_AREA;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Returns the live entries view; it does not fetch, so it shows whatever the last fetch left.
     */
    @Override
    public ICollection getCallList() {
        return entryCollection;
    }

    @Override
    public int getCallCount() {
        try {
            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            intp count = new intp();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED getNumberOfCallHistoryEntries");
            CdeApi.KN_GetNumOfCallHistThreads(count.cast(), e);

            Logger.logInfo(CallsManager.class.getName(), "KN_GetNumOfCallHistThreads: Error code: " + CdeApi.get_enum_KN_ERROR(e));
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED getNumberOfCallHistoryEntries--> errorCode:" + e);
            Logger.logInfo(CallsManager.class.getName(), "Call History Count: " + count.value());

            // The count is returned whatever the error code was; only an exception yields 0.
            return count.value();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Asks the engine to clear call history with both the thread and record arguments null, and
     * returns ENUM_SUCCESS only on KN_SUCCESS.
     */
    @Override
    public EnumErrorType getErrorStatus() {
        try {
            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED deleteCallHistory");
            // Compare dropCall, which passes a thread id with a null record, and inviteToCall,
            // which passes both a thread id and a record id.
            CdeApi.KN_ClearAllCallHistRecs(null, null, e);

            int err = CdeApi.get_enum_KN_ERROR(e);

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED deleteCallHistory--> errorCode:" + err);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_ClearAllCallHistRecs: " + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Passes the call detail to KN_EndCall; a null argument fails at once.
     */
    @Override
    public EnumErrorType startCall(KN_CallDetail callDetail) {
        try {
            if (callDetail == null) {
                return EnumErrorType.ENUM_FAILURE;
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED endCall");
            CdeApi.KN_EndCall(callDetail, e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_EndCall: " + err);

            // Only success and an invalid call id have their own result; every other code becomes
            // ENUM_FAILURE.
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED endCall--> errorCode:" + err);
                return EnumErrorType.ENUM_SUCCESS;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_INVALID_CALL_ID) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED endCall--> errorCode:" + err);
                return EnumErrorType.ENUM_INVALID_CALL_ID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Releases the floor for the call whose id is given as a string.
     */
    @Override
    public EnumErrorType holdCall(String callId) {
        try {
            if (callId == null) {
                return EnumErrorType.ENUM_FAILURE;
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            // Long.decode accepts decimal, "0x" or "#" hex and leading-zero octal, so "12" gives
            // 12 but "012" gives 10; a non-numeric id throws NumberFormatException and ends as
            // ENUM_FAILURE.
            Logger.logInfo(CallsManager.class.getName(), "CDE releaseFloor - Long.decode(callId) : " + Long.decode(callId));

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED releaseFloor");
            CdeApi.KN_ReleaseFloor(Long.decode(callId), e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_ReleaseFloor: " + err);
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED releaseFloor--> errorCode:" + err);

            // Four engine codes map to their own EnumErrorType; others fall through to
            // ENUM_FAILURE.
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_CANNOT_CALL_THE_API) {
                return EnumErrorType.ENUM_CANNOT_CALL_THE_API;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_INVALID_CALL_ID) {
                return EnumErrorType.ENUM_INVALID_CALL_ID;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_INVALID_PRIVILEGE) {
                return EnumErrorType.ENUM_INVALID_PRIVILEGE;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_INTERNAL_ERROR) {
                return EnumErrorType.ENUM_INTERNAL_ERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Asks the engine to acquire the hot mic for the call id, decoded with Long.decode as in
     * holdCall.
     */
    @Override
    public EnumErrorType resumeCall(String callId) {
        try {
            if (callId == null) {
                return EnumErrorType.ENUM_FAILURE;
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            Logger.logInfo(CallsManager.class.getName(), "CDE acquireHotMic - Long.decode(callId) = " + Long.decode(callId));

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED acquireHotMic");
            CdeApi.KN_AcquireHotMic(Long.decode(callId), e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_AcquireHotMic = " + err);

            // Success and too-frequent floor requests are the only codes mapped; the rest become
            // ENUM_FAILURE.
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED acquireHotMic--> errorCode = " + err);
                return EnumErrorType.ENUM_SUCCESS;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_POC_TOO_FREQUENT_FLR_REQUESTS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED acquireHotMic--> errorCode = " + err);
                return EnumErrorType.ENUM_TOO_MANY_FLOOR_REQUESTS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Stores the argument in the static outgoingCall flag read by isInCall; the make* methods call
     * it with true after a successful call.
     */
    @Override
    public void setMuted(boolean isOutgoing) {
        outgoingCall = isOutgoing;
        Logger.logInfo(CallsManager.class.getName(), "------------setOutgoingCall(): " + outgoingCall);
    }

    /**
     * Empties both lists without moving the shared iterators' indexes; the fetch methods reset
     * those before refilling.
     */
    @Override
    public void clearCalls() {
        if (entryCollection != null && recordCollection != null) {
            entryCollection.clear();
            recordCollection.clear();
        }
    }

    /**
     * Reports the static outgoingCall flag last set through setMuted.
     */
    @Override
    public boolean isInCall() {
        Logger.logInfo(CallsManager.class.getName(), "------------isOutgoingCall(): " + outgoingCall);
        return outgoingCall;
    }

    /**
     * Requests the floor for the call id, decoded with Long.decode as in holdCall.
     */
    @Override
    public EnumErrorType endCall(String callId) {
        try {
            if (callId == null) {
                return EnumErrorType.ENUM_FAILURE;
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            Logger.logInfo(CallsManager.class.getName(), "CDE acquireFloor - Long.decode(callId) : " + Long.decode(callId));

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED acquireFloor");
            CdeApi.KN_AcquireFloor(Long.decode(callId), e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_AcquireFloor: " + err);
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED acquireFloor--> errorCode:" + err);

            // Five codes map to their own result; any other code becomes ENUM_FAILURE.
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_POC_TOO_FREQUENT_FLR_REQUESTS) {
                return EnumErrorType.ENUM_TOO_MANY_FLOOR_REQUESTS;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_INVALID_PRIVILEGE) {
                return EnumErrorType.ENUM_INVALID_PRIVILEGE;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_CANNOT_CALL_THE_API) {
                return EnumErrorType.ENUM_CANNOT_CALL_THE_API;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_INTERNAL_ERROR) {
                return EnumErrorType.ENUM_INTERNAL_ERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }


    /**
     * Asks the engine to clear history for partId together with a record id, and reports success
     * only on KN_SUCCESS.
     */
    @Override
    public EnumErrorType inviteToCall(String partId, long id) {
        try {
            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            unsigned_intp recordId = new unsigned_intp();
            // The record id is passed by pointer, so it is first stored in an unsigned_intp.
            recordId.assign(id);

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED deleteThreadRecord");
            CdeApi.KN_ClearAllCallHistRecs(partId, recordId.cast(), e);

            int err = CdeApi.get_enum_KN_ERROR(e);

            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_ClearAllCallHistRecs: " + err);
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED deleteThreadRecord--> errorCode:" + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Sends DTMF digits on the given call; negative ids are rejected before any native call.
     */
    @Override
    public EnumErrorType updateCallState(long callId, String digitdtmf) {
        try {
            if (callId < 0) {
                return EnumErrorType.ENUM_FAILURE;
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            Logger.logInfo(CallsManager.class.getName(), "CDE KN_InCallDTMF - callId) : " + callId + " dtmf :" + digitdtmf);

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED KN_InCallDTMF");
            CdeApi.KN_InCallDTMF(callId, digitdtmf, e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_InCallDTMF: " + err);
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED KN_InCallDTMF--> errorCode:" + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Asks the engine to accept the call with the given id; negative ids fail at once.
     */
    @Override
    public EnumErrorType removeCall(long id) {
        try {
            if (id < 0) {
                return EnumErrorType.ENUM_FAILURE;
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();

            Logger.logInfo(CallsManager.class.getName(), "CDE KN_AcceptCall - callId) : " + id);

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED KN_AcceptCall");
            CdeApi.KN_AcceptCall(id, e);

            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_AcceptCall: " + err);

            // Any code other than KN_SUCCESS is logged and returned as ENUM_FAILURE.
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED KN_AcceptCall--> errorCode:" + err);
                return EnumErrorType.ENUM_SUCCESS;
            } else {
                Logger.logAlaSignalIfEnabled(Logger.tagCcde, Logger.tagErr, Logger.tagCdePlt, "RETURNED KN_AcceptCall--> errorCode:" + err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Returns the live records view without fetching; call findCalls or updateCallRecordDetails
     * first to fill it.
     */
    @Override
    public ICollection getActiveCalls() {
        return recordCollection;
    }

    /**
     * Loads every call record of one history thread into records, one PocCallDetailRecord per
     * non-skipped record, and returns the records view.
     */
    @Override
    public ICollection findCalls(String callThreadId) {
        try {
            // Resetting the iterator also empties records, so the results of earlier fetches are
            // dropped.
            recordIterator.reset();
            Logger.logInfo(CallsManager.class.getName(), "testKN_GetCallHistThreadedCallRecs: " + callThreadId);

            // The count sizes both the native array and the loops below; a count of 0 leaves
            // records empty.
            int recCount = getThreadRecordCount(callThreadId);

            // Each slot gets a status message value before the fetch, matching the preparation in
            // updateCallRecordDetails.
            KN_CallHistRecNew_Array recArray = new KN_CallHistRecNew_Array(recCount);
            for (int i = 0; i < recCount; i++) {
                KN_CallHistRec rec = new KN_CallHistRec();
                rec.setStatusMessageValue(POCMisc.getInstance().buildStatusMessageValue(true));
                recArray.setitem(i, rec);
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED getCallDetailRecords");
            // The array is filled in place; a failed fetch is only logged and the loop still reads
            // each slot.
            CdeApi.KN_GetCallHistThreadedCallRecs(callThreadId, recCount, recArray.cast(), e);

            Logger.logInfo(CallsManager.class.getName(), "KN_GetCallHistThreadedCallRecs Error code: " + CdeApi.get_enum_KN_ERROR(e));
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED getCallDetailRecords--> errorCode:" + CdeApi.get_enum_KN_ERROR(e));
            Logger.logInfo(CallsManager.class.getName(), "**************** Details ****************" + " Thread Count " + recCount);

            KN_CallHistRec callHistRec;
            boolean fillDelvReport = false;
            long recId;
            KN_CALL_HIST_REC_DIR recDir;
            // Null slots and records with no direction are skipped, so records can hold fewer
            // items than recCount.
            for (int i = 0; i < recCount; i++) {
                callHistRec = recArray.getitem(i);
                if (callHistRec == null) {
                    continue;
                }

                recDir = callHistRec.getCallDir();
                if (recDir == null) {
                    Logger.logInfo(CallsManager.class.getName(), "--- recDir = null ----");
                    continue;
                }

                // Same defaults and type mapping as updateCallRecordDetails.
                EnumCallType callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                EnumCallDirection dir = EnumCallDirection.ENUM_MISSED;

                KN_CALL_HIST_REC_TYPE recType = callHistRec.getRecordType();
                if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL) {
                    callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
                } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL) {
                    callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
                } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA) {
                    callType = EnumCallType.ENUM_INSTANT_PERSONAL_ALERT;
                } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL) {
                    callType = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
                } else if (KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_SM == recType) {
                    callType = EnumCallType.ENUM_STATUS_MESSAGE_ALERT;
                } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_VIDEO_CALL) {
                    callType = EnumCallType.ENUM_PRIVATE_VIDEO_CALL;
                } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_VIDEO_CALL) {
                    callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_VIDEO_CALL) {
                    callType = EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL;
                }

                recId = callHistRec.getId();
                // Reset for each record so one broadcast record's stats flag cannot carry into the
                // next.
                fillDelvReport = false;
                PocCallDetailRecord record = new PocCallDetailRecord(callType);

                // The record is added before its fields are set; the Vector holds the same object,
                // so later setters still show up through records.
                records.add(record);


                // The caller name becomes the call id only when non-null.
                String callerId = callHistRec.getCallerName();
                if (callerId != null) {
                    record.setCallId(callerId);
                }

                // Flags are skipped for instant personal alerts, and an unreadable flag counts as
                // none, as in updateCallRecordDetails.
                KN_CALL_HIST_REC_FLAGS recFlag = null;

                try {
                    if (callType != EnumCallType.ENUM_INSTANT_PERSONAL_ALERT) {
                        recFlag = callHistRec.getFlags();
                    }
                } catch (IllegalArgumentException e2) {
                    Logger.logIfTraceEnabled(CallsManager.class.getName(), "--- IllegalArgumentException; No record Flag ---");
                    recFlag = null;
                }

                if (recFlag != null) {
                    if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                        dir = ((recFlag == KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_CALL_MISSED) ? EnumCallDirection.ENUM_MISSED : EnumCallDirection.ENUM_RECEIVED);
                    } else if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                        dir = EnumCallDirection.ENUM_DIALLED;

                        // Only outgoing records with the BGC_STATS_RECVD flag ask for a delivery
                        // report; unlike updateCallRecordDetails, other directions with a flag
                        // keep ENUM_MISSED without further checks.
                        if (recFlag == KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_BGC_STATS_RECVD) {
                            fillDelvReport = true;
                        }
                    }
                } else {
                    if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                        dir = EnumCallDirection.ENUM_RECEIVED;
                    } else if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                        dir = EnumCallDirection.ENUM_DIALLED;
                    }
                }

                // The delivery report lookup uses the thread id passed in and this record's id.
                if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BROADCAST_GROUP)) && (callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL) && (fillDelvReport)) {
                    fillDeliveryReport(callThreadId, recId, record);
                }
                record.setCallDirection(dir);
                record.setCallType(callType);
                // Same field order as updateCallRecordDetails: duration, timestamp scaled by 1000,
                // record id.
                record.setStartTime(callHistRec.getDurationInSecs());
                record.setEndTime(callHistRec.getTimeStamp() * 1000);
                record.setDurationMillis(recId);
            }
        } catch (Exception e) {
            // An exception stops the loop; records keep what was added so far and are still
            // returned.
            Logger.logStackTrace(CallsManager.class.getName(), e);
        }

        return recordCollection;
    }

    /**
     * Asks the engine to reject the call with the given id; negative ids fail at once.
     */
    @Override
    public EnumErrorType acceptCall(long callId) {
        try {
            if (callId < 0) {
                return EnumErrorType.ENUM_FAILURE;
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            Logger.logInfo(CallsManager.class.getName(), "CDE KN_RejectCall - callId) : " + callId);

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED KN_RejectCall");

            CdeApi.KN_RejectCall(callId, e);
            int err = CdeApi.get_enum_KN_ERROR(e);
            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_RejectCall: " + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED KN_RejectCall--> errorCode:" + err);
                return EnumErrorType.ENUM_SUCCESS;
            } else {
                Logger.logAlaSignalIfEnabled(Logger.tagCcde, Logger.tagErr, Logger.tagCdePlt, "RETURNED KN_RejectCall--> errorCode:" + err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Ends a video call by its string id through KN_EndVideoCall with a short argument of 0; the
     * id is decoded with Long.decode as in holdCall.
     */
    @Override
    public EnumErrorType rejectCall(String callId) {
        try {
            if (callId == null) {
                return EnumErrorType.ENUM_FAILURE;
            }
            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED KN_EndVideoCall");
            CdeApi.KN_EndVideoCall(Long.decode(callId), (short) 0, e);
            int err = CdeApi.get_enum_KN_ERROR(e);

            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_EndVideoCall: " + err);

            // Success and invalid call id are mapped; every other code, a null id or a bad id
            // string gives ENUM_FAILURE.
            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED KN_EndVideoCall--> errorCode:" + err);
                return EnumErrorType.ENUM_SUCCESS;
            } else if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_INVALID_CALL_ID) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED KN_EndVideoCall--> errorCode:" + err);
                return EnumErrorType.ENUM_INVALID_CALL_ID;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Loads every call history thread and adds a PocCallEntry to entries for each one whose mapped
     * type equals the requested type, or for all when ENUM_ANY_CALL_TYPE is passed.
     */
    @Override
    public ICollection getCallsByType(EnumCallType enumCallType) {
        try {
            // Resetting the iterator empties entries, so the list holds only this fetch's matches.
            entryIterator.reset();
            int count = getCallCount();

            // With no threads the now-empty collection is returned without a native fetch.
            if (count == 0) {
                return entryCollection;
            }

            // One details slot per thread, each prepared with a status message value like the
            // other fetches.
            KN_CallHistRecDetailsNew_Array callDetails = new KN_CallHistRecDetailsNew_Array(count);

            for (int i = 0; i < count; i++) {
                KN_CallHistRecDetails details = new KN_CallHistRecDetails();
                KN_StatusMessageValue statusMessageValue;

                statusMessageValue = POCMisc.getInstance().buildStatusMessageValue(true);
                details.getCallRec().setStatusMessageValue(statusMessageValue);
                callDetails.setitem(i, details);
            }

            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED getCallhistory");
            // The array is filled in place; a failed fetch is only logged and the loop still reads
            // each slot.
            CdeApi.KN_GetAllCallHistThreads(count, callDetails.cast(), e);
            Logger.logInfo(CallsManager.class.getName(), "KN_GetCallHistoryEntries Error code: " + CdeApi.get_enum_KN_ERROR(e));
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED getCallhistory--> errorCode:" + CdeApi.get_enum_KN_ERROR(e));
            Logger.logInfo(CallsManager.class.getName(), "**************** Details ****************");

            // Null slots and slots without a call record are skipped; the direction check comes
            // after the type filter, so non-matching records never reach it.
            for (int i = 0; i < count; i++) {
                KN_CallHistRecDetails record = callDetails.getitem(i);
                if (record == null) {
                    Logger.logInfo(CallsManager.class.getName(), "--- record = null ----");
                    continue;
                }

                KN_CallHistRec callHistRec = record.getCallRec();
                if (callHistRec == null) {
                    Logger.logInfo(CallsManager.class.getName(), "--- callHistRec = null ----");
                    continue;
                }

                Logger.logInfo(CallsManager.class.getName(), "--- Thread ID = " + callHistRec.getThreadId());

                EnumCallType callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;

                KN_CALL_HIST_REC_TYPE recType = callHistRec.getRecordType();
                if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL) {
                    callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
                } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL) {
                    callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
                } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA) {
                    callType = EnumCallType.ENUM_INSTANT_PERSONAL_ALERT;
                } else if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL) {
                    callType = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
                } else if (KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_SM == recType) {
                    callType = EnumCallType.ENUM_STATUS_MESSAGE_ALERT;
                }
                // The video types are tested with separate ifs rather than else-if, which gives
                // the same result because recType holds only one value.
                if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_VIDEO_CALL) {
                    callType = EnumCallType.ENUM_PRIVATE_VIDEO_CALL;
                }

                if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_VIDEO_CALL) {
                    callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                }
                if (recType == KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_VIDEO_CALL) {
                    callType = EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL;
                }

                if ((enumCallType == callType) || (enumCallType == EnumCallType.ENUM_ANY_CALL_TYPE)) {
                    KN_CALL_HIST_REC_DIR recDir = callHistRec.getCallDir();
                    if (recDir == null) {
                        Logger.logInfo(CallsManager.class.getName(), "--- recDir = null ----");
                        continue;
                    }

                    long groupId = callHistRec.getId();
                    long timestamp = callHistRec.getTimeStamp();
                    // Same direction rules as findCalls: a flag separates missed from received on
                    // incoming records, and a direction that is neither IN nor OUT stays
                    // ENUM_MISSED.
                    EnumCallDirection dir = EnumCallDirection.ENUM_MISSED;
                    KN_CALL_HIST_REC_FLAGS recFlag = null;

                    try {
                        if (callType != EnumCallType.ENUM_INSTANT_PERSONAL_ALERT) {
                            recFlag = callHistRec.getFlags();
                        }
                    } catch (IllegalArgumentException e2) {
                        Logger.logIfTraceEnabled(CallsManager.class.getName(), "--- IllegalArgumentException; No record Flag ---");
                        recFlag = null;
                    }

                    if (recFlag != null) {
                        if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                            dir = ((recFlag == KN_CALL_HIST_REC_FLAGS.KN_CALL_HIST_REC_CALL_MISSED) ? EnumCallDirection.ENUM_MISSED : EnumCallDirection.ENUM_RECEIVED);
                        } else if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                            dir = EnumCallDirection.ENUM_DIALLED;
                        }
                    } else {
                        if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_IN) {
                            dir = EnumCallDirection.ENUM_RECEIVED;
                        } else if (recDir == KN_CALL_HIST_REC_DIR.KN_CALL_HIST_REC_CALL_DIR_OUT) {
                            dir = EnumCallDirection.ENUM_DIALLED;
                        }
                    }

                    PocCallEntry entry = new PocCallEntry(callType);

                    entry.setGroupId(Long.toString(groupId));

                    entry.setCallDirection(dir);
                    entry.setTimestamp(timestamp * 1000);
                    entry.setCallNote(callHistRec.getThreadId());

                    String callingPartId = callHistRec.getThreadId();
                    if (EnumCallType.ENUM_STATUS_MESSAGE_ALERT == callType) {
                        entry.setExtraData(JSONObjectData.getStatusMessageJson(callHistRec.getStatusMessageValue()));
                    }
                    // Participants come from this thread's details record, not the history record.
                    if (dir == EnumCallDirection.ENUM_RECEIVED || dir == EnumCallDirection.ENUM_MISSED) {
                        KN_CallHistCallParticipants originator = record.getParticipants();
                        String originatorName = originator.getDisplayName();

                        Logger.logInfo(CallsManager.class.getName(), "-----Call History name is ------- " + CustomLogPrinter.formatTag("Tag Name", originatorName));
                        // Caller name falls back to the call note without "tel:" when the display
                        // name is null or empty; unlike updateCallRecordDetails, location is not
                        // set on this path.
                        if (originatorName != null && !originatorName.equals("")) {
                            entry.setCallerName(originatorName);
                        } else {

                            Logger.logInfo(CallsManager.class.getName(), "-- ENUM_RECEIVED; originator = null ----");
                            String callNote = entry.getCallNote();
                            if (callNote != null) {
                                callNote = callNote.replace("tel:", "");
                            }
                            entry.setCallerName(callNote);
                        }

                        // Received and missed entries here carry the raw thread id as call id.
                        entry.setCallId(callingPartId);

                        if (callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL || callType == EnumCallType.ENUM_INSTANT_PERSONAL_ALERT || callType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL) {


                            if (callingPartId != null) {
                                // For one-to-one types "tel:+100" becomes the title "100".
                                entry.setCallTitle(callingPartId.replace("tel:+", ""));

                            }
                        }
                        if (callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL || callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL || callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL || EnumCallType.ENUM_STATUS_MESSAGE_ALERT == callType) {

                            if (originatorName != null) {
                                Logger.logInfo(CallsManager.class.getName(), "--- Pre-Group call ; originator -----" + CustomLogPrinter.formatTag("Tag Name", originatorName));
                                entry.setDescription(originatorName);
                                entry.setRegion(entry.getCallNote());
                            }
                        }
                    } else if (dir == EnumCallDirection.ENUM_DIALLED) {
                        // Dialled entries here set status and location but leave caller name and
                        // call id unset.
                        KN_CallHistCallParticipants calledParty = record.getParticipants();
                        String calledPartyName = calledParty.getDisplayName();

                        Logger.logInfo(CallsManager.class.getName(), "-----Call History name is ------- " + CustomLogPrinter.formatTag("Tag Name", calledPartyName));

                        entry.setStatus(callingPartId);
                        entry.setLocation(calledPartyName);

                        if (callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL || callType == EnumCallType.ENUM_INSTANT_PERSONAL_ALERT || callType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL) {

                            if (calledPartyName != null) {
                                // For one-to-one types only "tel:" is removed, so "tel:+100"
                                // becomes "+100".
                                entry.setCallTitle(callingPartId.replace("tel:", ""));
                            }

                        } else if (callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL || callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL || callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL || EnumCallType.ENUM_STATUS_MESSAGE_ALERT == callType) {
                            if (calledPartyName != null) {
                                Logger.logInfo(CallsManager.class.getName(), "--- Pre-Group call ; Called Party -----" + CustomLogPrinter.formatTag("Tag Name", calledPartyName));
                                entry.setDescription(calledPartyName);
                                entry.setRegion(callingPartId);
                            }
                        } else if (callType == EnumCallType.ENUM_ADHOC_GROUP_CALL || callType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                            // Same participant handling as updateCallRecordDetails: stripped
                            // display names are added as participants, raw ids as invitees, and a
                            // NullPointerException skips only the display name.
                            String[] adhocParticipants = calledParty.getU().getAdhocCallParticipantIds();

                            if (adhocParticipants != null) {
                                int numParts = adhocParticipants.length;
                                ContactsManager contactsManager = (ContactsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);

                                for (int k = 0; k < numParts; k++) {
                                    if (adhocParticipants[k] != null) {
                                        try {
                                        String pname = contactsManager.getParticipantName(adhocParticipants[k]);

                                        if (pname == null) {
                                            pname = new String(adhocParticipants[k]);
                                        }
                                        entry.addParticipant(pname.replace("tel:", ""));
                                    }catch(NullPointerException ex){
                                            ex.printStackTrace();
                                        }
                                    entry.addInvitee(adhocParticipants[k]);
                                    }
                                }
                            }
                        }
                    }

                    // Reached for every matching record with a direction, including ones whose
                    // direction matched neither branch above.
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            Logger.logStackTrace(CallsManager.class.getName(), e);
        }

        // Returned on success, on an empty history and after an exception, with entries holding
        // whatever was added.
        return entryCollection;
    }

    /**
     * Asks the engine to clear history for the given thread id with a null record argument;
     * compare getErrorStatus and inviteToCall.
     */
    @Override
    public EnumErrorType dropCall(String requestId) {
        try {
            SWIGTYPE_p__KN_ERROR e = CdeApi.new_KN_ERROR();
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED deleteCallHistoryThread");
            CdeApi.KN_ClearAllCallHistRecs(requestId, null, e);

            int err = CdeApi.get_enum_KN_ERROR(e);

            Logger.logIfTraceEnabled(CallsManager.class.getName(), "KN_ClearAllCallHistRecs: " + err);
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED deleteCallHistoryThread--> errorCode:" + err);

            if (KN_ERROR.swigToEnum(err) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Returns the engine's maximum ad hoc group size value; no error code is checked.
     */
    @Override
    public int getCallHistorySize() {
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED getMaxNoOfAllowedParticipantsForQuickGroupCall");
        int adHocValue = CdeApi.KN_GetMaxAdhocGrpSizeValue();

        Logger.logInfo(CallsManager.class.getName(), "--- KN_GetMaxAdhocGrpSizeValue: " + adHocValue);
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde, Logger.tagCdePlt, "RETURNED getMaxNoOfAllowedParticipantsForQuickGroupCall--> size:" + adHocValue);

        return adHocValue;
    }

    /**
     * Ends the call progress display after a successful call: it clears the progress flag, stops
     * video recording and tells the activity observer; video calls pass true to force this.
     */
    public final void hideCallProgress(boolean forceHide) {
        try {
            // With forceHide true and no activity observer, only the observer notification is
            // skipped.
            if (((LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) && (PoCMacro.pocFlags0) &&
                    (PtxEventStateMachine.getInstance().getState() != -1)) || forceHide) {
                // Reached when an observer exists, pocFlags0 is set and the state machine state is
                // not -1, or whenever forceHide is true.
                Logger.logInfo(CallsManager.class.getName(), "Hiding the progress dialog and stopping the video recording");
                GlobalSettingsAgent.getInstance().setCallProgressShown(false);
                // Recording is stopped before the observer is told, so onVideoStopped fires after
                // the stop request.
                CdeLifecycleManager.getInstance().stopVideoRecording(true);
                // Checked again because a forced hide can reach this point with no observer.
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onVideoStopped();
                }
            } else {
                Logger.logInfo(CallsManager.class.getName(), "getActivityObserver() is null or in app camera feature is not supported");
            }

            // Runs on both branches, after the hide decision.
            CdeLifecycleManager.getInstance().logImageZoomNotEnabled();
        } catch (Exception e) {
            // Any exception is logged and printed, so a failure here never reaches the make*
            // method that called it.
            Logger.logInfo(CallsManager.class.getName(), "Error : " + e.getMessage());
            e.printStackTrace();
        }
    }


}
