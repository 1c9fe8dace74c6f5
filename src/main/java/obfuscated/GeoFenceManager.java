/*
 * Connects a native fence service to the device's location stack. The first group of methods call
 * CdeApi functions through generated wrappers. Each reads the error code from a native KN_ERROR
 * slot and builds a JSONObject with "error" and, on success, "data". The second group keeps
 * fenceCache, keyed by trigger ID, plus the pending receivedFences and failedFenceIds lists:
 * incoming fences are queued, then either registered with the platform geofencing client or
 * tracked by a 60-second timer that measures distances through LocationListener2, and outcomes go
 * back to the service through sendTriggerIndication. AppSettings.doImageColorUpgrade() picks the
 * tracking path, and fenceLatch keeps background refreshes and result reporting from overlapping.
 */
package obfuscated;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FENCE_MODE_E;
import com.kn.jni.KN_FENCE_OPERATION_E;
import com.kn.jni.KN_FENCE_REC_TYPE;
import com.kn.jni.KN_FENCE_SERVICE_E;
import com.kn.jni.KN_FENCE_STATUS_E;
import com.kn.jni.KN_Fence_Info;
import com.kn.jni.KN_Fence_Info_Array;
import com.kn.jni.KN_Fence_Intrvl_Conf;
import com.kn.jni.KN_Fence_Location_Config;
import com.kn.jni.KN_Fence_Rec_Info;
import com.kn.jni.KN_Fence_Sub_Config_Info;
import com.kn.jni.KN_INITIAL_MEMBER_NOTIFY_E;
import com.kn.jni.KN_Location_Info;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MemberIdentity_Array;
import com.kn.jni.KN_MemberLocInfo;
import com.kn.jni.KN_MemberLocInfo_Array;
import com.kn.jni.KN_TONE_TYPE_E;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;
import com.kn.jni.unsignedint_Array;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static obfuscated.AppLogger.CATEGORY_API;
import static obfuscated.AppLogger.CATEGORY_INFO;
import static obfuscated.AppLogger.CATEGORY_RESULT;
import static obfuscated.AppLogger.LOG_GROUP;
import static obfuscated.AppLogger.TAG_ERROR;
import static obfuscated.AppLogger.TAG_FLOW;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_Fence_ConfigInfo;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.fenmezo.geofence.GeofenceReceiver;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The public fields below are shared, mutable state read and written from timer, executor and
 * completion-listener threads as well as callers; only some methods are synchronized, so a change
 * to one of these fields should keep the order in which the existing methods touch them.
 */
public class GeoFenceManager {
    /**
     * Dispatcher captured once in the constructor; setCallback hands fence listeners to it, so
     * whichever path created the instance decides which dispatcher receives them.
     */
    public UIController cdeSession = null;
    /**
     * Used only as the tag on Logger2 messages in the native-facing methods.
     */
    public String apiImplName = "com.sylenor.apis.GeoFenceMgmtAPIImpls";

    private GeoFenceManager() {
        cdeSession = UIController.getEventDispatcher();
    }

    // Lazily created singleton instance
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first touched, since the JVM initializes a nested class
         * only on first use; this object is separate from the one the outer getInstance stores in
         * the static instance field.
         */
        public static final GeoFenceManager instance = new GeoFenceManager();

        public static GeoFenceManager getInstance() {
            return instance;
        }
    }

    /**
     * Reads every fence from the native store in two steps: a count query sizes a native array of
     * empty KN_Fence_Info slots, then KN_GetAllFenceInfo fills them and each usable slot becomes
     * one object in "data". "error" holds the code of the last native call that ran; "data" is
     * present when the fill succeeds, when the count is zero or when the count call fails, and
     * absent when the fill call fails. An exception leaves whatever keys were already put.
     */
    public JSONObject getAllFenceInfo() {
        JSONObject respJSON = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getAllFenceInfo");
            int errorCode;

            // One error slot serves both native calls, so each code is read out right after its
            // call, before the next call can overwrite it.
            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            intp tmpIntPtr = new intp();
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetNumOfFences");
            CdeApi.KN_GetNumOfFences(tmpIntPtr.cast(), errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetNumOfFences--> errorCode:" + errorCode);
            Logger2.logDebug(this.apiImplName, "fenceCount is :" + tmpIntPtr.value());
            // Example: a successful count of 3 goes on to the fill call; a successful count of 0
            // falls to the else branch and returns an empty "data" array next to the success code.
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS && tmpIntPtr.value() > 0) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Processing as fence count is valid");
                int fenceCount = tmpIntPtr.value();
                KN_Fence_Info_Array fenceInfoArr = new KN_Fence_Info_Array(fenceCount);

                // Every slot gets its own fresh struct before the native fill, so getitem below
                // always returns an allocated entry.
                for (int i = 0; i < fenceCount; i++) {
                    fenceInfoArr.setitem(i, new KN_Fence_Info());
                }

                // A second count query supplies the count pointer handed to KN_GetAllFenceInfo;
                // the loops here still use fenceCount from the first query.
                intp fceCntPtr = getNumOfFencesIntp();

                Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetAllFenceInfo");
                CdeApi.KN_GetAllFenceInfo(fceCntPtr.cast(), fenceInfoArr.cast(), errPtr);
                errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
                // The fill call's code is stored before the success check, so a failure response
                // still carries it, without "data".
                respJSON.put("error", errorCode);
                if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                    Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetAllFenceInfo--> errorCode:" + errorCode);
                    // Trace: with fenceCount 3 and one slot whose trigger ID is empty, two objects
                    // are emitted, so "data" can be shorter than the count.
                    for (int i = 0; i < fenceCount; i++) {
                        KN_Fence_Info fenceInfo = fenceInfoArr.getitem(i);
                        Logger2.logDebug(this.apiImplName, "TriggerID data :" + fenceInfo.getTriggerID());
                        // Only slots whose trigger ID has more than one character are emitted;
                        // shorter ones are skipped and only logged.
                        if (fenceInfo.getTriggerID().length() > 1) {
                            Logger2.logDebug(this.apiImplName, "TriggerID length is greater than 0");
                            JSONObject fenceJSON = new JSONObject();
                            // Enums go out as their swigValue integers so the JSON carries the
                            // native numeric codes; getFenceInfo writes the same keys the same
                            // way, so a field change belongs in both places.
                            fenceJSON.put("fenceOP", fenceInfo.getFenceOP().swigValue());
                            fenceJSON.put("fenceService", fenceInfo.getFenceService().swigValue());
                            fenceJSON.put("fenceMode", fenceInfo.getFenceMode().swigValue());
                            fenceJSON.put("fenceRadius", fenceInfo.getFenceRadius());
                            fenceJSON.put("fenceCenterLat", fenceInfo.getFenceCenterLat());
                            fenceJSON.put("fenceCenterLong", fenceInfo.getFenceCenterLong());
                            fenceJSON.put("fenceOffsetAngle", fenceInfo.getFenceOffsetAngle());
                            fenceJSON.put("fenceIncludedAngle", fenceInfo.getFenceIncludedAngle());
                            fenceJSON.put("fenceComputeInterval", fenceInfo.getFenceComputeInterval());
                            fenceJSON.put("fencePeriod", fenceInfo.getFencePeriod());
                            fenceJSON.put("fenceRemainingPeriod", fenceInfo.getFenceRemainingPeriod());
                            fenceJSON.put("fenceCreateTime", fenceInfo.getFenceCreateTime());
                            fenceJSON.put("fenceUpdateTime", fenceInfo.getFenceUpdateTime());

                            // Both location configs become nested objects with the same three
                            // keys, minIntvl, periodicIntvl and travelledDistance.
                            KN_Fence_Location_Config emerConfig = fenceInfo.getEmerConfig();
                            JSONObject emerConfigJSON = new JSONObject();
                            emerConfigJSON.put("minIntvl", emerConfig.getMinIntvl());
                            emerConfigJSON.put("periodicIntvl", emerConfig.getPeriodicIntvl());
                            emerConfigJSON.put("travelledDistance", emerConfig.getTravelledDistance());
                            fenceJSON.put("emerConfig", emerConfigJSON);

                            KN_Fence_Location_Config nonEmerConfig = fenceInfo.getNonEmerConfig();
                            JSONObject nonEmerConfigJSON = new JSONObject();
                            nonEmerConfigJSON.put("minIntvl", nonEmerConfig.getMinIntvl());
                            nonEmerConfigJSON.put("periodicIntvl", nonEmerConfig.getPeriodicIntvl());
                            nonEmerConfigJSON.put("travelledDistance", nonEmerConfig.getTravelledDistance());
                            fenceJSON.put("nonEmerConfig", nonEmerConfigJSON);
                            fenceJSON.put("toneID", fenceInfo.getToneID());
                            fenceJSON.put("toneType", fenceInfo.getToneType().swigValue());
                            fenceJSON.put("notifyAU", fenceInfo.getNotifyAU());
                            fenceJSON.put("notifyMember", fenceInfo.getNotifyMember());
                            fenceJSON.put("notifyMemberBeforeAU", fenceInfo.getNotifyMemberBeforeAU());
                            fenceJSON.put("initialMemberNotify", fenceInfo.getInitialMemberNotify().swigValue());
                            fenceJSON.put("triggerID", fenceInfo.getTriggerID());
                            fenceJSON.put("fenceName", fenceInfo.getFenceName());
                            fenceJSON.put("fenceOwner", fenceInfo.getFenceOwner());
                            fenceJSON.put("selfFenceStatus", fenceInfo.getSelfFenceStatus());
                            fenceJSON.put("reqDeliveryStatus", fenceInfo.getReqDeliveryStatus());
                            fenceJSON.put("grpID", fenceInfo.getGrpID());
                            fenceJSON.put("fenceExpiryStatus", fenceInfo.getFenceExpiryStatus().swigValue());
                            jsonArray.put(fenceJSON);
                        } else {
                            Logger2.logDebug(this.apiImplName, "TriggerID length is 0");
                        }
                    }
                    // The array is attached only after the whole loop, so an exception partway
                    // through leaves "error" but no "data".
                    respJSON.put("data", jsonArray);
                } else {
                    Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_RETURN, "RETURNED KN_GetAllFenceInfo--> errorCode:" + errorCode);
                }
            } else {
                // Failed or empty count: the caller still gets an empty array next to the count
                // call's error code.
                respJSON.put("data", jsonArray);
                respJSON.put("error", errorCode);
            }
        } catch (Exception e) {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Exception: " + e.getMessage());
        }

        return respJSON;
    }

    /**
     * Looks up one fence by trigger ID through KN_GetFenceInfo, which fills a struct allocated
     * here. "error" is set whenever the call returns; "data" holds the fence object only on
     * success, with the same key set as getAllFenceInfo but without its trigger ID length filter.
     */
    public JSONObject getFenceInfo(String triggerID) {
        JSONObject respJSON = new JSONObject();
        JSONObject fenceJSON = new JSONObject();
        try {
            int errorCode;
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getFenceInfo triggerID:" + triggerID);
            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            // KN_GetFenceInfo writes into this struct; when it reports an error the contents are
            // never read.
            KN_Fence_Info fenceInfo = new KN_Fence_Info();
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetFenceInfo");
            CdeApi.KN_GetFenceInfo(triggerID, fenceInfo, errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            respJSON.put("error", errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetFenceInfo--> errorCode:" + errorCode);
                fenceJSON.put("fenceOP", fenceInfo.getFenceOP().swigValue());
                fenceJSON.put("fenceService", fenceInfo.getFenceService().swigValue());
                fenceJSON.put("fenceMode", fenceInfo.getFenceMode().swigValue());
                fenceJSON.put("fenceRadius", fenceInfo.getFenceRadius());
                fenceJSON.put("fenceCenterLat", fenceInfo.getFenceCenterLat());
                fenceJSON.put("fenceCenterLong", fenceInfo.getFenceCenterLong());
                fenceJSON.put("fenceOffsetAngle", fenceInfo.getFenceOffsetAngle());
                fenceJSON.put("fenceIncludedAngle", fenceInfo.getFenceIncludedAngle());
                fenceJSON.put("fenceComputeInterval", fenceInfo.getFenceComputeInterval());
                fenceJSON.put("fencePeriod", fenceInfo.getFencePeriod());
                fenceJSON.put("fenceRemainingPeriod", fenceInfo.getFenceRemainingPeriod());
                fenceJSON.put("fenceCreateTime", fenceInfo.getFenceCreateTime());
                fenceJSON.put("fenceUpdateTime", fenceInfo.getFenceUpdateTime());

                KN_Fence_Location_Config emerConfig = fenceInfo.getEmerConfig();
                JSONObject emerConfigJSON = new JSONObject();
                emerConfigJSON.put("minIntvl", emerConfig.getMinIntvl());
                emerConfigJSON.put("periodicIntvl", emerConfig.getPeriodicIntvl());
                emerConfigJSON.put("travelledDistance", emerConfig.getTravelledDistance());
                fenceJSON.put("emerConfig", emerConfigJSON);

                KN_Fence_Location_Config nonEmerConfig = fenceInfo.getNonEmerConfig();
                JSONObject nonEmerConfigJSON = new JSONObject();
                nonEmerConfigJSON.put("minIntvl", nonEmerConfig.getMinIntvl());
                nonEmerConfigJSON.put("periodicIntvl", nonEmerConfig.getPeriodicIntvl());
                nonEmerConfigJSON.put("travelledDistance", nonEmerConfig.getTravelledDistance());
                fenceJSON.put("nonEmerConfig", nonEmerConfigJSON);
                fenceJSON.put("toneID", fenceInfo.getToneID());
                fenceJSON.put("toneType", fenceInfo.getToneType().swigValue());
                fenceJSON.put("notifyAU", fenceInfo.getNotifyAU());
                fenceJSON.put("notifyMember", fenceInfo.getNotifyMember());
                fenceJSON.put("notifyMemberBeforeAU", fenceInfo.getNotifyMemberBeforeAU());
                fenceJSON.put("initialMemberNotify", fenceInfo.getInitialMemberNotify().swigValue());
                fenceJSON.put("triggerID", fenceInfo.getTriggerID());
                fenceJSON.put("fenceName", fenceInfo.getFenceName());
                fenceJSON.put("fenceOwner", fenceInfo.getFenceOwner());
                fenceJSON.put("selfFenceStatus", fenceInfo.getSelfFenceStatus());
                fenceJSON.put("reqDeliveryStatus", fenceInfo.getReqDeliveryStatus());
                fenceJSON.put("grpID", fenceInfo.getGrpID());
                fenceJSON.put("fenceExpiryStatus", fenceInfo.getFenceExpiryStatus().swigValue());
                respJSON.put("data", fenceJSON);
            } else {
                Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_RETURN, "RETURNED KN_GetFenceInfo--> errorCode:" + errorCode);
            }
        } catch (Exception e) {
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_EXCEPTION, "getFenceInfo Exception: " + e.getMessage());
        }

        return respJSON;
    }

    /**
     * Fetches the fence configuration limits through the generic KN_GetConfigInfo entry, which
     * takes a type tag plus an untyped pointer, and turns them into "data": the radius unit flag,
     * the per-owner limits, four interval ranges each with default, min and max, and two
     * three-element lists. On success it also pushes the priority and tone pause lists into
     * FenceConfigSupport before the response is built, so that side effect happens only when the
     * native call succeeds.
     */
    public JSONObject getGeoFenceConfigInfo() {
        JSONObject respJSON = new JSONObject();
        JSONObject fenceConfigJSON = new JSONObject();
        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getGeoFenceConfigInfo");

            int errorCode;
            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            KN_Fence_Sub_Config_Info fenceConfInfo = new KN_Fence_Sub_Config_Info();
            // The void wrapper is built with ownership false and does not free the struct;
            // fenceConfInfo owns that memory and has to stay referenced until every getter below
            // has run.
            SWIGTYPE_p_void voidPtr = new SWIGTYPE_p_void(KN_Fence_Sub_Config_Info.getCPtr(fenceConfInfo), false);

            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_CALL, "CALLED KN_GetConfigInfo");
            // The KN_FENCE_CONFIG_INFO tag and the KN_Fence_Sub_Config_Info struct allocated above
            // go together; changing one means changing the other.
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_FENCE_CONFIG_INFO, voidPtr, errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            respJSON.put("error", errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetConfigInfo --> errorCode:" + errorCode);
                long tmpLongPtr = SWIGTYPE_p_void.getCPtr(voidPtr);
                // The owning wrapper is kept while it already covers that address, so its memory
                // stays alive while the getters below read what the native call wrote.
                if (tmpLongPtr != KN_Fence_Sub_Config_Info.getCPtr(fenceConfInfo))
                    fenceConfInfo = new KN_Fence_Sub_Config_Info(tmpLongPtr, false);

                fenceConfigJSON.put("isRadiusinMeters", fenceConfInfo.getIsRadiusinMeters());
                fenceConfigJSON.put("maxGeoFencePerOwner", fenceConfInfo.getMaxGeoFencePerOwner());
                fenceConfigJSON.put("maxBlastFencePerOwner", fenceConfInfo.getMaxBlastFencePerOwner());

                // Each KN_Fence_Intrvl_Conf maps to a nested object with iDefault_Val, iMin_Val
                // and iMax_Val; the four blocks differ only in the getter and the output key.
                KN_Fence_Intrvl_Conf blastIntervalConLoc = fenceConfInfo.getBlastInterval();
                JSONObject blastIntervalLoc = new JSONObject();
                blastIntervalLoc.put("iDefault_Val", blastIntervalConLoc.getIDefault_Val());
                blastIntervalLoc.put("iMin_Val", blastIntervalConLoc.getIMin_Val());
                blastIntervalLoc.put("iMax_Val", blastIntervalConLoc.getIMax_Val());
                fenceConfigJSON.put("blastInterval", blastIntervalLoc);


                KN_Fence_Intrvl_Conf fenceIntervalConLoc = fenceConfInfo.getFenceInterval();
                JSONObject fenceIntervalLoc = new JSONObject();
                fenceIntervalLoc.put("iDefault_Val",fenceIntervalConLoc.getIDefault_Val());
                fenceIntervalLoc.put("iMin_Val",fenceIntervalConLoc.getIMin_Val());
                fenceIntervalLoc.put("iMax_Val",fenceIntervalConLoc.getIMax_Val());
                fenceConfigJSON.put("fenceInterval",fenceIntervalLoc);

                KN_Fence_Intrvl_Conf fenceDistanceConLoc = fenceConfInfo.getFenceDistanceInterval();
                JSONObject fenceDistanceIntervalLoc = new JSONObject();
                fenceDistanceIntervalLoc.put("iDefault_Val",fenceDistanceConLoc.getIDefault_Val());
                fenceDistanceIntervalLoc.put("iMin_Val",fenceDistanceConLoc.getIMin_Val());
                fenceDistanceIntervalLoc.put("iMax_Val",fenceDistanceConLoc.getIMax_Val());
                fenceConfigJSON.put("fenceDistanceInterval",fenceDistanceIntervalLoc);

                KN_Fence_Intrvl_Conf fencePeriodicConLoc = fenceConfInfo.getFencePeriodicInterval();
                JSONObject fencePeriodicIntervalLoc = new JSONObject();
                fencePeriodicIntervalLoc.put("iDefault_Val",fencePeriodicConLoc.getIDefault_Val());
                fencePeriodicIntervalLoc.put("iMin_Val",fencePeriodicConLoc.getIMin_Val());
                fencePeriodicIntervalLoc.put("iMax_Val",fencePeriodicConLoc.getIMax_Val());
                fenceConfigJSON.put("fencePeriodicInterval",fencePeriodicIntervalLoc);

                ArrayList<String> tonePauseIntervalArrLoc = new ArrayList<>();
                ArrayList<String> fencePriorityArrLoc = new ArrayList<>();

                // The priority field is viewed as an unsigned int array through a non-owning
                // wrapper and exactly its first three elements are read, each as a decimal string;
                // the count 3 is fixed here, not read from the struct.
                unsignedint_Array fencePriorityPtr = unsignedint_Array.frompointer(fenceConfInfo.getFencePriority());
                long fencePriorityTmpPtr = unsignedint_Array.getCPtr(fencePriorityPtr);
                unsignedint_Array tmpFencePriArrLoc = new unsignedint_Array(fencePriorityTmpPtr, false);
                for (int i = 0; i < 3; i++) {
                    fencePriorityArrLoc.add(String.valueOf(tmpFencePriArrLoc.getitem(i)));
                }

                // Tone pause intervals are read the same way: the first three elements, as
                // strings, in index order.
                unsignedint_Array tonePausePtr = unsignedint_Array.frompointer(fenceConfInfo.getTonePauseInterval());
                long tonePauseTmpPtr = unsignedint_Array.getCPtr(tonePausePtr);
                unsignedint_Array tmpTonePauseIntArrLoc = new unsignedint_Array(tonePauseTmpPtr, false);
                for (int i = 0; i < 3; i++) {
                    tonePauseIntervalArrLoc.add(String.valueOf(tmpTonePauseIntArrLoc.getitem(i)));
                }

                // FenceConfigSupport gets the priority list first and the pause list second; the
                // same list objects then go into the JSON.
                FenceConfigSupport.getInstance().updateBlastToneConfig(fencePriorityArrLoc,tonePauseIntervalArrLoc);
                fenceConfigJSON.put("fencePriority",fencePriorityArrLoc);
                fenceConfigJSON.put("tonePauseInterval",tonePauseIntervalArrLoc);

                respJSON.put("data", fenceConfigJSON);
            } else {
                Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_RETURN, "RETURNED KN_GetConfigInfo --> errorCode:" + errorCode);
            }
        } catch (Exception e) {
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_EXCEPTION, "Exception: " + e.getMessage());
        }

        return respJSON;
    }


    /**
     * Asks the native layer for the locations of chosen group members. memUriArrParam must hold
     * objects with a "uri" string; each URI becomes a KN_MemberIdentity seeded into a
     * KN_MemberLocInfo slot, and the native call fills the location part of each slot in place. On
     * success "data" holds groupID and a locationInfo array with one entry per input member, in
     * input order. A missing "uri" throws a JSON exception that is caught, so the response comes
     * back empty.
     */
    public JSONObject getGrpMemberLocationInfo(String groupId, JSONArray memUriArrParam) {
        JSONObject respJSON = new JSONObject();
        JSONObject memLocJSON = new JSONObject();

        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getGrpMemberLocationInfo");
            int errorCode;
            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();

            int count = memUriArrParam.length();
            // Two native arrays of the same length are built: identities first, then location
            // slots that each take the identity at the same index, so output entry i answers input
            // entry i.
            KN_MemberIdentity_Array memIdsArr = new KN_MemberIdentity_Array(count);
            for (int i = 0; i < count; i++) {
                JSONObject tmp = memUriArrParam.getJSONObject(i);
                KN_MemberIdentity memIdentity = new KN_MemberIdentity();
                memIdentity.setUri(tmp.getString("uri"));
                memIdsArr.setitem(i, memIdentity);
            }

            KN_MemberLocInfo_Array memList = new KN_MemberLocInfo_Array(count);
            for (int i = 0; i < count; i++) {
                KN_MemberLocInfo tmpMember = new KN_MemberLocInfo();
                tmpMember.setMemberIdentity(memIdsArr.getitem(i));
                memList.setitem(i, tmpMember);
            }
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetGrpMemberLocationInfo");
            // The member count goes in as its own argument because memList is handed over as a raw
            // array pointer.
            CdeApi.KN_GetGrpMemberLocationInfo(groupId, count, memList.cast(), errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            respJSON.put("error", errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetGrpMemberLocationInfo--> errorCode:" + errorCode);
                memLocJSON.put("groupID", groupId);
                JSONArray locInfoArr = new JSONArray();
                // With an empty input array this loop never runs and "locationInfo" is never
                // added, so "data" then holds only groupID.
                for (int i = 0; i < count; i++) {
                    KN_MemberLocInfo tmpMember = memList.getitem(i);
                    KN_MemberIdentity tmpIdentity = tmpMember.getMemberIdentity();
                    KN_Location_Info tmpLoc = tmpMember.getStLocationInfo();

                    JSONObject identityJSON = new JSONObject();
                    identityJSON.put("uri", tmpIdentity.getUri());
                    identityJSON.put("dataInfo", tmpLoc.getDataInfo());
                    identityJSON.put("latitude", tmpLoc.getLatitude());
                    identityJSON.put("longitude", tmpLoc.getLongitude());
                    identityJSON.put("altitude", tmpLoc.getAltitude());
                    identityJSON.put("accuracy", tmpLoc.getAccuracy());
                    identityJSON.put("timeStamp", tmpLoc.getTimeStamp());
                    identityJSON.put("battery", tmpLoc.getBattery());
                    identityJSON.put("vAccuracy", tmpLoc.getVAccuracy());
                    identityJSON.put("distFromLastFix", tmpLoc.getDistFromLastFix());
                    identityJSON.put("gpsTSFromLastFix", tmpLoc.getGpsTSFromLastFix());
                    identityJSON.put("hDirection", tmpLoc.getHDirection());
                    identityJSON.put("hSpeed", tmpLoc.getHSpeed());
                    identityJSON.put("locationType", tmpLoc.getLocationType());
                    identityJSON.put("gpsStatus", tmpLoc.getGpsStatus());
                    identityJSON.put("avgVelocity", tmpLoc.getAvgVelocity());
                    identityJSON.put("deviceType", tmpLoc.getDeviceType());
                    identityJSON.put("noOfVisibleSatellites", tmpLoc.getNoOfVisibleSatellites());
                    identityJSON.put("noOfUsedSatellites", tmpLoc.getNoOfUsedSatellites());
                    identityJSON.put("confidence", tmpLoc.getConfidence());
                    identityJSON.put("ctonDensity", tmpLoc.getCtonDensity());
                    identityJSON.put("dop", tmpLoc.getDop());
                    locInfoArr.put(identityJSON);
                    // Putting the same array under this key on every pass only rebinds one
                    // reference; the finished array is what remains.
                    memLocJSON.put("locationInfo", locInfoArr);
                }
                respJSON.put("data", memLocJSON);
            } else {
                Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_RETURN, "RETURNED KN_GetGrpMemberLocationInfo--> errorCode:" + errorCode);
            }
        } catch (Exception e) {
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_EXCEPTION, "getGrpMemberLocationInfo Exception " + e.getMessage());
        }

        return respJSON;
    }

    /**
     * Returns the native fence count, or 0 when the call reports an error or throws, so a 0 result
     * does not tell an empty store from a failure; getAllFenceInfo exposes the error code when
     * that matters.
     */
    public int getNumOfFences() {
        int fenceCount = 0;
        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getNumOfFences");
            int errorCode;
            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            intp numFencePtr = new intp();
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetNumOfFences");
            CdeApi.KN_GetNumOfFences(numFencePtr.cast(), errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetNumOfFences--> errorCode:" + errorCode);
                Logger2.logDebug(this.apiImplName, "Number Of Fences: " + numFencePtr.value());
                fenceCount = numFencePtr.value();
            } else {
                Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_RETURN, "RETURNED KN_GetNumOfFences--> errorCode:" + errorCode);
            }
        } catch (Exception e) {
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_EXCEPTION, "Exception: " + e.getMessage());
        }

        return fenceCount;
    }

    /**
     * Same count query, but returns the intp holder itself so it can be passed on as a native
     * pointer, as getAllFenceInfo does. The holder is returned whatever the error code; after a
     * failed call its value is whatever the native side left there.
     */
    public intp getNumOfFencesIntp() {
        intp fenceCount = new intp();
        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getNumOfFencesIntp");
            int errorCode;
            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetNumOfFences");
            CdeApi.KN_GetNumOfFences(fenceCount.cast(), errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetNumOfFences--> errorCode:" + errorCode);
                Logger2.logDebug(this.apiImplName, "Number Of Fences: " + fenceCount);
            } else {
                Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_RETURN, "RETURNED KN_GetNumOfFences--> errorCode:" + errorCode);
            }
        } catch (Exception e) {
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_ERROR, "Exception: " + e.getMessage());
        }

        return fenceCount;
    }

    /**
     * Hands the listener straight to the dispatcher captured in the constructor; no field here
     * records it.
     */
    public void setCallback(FenceEvent listener){
        cdeSession.setFenceListener(listener);
    }

    /**
     * Turns the first element of recordInfoArr into a native fence request: its "fenceData" object
     * fills a KN_Fence_Info, its "recordData" object fills a KN_Fence_Rec_Info with the originator
     * identity, and KN_FenceRequest returns a fence ID through an out pointer. Elements after
     * index 0 are ignored. The response holds uiFenceID, error and triggerID whether or not the
     * native call succeeded; a missing or mistyped key throws before the call, is caught, and
     * leaves an empty object.
     */
    public JSONObject sendGeoFenceRequest(JSONArray recordInfoArr) {
        JSONObject jsonResp = new JSONObject();
        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "--- sendGeoFenceRequest to CDE ---");
            JSONObject tmp = recordInfoArr.getJSONObject(0);
            JSONObject fenceDataJSON = tmp.getJSONObject("fenceData");
            KN_Fence_Info fenceDataKn = new KN_Fence_Info();
            // Operation and service are set for every operation, deletion included.
            fenceDataKn.setFenceOP(KN_FENCE_OPERATION_E.swigToEnum(fenceDataJSON.getInt("fenceOP")));
            fenceDataKn.setFenceService(KN_FENCE_SERVICE_E.swigToEnum(fenceDataJSON.getInt("fenceService")));

            KN_Fence_Location_Config emerConfigKn = new KN_Fence_Location_Config();
            // Both location configs are required even for deletion; each nested object must supply
            // three long values.
            emerConfigKn.setMinIntvl(fenceDataJSON.getJSONObject("emerConfig").getLong("minIntvl"));
            emerConfigKn.setPeriodicIntvl(fenceDataJSON.getJSONObject("emerConfig").getLong("periodicIntvl"));
            emerConfigKn.setTravelledDistance(fenceDataJSON.getJSONObject("emerConfig").getLong("travelledDistance"));
            fenceDataKn.setEmerConfig(emerConfigKn);

            KN_Fence_Location_Config nonEmerConfigKn = new KN_Fence_Location_Config();
            nonEmerConfigKn.setMinIntvl(fenceDataJSON.getJSONObject("nonEmerConfig").getLong("minIntvl"));
            nonEmerConfigKn.setPeriodicIntvl(fenceDataJSON.getJSONObject("nonEmerConfig").getLong("periodicIntvl"));
            nonEmerConfigKn.setTravelledDistance(fenceDataJSON.getJSONObject("nonEmerConfig").getLong("travelledDistance"));
            fenceDataKn.setNonEmerConfig(nonEmerConfigKn);
            fenceDataKn.setTriggerID(fenceDataJSON.getString("triggerID"));
            fenceDataKn.setFenceOwner(fenceDataJSON.getString("fenceOwner"));
            // The operation is decoded again from the same "fenceOP" integer; this local drives
            // both deletion checks below.
            KN_FENCE_OPERATION_E fenceOp = KN_FENCE_OPERATION_E.swigToEnum(fenceDataJSON.getInt("fenceOP"));
            Logger2.logDebug(this.apiImplName, "Op type : " + fenceOp.swigValue());
            // For deletion only operation, service, the two configs, trigger ID and owner are
            // filled; every field set below keeps the struct's default, and the JSON may omit
            // those keys.
            if (fenceOp != KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION) {
                Logger2.logDebug(this.apiImplName, "Adding other fence data as fence op type is not delete");
                fenceDataKn.setFenceMode(KN_FENCE_MODE_E.swigToEnum(fenceDataJSON.getInt("fenceMode")));
                fenceDataKn.setFenceStatus(KN_FENCE_STATUS_E.swigToEnum(fenceDataJSON.getInt("fenceStatus")));
                fenceDataKn.setFenceRadius(fenceDataJSON.getLong("fenceRadius"));
                fenceDataKn.setFenceCenterLat(fenceDataJSON.getString("fenceCenterLat"));
                fenceDataKn.setFenceCenterLong(fenceDataJSON.getString("fenceCenterLong"));
                fenceDataKn.setFenceOffsetAngle(fenceDataJSON.getLong("fenceOffsetAngle"));
                fenceDataKn.setFenceIncludedAngle(fenceDataJSON.getLong("fenceIncludedAngle"));
                fenceDataKn.setFenceComputeInterval(fenceDataJSON.getLong("fenceComputeInterval"));
                fenceDataKn.setFencePeriod(fenceDataJSON.getLong("fencePeriod"));
                fenceDataKn.setFenceCreateTime(fenceDataJSON.getString("fenceCreateTime"));
                fenceDataKn.setFenceUpdateTime(fenceDataJSON.getString("fenceUpdateTime"));
                fenceDataKn.setFencePermission(fenceDataJSON.getLong("fencePermission"));
                // The notify and status flags are narrowed to short, which keeps only the low 16
                // bits; for example 65537 becomes 1.
                fenceDataKn.setNotifyAU((short) fenceDataJSON.getInt("notifyAU"));
                fenceDataKn.setNotifyMember((short) fenceDataJSON.getInt("notifyMember"));
                fenceDataKn.setNotifyMemberBeforeAU((short) fenceDataJSON.getInt("notifyMemberBeforeAU"));
                fenceDataKn.setInitialMemberNotify(KN_INITIAL_MEMBER_NOTIFY_E.swigToEnum(fenceDataJSON.getInt("initialMemberNotify")));
                fenceDataKn.setToneID(fenceDataJSON.getString("toneID"));
                fenceDataKn.setToneType(KN_TONE_TYPE_E.swigToEnum(fenceDataJSON.getInt("toneType")));
                fenceDataKn.setFenceName(fenceDataJSON.getString("fenceName"));
                fenceDataKn.setSelfFenceStatus((short) fenceDataJSON.getInt("selfFenceStatus"));
                fenceDataKn.setReqDeliveryStatus((short) fenceDataJSON.getInt("reqDeliveryStatus"));
            }
            else{
                Logger2.logDebug(this.apiImplName, "Not Adding other fence data as fence op type is delete");
            }

            // recordData is required for every operation, deletion included.
            JSONObject recordDataJSON = tmp.getJSONObject("recordData");
            KN_Fence_Rec_Info recordDataKn = new KN_Fence_Rec_Info();
            recordDataKn.setEFenceRecType(KN_FENCE_REC_TYPE.swigToEnum(recordDataJSON.getInt("eFenceRecType")));
            recordDataKn.setMemIdCount(recordDataJSON.getInt("memIdCount"));
            // displayName is required only when the operation is not deletion.
            if (fenceOp != KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION)
                recordDataKn.setDisplayName(recordDataJSON.getString("displayName"));
            else
                Logger2.logDebug(this.apiImplName, "Not Adding displayName as fence op type is delete");
            recordDataKn.setPTerminatorPartyId(recordDataJSON.getString("pTerminatorPartyId"));
            KN_MemberIdentity identity = new KN_MemberIdentity();
            // pOriginator must contain uri, name, phoneNumber and dtmf; each read looks the nested
            // object up again.
            identity.setUri(recordDataJSON.getJSONObject("pOriginator").getString("uri"));
            identity.setName(recordDataJSON.getJSONObject("pOriginator").getString("name"));
            identity.setPhoneNumber(recordDataJSON.getJSONObject("pOriginator").getString("phoneNumber"));
            identity.setDtmf(recordDataJSON.getJSONObject("pOriginator").getString("dtmf"));
            recordDataKn.setPOriginator(identity);

            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            // KN_FenceRequest writes the assigned fence ID into this holder; it is reported as
            // uiFenceID even when the error code is not success.
            unsigned_intp pFenceID = new unsigned_intp();
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_FenceRequest");
            CdeApi.KN_FenceRequest(recordDataKn, fenceDataKn, pFenceID.cast(), errPtr);

            int errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED sendGeoFenceRequest --> errorCode:" + errorCode);
            } else {
                Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_RETURN, "RETURNED sendGeoFenceRequest --> errorCode:" + errorCode);
            }
            jsonResp.put("uiFenceID", pFenceID.value());
            jsonResp.put("error", errorCode);
            jsonResp.put("triggerID", fenceDataJSON.getString("triggerID"));
        } catch (Exception e) {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_EXCEPTION, "sendGeoFenceRequest " + e.getMessage());
        }

        return jsonResp;
    }


    /**
     * Log tag for the geofence-tracking half of the class.
     */
    private static final String CLASS_NAME = "com.fenmezo.geofence.GeoFenceManager";

    public static GeoFenceManager instance;
    /**
     * Non-null only while fused updates are requested: requestFusedLocationUpdates creates and
     * registers it, removeFusedLocationUpdates unregisters and clears it, so null means no active
     * request.
     */
    public FusedLocationClient fusedLocationClient;
    /**
     * Created by initGeoFenceApis and cleared by deInitGeoFenceApis; several methods use its
     * presence, together with doImageColorUpgrade(), to choose the platform geofencing branch.
     */
    public GeofenceClient geofencingClient;
    /**
     * Built once by prepareFusedLocationData and reused for every update request; both this and
     * fusedCallback must be set before requestFusedLocationUpdates registers anything.
     */
    public LocationRequest locationRequest;
    public FusedLocationCallback fusedCallback;
    /**
     * Latest fixes from the fused callback and from setReceiverLocation; getGeoFenceLocationData
     * prefers receiverLocation, then fusedLocation.
     */
    public Location fusedLocation, receiverLocation;
    /**
     * Every fence currently tracked, keyed by trigger ID; its emptiness is the signal used
     * throughout the class to stop location updates and timers.
     */
    public HashMap<String, FenceInfo> fenceCache = new HashMap<>();
    /**
     * Outcome of the latest platform registration, set by addGeoFence and its completion listeners
     * and read by informFenceResult to decide whether the pending batch succeeded.
     */
    public boolean geofencesAdded = false;
    /**
     * Fences waiting for registration and result reporting; processGeoFenceInfo adds to it, and
     * informFenceResult and removeAllGeoFences empty it.
     */
    public ArrayList<FenceInfo> receivedFences = new ArrayList<>();
    public CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * The timer and its task together mark a pending one-shot refresh; startGeoFenceTimer treats
     * both set as already scheduled, and cancelGeoFenceTimer2 clears both.
     */
    public Timer geoFenceTimer = null;
    public TimerTask timerTask = null;
    /**
     * Trigger IDs that failed the coordinate check or geofence building in the current batch;
     * informFenceResult merges them into its report and then clears them.
     */
    public ArrayList<String> failedFenceIds = new ArrayList<>();
    /**
     * Location source for the timer path; non-null means updates were requested, and
     * cancelFeaturePhoneLocationUpdates is the only method here that clears it.
     */
    public LocationListener2 locationReporting = null;
    /**
     * Cached broadcast intent for the geofencing client; each teardown on the platform path resets
     * it so the next registration builds a new one.
     */
    public PendingIntent pendingIntent = null;
    /**
     * Gate between background refreshes and result reporting: setFenceLatch installs a one-count
     * latch, unsetFenceLatch counts it down, and waiters await whatever latch the field holds at
     * that moment.
     */
    public CountDownLatch fenceLatch = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static GeoFenceManager getInstance() {
        if (instance == null) {
            instance = new GeoFenceManager();
        }

        return instance;
    }

    /**
     * Returns the cached broadcast intent, or builds one aimed at GeofenceReceiver with request
     * code 0 and FLAG_UPDATE_CURRENT, so a rebuild reuses the same system intent slot with fresh
     * extras. Returns null if building throws and nothing was cached.
     */
    public final PendingIntent getGeofencePendingIntent() {
        AppLogger.log(CLASS_NAME, "Entry getGeofencePendingIntent");
        if (pendingIntent != null) {
            return pendingIntent;
        }
        try {
            // The intent names GeofenceReceiver explicitly, so broadcasts through it reach only
            // that receiver class.
            Intent intent = new Intent(APIAgent.getInstance().getContext(), GeofenceReceiver.class);
            // From Android 12 (API 31) a PendingIntent must declare its mutability; it is mutable
            // so the location service can add the geofencing event to the intent when it fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(APIAgent.getInstance().getContext(), 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(APIAgent.getInstance().getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "getGeofencePendingIntent : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit getGeofencePendingIntent");
        return pendingIntent;
    }

    /**
     * Drops the references to the geofencing client, location request and callback so
     * initGeoFenceApis rebuilds them; it neither removes registered geofences nor unregisters
     * fused updates.
     */
    public void deInitGeoFenceApis() {
        AppLogger.log(CLASS_NAME, "Entry deInitGeoFenceApis");
        try {
            // The null checks only choose which message is logged; every branch leaves the field
            // null.
            if (geofencingClient != null) {
                geofencingClient = null;
            } else {
                AppLogger.log(CLASS_NAME, "mGeofencingClient is null");
            }
            if (locationRequest != null) {
                locationRequest = null;
            } else {
                AppLogger.log(CLASS_NAME, "locationRequest is null");
            }

            if (fusedCallback != null) {
                fusedCallback = null;
            } else {
                AppLogger.log(CLASS_NAME, "mCallback is null");
            }

        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "deInitGeoFenceApis : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit deInitGeoFenceApis");
    }

    /**
     * Creates the location request and the fused callback once each; later calls keep the existing
     * objects, so the request settings chained below take effect only on the first call after
     * construction or deInitGeoFenceApis.
     */
    public final void prepareFusedLocationData() {
        AppLogger.log(CLASS_NAME, "Entry prepareFusedLocationData");
        try {
            if (locationRequest == null) {
                locationRequest = LocationRequest.q()
                        .P(3000L)
                        .O(2000L)
                        .Q(100);
            } else {
                AppLogger.log(CLASS_NAME, "locationRequest is not null");
            }

            if (fusedCallback == null) {
                fusedCallback = new FusedLocationCallback() {
                    @Override
                    public void onLocationAvailability(LocationAvailability locationAvailability) {
                        AppLogger.log(CLASS_NAME, "locationAvailability is " + locationAvailability.q());
                        super.onLocationAvailability(locationAvailability);
                    }

                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        // A null result or a result without a location leaves fusedLocation
                        // unchanged, so the last good fix stays available to
                        // getGeoFenceLocationData.
                        if (locationResult == null) {
                            AppLogger.log(CLASS_NAME, "locationResult null");
                            return;
                        }

                        if (locationResult.q() != null) {
                            fusedLocation = locationResult.q();
                            AppLogger.log(CLASS_NAME, "fused location lat : " + fusedLocation.getLatitude() + ", lng : " + fusedLocation.getLongitude());
                        } else {
                            AppLogger.log(CLASS_NAME, "fused last location is null.");
                        }
                    }
                };
            } else {
                AppLogger.log(CLASS_NAME, "mCallback is not null");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "prepareFusedLocationData : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit prepareFusedLocationData");
    }

    /**
     * Prepares the platform path: creates the geofencing client once through ServiceFactory2 and
     * then the fused request and callback. It starts no updates; requestFusedLocationUpdates does
     * that and needs this to have run. If creating the client throws, the fused preparation is
     * skipped as well.
     */
    public void initGeoFenceApis() {
        AppLogger.log(CLASS_NAME, "Entry iniGeoFenceApis");
        try {
            if (geofencingClient == null) {
                geofencingClient = ServiceFactory2.createServiceClient(APIAgent.getInstance().getContext());
            } else {
                AppLogger.log(CLASS_NAME, "mGeofencingClient is not null");
            }
            prepareFusedLocationData();

        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "iniGeoFenceApis : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit iniGeoFenceApis");
    }

    /**
     * Unregisters the same callback object that was registered and then clears the client, which
     * lets requestFusedLocationUpdates register again later. If unregistering throws, the client
     * reference is left in place.
     */
    public void removeFusedLocationUpdates() {
        AppLogger.log(CLASS_NAME, "Entry removeFusedLocationUpdates");

        try {
            if (fusedLocationClient != null) {
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_API, "CALLED removeLocationUpdates");
                fusedLocationClient.removeLocationUpdates(fusedCallback);
                fusedLocationClient = null;
            } else {
                AppLogger.log(CLASS_NAME, "mFusedLocationClient is null");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "removeFusedLocationUpdates : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit removeFusedLocationUpdates");
    }

    /**
     * Starts fused updates only when none are active and initGeoFenceApis has prepared both the
     * request and the callback; updates are delivered on APIAgent's looper. If registering throws,
     * the client reference is cleared so a later call can try again instead of treating updates as
     * active.
     */
    @SuppressLint("MissingPermission")
    public void requestFusedLocationUpdates() {
        AppLogger.log(CLASS_NAME, "Entry requestFusedLocationUpdates");

        try {
            if (fusedLocationClient == null) {

                // With either object missing nothing is registered and fusedLocationClient stays
                // null, so a call made after initGeoFenceApis will still register.
                if (locationRequest != null && fusedCallback != null) {
                    AppLogger.log(CLASS_NAME, "mFusedLocationClient is null, so initialize again and request location");

                    fusedLocationClient = ServiceFactory2.createPlatformClient(APIAgent.getInstance().getContext());
                    AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_API, "CALLED requestLocationUpdates");
                    fusedLocationClient.requestLocationUpdates(locationRequest, fusedCallback, APIAgent.getInstance().getLooper());
                } else {
                    AppLogger.log(CLASS_NAME, "Neither locationRequest nor mCallback is null");
                }

            } else {
                AppLogger.log(CLASS_NAME, "mFusedLocationClient is not null, so not doing request location updates.");
            }
        } catch (Exception e) {
            fusedLocationClient = null;
            AppLogger.log(CLASS_NAME, "requestFusedLocationUpdates : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit requestFusedLocationUpdates");
    }

    /**
     * Starts the LocationListener2 source for the timer path once, passing 10000 to
     * requestGeoFenceLocationUpdates; while locationReporting is set, further calls only log.
     */
    public void requestFeaturePhoneLocationUpdates() {

        if (locationReporting == null) {
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "Request location updates for feature phone");
            locationReporting = new LocationListener2(LocationListener2.InstanceType.INSTANCE_GEO_FENCE_LOCATION);
            locationReporting.requestGeoFenceLocationUpdates(10000);
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "Request location updates for feature phone end");
        } else {
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "objGeoFenceLocationReporting is not null");
        }

    }

    /**
     * Schedules a single run of GeoFenceTimerTask 60000 ms from now; Timer.schedule with one delay
     * does not repeat. The repetition comes from the task itself: it cancels the timer and calls
     * refreshFencesInBackground(true), which calls this method again after the crossings are
     * computed.
     */
    public void startGeoFenceTimer() {

        try {
            // Both fields must be set to count as scheduled; cancelGeoFenceTimer2 clears them
            // together, which reopens this check.
            if (geoFenceTimer != null && timerTask != null) {
                AppLogger.log(CLASS_NAME, "-----GeoFenceTimer already scheduled-----");
                return;
            }
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "------startGeoFenceTimer------");
            // Each new Timer starts its own thread, which is why cancelGeoFenceTimer2 cancels the
            // timer and not only the task.
            geoFenceTimer = new Timer();
            timerTask = new GeoFenceTimerTask();
            long nGeoFenceExpiry = 60000;
            geoFenceTimer.schedule(timerTask, (long) nGeoFenceExpiry);
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "-----startGeoFenceTimer scheduled for :- " + nGeoFenceExpiry);
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "---Exception in starting GeoFenceTimer()---");
        }

    }

    /**
     * Checks the pending batch before it is tracked. A fence fails when its coordinates are out of
     * range, and every fence fails when location is off or neither location permission is granted;
     * failures go to failedFenceIds and leave fenceCache. Trace: pending A (valid) and B (invalid)
     * gives failedFenceIds [B], and informFenceResult, run with geofencesAdded false, reports [B,
     * A] as failed while A stays cached. With no failures the batch is dropped, the latch
     * released, and tracking either stops on an empty cache or refreshes without restarting the
     * timer.
     */
    public synchronized void validateLatLng() {
        for (FenceInfo fenceInfo : receivedFences) {
            if (isLocationValid(fenceInfo.getLatitude(), fenceInfo.getLongitude())) {
                AppLogger.log(CLASS_NAME, "Fence Lat Lng is proper.");
            } else {
                AppLogger.log(CLASS_NAME, "Lat || Lng is not proper or location disabled");
                failedFenceIds.add(fenceInfo.getTriggerId());
                fenceCache.remove(fenceInfo.getTriggerId());
            }
        }

        if (failedFenceIds.size() > 0) {
            geofencesAdded = false;
            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED informFenceResult");
            informFenceResult();
        } else {
            AppLogger.log(CLASS_NAME, "validateLatLng->geoFenceInfoNotProper size is 0");
            // The lists are cleared before the latch is released, so a refresh waiting on it
            // starts from an empty batch.
            failedFenceIds.clear();
            receivedFences.clear();
            unsetFenceLatch("validateLatLng");
            if (fenceCache.size() <= 0) {
                AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                ServiceLocator.getEventDispatcher().clearGeoFenceData();
                cancelGeoFenceTimer2();
                cancelFeaturePhoneLocationUpdates();

            } else {
                AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                refreshFencesInBackground(false);
            }
        }
    }

    /**
     * Reports fence crossings in two passes, entries first and then exits. For each non-empty list
     * it updates FenceConfigSupport, sends {"triggerIds": [...], "status": transition value} to
     * the dispatcher's fence alert listener, and then sends a trigger indication with the matching
     * location trigger ID. Empty lists only log. An exception in the entry pass is caught at the
     * end of the method, so the exit pass is then skipped.
     */
    public void informFenceAlert(ArrayList<String> triggerIdEntryList, ArrayList<String> triggerIdExitList) {

        try {
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "Entry list : " + triggerIdEntryList + ", Exit list : " + triggerIdExitList);
            if (triggerIdEntryList.size() > 0) {

                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_ENTER, triggerIdEntryList);

                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED processFenceTriggers");
                JSONObject entryFencesList = new JSONObject();
                JSONArray entryFenceArray = new JSONArray();
                for (String triggerId : triggerIdEntryList) {
                    entryFenceArray.put(triggerId);
                }
                entryFencesList.put("triggerIds", entryFenceArray);
                entryFencesList.put("status", FenceTransition.GEOFENCE_TRANSITION_ENTER.getValue());
                AppLogger.log(CLASS_NAME, "fence cross : " + entryFencesList);
                ServiceLocator.getEventDispatcher().getFenceAlertListener().onFenceCrossed(entryFencesList);
                sendTriggerIndication(KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION, KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_ENTRY, triggerIdEntryList);
            } else {
                AppLogger.log(CLASS_NAME, "Entry list is empty");
            }

            if (triggerIdExitList.size() > 0) {

                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_EXIT, triggerIdExitList);

                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED processFenceTriggers");
                JSONObject exitFenceList = new JSONObject();
                JSONArray exitFenceArray = new JSONArray();
                for (String triggerId : triggerIdExitList) {
                    exitFenceArray.put(triggerId);
                }
                exitFenceList.put("triggerIds", exitFenceArray);
                exitFenceList.put("status", FenceTransition.GEOFENCE_TRANSITION_EXIT.getValue());
                AppLogger.log(CLASS_NAME, "fence cross : " + exitFenceList);
                ServiceLocator.getEventDispatcher().getFenceAlertListener().onFenceCrossed(exitFenceList);
                sendTriggerIndication(KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION, KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_EXIT, triggerIdExitList);
            } else {
                AppLogger.log(CLASS_NAME, "Exit list is empty");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "informFenceAlert exception : " + e.getMessage());
        }
    }

    /**
     * Drops every pending fence from fenceCache while leaving receivedFences as it is; the retried
     * platform registration calls it on failure, so those fences stop being tracked and only their
     * failure is reported.
     */
    public final synchronized void updateFenceCache() {
        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "Entry updateFenceCache rcvdFenceList : " + receivedFences.size());

        try {
            for (FenceInfo fenceInfo : receivedFences) {
                fenceCache.remove(fenceInfo.getTriggerId());
            }
        } catch (Exception e) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "updateFenceCache : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "exit updateFenceCache " + fenceCache.size());
    }

    /**
     * Settles the pending batch. When geofencesAdded is false every pending trigger ID joins the
     * failures without duplicates; when true only the IDs already in failedFenceIds count as
     * failed. Both lists are cleared and the latch released before anything is sent, one
     * FENCE_FAILED indication carries all failures, and tracking then stops on an empty cache or
     * continues with a background refresh. Trace: failedFenceIds [B], pending [A, B],
     * geofencesAdded false gives [B, A].
     */
    public void informFenceResult() {

        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "Entry informCdeFenceCreationResult");

        try {
            // A copy is taken because failedFenceIds is cleared below while the IDs are still
            // needed for the indication.
            ArrayList<String> failFenceIds = new ArrayList<>(failedFenceIds);
            ArrayList<String> addFenceIds = new ArrayList<>();

            if (geofencesAdded) {
                for (FenceInfo fenceInfo : receivedFences) {
                    addFenceIds.add(fenceInfo.getTriggerId());
                }
            } else {
                for (FenceInfo fenceInfo : receivedFences) {
                    if (!failFenceIds.contains(fenceInfo.getTriggerId())) {
                        failFenceIds.add(fenceInfo.getTriggerId());
                    } else {
                        AppLogger.log(CLASS_NAME, "fence id already existed in failedFenceList");
                    }
                }
            }
            // Clearing before counting down means a thread released by the latch sees the emptied
            // lists, since a CountDownLatch countDown happens-before the return of await.
            failedFenceIds.clear();
            receivedFences.clear();
            unsetFenceLatch("informFenceResult");

            // A single indication carries every failed ID; no indication for successes is sent
            // from here.
            if (failFenceIds.size() > 0) {
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED processFenceTriggers");
                sendTriggerIndication(KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION, KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_FAILED, failFenceIds);
            }

            if (fenceCache.size() <= 0) {
                AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                // The teardown depends on the path: the platform path stops fused updates and
                // drops the cached intent; the timer path clears dispatcher data, cancels the
                // timer and stops LocationListener2 updates.
                if (AppSettings.getInstance().doImageColorUpgrade()) {
                    removeFusedLocationUpdates();
                    pendingIntent = null;
                } else {
                    AppLogger.log(CLASS_NAME, "FP code executed 2");
                    ServiceLocator.getEventDispatcher().clearGeoFenceData();
                    cancelGeoFenceTimer2();
                    cancelFeaturePhoneLocationUpdates();
                }
            } else {
                AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                refreshFencesInBackground(false);
            }
        } catch (Exception e) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "informCdeFenceCreationResult : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "Exit informCdeFenceCreationResult");
    }

    /**
     * Returns a location description from LocationListener2, creating that listener on first use.
     * On the platform path it prefers the broadcast receiver's fix, then the fused fix, and falls
     * back to getLocationInfo2; the timer path always uses getLocationInfo2. Returns an empty
     * string if anything throws.
     */
    public String getGeoFenceLocationData() {
        String locationInfo = "";
        try {
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "---Entering getGeoFenceLocationData()---");
            if (locationReporting == null) {
                locationReporting = new LocationListener2(LocationListener2.InstanceType.INSTANCE_GEO_FENCE_LOCATION);
            }

            if (AppSettings.getInstance().doImageColorUpgrade()) {

                if (receiverLocation != null) {
                    AppLogger.log(CLASS_NAME, "Giving geoFenceReceiverLocation");
                    locationInfo = locationReporting.getGeoFenceLocationInfo(receiverLocation);
                } else if (fusedLocation != null) {
                    AppLogger.log(CLASS_NAME, "Giving fusedLocation");
                    locationInfo = locationReporting.getGeoFenceLocationInfo(fusedLocation);
                } else {
                    AppLogger.log(CLASS_NAME, "Giving last known location");
                    locationInfo = locationReporting.getLocationInfo2();
                }

            } else {
                locationInfo = locationReporting.getLocationInfo2();
            }
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "---Exiting getGeoFenceLocationData()---");
        } catch (Exception e) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "---Exception in getGeoFenceLocationData()---" + e.getMessage());
        }
        return locationInfo;
    }

    /**
     * Stops tracking one fence. On the platform path the removal request to the geofencing client
     * is asynchronous and its result is only logged; either way the fence leaves receivedFences,
     * fenceCache and the FenceConfigSupport entry list right away. If the cache is then empty, the
     * platform path stops fused updates and drops the cached intent, and the timer path clears
     * dispatcher data, cancels the timer and stops LocationListener2 updates. An unknown ID goes
     * through the same steps.
     */
    public synchronized void removeFenceFromMap(String triggerId) {
        AppLogger.log(CLASS_NAME, "Entry removeFenceFromMap, triggerId : " + triggerId);

        try {
            ArrayList<String> triggerIdList = new ArrayList<>();
            triggerIdList.add(triggerId);

            // The platform branch needs both the setting and a live client; with the client
            // missing, the timer-path cleanup runs even when doImageColorUpgrade() is true.
            if (AppSettings.getInstance().doImageColorUpgrade() && geofencingClient != null) {

                geofencingClient.removeGeofencesByIds(triggerIdList).addCompletionListener(new TaskCompletionListener<Void>() {
                    @Override
                    public void onComplete(TaskResult<Void> task) {
                        if (task.isSuccessful()) {
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_RESULT, "fence remove is success");
                        } else {
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_RESULT, "fence remove is failed");
                            Exception e = task.getException();
                            if (e instanceof ApiErrorException) {
                                int errorCode = ((ApiErrorException) e).getStatusCode();
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Error Code : " + errorCode);
                            } else {
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Unexpected error, not matching " + "existing error codes");
                            }
                        }
                    }
                });


                // receivedFences.remove uses the object from the cache; processGeoFenceInfo puts
                // the same instance in both collections, which is how a pending entry is found
                // here.
                FenceInfo info = fenceCache.get(triggerId);
                if (info != null) {
                    receivedFences.remove(info);
                } else {
                    AppLogger.log(CLASS_NAME, "fence is not exist in rcvdList");
                }

                fenceCache.remove(triggerId);
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE, triggerIdList);

                if (fenceCache.size() <= 0) {
                    removeFusedLocationUpdates();
                    pendingIntent = null;
                } else {
                    AppLogger.log(CLASS_NAME, "Fence cache is not empty.");
                }

            } else {
                FenceInfo info = fenceCache.get(triggerId);
                if (info != null) {
                    receivedFences.remove(info);
                } else {
                    AppLogger.log(CLASS_NAME, "fence is not exist in rcvdList");
                }

                fenceCache.remove(triggerId);
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE, triggerIdList);

                if (fenceCache.size() <= 0) {
                    ServiceLocator.getEventDispatcher().clearGeoFenceData();
                    cancelGeoFenceTimer2();
                    cancelFeaturePhoneLocationUpdates();
                } else {
                    AppLogger.log(CLASS_NAME, "Fence cache is not empty.");
                }

                AppLogger.log(CLASS_NAME, "removeGeoFence mGeofencingClient is null or not GMS phone");
            }

            AppLogger.log(CLASS_NAME, "fence Cache size after remove : " + fenceCache.size());
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "removeGeoFence : " + e.getMessage());
            e.printStackTrace();
        }
        AppLogger.log(CLASS_NAME, "Exit removeFenceFromMap ");
    }

    /**
     * Counts down whatever latch is current; with a count of one, the first call releases every
     * waiter and further calls change nothing. With no latch yet, only the log line runs.
     */
    public void unsetFenceLatch(String location) {
        AppLogger.log(CLASS_NAME, "GeoFence Latch Un set by: " + location);
        if (fenceLatch != null)
            fenceLatch.countDown();
    }

    /**
     * True only when the coordinates are in range, the device location setting is on, and fine or
     * coarse location permission is granted; any one failing marks the fence invalid.
     */
    public boolean isLocationValid(double latitude, double longitude) {
        return isValidCoordinate(latitude, longitude) && AppContextHolder.getInstance().isLocationEnabled() && (PermissionHelper.checkPermission(AppContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED ||
                PermissionHelper.checkPermission(AppContextHolder.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED);
    }

    /**
     * Registers a batch with the platform geofencing client and reports the outcome asynchronously
     * through informFenceResult. Each fence becomes a circular geofence keyed by trigger ID, with
     * its radius and its remaining period as expiry; a fence whose build throws moves to
     * failedFenceIds and out of fenceCache while the rest continue. A failed registration is
     * retried once with the same request; a second failure removes the whole batch from fenceCache
     * and reports it failed. An empty built list reports every pending fence failed at once.
     */
    @SuppressLint("MissingPermission")
    public synchronized boolean addGeoFence(ArrayList<FenceInfo> rcvdFenceList) {
        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "Entry addGeoFence");

        // Reset first so a success left over from an earlier batch cannot mark this one as added.
        geofencesAdded = false;

        ArrayList geofenceArrayList = new ArrayList<>();
        try {
            // With no client nothing is built or reported, and the pending lists keep their
            // entries.
            if (geofencingClient != null) {
                for (FenceInfo fenceInfo : rcvdFenceList) {
                    try {
                        AppLogger.log(CLASS_NAME, "trigger id : " + fenceInfo.getTriggerId() + ", lat : " + fenceInfo.getLatitude() + ", lng : " + fenceInfo.getLongitude() + ", remaining period : " + fenceInfo.getRemainingPeriod() + ", radius : " + fenceInfo.getRadius());
                        geofenceArrayList.add(new GeofenceBuilder.Builder().setRequestId(fenceInfo.getTriggerId()).setCircularRegion(fenceInfo.getLatitude(), fenceInfo.getLongitude(), fenceInfo.getRadius()).setExpirationDuration(fenceInfo.getRemainingPeriod()).setTransitionTypes(3).build());

                    } catch (Exception e) {
                        failedFenceIds.add(fenceInfo.getTriggerId());
                        fenceCache.remove(fenceInfo.getTriggerId());
                        AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Fence data is not proper : " + fenceInfo.getTriggerId());
                        AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Fence builder failed : " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                AppLogger.log(CLASS_NAME, "geofenceArrayList size : " + geofenceArrayList.size());

                if (geofenceArrayList.size() > 0) {
                    GeofencingRequest.a builder = new GeofencingRequest.a();
                    builder.d(3);
                    builder.b(geofenceArrayList);
                    // Every registration uses the same cached intent, so removeAllGeoFences can
                    // later remove all of them through it.
                    PendingIntent geofencePendingIntent = getGeofencePendingIntent();
                    AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "CALLED addGeofences");
                    geofencingClient.addGeofences(builder.c(), geofencePendingIntent).addCompletionListener(new TaskCompletionListener<Void>() {
                        @Override
                        public void onComplete(TaskResult<Void> task) {

                            if (task.isSuccessful()) {
                                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_RESULT, "Add Fence success : ");
                                geofencesAdded = true;
                                informFenceResult();
                            } else {
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Add Fence failed : Doing fence retry as fence creation failed.");
                                AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "CALLED addGeofences");
                                // The retry reuses the built request and intent; no further
                                // attempt follows a second failure.
                                geofencingClient.addGeofences(builder.c(), geofencePendingIntent).addCompletionListener(new TaskCompletionListener<Void>() {
                                    @Override
                                    public void onComplete(TaskResult<Void> task) {
                                        if (task.isSuccessful()) {
                                            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_RESULT, "Add Fence success : ");
                                            geofencesAdded = true;
                                            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED informFenceResult");
                                            informFenceResult();
                                        } else {
                                            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Add Fence failed : ");
                                            Exception e = task.getException();
                                            if (e instanceof ApiErrorException) {
                                                int errorCode = ((ApiErrorException) e).getStatusCode();
                                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Error Code : " + errorCode);
                                            } else {
                                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Unexpected error, not matching " + "existing error codes");
                                            }

                                            // After the second failure the batch leaves fenceCache
                                            // before informFenceResult runs, so its empty-cache
                                            // check sees the reduced cache.
                                            geofencesAdded = false;
                                            updateFenceCache();
                                            informFenceResult();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    AppLogger.log(CLASS_NAME, "geofenceArrayList is empty.");
                    geofencesAdded = false;
                    informFenceResult();
                }
            } else {
                AppLogger.log(CLASS_NAME, "mGeofencingClient is null");
            }

        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "addGeoFence : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit addGeoFence");
        // This is the flag as it stands at return, while the registration outcome arrives through
        // the listeners, so it can still be the false set at entry; the indication sent by
        // informFenceResult carries the actual result.
        return geofencesAdded;
    }

    /**
     * Runs one crossing calculation on a new single-thread executor. The task waits on the latch
     * current at that moment, installs its own latch, computes crossings, optionally restarts the
     * timer, and releases its latch, so a later refresh or timer run that waits on the field waits
     * for this one. shutdown right after execute lets the queued task finish and then ends the
     * executor's thread.
     */
    public void refreshFencesInBackground(boolean resetTimer) {
        ExecutorService fenceThreadService = Executors.newSingleThreadExecutor();
        fenceThreadService.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("GEO_FENCE_THREAD_EXEC");
                try {
                    // An interrupted wait is only logged and the refresh goes ahead anyway.
                    if (fenceLatch != null)
                        fenceLatch.await();

                } catch (Exception e) {
                    AppLogger.log(CLASS_NAME, "Exception latch:" + e.getMessage());
                }
                // The new latch is installed on the worker thread after its own wait, and it
                // blocks later refreshes and timer runs until this run's unsetFenceLatch call
                // below.
                setFenceLatch(Thread.currentThread().getName());
                calculateFenceCrossings();
                if (resetTimer) {
                    startGeoFenceTimer();
                }
                unsetFenceLatch("geoFenceThreadExecutorService");
            }
        });
        fenceThreadService.shutdown();
    }

    /**
     * Replaces the field with a fresh one-count latch; an earlier latch keeps its count, since
     * unsetFenceLatch only counts down the latch in the field at that moment.
     */
    public void setFenceLatch(String location) {
        AppLogger.log(CLASS_NAME, "GeoFence Latch Set by: " + location);
        fenceLatch = new CountDownLatch(1);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers bypass the synchronized methods
     * here.
     */
    public HashMap<String, FenceInfo> getFenceCache() {
        return fenceCache;
    }

    public CountDownLatch getFenceLatch() {
        return fenceLatch;
    }

    /**
     * Calls notifyLocationChanged on the listener and drops it, so the next
     * requestFeaturePhoneLocationUpdates creates a fresh one.
     */
    public void cancelFeaturePhoneLocationUpdates() {

        if (locationReporting != null) {
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "cancel location updates for feature phones");
            locationReporting.notifyLocationChanged();
            locationReporting = null;
        } else {
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "objGeoFenceLocationReporting is null cannot cancel location updates for feature phones");
        }

    }

    /**
     * Cancels the timer thread and the pending task and clears both fields so startGeoFenceTimer
     * can schedule again; it ends with a getBatteryLevel call on APIAgent whose result is not used
     * here.
     */
    public void cancelGeoFenceTimer2() {
        AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "-------------called cancelGeoFenceTimer() -----------");
        if (geoFenceTimer != null) {
            geoFenceTimer.cancel();
            geoFenceTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        APIAgent.getInstance().getBatteryLevel();
    }

    /**
     * Compares the current LocationListener2 position with every cached fence and reports only
     * changes of side. A fence's event field records the last reported side, 1 for inside and 2
     * for outside. Trace with radius 200: distance 150 and event 0 puts the fence in the entry
     * list and sets 1; another 150 adds nothing; a later 250 puts it in the exit list and sets 2.
     * An empty cache stops timer-path tracking instead.
     */
    public synchronized void calculateFenceCrossings() {
        ArrayList<String> entryList = new ArrayList<String>();
        ArrayList<String> exitList = new ArrayList<String>();

        try {
            if ((fenceCache != null) && !fenceCache.isEmpty()) {
                for (Map.Entry<String, FenceInfo> entry : fenceCache.entrySet()) {

                    FenceInfo fenceInfo = entry.getValue();
                    // The position comes as a map whose first entry holds latitude as key and
                    // longitude as value; with no listener or no position every fence is skipped,
                    // and informFenceAlert then receives empty lists.
                    Map<Double, Double> latitudeAndLongitude = (locationReporting != null) ? locationReporting.getCurrentLatLng() : null;
                    if ((locationReporting == null) || (latitudeAndLongitude == null) || latitudeAndLongitude.isEmpty()) {
                        AppLogger.log(CLASS_NAME, "currentLatitude & current Longitude is null");
                        continue;
                    }

                    Map.Entry<Double, Double> mCurrentLatLong = latitudeAndLongitude.entrySet().iterator().next();

                    double currentLatitude = mCurrentLatLong.getKey();
                    double currentLongitude = mCurrentLatLong.getValue();

                    AppLogger.log(CLASS_NAME, "currentLatitude : " + currentLatitude + " currentLongitude : " + currentLongitude);

                    // distanceBetween returns an int that is compared with the radius inclusively:
                    // a distance equal to the radius counts as inside.
                    int distance = locationReporting.distanceBetween(currentLatitude, currentLongitude, fenceInfo.getLatitude(), fenceInfo.getLongitude());

                    String triggerId = entry.getKey();
                    AppLogger.log(CLASS_NAME, "triggerId : " + triggerId);

                    if (distance <= fenceInfo.getRadius()) {
                        AppLogger.log(CLASS_NAME, "Entry Trigger Id : " + triggerId);
                        if (fenceInfo.getEvent() != 1) {
                            AppLogger.log(CLASS_NAME, "Adding to Entry List : " + triggerId);
                            entryList.add(triggerId);
                            // updateFenceEvent puts the same key back into fenceCache during this
                            // iteration; replacing the value of an existing key is not a
                            // structural change to a HashMap, so the iteration carries on.
                            updateFenceEvent(1, triggerId);
                        } else {
                            AppLogger.log(CLASS_NAME, "Already in the entry list");
                        }
                    } else {
                        AppLogger.log(CLASS_NAME, "Exit Trigger Id : " + triggerId);
                        if (fenceInfo.getEvent() != 2) {
                            AppLogger.log(CLASS_NAME, "Adding to Exit List : " + triggerId);
                            exitList.add(triggerId);
                            updateFenceEvent(2, triggerId);
                        } else {
                            AppLogger.log(CLASS_NAME, "Already in the exit list");
                        }
                    }
                }
                // informFenceAlert runs once per pass with both lists, even when both are empty.
                informFenceAlert(entryList, exitList);
            } else {
                ServiceLocator.getEventDispatcher().clearGeoFenceData();
                cancelFeaturePhoneLocationUpdates();
                cancelGeoFenceTimer2();
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "Exception while calculating entry and exit list details");
        }
    }


    /**
     * Reads two feature flags from a string of '0' and '1' characters and stores them in
     * AppSettings. The string is reversed so a feature's index counts from the right end: for
     * index 1, "0010" reverses to "0100", character 1 is '1', and the feature is on. null, "0" and
     * "" are ignored. A string too short for an index throws StringIndexOutOfBoundsException,
     * which this method does not catch.
     */
    public void updateFeatureSetBits(String ActiveFS1String) {
        AppSettings mAppSettings = AppSettings.getInstance();
        if (ActiveFS1String == null || ActiveFS1String.equalsIgnoreCase("0") || ActiveFS1String.equalsIgnoreCase("")) {
            AppLogger.log(CLASS_NAME, "activeFS1String is not proper : " + ActiveFS1String);
            return;
        }

        StringBuilder OP = new StringBuilder(ActiveFS1String);
        ActiveFS1String = OP.reverse().toString();
        AppLogger.log(CLASS_NAME, "After reverse" + ActiveFS1String);

        // The old flag is read before the new one is stored, so the pair of values shows the
        // transition.
        boolean is3gppFeatureEnabled = mAppSettings.is3gppGeoFenceEnabled();
        boolean isEnabled = (Character.toString(ActiveFS1String.charAt(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE.swigValue())).equals("1"));
        mAppSettings.set3gppGeoFenceEnabled(isEnabled);
        boolean is3Gpp = mAppSettings.is3gppGeoFenceEnabled();


        boolean isBlastFeatureEnabled = mAppSettings.isBlastToneEnabled();
        boolean isBlastEnabled = (Character.toString(ActiveFS1String.charAt(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER.swigValue())).equals("1"));
        mAppSettings.setBlastToneEnabled(isBlastEnabled);
        boolean isBlastTone = mAppSettings.isBlastToneEnabled();


        // Only an on-to-off change removes the cached fences of that service; an off-to-on change
        // adds nothing here.
        if (is3gppFeatureEnabled && !is3Gpp) {
            AppLogger.log(CLASS_NAME, "Change in 3gpp fence feature bit");
            updateCacheOnFeatureBitChanges(KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_GEO.swigValue());
        } else {
            AppLogger.log(CLASS_NAME, "Not calling updateCacheOnFeatureBitChanges");
        }

        if (isBlastFeatureEnabled && !isBlastTone) {
            AppLogger.log(CLASS_NAME, "Change in 3gpp fence feature bit");
            updateCacheOnFeatureBitChanges(KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue());
        } else {
            AppLogger.log(CLASS_NAME, "Not calling updateCacheOnFeatureBitChanges");
        }

        // On the platform path the geofencing APIs stay prepared while either feature is on and
        // are dropped when both are off.
        if (mAppSettings.doImageColorUpgrade()) {
            if (is3Gpp || isBlastTone) {
                initGeoFenceApis();
            } else {
                deInitGeoFenceApis();
            }
        } else {
            AppLogger.log(CLASS_NAME, "Not a GPS phone");
        }
    }

    /**
     * Records whether Google Play services are usable: any result other than 0, the success code,
     * marks them unavailable. If the check throws, the stored flag keeps its previous value.
     */
    public void checkPlayServices() {
        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "--------checkPlayServices------");
        try {
            int playServicesReturnCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppRuntime.getContext());
            if (playServicesReturnCode != 0) {
                AppSettings.getInstance().setPlayServicesAvailable(false);
            } else {
                AppSettings.getInstance().setPlayServicesAvailable(true);
            }
        } catch (Exception e) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "--------Exception handled------" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sends the pending batch to addGeoFence when there is one. With nothing pending and an empty
     * cache it stops fused updates and drops the cached intent; with nothing pending but cached
     * fences it only logs.
     */
    public void callFirmwareAPI() {
        AppLogger.log(CLASS_NAME, "Entry callFirmwareAPI fence data : " + receivedFences.size());

        try {
            if (receivedFences.size() > 0) {
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED addGeoFence");
                addGeoFence(receivedFences);
            } else {
                AppLogger.log(CLASS_NAME, "callAddGeoFenceAPI->rcvdFenceList size is 0");
                if (fenceCache.size() <= 0) {
                    AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                    AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED removeFusedLocationUpdates");
                    removeFusedLocationUpdates();
                    pendingIntent = null;
                } else {
                    AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                }
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "callFirmwareAPI : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit callFirmwareAPI");
    }

    /**
     * Packs a trigger indication into the generic request that CdeInterface.sendRequest takes:
     * apiId, argCount 2, argType [2, 3], and argData holding a bitmask object and a
     * length-prefixed array of trigger IDs. Only KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION is
     * handled; any other ID sends nothing.
     */
    public void sendTriggerIndication(KN_GENERIC_API_ID lApiId, KN_LOCATION_TRIGGER_IDS triggerIdValue,
                                      ArrayList<String> triggerIds) {
        try {
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "----- onUpdateFenceTriggerIDS() >> -----");
            switch (lApiId) {
                case KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION: {
                    JSONObject lJsonObject = new JSONObject();
                    JSONArray lArgTypeArray = new JSONArray();
                    JSONArray lArgDataArray = new JSONArray();

                    lArgTypeArray.put(2);
                    lArgTypeArray.put(3);

                    JSONObject mJsonObject = new JSONObject();
                    // The bitmask uses the Java ordinal of the trigger enum, its declaration
                    // position, not its swigValue: ordinal 2 gives 1 << 2 = 4.
                    mJsonObject.put("value", (int) (1 << triggerIdValue.ordinal()));
                    lArgDataArray.put(mJsonObject);

                    mJsonObject = new JSONObject();
                    // JSONArray copies the list's elements, so clearing the caller's list
                    // afterwards does not change the request.
                    JSONArray lArray = new JSONArray(triggerIds);
                    mJsonObject.put("length", lArray.length());
                    mJsonObject.put("value", lArray);
                    lArgDataArray.put(mJsonObject);

                    // apiId uses swigValue, the native code, unlike the bitmask above, which uses
                    // the ordinal.
                    lJsonObject.put("apiId", (int) lApiId.swigValue());
                    lJsonObject.put("argCount", 2);
                    lJsonObject.put("argType", lArgTypeArray);
                    lJsonObject.put("argData", lArgDataArray);
                    AppLogger.log(CLASS_NAME, "----- onUpdateFenceTriggerIDS() JSON Object" + lJsonObject.toString());
                    ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).sendRequest(lJsonObject);
                }
                break;
            }
        } catch (Exception lExp) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "onUpdateFenceTriggerIDS() Error!" + lExp.getMessage());
        }
    }

    /**
     * Bounds are inclusive: latitude 90.0 and longitude -180.0 pass, latitude 90.5 fails.
     */
    public boolean isValidCoordinate(double latitude, double longitude) {
        return (!(latitude < -90.0 || latitude > 90.0) && !(longitude < -180.0 || longitude > 180.0));
    }

    /**
     * Stops tracking every cached fence of one service type. fenceType is compared with the
     * swigValue of KN_FENCE_SERVICE_GEO or KN_FENCE_SERVICE_BLAST; any other value, or no matching
     * fence, leaves everything as it is. Matching IDs are marked deleted in FenceConfigSupport,
     * removed from the platform client on that path, and dropped from fenceCache, followed by the
     * path's teardown when the cache becomes empty.
     */
    public synchronized void updateCacheOnFeatureBitChanges(int fenceType) {
        try {
            AppLogger.log(CLASS_NAME, "Type : " + fenceType);

            ArrayList<String> triggerIds = new ArrayList<>();
            if (fenceType == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_GEO.swigValue()) {
                // IDs are collected first and removed in a separate loop, since removing from a
                // HashMap while iterating its entry set would throw
                // ConcurrentModificationException.
                for (Map.Entry<String, FenceInfo> entry : fenceCache.entrySet()) {
                    if (entry.getValue().getFenceService() == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_GEO.swigValue()) {
                        AppLogger.log(CLASS_NAME, "3gpp fence");
                        triggerIds.add(entry.getValue().getTriggerId());
                    } else {
                        AppLogger.log(CLASS_NAME, "Not a 3gpp fence");
                    }
                }
            } else if (fenceType == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue()) {
                for (Map.Entry<String, FenceInfo> entry : fenceCache.entrySet()) {
                    if (entry.getValue().getFenceService() == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue()) {
                        AppLogger.log(CLASS_NAME, "blast fence");
                        triggerIds.add(entry.getValue().getTriggerId());
                    } else {
                        AppLogger.log(CLASS_NAME, "Not a blast fence");
                    }
                }
            } else {
                AppLogger.log(CLASS_NAME, "Not a valid type");
            }

            if (triggerIds.size() > 0) {

                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE, triggerIds);

                // As in removeFenceFromMap, the platform branch needs both the setting and a live
                // client; the client removal is asynchronous and only logged, while the cache is
                // updated immediately.
                if (AppSettings.getInstance().doImageColorUpgrade() && geofencingClient != null) {
                    geofencingClient.removeGeofencesByIds(triggerIds).addCompletionListener(new TaskCompletionListener<Void>() {
                        @Override
                        public void onComplete(TaskResult<Void> task) {
                            if (task.isSuccessful()) {
                                AppLogger.log(CLASS_NAME, "fence remove is success");
                            } else {
                                AppLogger.log(CLASS_NAME, "fence remove is failed");
                                Exception e = task.getException();
                                if (e instanceof ApiErrorException) {
                                    int errorCode = ((ApiErrorException) e).getStatusCode();
                                    AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Error Code : " + errorCode);
                                } else {
                                    AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Unexpected error, not matching " + "existing error codes");
                                }
                            }
                        }
                    });


                    for (String triggerId : triggerIds) {
                        AppLogger.log(CLASS_NAME, "updateCacheOnFeatureBitChanges remove id : " + triggerId);
                        fenceCache.remove(triggerId);
                    }

                    if (fenceCache.size() <= 0) {
                        AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                        removeFusedLocationUpdates();
                        pendingIntent = null;
                    } else {
                        AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                    }
                } else {

                    for (String triggerId : triggerIds) {
                        AppLogger.log(CLASS_NAME, "updateCacheOnFeatureBitChanges remove id : " + triggerId);
                        fenceCache.remove(triggerId);
                    }

                    if (fenceCache.size() <= 0) {
                        AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                        ServiceLocator.getEventDispatcher().clearGeoFenceData();
                        cancelGeoFenceTimer2();
                        cancelFeaturePhoneLocationUpdates();
                    } else {
                        AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                    }
                }
            } else {
                AppLogger.log(CLASS_NAME, "triggerIds list size is 0");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "updateCacheOnFeatureBitChanges : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Re-registers every cached fence with the platform client. removeAllGeoFences(true)
     * unregisters the platform geofences but keeps fenceCache; the pending lists are then cleared
     * and refilled from the cache, and addGeoFence registers the whole set. On the timer path the
     * cache is kept and nothing is re-registered here.
     */
    public synchronized void addGeoFencesOnGPSSettingON() {
        try {
            AppLogger.log(CLASS_NAME, "Entry addGeoFencesOnGPSSettingON fenceConfigInfoMap size : " + fenceCache.size());
            removeAllGeoFences(true);
            failedFenceIds.clear();
            receivedFences.clear();
            if (fenceCache.size() > 0) {
                if (AppSettings.getInstance().doImageColorUpgrade()) {
                    for (Map.Entry<String, FenceInfo> entry : fenceCache.entrySet()) {
                        receivedFences.add(entry.getValue());
                    }
                    if (receivedFences.size() > 0) {
                        addGeoFence(receivedFences);
                    }
                } else {
                    AppLogger.log(CLASS_NAME, "GPS phone");
                }
            } else {
                AppLogger.log(CLASS_NAME, "GPS Setting is ON, fenceInfoCache is zero");
            }
            AppLogger.log(CLASS_NAME, "Exit addGeoFencesOnGPSSettingON rcvdFenceList : " + receivedFences.size());
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "addGeoFencesOnGPSSettingON : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stores the last reported side (1 inside, 2 outside, as calculateFenceCrossings sets it) on
     * the cached object; the put writes the same object back under the same key. Unknown IDs are
     * only logged.
     */
    public void updateFenceEvent(int eventType, String triggerId) {
        try {
            AppLogger.log(CLASS_NAME, "Entry updateFenceEvent eventType :" + eventType + ", triggerId : " + triggerId);
            FenceInfo fenceInfo = fenceCache.get(triggerId);
            if (fenceInfo != null) {
                fenceInfo.setEvent(eventType);
                fenceCache.put(triggerId, fenceInfo);
            } else {
                AppLogger.log(CLASS_NAME, "updateFenceEvent : fence info not exist in cache");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "updateFenceEvent : " + e.getMessage());
            e.printStackTrace();
        }
        AppLogger.log(CLASS_NAME, "Exit updateFenceEvent");
    }

    /**
     * Kept for getGeoFenceLocationData, which prefers it over the fused fix on the platform path.
     */
    public void setReceiverLocation(Location location) {
        AppLogger.log(CLASS_NAME, "Setting receiver location to global variable");
        receiverLocation = location;
    }

    /**
     * Turns a fence notification into a FenceInfo and merges it into fenceCache, queueing it in
     * receivedFences when it needs registration. Fences owned by this device's own number are
     * ignored. Nothing here registers the batch; it is only queued. A latitude or longitude string
     * that does not parse throws NumberFormatException, which is caught before anything is cached.
     */
    public synchronized void processGeoFenceInfo(KN_Fence_ConfigInfo configInfo) {
        AppLogger.log(CLASS_NAME, "Entry processGeoFenceInfo");
        try {
            // The owner must equal "tel:+" followed by the self number exactly: for self number N,
            // only "tel:+N" counts as self, and any other format counts as another owner.
            if (!configInfo.getFenceOwner().equals("tel:+" + AppSettings.getInstance().getSelfNumber())) {
                AppLogger.log(CLASS_NAME, "Fence owner is not same as self.");
                FenceInfo fenceInfo = new FenceInfo();
                fenceInfo.setFenceOp(configInfo.getFenceOP().swigValue());
                fenceInfo.setFenceService(configInfo.getFenceService().swigValue());
                fenceInfo.setFenceMode(configInfo.getFenceMode().swigValue());
                fenceInfo.setRadius(configInfo.getFenceRadius());
                fenceInfo.setLatitude(Double.parseDouble(configInfo.getFenceLat()));
                fenceInfo.setLongitude(Double.parseDouble(configInfo.getFenceLong()));
                fenceInfo.setOffsetAngle(configInfo.getFenceOffsetAngle());
                fenceInfo.setIncludedAngle(configInfo.getFenceIncludedAngle());
                fenceInfo.setComputeInterval(configInfo.getFenceComputeInterval());
                // Period and remaining period are scaled by 1000 before storing, so 3600 becomes
                // 3600000; addGeoFence passes the remaining value to setExpirationDuration.
                fenceInfo.setPeriod(configInfo.getFencePeriod() * 1000L);
                fenceInfo.setRemainingPeriod(configInfo.getFenceRemainingPeriod() * 1000L);
                fenceInfo.setToneId(configInfo.getToneID());
                fenceInfo.setToneType(configInfo.getToneType().swigValue());
                fenceInfo.setTriggerId(configInfo.getTriggerID());
                fenceInfo.setFenceOwner(configInfo.getFenceOwner());
                fenceInfo.setGroupId(configInfo.getGrpID());
                AppLogger.log(CLASS_NAME, "trigger id : " + fenceInfo.getTriggerId() + ", lat : " + fenceInfo.getLatitude() + ", lng : " + fenceInfo.getLongitude() + ", duration : " + fenceInfo.getPeriod()
                        + ", remaining period : " + fenceInfo.getRemainingPeriod() + ", radius : " + fenceInfo.getRadius() + ", toneId : " + fenceInfo.getToneId()
                        + ", toneType : " + fenceInfo.getToneType());
                if (fenceCache.containsKey(fenceInfo.getTriggerId())) {
                    AppLogger.log(CLASS_NAME, "Existing fence");
                    FenceInfo existingFence = fenceCache.get(fenceInfo.getTriggerId());
                    if (existingFence != null) {
                        // The last reported side carries over, so an update does not cause a
                        // repeated entry or exit alert.
                        fenceInfo.setEvent(existingFence.getEvent());
                        // Only latitude, longitude, radius and period decide whether the fence is
                        // queued again; a change in remaining period, tone or owner alone updates
                        // the cache without re-registration.
                        if (existingFence.getLatitude() == fenceInfo.getLatitude() && existingFence.getLongitude() == fenceInfo.getLongitude()
                                && existingFence.getRadius() == fenceInfo.getRadius() && existingFence.getPeriod() == fenceInfo.getPeriod()) {
                            AppLogger.log(CLASS_NAME, "Update received, but no changes in lat,lng,radius and period.");
                        } else {
                            AppLogger.log(CLASS_NAME, "Adding to the firmware list as values are different");
                            receivedFences.add(fenceInfo);
                        }
                        // The cache always takes the new object, so later lookups see the updated
                        // values even when nothing was queued.
                        fenceCache.put(configInfo.getTriggerID(), fenceInfo);
                        ArrayList<String> triggerIdList = new ArrayList<>();
                        triggerIdList.add(existingFence.getTriggerId());
                        // For a non-blast fence the entry list is told the fence is deleted; for a
                        // blast fence it changes only when the tone changed and the fence's stored
                        // event equals the enter transition's value.
                        if (fenceInfo.getFenceService() != KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue()) {
                            AppLogger.log(CLASS_NAME, "Fence service changes observed: existedFence service Type:  " + existingFence.getFenceService()
                                    + "UpdatedFence service Type: " + fenceInfo.getFenceService());
                            FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE, triggerIdList);
                        } else if (existingFence.getToneId().equals(fenceInfo.getToneId()) && existingFence.getToneType() == fenceInfo.getToneType()) {
                            AppLogger.log(CLASS_NAME, "Update received, but no changes in tone.");
                        } else {
                            AppLogger.log(CLASS_NAME, "Updating tone as tone changes observed.");
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList event : " + fenceInfo.getEvent());
                            int event = fenceInfo.getEvent();
                            FenceTransition transition = FenceTransition.GEOFENCE_TRANSITION_ENTER;
                            if (event == transition.getValue()) {
                                FenceConfigSupport.getInstance().updateBlastToneEntryList(transition, triggerIdList);
                            } else {
                                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "Tone update received, But Event is not entry. Not calling updateBlastToneEntryList.");
                            }
                        }
                    } else {
                        AppLogger.log(CLASS_NAME, "Existing fence is null.");
                    }
                } else {
                    AppLogger.log(CLASS_NAME, "New fence");
                    // A new fence goes into both collections as the same object, which
                    // removeFenceFromMap relies on.
                    receivedFences.add(fenceInfo);
                    fenceCache.put(configInfo.getTriggerID(), fenceInfo);
                }
            } else {
                AppLogger.log(CLASS_NAME, "Fence owner is same as self.");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "Add fence to map and to firmware : " + e.getMessage());
            e.printStackTrace();
        }
        AppLogger.log(CLASS_NAME, "Exit processGeoFenceInfo");
    }

    /**
     * Unregisters every platform geofence through the shared pending intent and empties the
     * pending lists. With gpsSetting false it also forgets all fences: FenceConfigSupport gets
     * DELETE_ALL with a null list, fenceCache is cleared, and location tracking stops on the
     * current path. With gpsSetting true, fenceCache survives so addGeoFencesOnGPSSettingON can
     * register the same fences again.
     */
    public synchronized void removeAllGeoFences(boolean gpsSetting) {
        AppLogger.log(CLASS_NAME, "Entry removeAllGeoFences, gpsSetting : " + gpsSetting);
        try {
            if (AppSettings.getInstance().doImageColorUpgrade() && geofencingClient != null) {
                PendingIntent intent = getGeofencePendingIntent();
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_API, "CALLED removeGeofences");
                // Removal by intent covers all geofences registered with getGeofencePendingIntent;
                // the result is only logged and the method goes on without waiting for it.
                geofencingClient.removeGeofences(intent).addCompletionListener(new TaskCompletionListener<Void>() {
                    @Override
                    public void onComplete(TaskResult<Void> task) {
                        if (task.isSuccessful()) {
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_RESULT, "fence remove is success");
                        } else {
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_RESULT, "fence remove is failed");
                            Exception e = task.getException();
                            if (e instanceof ApiErrorException) {
                                int errorCode = ((ApiErrorException) e).getStatusCode();
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Error Code : " + errorCode);
                            } else {
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Unexpected error, not matching existing error codes");
                            }
                        }
                    }
                });
                AppLogger.log(CLASS_NAME, "clearing cache");
                failedFenceIds.clear();
                receivedFences.clear();
                // gpsSetting true keeps the cache and leaves fused updates running.
                if (!gpsSetting) {
                    AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                    FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE_ALL, null);
                    fenceCache.clear();
                    removeFusedLocationUpdates();
                    pendingIntent = null;
                } else {
                    AppLogger.log(CLASS_NAME, "Not clearing cache and remove location updates");
                }
            } else {
                failedFenceIds.clear();
                receivedFences.clear();
                if (!gpsSetting) {
                    AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                    FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE_ALL, null);
                    fenceCache.clear();
                    ServiceLocator.getEventDispatcher().clearGeoFenceData();
                    cancelGeoFenceTimer2();
                    cancelFeaturePhoneLocationUpdates();
                } else {
                    AppLogger.log(CLASS_NAME, "Not clearing cache and remove location updates");
                }
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "removeAllGeoFences : " + e.getMessage());
            e.printStackTrace();
        }
        AppLogger.log(CLASS_NAME, "Exit removeAllGeoFences");
    }

    /**
     * Body of the one-shot timer on the timer path, run on the Timer's own thread. It stops
     * tracking when both features are off or no fence is cached; otherwise it waits for any
     * running refresh, cancels the timer, and starts a refresh that reschedules it.
     */
    public class GeoFenceTimerTask extends TimerTask {

        @Override
        public void run() {
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "--- On GeoFenceTimerTask Expired calling onGeoFenceTimerExpiry() ---");
            // check for 3gpp or blast feature bit.
            if (!AppSettings.getInstance().is3gppGeoFenceEnabled() && !AppSettings.getInstance().isBlastToneEnabled()) {
                AppLogger.log(CLASS_NAME, "--- 3GPP or BlastTone Feature are not enabled ---");
                ServiceLocator.getEventDispatcher().clearGeoFenceData();
                cancelGeoFenceTimer2();
                cancelFeaturePhoneLocationUpdates();
                return;
            }

            // Tracking stops here as well once no fence remains, so the timer does not keep
            // rescheduling itself with nothing to check.
            if ((fenceCache != null) && fenceCache.isEmpty()) {
                AppLogger.log(CLASS_NAME, "--- Fence Details are empty ---");

                ServiceLocator.getEventDispatcher().clearGeoFenceData();
                cancelGeoFenceTimer2();
                cancelFeaturePhoneLocationUpdates();
                return;
            }

            AppLogger.log(CLASS_NAME, "Timer Expired");
            try {
                // Waiting here keeps a timer run from starting a refresh while another refresh or
                // a result report holds the latch.
                if (fenceLatch != null)
                    fenceLatch.await();
            } catch (Exception e) {
                AppLogger.log(CLASS_NAME, "Exception latch:" + e.getMessage());
            }

            // Cancelling from inside a running task lets this run finish and ends the timer's
            // thread; clearing the fields lets the refresh's startGeoFenceTimer call create a new
            // timer.
            cancelGeoFenceTimer2();
            AppLogger.log(CLASS_NAME, "Timer Expired Called geoFenceThreadExecutorService API");
            refreshFencesInBackground(true);
        }
    }


}
