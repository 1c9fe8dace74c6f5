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

/**
 * Bridges fence-related JSON requests from the UI layer to the native CdeApi bindings, and
 * converts native structs back into JSON objects. Each public query returns an "error" key with
 * the native error code when the native call was reached. It returns a "data" key only on success,
 * or in the zero-fence case of getAllFenceInfo.
 */
public class GeoFenceManager {
    public UIController cdeSession = null;
    public String apiImplName = "com.sylenor.apis.GeoFenceMgmtAPIImpls";

    /**
     * The constructor is private, so the only instance is the one held by SingletonHolder. The
     * event dispatcher is captured once at construction, and setCallback relies on it.
     */
    private GeoFenceManager() {
        cdeSession = UIController.getEventDispatcher();
    }

    // Lazily created singleton instance
    public static class SingletonHolder {
        /**
         * The holder class is initialised on first access, which gives lazy, thread-safe creation
         * through JVM class initialisation.
         */
        public static final GeoFenceManager instance = new GeoFenceManager();

        public static GeoFenceManager getInstance() {
            return instance;
        }
    }

    /**
     * Returns every fence with a usable trigger ID. If the count call fails or reports zero
     * fences, the result has an empty "data" array plus the error code. If the fetch itself fails,
     * only "error" is set. An exception returns whatever keys were set before it.
     */
    public JSONObject getAllFenceInfo() {
        JSONObject respJSON = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getAllFenceInfo");
            int errorCode;

            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            intp tmpIntPtr = new intp();
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetNumOfFences");
            CdeApi.KN_GetNumOfFences(tmpIntPtr.cast(), errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetNumOfFences--> errorCode:" + errorCode);
            Logger2.logDebug(this.apiImplName, "fenceCount is :" + tmpIntPtr.value());
            // A native success with a count of zero or less also goes to the else branch, so
            // callers get an empty list rather than a native fetch with a zero-length array.
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS && tmpIntPtr.value() > 0) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Processing as fence count is valid");
                int fenceCount = tmpIntPtr.value();
                KN_Fence_Info_Array fenceInfoArr = new KN_Fence_Info_Array(fenceCount);

                // Each slot is filled with a fresh Java-side struct before the native call writes
                // into the array.
                for (int i = 0; i < fenceCount; i++) {
                    fenceInfoArr.setitem(i, new KN_Fence_Info());
                }

                // The count pointer handed to KN_GetAllFenceInfo comes from a second
                // KN_GetNumOfFences call, while the array above is sized from the first one. Both
                // counts describe the same fence list, and the loops below read only fenceCount
                // entries.
                intp fceCntPtr = getNumOfFencesIntp();

                Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetAllFenceInfo");
                CdeApi.KN_GetAllFenceInfo(fceCntPtr.cast(), fenceInfoArr.cast(), errPtr);
                errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
                // "error" is set before the success check, so a failed fetch still reports its
                // code but has no "data" key.
                respJSON.put("error", errorCode);
                if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                    Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetAllFenceInfo--> errorCode:" + errorCode);
                    for (int i = 0; i < fenceCount; i++) {
                        KN_Fence_Info fenceInfo = fenceInfoArr.getitem(i);
                        Logger2.logDebug(this.apiImplName, "TriggerID data :" + fenceInfo.getTriggerID());
                        // A fence is emitted only when its trigger ID is longer than one
                        // character. Empty or single-character IDs are treated as unused slots and
                        // left out of "data", so the array can hold fewer entries than fenceCount.
                        if (fenceInfo.getTriggerID().length() > 1) {
                            Logger2.logDebug(this.apiImplName, "TriggerID length is greater than 0");
                            JSONObject fenceJSON = new JSONObject();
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
                            jsonArray.put(fenceJSON);
                        } else {
                            Logger2.logDebug(this.apiImplName, "TriggerID length is 0");
                        }
                    }
                    respJSON.put("data", jsonArray);
                } else {
                    Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_RETURN, "RETURNED KN_GetAllFenceInfo--> errorCode:" + errorCode);
                }
            } else {
                // "error" here holds the count call's code, which is success when the only reason
                // for this branch was a zero count.
                respJSON.put("data", jsonArray);
                respJSON.put("error", errorCode);
            }
        } catch (Exception e) {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Exception: " + e.getMessage());
        }

        return respJSON;
    }

    /**
     * Fetches one fence by trigger ID. On success "data" holds the same field layout as each entry
     * of getAllFenceInfo. On failure only "error" is present. An exception before the native call
     * returns an empty object.
     */
    public JSONObject getFenceInfo(String triggerID) {
        JSONObject respJSON = new JSONObject();
        JSONObject fenceJSON = new JSONObject();
        try {
            int errorCode;
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getFenceInfo triggerID:" + triggerID);
            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            KN_Fence_Info fenceInfo = new KN_Fence_Info();
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetFenceInfo");
            CdeApi.KN_GetFenceInfo(triggerID, fenceInfo, errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            // The error code is recorded whether or not the call succeeded, so callers can tell
            // "not found" from an exception by whether the key exists.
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
     * Reads the global fence configuration. On success it returns limits, the four interval ranges
     * as default/min/max, and the two three-element lists as decimal strings.
     */
    public JSONObject getGeoFenceConfigInfo() {
        JSONObject respJSON = new JSONObject();
        JSONObject fenceConfigJSON = new JSONObject();
        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getGeoFenceConfigInfo");

            int errorCode;
            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            KN_Fence_Sub_Config_Info fenceConfInfo = new KN_Fence_Sub_Config_Info();
            // The void pointer wraps the native memory of fenceConfInfo without taking ownership,
            // because the flag is false. KN_GetConfigInfo fills that same struct, and
            // fenceConfInfo must stay reachable until the read-back below so the memory is not
            // freed first.
            SWIGTYPE_p_void voidPtr = new SWIGTYPE_p_void(KN_Fence_Sub_Config_Info.getCPtr(fenceConfInfo), false);

            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_CALL, "CALLED KN_GetConfigInfo");
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_FENCE_CONFIG_INFO, voidPtr, errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            respJSON.put("error", errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetConfigInfo --> errorCode:" + errorCode);
                long tmpLongPtr = SWIGTYPE_p_void.getCPtr(voidPtr);
                // The struct is re-wrapped from the same address, again without ownership, so the
                // getters below read what the native call wrote.
                fenceConfInfo = new KN_Fence_Sub_Config_Info(tmpLongPtr, false);

                fenceConfigJSON.put("isRadiusinMeters", fenceConfInfo.getIsRadiusinMeters());
                fenceConfigJSON.put("maxGeoFencePerOwner", fenceConfInfo.getMaxGeoFencePerOwner());
                fenceConfigJSON.put("maxBlastFencePerOwner", fenceConfInfo.getMaxBlastFencePerOwner());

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

                // fencePriority is exposed as a raw pointer. frompointer plus a non-owning wrapper
                // lets it be indexed without copying or freeing the native storage.
                unsignedint_Array fencePriorityPtr = unsignedint_Array.frompointer(fenceConfInfo.getFencePriority());
                long fencePriorityTmpPtr = unsignedint_Array.getCPtr(fencePriorityPtr);
                unsignedint_Array tmpFencePriArrLoc = new unsignedint_Array(fencePriorityTmpPtr, false);
                // Exactly three entries are read. The native array must hold at least three
                // elements, or getitem reads past it.
                for (int i = 0; i < 3; i++) {
                    fencePriorityArrLoc.add(String.valueOf(tmpFencePriArrLoc.getitem(i)));
                }

                unsignedint_Array tonePausePtr = unsignedint_Array.frompointer(fenceConfInfo.getTonePauseInterval());
                long tonePauseTmpPtr = unsignedint_Array.getCPtr(tonePausePtr);
                unsignedint_Array tmpTonePauseIntArrLoc = new unsignedint_Array(tonePauseTmpPtr, false);
                // This uses the same fixed three-entry read as fencePriority above, with the same
                // size requirement on tonePauseInterval.
                for (int i = 0; i < 3; i++) {
                    tonePauseIntervalArrLoc.add(String.valueOf(tmpTonePauseIntArrLoc.getitem(i)));
                }

                // The priority and tone pause lists are pushed to FenceConfigSupport before the
                // response is built. Every successful config read therefore refreshes that shared
                // state, even if the caller ignores the JSON.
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
     * Looks up the latest location of each listed member in a group. memUriArrParam must be an
     * array of objects, each with a "uri" string; a missing key throws and the caller gets an
     * empty object.
     */
    public JSONObject getGrpMemberLocationInfo(String groupId, JSONArray memUriArrParam) {
        JSONObject respJSON = new JSONObject();
        JSONObject memLocJSON = new JSONObject();

        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "Enter getGrpMemberLocationInfo");
            int errorCode;
            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();

            int count = memUriArrParam.length();
            // Identities are built first and then copied into the location array by index, so
            // position i in the response always matches position i in the request.
            KN_MemberIdentity_Array memIdsArr = new KN_MemberIdentity_Array(count);
            for (int i = 0; i < count; i++) {
                JSONObject tmp = memUriArrParam.getJSONObject(i);
                KN_MemberIdentity memIdentity = new KN_MemberIdentity();
                memIdentity.setUri(tmp.getString("uri"));
                memIdsArr.setitem(i, memIdentity);
            }

            // The native call fills memList in place, so each slot is pre-seeded with the member
            // identity it should answer for. The results are then read back at the same index.
            KN_MemberLocInfo_Array memList = new KN_MemberLocInfo_Array(count);
            for (int i = 0; i < count; i++) {
                KN_MemberLocInfo tmpMember = new KN_MemberLocInfo();
                tmpMember.setMemberIdentity(memIdsArr.getitem(i));
                memList.setitem(i, tmpMember);
            }
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_GetGrpMemberLocationInfo");
            // count is the length of the caller's JSON array. An empty array sends zero members
            // and, on success, yields "data" with a groupID and no "locationInfo" key, because
            // that key is only set inside the loop.
            CdeApi.KN_GetGrpMemberLocationInfo(groupId, count, memList.cast(), errPtr);
            errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            respJSON.put("error", errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED KN_GetGrpMemberLocationInfo--> errorCode:" + errorCode);
                memLocJSON.put("groupID", groupId);
                JSONArray locInfoArr = new JSONArray();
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
                    // "locationInfo" is reassigned on every iteration, but always to the same
                    // array object, so the final JSON holds all members in request order.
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
     * Returns the fence count, or 0 when the native call fails or throws. A failure is therefore
     * indistinguishable from having no fences.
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
     * Returns the filled native int pointer itself, so it can be passed straight to another native
     * call. On failure the pointer is still returned, with whatever value the native side left.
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
                // This logs the intp wrapper object, not its numeric value.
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
     * Registers the fence event listener on the dispatcher captured in the constructor. A later
     * call replaces the earlier listener only if the dispatcher keeps a single one.
     */
    public void setCallback(FenceEvent listener){
        cdeSession.setFenceListener(listener);
    }

    /**
     * Builds a native fence and record from recordInfoArr[0] and submits it through
     * KN_FenceRequest. The first element must contain "fenceData" and "recordData" objects.
     * Required keys depend on the operation type, as noted below.
     */
    public JSONObject sendGeoFenceRequest(JSONArray recordInfoArr) {
        JSONObject jsonResp = new JSONObject();
        try {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_ENTRY, "--- sendGeoFenceRequest to CDE ---");
            // Only the first record in the array is used. An empty array throws here, and the
            // catch returns an empty JSON object with no "error" key.
            JSONObject tmp = recordInfoArr.getJSONObject(0);
            JSONObject fenceDataJSON = tmp.getJSONObject("fenceData");
            KN_Fence_Info fenceDataKn = new KN_Fence_Info();
            // The swigToEnum lookups throw for integers that are not defined enum values, which
            // ends the request in the catch block.
            fenceDataKn.setFenceOP(KN_FENCE_OPERATION_E.swigToEnum(fenceDataJSON.getInt("fenceOP")));
            fenceDataKn.setFenceService(KN_FENCE_SERVICE_E.swigToEnum(fenceDataJSON.getInt("fenceService")));

            KN_Fence_Location_Config emerConfigKn = new KN_Fence_Location_Config();
            // The emergency and non-emergency configs are required even for deletions, because
            // they are read before the operation type is checked.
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
            // The operation is parsed from the same "fenceOP" field a second time, so it matches
            // what was set on fenceDataKn.
            KN_FENCE_OPERATION_E fenceOp = KN_FENCE_OPERATION_E.swigToEnum(fenceDataJSON.getInt("fenceOP"));
            Logger2.logDebug(this.apiImplName, "Op type : " + fenceOp.swigValue());
            // For a deletion only the operation, service, emergency configs, trigger ID and owner
            // are sent. Every other fence field keeps the default of a freshly constructed
            // KN_Fence_Info, and those JSON keys may be absent.
            if (fenceOp != KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION) {
                Logger2.logDebug(this.apiImplName, "Adding other fence data as fence op type is not delete");
                fenceDataKn.setFenceMode(KN_FENCE_MODE_E.swigToEnum(fenceDataJSON.getInt("fenceMode")));
                fenceDataKn.setFenceStatus(KN_FENCE_STATUS_E.swigToEnum(fenceDataJSON.getInt("fenceStatus")));
                fenceDataKn.setFenceRadius(fenceDataJSON.getLong("fenceRadius"));
                // Centre coordinates and create/update times are passed as strings, not numbers,
                // so the JSON must hold them in that form.
                fenceDataKn.setFenceCenterLat(fenceDataJSON.getString("fenceCenterLat"));
                fenceDataKn.setFenceCenterLong(fenceDataJSON.getString("fenceCenterLong"));
                fenceDataKn.setFenceOffsetAngle(fenceDataJSON.getLong("fenceOffsetAngle"));
                fenceDataKn.setFenceIncludedAngle(fenceDataJSON.getLong("fenceIncludedAngle"));
                fenceDataKn.setFenceComputeInterval(fenceDataJSON.getLong("fenceComputeInterval"));
                fenceDataKn.setFencePeriod(fenceDataJSON.getLong("fencePeriod"));
                fenceDataKn.setFenceCreateTime(fenceDataJSON.getString("fenceCreateTime"));
                fenceDataKn.setFenceUpdateTime(fenceDataJSON.getString("fenceUpdateTime"));
                fenceDataKn.setFencePermission(fenceDataJSON.getLong("fencePermission"));
                // notifyAU, notifyMember, notifyMemberBeforeAU, selfFenceStatus and
                // reqDeliveryStatus are narrowed to short. Values outside -32768..32767 wrap; for
                // example, 65537 becomes 1.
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

            JSONObject recordDataJSON = tmp.getJSONObject("recordData");
            KN_Fence_Rec_Info recordDataKn = new KN_Fence_Rec_Info();
            recordDataKn.setEFenceRecType(KN_FENCE_REC_TYPE.swigToEnum(recordDataJSON.getInt("eFenceRecType")));
            recordDataKn.setMemIdCount(recordDataJSON.getInt("memIdCount"));
            // displayName is required in the JSON only for operations other than deletion. The
            // remaining record fields and the whole "pOriginator" object are required for every
            // operation.
            if (fenceOp != KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION)
                recordDataKn.setDisplayName(recordDataJSON.getString("displayName"));
            else
                Logger2.logDebug(this.apiImplName, "Not Adding displayName as fence op type is delete");
            recordDataKn.setPTerminatorPartyId(recordDataJSON.getString("pTerminatorPartyId"));
            KN_MemberIdentity identity = new KN_MemberIdentity();
            identity.setUri(recordDataJSON.getJSONObject("pOriginator").getString("uri"));
            identity.setName(recordDataJSON.getJSONObject("pOriginator").getString("name"));
            identity.setPhoneNumber(recordDataJSON.getJSONObject("pOriginator").getString("phoneNumber"));
            identity.setDtmf(recordDataJSON.getJSONObject("pOriginator").getString("dtmf"));
            recordDataKn.setPOriginator(identity);

            SWIGTYPE_p__KN_ERROR errPtr = CdeApi.new_KN_ERROR();
            unsigned_intp pFenceID = new unsigned_intp();
            Logger2.log(Logger2.CATEGORY, Logger2.TAG_NATIVE, Logger2.LEVEL_CALL, "CALLED KN_FenceRequest");
            // pFenceID receives the identifier the native layer assigns. It is written to the
            // response even when the call fails, in which case it holds whatever the unset pointer
            // contains.
            CdeApi.KN_FenceRequest(recordDataKn, fenceDataKn, pFenceID.cast(), errPtr);

            int errorCode = CdeApi.get_enum_KN_ERROR(errPtr);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_RETURN, "RETURNED sendGeoFenceRequest --> errorCode:" + errorCode);
            } else {
                Logger2.log(Logger2.CATEGORY, Logger2.TAG_ERROR, Logger2.LEVEL_RETURN, "RETURNED sendGeoFenceRequest --> errorCode:" + errorCode);
            }
            // The response always carries uiFenceID, error and the echoed triggerID once the
            // native call returns. Any JSON parsing failure earlier leaves all three out.
            jsonResp.put("uiFenceID", pFenceID.value());
            jsonResp.put("error", errorCode);
            jsonResp.put("triggerID", fenceDataJSON.getString("triggerID"));
        } catch (Exception e) {
            Logger2.log(Logger2.CATEGORY, this.apiImplName, Logger2.LEVEL_EXCEPTION, "sendGeoFenceRequest " + e.getMessage());
        }

        return jsonResp;
    }


}
