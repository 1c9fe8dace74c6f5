/*
 * Converts between the UI's JSON and the native fence library reached through the CdeApi bindings.
 * Each query method creates an error holder with new_KN_ERROR, calls one KN_ function, reads the
 * status back as a raw int and, on KN_SUCCESS, copies the native struct fields into a JSONObject,
 * usually under "data" next to "error". sendGeoFenceRequest works the other way: it builds
 * KN_Fence_Info and KN_Fence_Rec_Info from a JSON array and submits them. The query and request
 * methods catch every exception, log it and return whatever they had built, so callers get a
 * partial or empty result rather than an exception. One shared instance is reached through the
 * nested holder, and it passes callback listeners on to the UIController.
 */
package com.sylenor.apis;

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
import com.fenmezo.geofence.GeofenceBlastToneManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no cache: every method goes straight to CdeApi, so each result reflects the native state
 * at the moment of the call.
 */
public class GeoFenceMgmtAPIImpls
{
    /**
     * Log tag for this class's trace and return lines; it is public and not final, so reassigning
     * it changes the tag used by all later calls.
     */
    public String tag = GeoFenceMgmtAPIImpls.class.getName();
    /**
     * Set once in the constructor from the UIController singleton and used only to hand listeners
     * over in registerCallbackListener.
     */
    public UIController uiController = null;

    // prevent external instantiation
    private GeoFenceMgmtAPIImpls()
    {
        // Runs once, when the holder class below creates its instance, so
        // UIController.getInstance() is called during that class initialisation.
        uiController = UIController.getInstance();
    }

    /**
     * Holder for the singleton: the JVM initialises this nested class, and so builds the instance,
     * on first use, and class initialisation guarantees that creation happens once even with
     * concurrent callers.
     */
    public static class FenmezoAPIImplsHelper
    {
        public static final GeoFenceMgmtAPIImpls instance = new GeoFenceMgmtAPIImpls();
        /**
         * Returns the same object on every call; outside code has no other way to get one because
         * the constructor is private.
         */
        public static GeoFenceMgmtAPIImpls getInstance()
        {
            return instance;
        }
    }

    /**
     * Passes the listener straight to the UIController; whether it is stored alongside or in place
     * of an earlier one is up to setGeoFenceListener.
     */
    public void registerCallbackListener(ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener listener)
    {
        uiController.setGeoFenceListener(listener);
    }

    // get the number of fences
    public int getNumOfFences()
    {
        // Returns the native fence count, or 0 when the native call fails or throws, so a caller
        // cannot tell an empty store from a failed query; getAllFenceInfo makes this native call
        // itself instead of using this method.
        final String METHOD = "getNumOfFences";
        int retVal = 0;
        try
        {
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.TRACE,"Enter "+ METHOD);
            // A fresh error holder for each call; the native function writes its status into it,
            // and get_enum_KN_ERROR reads that status back as the int of a KN_ERROR value.
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            intp numFences = new intp();
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.API_TAG, Logger.API_CALL,"CALLED KN_GetNumOfFences");
            // The intp wrapper is passed through its cast() pointer so the native side can write
            // the count into it; value() reads that count afterwards.
            CdeApi.KN_GetNumOfFences(numFences.cast(), errorCode);
            int error_swig_np = CdeApi.get_enum_KN_ERROR(errorCode);
            // Only KN_SUCCESS takes the count; any other code leaves retVal at 0 and is only
            // logged.
            if(KN_ERROR.swigToEnum(error_swig_np )== KN_ERROR.KN_SUCCESS)
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.API_RETURN,"RETURNED KN_GetNumOfFences--> errorCode:"+error_swig_np);
                Logger.debug(tag, "Number Of Fences: " + numFences.value());
                retVal = numFences.value();
            }
            else
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.API_RETURN,"RETURNED KN_GetNumOfFences--> errorCode:"+error_swig_np);
            }
        }
        catch(Exception e)
        {
            // Any exception, from the binding or from logging, is logged and swallowed, and the
            // method returns retVal as it stood.
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.EXCEPTION,"Exception: "+e.getMessage());
        }
        return retVal;
    }

    // get the info of a fence for a particular triggerID
    public JSONObject getFenceInfo(String triggerId)
    {
        final String METHOD = "getFenceInfo";
        // output gets "error" as soon as the native call returns and "data" only on KN_SUCCESS; if
        // something throws before the status is read, output stays empty.
        JSONObject output = new JSONObject();
        // The local JSON shares its name with the KN_Fence_Info type, so the bare name means this
        // variable inside the method, while new KN_Fence_Info() still refers to the class.
        JSONObject KN_Fence_Info = new JSONObject();
        try
        {
            // The trigger ID reaches the log only through CustomLogPrinter.formatTag with the "Tag
            // MDN" label.
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.TRACE,"Enter "+ METHOD + " triggerID:"+ CustomLogPrinter.formatTag("Tag MDN", triggerId));
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            KN_Fence_Info fence_Info = new KN_Fence_Info();
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.API_TAG, Logger.API_CALL,"CALLED KN_GetFenceInfo");
            // The caller-created fence_Info is filled in by the native call, and its fields are
            // read only after the status check below.
            CdeApi.KN_GetFenceInfo(triggerId, fence_Info, errorCode);
            int error_swig_np = CdeApi.get_enum_KN_ERROR(errorCode);
            // Stored before the status check, so callers read "error" to learn whether "data" is
            // present.
            output.put("error", error_swig_np);
            if(KN_ERROR.swigToEnum(error_swig_np )== KN_ERROR.KN_SUCCESS)
            {
                // Log details
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.API_RETURN,"RETURNED KN_GetFenceInfo--> errorCode:"+ error_swig_np);
                // Enum fields are exported as their swigValue() ints, under the same keys that
                // sendGeoFenceRequest reads back and turns into enums with swigToEnum.
                KN_Fence_Info.put("fenceOP", fence_Info.getFenceOP().swigValue());
                KN_Fence_Info.put("fenceService", fence_Info.getFenceService().swigValue());
                KN_Fence_Info.put("fenceMode", fence_Info.getFenceMode().swigValue());
                KN_Fence_Info.put("fenceRadius", fence_Info.getFenceRadius());
                KN_Fence_Info.put("fenceCenterLat", fence_Info.getFenceCenterLat());
                KN_Fence_Info.put("fenceCenterLong", fence_Info.getFenceCenterLong());
                KN_Fence_Info.put("fenceOffsetAngle", fence_Info.getFenceOffsetAngle());
                KN_Fence_Info.put("fenceIncludedAngle", fence_Info.getFenceIncludedAngle());
                KN_Fence_Info.put("fenceComputeInterval", fence_Info.getFenceComputeInterval());
                KN_Fence_Info.put("fencePeriod", fence_Info.getFencePeriod());
                KN_Fence_Info.put("fenceRemainingPeriod", fence_Info.getFenceRemainingPeriod());
                KN_Fence_Info.put("fenceCreateTime", fence_Info.getFenceCreateTime());
                KN_Fence_Info.put("fenceUpdateTime", fence_Info.getFenceUpdateTime());

                // emerConfig and nonEmerConfig are each flattened into a nested object with the
                // keys minIntvl, periodicIntvl and travelledDistance, the same shape
                // sendGeoFenceRequest expects as input.
                KN_Fence_Location_Config emerConfig = fence_Info.getEmerConfig();
                JSONObject emerConfigJson = new JSONObject();
                emerConfigJson.put("minIntvl", emerConfig.getMinIntvl());
                emerConfigJson.put("periodicIntvl", emerConfig.getPeriodicIntvl());
                emerConfigJson.put("travelledDistance", emerConfig.getTravelledDistance());
                KN_Fence_Info.put("emerConfig", emerConfigJson);

                KN_Fence_Location_Config nonEmerConfig = fence_Info.getNonEmerConfig();
                JSONObject nonEmerConfigJson = new JSONObject();
                nonEmerConfigJson.put("minIntvl", nonEmerConfig.getMinIntvl());
                nonEmerConfigJson.put("periodicIntvl", nonEmerConfig.getPeriodicIntvl());
                nonEmerConfigJson.put("travelledDistance", nonEmerConfig.getTravelledDistance());
                KN_Fence_Info.put("nonEmerConfig", nonEmerConfigJson);

                KN_Fence_Info.put("toneID", fence_Info.getToneID());
                KN_Fence_Info.put("toneType", fence_Info.getToneType().swigValue());
                KN_Fence_Info.put("notifyAU", fence_Info.getNotifyAU());
                KN_Fence_Info.put("notifyMember", fence_Info.getNotifyMember());
                KN_Fence_Info.put("notifyMemberBeforeAU", fence_Info.getNotifyMemberBeforeAU());
                KN_Fence_Info.put("initialMemberNotify", fence_Info.getInitialMemberNotify().swigValue());
                KN_Fence_Info.put("triggerID", fence_Info.getTriggerID());
                KN_Fence_Info.put("fenceName", fence_Info.getFenceName());
                KN_Fence_Info.put("fenceOwner", fence_Info.getFenceOwner());

                // selfFenceStatus and reqDeliveryStatus are put as their getters return them,
                // while fenceExpiryStatus is an enum and goes through swigValue().
                KN_Fence_Info.put("selfFenceStatus", fence_Info.getSelfFenceStatus());
                KN_Fence_Info.put("reqDeliveryStatus", fence_Info.getReqDeliveryStatus());
                KN_Fence_Info.put("grpID", fence_Info.getGrpID());
                KN_Fence_Info.put("fenceExpiryStatus", fence_Info.getFenceExpiryStatus().swigValue());

                // Attached only on success; for any other status the caller gets just {"error":
                // code}.
                output.put("data", KN_Fence_Info);
            }
            else
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.API_RETURN,"RETURNED KN_GetFenceInfo--> errorCode:"+error_swig_np);
            }
        }
        catch(Exception e)
        {
            // Logged and swallowed; output comes back with whatever keys were already put, which
            // can be a success "error" with no "data" if the copy threw partway.
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.EXCEPTION,"getFenceInfo Exception: "+ e.getMessage());
        }
        return output;
    }

    // get the info of all fences
    public JSONObject getAllFenceInfo()
    {
        final String METHOD = "getAllFenceInfo";
        JSONObject output = new JSONObject();
        // Collects one JSONObject per kept fence and becomes the "data" array.
        JSONArray assemblyLinesJSONObject = new JSONArray();
        try
        {
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.TRACE,"Enter "+ METHOD);
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            intp numFences = new intp();
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.API_TAG, Logger.API_CALL,"CALLED KN_GetNumOfFences");
            // The fetch takes two steps: the count is read first so the output array can be sized,
            // then KN_GetAllFenceInfo fills that array.
            CdeApi.KN_GetNumOfFences(numFences.cast(), errorCode);
            int error_swig_np = CdeApi.get_enum_KN_ERROR(errorCode);
            // This return is logged under tag whatever the status; the status check comes after.
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.API_RETURN,"RETURNED KN_GetNumOfFences--> errorCode:"+error_swig_np);
            Logger.debug(tag, "fenceCount is :" + numFences.value());
            // Both conditions guard the second call: a failed count or a count of 0 goes to the
            // else branch, which reports an empty "data" array and the count call's error code.
            if(KN_ERROR.swigToEnum(error_swig_np) == KN_ERROR.KN_SUCCESS && numFences.value() > 0)
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.TRACE,"Processing as fence count is valid");

                int numberOfFences = numFences.value();

                // A native-backed array sized from the count; each slot gets a fresh KN_Fence_Info
                // before the call so the native function has one element per fence to fill.
                KN_Fence_Info_Array output_array = new KN_Fence_Info_Array(numberOfFences);
                for ( int i = 0; i < numberOfFences; i++ )
                {
                    output_array.setitem(i, new KN_Fence_Info());
                }

                Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.API_TAG, Logger.API_CALL,"CALLED KN_GetAllFenceInfo");
                // numFences is passed again as a pointer along with the array, and the same
                // errorCode holder is reused, so the status read next is whatever this call wrote
                // into it.
                CdeApi.KN_GetAllFenceInfo(numFences.cast(), output_array.cast(), errorCode);
                int KN_Get_AllFence_error_swig = CdeApi.get_enum_KN_ERROR(errorCode);
                // On this path "error" holds the second call's code, and "data" is added only when
                // that code is KN_SUCCESS.
                output.put("error", KN_Get_AllFence_error_swig);
                if(KN_ERROR.swigToEnum(KN_Get_AllFence_error_swig)== KN_ERROR.KN_SUCCESS)
                {
                    // Log details
                    Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.API_RETURN,"RETURNED KN_GetAllFenceInfo--> errorCode:"+KN_Get_AllFence_error_swig);
                    // Bounded by numberOfFences, the count captured before the fetch, not by
                    // numFences.value() read afterwards.
                    for ( int i = 0; i < numberOfFences; i++ )
                    {
                        KN_Fence_Info fence_Info = output_array.getitem(i); // fence_Info is the JNI object and you can extract the value from JNI object and display the value
                        // From fence_Info fetching all the data and injecting into JSON

                        JSONObject KN_Fence_Info = new JSONObject();
                        // to print log
                        String GroupDataLog = CustomLogPrinter.formatTag("Tag MDN", fence_Info.getTriggerID());
                        Logger.debug(tag, "TriggerID data :" + GroupDataLog);
                        String fenceId = fence_Info.getTriggerID();
                        // An entry is kept only when its trigger ID has more than one character;
                        // IDs of length 0 or 1 are skipped, so from 3 fences where one has an
                        // empty ID, "data" ends up holding 2 objects.
                        int length = fenceId.length();

                        /***To return the data only when length is greater than 1 ***/

                        if(length > 1)
                        {
                            Logger.debug(tag,"TriggerID length is greater than 0");
                            // The same field mapping as getFenceInfo, so a list entry and a single
                            // lookup give objects with identical keys.
                            KN_Fence_Info.put("fenceOP", fence_Info.getFenceOP().swigValue());
                            KN_Fence_Info.put("fenceService", fence_Info.getFenceService().swigValue());
                            KN_Fence_Info.put("fenceMode", fence_Info.getFenceMode().swigValue());
                            KN_Fence_Info.put("fenceRadius", fence_Info.getFenceRadius());
                            KN_Fence_Info.put("fenceCenterLat", fence_Info.getFenceCenterLat());
                            KN_Fence_Info.put("fenceCenterLong", fence_Info.getFenceCenterLong());
                            KN_Fence_Info.put("fenceOffsetAngle", fence_Info.getFenceOffsetAngle());
                            KN_Fence_Info.put("fenceIncludedAngle", fence_Info.getFenceIncludedAngle());
                            KN_Fence_Info.put("fenceComputeInterval", fence_Info.getFenceComputeInterval());
                            KN_Fence_Info.put("fencePeriod", fence_Info.getFencePeriod());
                            KN_Fence_Info.put("fenceRemainingPeriod", fence_Info.getFenceRemainingPeriod());
                            KN_Fence_Info.put("fenceCreateTime", fence_Info.getFenceCreateTime());
                            KN_Fence_Info.put("fenceUpdateTime", fence_Info.getFenceUpdateTime());

                            KN_Fence_Location_Config emerConfig = fence_Info.getEmerConfig();
                            JSONObject emerConfigJson = new JSONObject();
                            emerConfigJson.put("minIntvl", emerConfig.getMinIntvl());
                            emerConfigJson.put("periodicIntvl", emerConfig.getPeriodicIntvl());
                            emerConfigJson.put("travelledDistance", emerConfig.getTravelledDistance());
                            KN_Fence_Info.put("emerConfig", emerConfigJson);

                            KN_Fence_Location_Config nonEmerConfig = fence_Info.getNonEmerConfig();
                            JSONObject nonEmerConfigJson = new JSONObject();
                            nonEmerConfigJson.put("minIntvl", nonEmerConfig.getMinIntvl());
                            nonEmerConfigJson.put("periodicIntvl", nonEmerConfig.getPeriodicIntvl());
                            nonEmerConfigJson.put("travelledDistance", nonEmerConfig.getTravelledDistance());
                            KN_Fence_Info.put("nonEmerConfig", nonEmerConfigJson);

                            KN_Fence_Info.put("toneID", fence_Info.getToneID());
                            KN_Fence_Info.put("toneType", fence_Info.getToneType().swigValue());
                            KN_Fence_Info.put("notifyAU", fence_Info.getNotifyAU());
                            KN_Fence_Info.put("notifyMember", fence_Info.getNotifyMember());
                            KN_Fence_Info.put("notifyMemberBeforeAU", fence_Info.getNotifyMemberBeforeAU());
                            KN_Fence_Info.put("initialMemberNotify", fence_Info.getInitialMemberNotify().swigValue());
                            KN_Fence_Info.put("triggerID", fence_Info.getTriggerID());
                            KN_Fence_Info.put("fenceName", fence_Info.getFenceName());
                            KN_Fence_Info.put("fenceOwner", fence_Info.getFenceOwner());
                            KN_Fence_Info.put("selfFenceStatus", fence_Info.getSelfFenceStatus());
                            KN_Fence_Info.put("reqDeliveryStatus", fence_Info.getReqDeliveryStatus());
                            KN_Fence_Info.put("grpID", fence_Info.getGrpID());
                            KN_Fence_Info.put("fenceExpiryStatus", fence_Info.getFenceExpiryStatus().swigValue());
                            // Appended only inside the branch, so skipped fences leave no
                            // placeholder and positions in "data" need not match native array
                            // indexes.
                            assemblyLinesJSONObject.put(KN_Fence_Info);
                        }
                        /***To handle the condition when the trigger id returned from Cde is too short ***/
                        else
                        {
                            Logger.debug(tag,"TriggerID length is 0");
                        }
                    }
                    // Put after the loop, so even when every fence is skipped the caller gets an
                    // empty "data" array alongside a success code.
                    output.put("data", assemblyLinesJSONObject);
                }
                else
                {
                    // When the second call fails, output has "error" but no "data" key.
                    Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.API_RETURN,"RETURNED KN_GetAllFenceInfo--> errorCode:"+KN_Get_AllFence_error_swig);
                }
            }
            else
            {
                output.put("data", assemblyLinesJSONObject); // For case when fence count is 0 or the count request failed
                // Here "error" is the count call's code, so a zero count with success returns an
                // empty "data" array paired with the success code.
                output.put("error", error_swig_np);
            }
        }
        catch(Exception e)
        {
            // This catch logs under tag with TRACE, not under ERROR_TAG with EXCEPTION as the
            // other methods do; output is still returned as built so far.
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.TRACE,"Exception: "+ e.getMessage());
        }
        return output;
    }

    // Get the Geo Fence Config Info from CDE
    public JSONObject getGeoFenceConfigInfo()
    {
        final String METHOD = "getGeoFenceConfigInfo";
        // result gathers the config fields and is nested under output's "data" key; only output is
        // returned.
        JSONObject result = new JSONObject();
        JSONObject output = new JSONObject();
        try
        {
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.TRACE,"Enter "+ METHOD);
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            KN_Fence_Sub_Config_Info fenceConfigInfo = new KN_Fence_Sub_Config_Info();
            // KN_GetConfigInfo takes an untyped pointer, so the struct's C address is wrapped as
            // SWIGTYPE_p_void; the false flag means this wrapper does not own the memory, which
            // fenceConfigInfo still owns.
            SWIGTYPE_p_void configInfo = new SWIGTYPE_p_void(KN_Fence_Sub_Config_Info.getCPtr(fenceConfigInfo), false);
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.API_CALL,"CALLED KN_GetConfigInfo");
            // The KN_FENCE_CONFIG_INFO selector travels with the void pointer to tell the native
            // side which kind of config to write; here it is paired with a
            // KN_Fence_Sub_Config_Info.
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_FENCE_CONFIG_INFO, configInfo, errorCode);
            int error_swig_np = CdeApi.get_enum_KN_ERROR(errorCode);
            output.put("error", error_swig_np);
            if(KN_ERROR.swigToEnum(error_swig_np)== KN_ERROR.KN_SUCCESS)
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.API_RETURN,"RETURNED KN_GetConfigInfo --> errorCode:"+ error_swig_np);

                long cPtr = SWIGTYPE_p_void.getCPtr(configInfo);
                // A second, non-owning KN_Fence_Sub_Config_Info is built over the same address, so
                // fenceConfigInfo1 reads exactly what the native call wrote into fenceConfigInfo's
                // memory.
                KN_Fence_Sub_Config_Info fenceConfigInfo1 = new KN_Fence_Sub_Config_Info(cPtr, false);

                result.put("isRadiusinMeters", fenceConfigInfo1.getIsRadiusinMeters());
                result.put("maxGeoFencePerOwner", fenceConfigInfo1.getMaxGeoFencePerOwner());
                result.put("maxBlastFencePerOwner", fenceConfigInfo1.getMaxBlastFencePerOwner());

                // Each of the four interval settings has the same default, min and max triple,
                // exported as a nested object with keys iDefault_Val, iMin_Val and iMax_Val.
                KN_Fence_Intrvl_Conf blastInterval = fenceConfigInfo1.getBlastInterval();
                JSONObject blastIntervalJson = new JSONObject();
                blastIntervalJson.put("iDefault_Val", blastInterval.getIDefault_Val());
                blastIntervalJson.put("iMin_Val", blastInterval.getIMin_Val());
                blastIntervalJson.put("iMax_Val", blastInterval.getIMax_Val());
                result.put("blastInterval", blastIntervalJson);

                KN_Fence_Intrvl_Conf fenceInterval = fenceConfigInfo1.getFenceInterval();
                JSONObject fenceIntervaljson = new JSONObject();
                fenceIntervaljson.put("iDefault_Val", fenceInterval.getIDefault_Val());
                fenceIntervaljson.put("iMin_Val", fenceInterval.getIMin_Val());
                fenceIntervaljson.put("iMax_Val", fenceInterval.getIMax_Val());
                result.put("fenceInterval", fenceIntervaljson);

                KN_Fence_Intrvl_Conf fenceDistanceInterval = fenceConfigInfo1.getFenceDistanceInterval();
                JSONObject fenceDistanceIntervaljson = new JSONObject();
                fenceDistanceIntervaljson.put("iDefault_Val", fenceDistanceInterval.getIDefault_Val());
                fenceDistanceIntervaljson.put("iMin_Val", fenceDistanceInterval.getIMin_Val());
                fenceDistanceIntervaljson.put("iMax_Val", fenceDistanceInterval.getIMax_Val());
                result.put("fenceDistanceInterval", fenceDistanceIntervaljson);

                KN_Fence_Intrvl_Conf fencePeriodicInterval = fenceConfigInfo1.getFencePeriodicInterval();
                JSONObject fencePeriodicIntervaljson = new JSONObject();
                fencePeriodicIntervaljson.put("iDefault_Val", fencePeriodicInterval.getIDefault_Val());
                fencePeriodicIntervaljson.put("iMin_Val", fencePeriodicInterval.getIMin_Val());
                fencePeriodicIntervaljson.put("iMax_Val", fencePeriodicInterval.getIMax_Val());
                result.put("fencePeriodicInterval", fencePeriodicIntervaljson);

                // Raw ArrayLists that hold the numbers as strings; they feed both the blast tone
                // manager and the JSON result.
                ArrayList fencePriorityList = new ArrayList<String>();
                ArrayList tonePauseIntervalList = new ArrayList<String>();

                // getFencePriority yields a pointer to an unsigned int array; frompointer plus a
                // non-owning unsignedint_Array wrapper let getitem read its elements.
                long cPtrfencePriority = unsignedint_Array.getCPtr(unsignedint_Array.frompointer(fenceConfigInfo1.getFencePriority()));
                unsignedint_Array  fencePriorityArray = new unsignedint_Array(cPtrfencePriority, false);
                // Exactly three elements are read, a bound fixed here rather than taken from the
                // struct, and String.valueOf turns each one into text.
                for(int i = 0 ; i < 3 ; i++)
                {
                    String priority = String.valueOf(fencePriorityArray.getitem(i));
                    fencePriorityList.add(priority);
                }
                // tonePauseInterval is read the same way, also as three elements.
                long cPtrtonePauseInterval = unsignedint_Array.getCPtr(unsignedint_Array.frompointer(fenceConfigInfo1.getTonePauseInterval()));
                unsignedint_Array  tonePauseIntervalArray = new unsignedint_Array(cPtrtonePauseInterval, false);
                for(int i = 0 ; i < 3 ; i++)
                {
                    String pauseInterval = String.valueOf(tonePauseIntervalArray.getitem(i));
                    tonePauseIntervalList.add(pauseInterval);
                }
                // A side effect on every successful fetch: the tone manager is handed these two
                // lists before the JSON is finished, so this getter is not read-only.
                GeofenceBlastToneManager.getInstance().updateBlastToneConfig(fencePriorityList, tonePauseIntervalList);

                // org.json stores each list as a JSON array, here of three strings.
                result.put("fencePriority", fencePriorityList);
                result.put("tonePauseInterval", tonePauseIntervalList);

                output.put("data", result);
            }
            else
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.API_RETURN,"RETURNED KN_GetConfigInfo --> errorCode:"+error_swig_np);
            }
        }
        catch(Exception e)
        {
            // Any exception, including one from the tone manager update, is logged; if it happens
            // after "error" was put, the caller sees an error code with no "data".
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.EXCEPTION,"Exception: "+ e.getMessage());
        }
        return output;
    }

    // Get last known location info of a group
    public JSONObject getGrpMemberLocationInfo(String grpID, JSONArray memberArray)
    {
        final String METHOD = "getGrpMemberLocationInfo";
        // result carries "error" and, on success, "data"; jsonObject is that data payload, holding
        // groupID and locationInfo.
        JSONObject result = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try
        {
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.TRACE,"Enter "+ METHOD);
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            // The member count comes from the JSON input and sizes both native arrays as well as
            // the count passed to the native call; an empty memberArray sends 0 members.
            int memberCount = memberArray.length();
            KN_MemberIdentity_Array memInputArray = new KN_MemberIdentity_Array(memberCount);
            for(int i = 0; i < memberCount; i++)
            {
                JSONObject obj1 = memberArray.getJSONObject(i);
                KN_MemberIdentity memObj = new KN_MemberIdentity();
                // Each element must be an object with a "uri" string; otherwise a JSONException
                // reaches the outer catch and the method returns an empty result.
                String uri = obj1.getString("uri");
                memObj.setUri(uri);
                memInputArray.setitem(i, memObj);
            }
            // The native call fills this second array; each slot is seeded with the identity at
            // the same index so that location results line up with the requested URIs.
            KN_MemberLocInfo_Array memLoc = new KN_MemberLocInfo_Array(memberCount);
            for (int i = 0; i < memberCount; i++)
            {
                KN_MemberLocInfo memLoc1 = new KN_MemberLocInfo();
                memLoc1.setMemberIdentity(memInputArray.getitem(i));
                memLoc.setitem(i, memLoc1);
            }
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.API_TAG, Logger.API_CALL,"CALLED KN_GetGrpMemberLocationInfo");
            // grpID and memberCount are passed by value, and memLoc.cast() lets the native side
            // write location data into the seeded slots.
            CdeApi.KN_GetGrpMemberLocationInfo(grpID, memberCount, memLoc.cast(), errorCode);
            int error_swig_np = CdeApi.get_enum_KN_ERROR(errorCode);
            result.put("error",error_swig_np);
            if(KN_ERROR.swigToEnum(error_swig_np )== KN_ERROR.KN_SUCCESS)
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.API_RETURN,"RETURNED KN_GetGrpMemberLocationInfo--> errorCode:" + error_swig_np);

                // groupID is echoed from the argument, not read back from the native side.
                jsonObject.put("groupID",grpID);

                // one array holding the location of every member
                JSONArray locationInfo = new JSONArray();

                // Reads each slot back in input order; the URI comes from the returned identity
                // rather than from memberArray.
                for (int i = 0 ; i < memberCount ; i++)
                {
                    KN_MemberLocInfo memloc = memLoc.getitem(i);
                    KN_MemberIdentity memIdentity = memloc.getMemberIdentity();
                    KN_Location_Info info  = memloc.getStLocationInfo();

                    JSONObject memberLocInfo = new JSONObject();

                    memberLocInfo.put("uri",memIdentity.getUri());

                    // Every location field is copied as its getter returns it, with no conversion
                    // or filtering.
                    memberLocInfo.put("dataInfo", info.getDataInfo());
                    memberLocInfo.put("latitude", info.getLatitude());
                    memberLocInfo.put("longitude", info.getLongitude());
                    memberLocInfo.put("altitude", info.getAltitude());
                    memberLocInfo.put("accuracy", info.getAccuracy());
                    memberLocInfo.put("timeStamp", info.getTimeStamp());
                    memberLocInfo.put("battery", info.getBattery());
                    memberLocInfo.put("vAccuracy", info.getVAccuracy());
                    memberLocInfo.put("distFromLastFix", info.getDistFromLastFix());
                    memberLocInfo.put("gpsTSFromLastFix", info.getGpsTSFromLastFix());
                    memberLocInfo.put("hDirection", info.getHDirection());
                    memberLocInfo.put("hSpeed", info.getHSpeed());
                    memberLocInfo.put("locationType", info.getLocationType());
                    memberLocInfo.put("gpsStatus", info.getGpsStatus());
                    memberLocInfo.put("avgVelocity", info.getAvgVelocity());
                    memberLocInfo.put("deviceType", info.getDeviceType());
                    memberLocInfo.put("noOfVisibleSatellites", info.getNoOfVisibleSatellites());
                    memberLocInfo.put("noOfUsedSatellites", info.getNoOfUsedSatellites());
                    memberLocInfo.put("confidence", info.getConfidence());
                    memberLocInfo.put("ctonDensity", info.getCtonDensity());
                    memberLocInfo.put("dop", info.getDop());

                    locationInfo.put(memberLocInfo);
                    // The same array is put again on each pass, so the key ends up holding one
                    // array with every member; with memberCount 0 the loop never runs and
                    // jsonObject holds only groupID.
                    jsonObject.put("locationInfo", locationInfo);
                }

                result.put("data",jsonObject);
            }
            else
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.API_RETURN,"RETURNED KN_GetGrpMemberLocationInfo--> errorCode:"+error_swig_np);
            }
        }
        catch(Exception e)
        {
            // Logged and swallowed; an exception while copying leaves result with a success
            // "error" and no "data".
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.EXCEPTION,"getGrpMemberLocationInfo Exception "+ e.getMessage());
        }
        return result;
    }

    // send a GEO Fence request
    public JSONObject sendGeoFenceRequest(JSONArray dataArr)
    {
        // Reads only the first element of dataArr, which must hold "fenceData" and "recordData"
        // objects, builds the native fence and record structs from them, and submits them with
        // KN_FenceRequest; the result holds uiFenceID, error and triggerID whether or not the
        // request succeeded.
        final String METHOD = "sendGeoFenceRequest";
        JSONObject result = new JSONObject();
        try {
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.TRACE, "--- " + METHOD + " to CDE ---");
            JSONObject obj = null;
            // Only index 0 is read; an empty array throws here, and the method returns an empty
            // result.
            obj = dataArr.getJSONObject(0);
            JSONObject fenceData = obj.getJSONObject("fenceData");

            KN_Fence_Info fenceInfo = new KN_Fence_Info();
            // Ints from the JSON become enums through swigToEnum; an int that matches no constant
            // makes swigToEnum throw, which also ends in an empty result.
            fenceInfo.setFenceOP(KN_FENCE_OPERATION_E.swigToEnum(fenceData.getInt("fenceOP")));
            fenceInfo.setFenceService(KN_FENCE_SERVICE_E.swigToEnum(fenceData.getInt("fenceService")));

            // Both config objects are required for every operation, deletion included, and each
            // needs minIntvl, periodicIntvl and travelledDistance readable as longs.
            KN_Fence_Location_Config emerConfig = new KN_Fence_Location_Config();
            emerConfig.setMinIntvl(fenceData.getJSONObject("emerConfig").getLong("minIntvl"));
            emerConfig.setPeriodicIntvl(fenceData.getJSONObject("emerConfig").getLong("periodicIntvl"));
            emerConfig.setTravelledDistance(fenceData.getJSONObject("emerConfig").getLong("travelledDistance"));
            fenceInfo.setEmerConfig(emerConfig);

            KN_Fence_Location_Config nonEmerConfig = new KN_Fence_Location_Config();
            nonEmerConfig.setMinIntvl(fenceData.getJSONObject("nonEmerConfig").getLong("minIntvl"));
            nonEmerConfig.setPeriodicIntvl(fenceData.getJSONObject("nonEmerConfig").getLong("periodicIntvl"));
            nonEmerConfig.setTravelledDistance(fenceData.getJSONObject("nonEmerConfig").getLong("travelledDistance"));
            fenceInfo.setNonEmerConfig(nonEmerConfig);

            // triggerID and fenceOwner are set whatever the operation.
            fenceInfo.setTriggerID(fenceData.getString("triggerID"));
            fenceInfo.setFenceOwner(fenceData.getString("fenceOwner"));

            // fenceOP is parsed a second time so the code can branch on it; this is the same value
            // already set on fenceInfo.
            KN_FENCE_OPERATION_E opType = KN_FENCE_OPERATION_E.swigToEnum(fenceData.getInt("fenceOP"));
            Logger.debug(tag, "Op type : " + opType.swigValue());
            // For a deletion only the fields set above are filled; every other operation must also
            // supply each key read in this branch, or a JSONException stops the request before the
            // native call.
            if(opType != KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION )
            {
                Logger.debug(tag, "Adding other fence data as fence op type is not delete");
                fenceInfo.setFenceMode(KN_FENCE_MODE_E.swigToEnum(fenceData.getInt("fenceMode")));
                fenceInfo.setFenceStatus(KN_FENCE_STATUS_E.swigToEnum(fenceData.getInt("fenceStatus")));
                // Coordinates and times are read with getString, while radius, angles, interval,
                // period and permission are read with getLong.
                fenceInfo.setFenceRadius(fenceData.getLong("fenceRadius"));
                fenceInfo.setFenceCenterLat(fenceData.getString("fenceCenterLat"));
                fenceInfo.setFenceCenterLong(fenceData.getString("fenceCenterLong"));
                fenceInfo.setFenceOffsetAngle(fenceData.getLong("fenceOffsetAngle"));
                fenceInfo.setFenceIncludedAngle(fenceData.getLong("fenceIncludedAngle"));
                fenceInfo.setFenceComputeInterval(fenceData.getLong("fenceComputeInterval"));
                fenceInfo.setFencePeriod(fenceData.getLong("fencePeriod"));
                fenceInfo.setFenceCreateTime(fenceData.getString("fenceCreateTime"));
                fenceInfo.setFenceUpdateTime(fenceData.getString("fenceUpdateTime"));
                fenceInfo.setFencePermission(fenceData.getLong("fencePermission"));
                // The notify flags and the two status fields are narrowed to short by a cast, so
                // an int outside the short range wraps: 65537 becomes 1.
                fenceInfo.setNotifyAU((short)fenceData.getInt("notifyAU"));
                fenceInfo.setNotifyMember((short)fenceData.getInt("notifyMember"));
                fenceInfo.setNotifyMemberBeforeAU((short)fenceData.getInt("notifyMemberBeforeAU"));
                fenceInfo.setInitialMemberNotify(KN_INITIAL_MEMBER_NOTIFY_E.swigToEnum(fenceData.getInt("initialMemberNotify")));
                fenceInfo.setToneID(fenceData.getString("toneID"));
                fenceInfo.setToneType(KN_TONE_TYPE_E.swigToEnum(fenceData.getInt("toneType")));
                fenceInfo.setFenceName(fenceData.getString("fenceName"));
                fenceInfo.setSelfFenceStatus((short)fenceData.getInt("selfFenceStatus"));
                fenceInfo.setReqDeliveryStatus((short)fenceData.getInt("reqDeliveryStatus"));
            }
            else
            {
                Logger.debug(tag, "Not Adding other fence data as fence op type is delete");
            }

            // recordData is required for every operation; eFenceRecType, memIdCount,
            // pTerminatorPartyId and a full pOriginator object are read whatever opType is.
            JSONObject recordData = obj.getJSONObject("recordData");
            KN_Fence_Rec_Info fenceRecInfo = new KN_Fence_Rec_Info();
            fenceRecInfo.setEFenceRecType(KN_FENCE_REC_TYPE.swigToEnum(recordData.getInt("eFenceRecType")));
            fenceRecInfo.setMemIdCount(recordData.getInt("memIdCount"));
            // displayName is read only for non-deletion requests, matching the fenceData branch
            // above.
            if(opType != KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION )
            {
                fenceRecInfo.setDisplayName(recordData.getString("displayName"));
            }
            else
            {
                Logger.debug(tag, "Not Adding displayName as fence op type is delete");
            }
            fenceRecInfo.setPTerminatorPartyId(recordData.getString("pTerminatorPartyId"));

            // pOriginator must supply uri, name, phoneNumber and dtmf strings, each fetched from
            // the same nested object.
            KN_MemberIdentity originator = new KN_MemberIdentity();
            originator.setUri(recordData.getJSONObject("pOriginator").getString("uri"));
            originator.setName(recordData.getJSONObject("pOriginator").getString("name"));
            originator.setPhoneNumber(recordData.getJSONObject("pOriginator").getString("phoneNumber"));
            originator.setDtmf(recordData.getJSONObject("pOriginator").getString("dtmf"));
            fenceRecInfo.setPOriginator(originator);

            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            // Receives the fence ID that the native call writes back.
            unsigned_intp fenceID = new unsigned_intp();
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.API_TAG, Logger.API_CALL, "CALLED KN_FenceRequest");
            // The record struct goes first and the fence struct second; fenceID.cast() is the
            // output pointer for the new ID.
            CdeApi.KN_FenceRequest(fenceRecInfo, fenceInfo, fenceID.cast(), errorCode);
            int error_swig_np = CdeApi.get_enum_KN_ERROR(errorCode);
            // Success and failure differ only in the log tag; neither path returns early.
            if (KN_ERROR.swigToEnum(error_swig_np) == KN_ERROR.KN_SUCCESS)
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.API_RETURN, "RETURNED "+ METHOD +" --> errorCode:" + error_swig_np);
            }
            else
            {
                Logger.logAlaSignalIfEnabled(Logger.DEBUG, Logger.ERROR_TAG, Logger.API_RETURN, "RETURNED "+ METHOD +" --> errorCode:" + error_swig_np);
            }
            // Put on both paths, so a failed request still reports a uiFenceID with whatever the
            // holder contains, and callers must check "error" first.
            result.put("uiFenceID", fenceID.value());
            result.put("error", error_swig_np);
            // triggerID is echoed from the input JSON, not read back from the native side.
            result.put("triggerID", fenceData.getString("triggerID"));
        }
        catch (Exception e)
        {
            // Any parse, enum or binding exception is logged under tag; because the result keys
            // are put only after the native call, the returned result is then empty.
            Logger.logAlaSignalIfEnabled(Logger.DEBUG, tag, Logger.EXCEPTION,"" + METHOD +" "+ e.getMessage());
        }

        return result;
    }

}
