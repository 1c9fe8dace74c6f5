package obfuscated;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_BEARER_TYPE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_GENERIC_DATA_TYPE;
import com.kn.jni.KN_GenericArgStructure;
import com.kn.jni.KN_GenericArgStructure_Array;
import com.kn.jni.KN_GenericString;
import com.kn.jni.KN_GenericString_Array;
import com.kn.jni.KN_TGSc_Group_Info;
import com.kn.jni.KN_TGSc_Group_Info_Array;
import com.kn.jni.KN_TGSc_List_Info;
import com.kn.jni.SWIGTYPE_p_KN_BEARER_TYPE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_p_KN_GenericString;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Passes requests to the native CdeApi and converts the results to JSON.
public class CdeLifecycleManager implements CdeInterface {
    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
    public CallEventListener engineObserver = null;

    @Override
    public JSONObject fetchGenericApi(JSONObject argumentsInfo, boolean isNotify) {
        JSONArray argumentsDataTypes, argumentsData, knCdeArgumentsType = null, knCdeArgumentsData = null;
        int apiId = -1;
        int argCount;
        int errorCode = KN_ERROR.KN_FAILURE.swigValue();
        JSONObject genericDataResult = new JSONObject();
        boolean isSuccess = false;


        try {

            Logger2.debug(logTag, " getCDEGenericAPI Start");

            apiId = argumentsInfo.getInt("apiId");
            argCount = argumentsInfo.getInt("argCount");
            argumentsDataTypes = argumentsInfo.getJSONArray("argType");
            argumentsData = argumentsInfo.getJSONArray("argData");
            // Bounds argCount by the type array only. A shorter argData makes getJSONObject throw
            // on the first type 2 (PDS) or type 3 entry, and the outer catch turns that into a
            // failure.
            if (argCount < 0 || argCount > argumentsDataTypes.length()) {
                throw new JSONException("argCount out of range: " + argCount);
            }

            genericDataResult.put("apiId", apiId);
            genericDataResult.put("argCount", argCount);

            knCdeArgumentsType = new JSONArray();
            knCdeArgumentsData = new JSONArray();

            // Type codes outside 0..3 leave a default structure with no data or type set, and it
            // is still passed to the native call.
            KN_GenericArgStructure ptr[] = new KN_GenericArgStructure[argCount];
            KN_GenericArgStructure_Array ptrArray22 = new KN_GenericArgStructure_Array(argCount);

            int types;
            for (int i = 0; i < argCount; i++) {
                types = argumentsDataTypes.getInt(i);
                ptr[i] = new KN_GenericArgStructure();
                switch (types) {
                    case 0: {
                        intp knInt = new intp();
                        //cast to the KN_GenericArgStructure.
                        SWIGTYPE_p_void pvoid = new SWIGTYPE_p_void(intp.getCPtr(knInt), false);
                        //store the address in the knGenericArgStructure array element
                        ptr[i].setData(pvoid);
                        // Codes 0 and 1 are both tagged BOOL_P here, so both come back as
                        // booleans.
                        ptr[i].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_BOOL_P.ordinal());
                        ptr[i].setGenericObject(knInt);
                    }
                    break;
                    case 1: {
                        intp knInt1 = new intp();
                        //cast to the KN_GenericArgStructure.
                        SWIGTYPE_p_void pvoid1 = new SWIGTYPE_p_void(intp.getCPtr(knInt1), false);
                        //store the address in the knGenericArgStructure array element
                        ptr[i].setData(pvoid1);
                        ptr[i].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_BOOL_P.ordinal());
                        ptr[i].setGenericObject(knInt1);
                    }
                    break;
                    case 2: {
                        intp knInt2 = new intp();
                        // Only PDS_RESULT sends an input value; for other APIs the int is an
                        // output slot left at its initial value.
                        if (apiId == KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue()) {
                            //cast it first.
                            JSONObject pdsObject = argumentsData.getJSONObject(i);
                            // The long is narrowed to int, so values outside the int range wrap.
                            // For example, 4294967295 becomes -1.
                            int pdsvalue = (int) pdsObject.getLong("value");
                            knInt2.assign(pdsvalue);
                        }

                        //cast to the KN_GenericArgStructure.
                        SWIGTYPE_p_void pvoid2 = new SWIGTYPE_p_void(intp.getCPtr(knInt2), false);
                        //store the address in the knGenericArgStructure array element
                        ptr[i].setData(pvoid2);
                        ptr[i].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_UINT_P.ordinal());
                        ptr[i].setGenericObject(knInt2);
                    }
                    break;
                    case 3: {
                        JSONObject helperObject = null;
                        JSONArray helperArray;
                        int numberOfString = 0, lenofstring = 0;
                        helperObject = argumentsData.getJSONObject(i);
                        // "length" is the number of string slots; zero is allowed and yields an
                        // empty array.
                        numberOfString = helperObject.getInt("length");
                        if (numberOfString < 0) {
                            throw new JSONException("length out of range: " + numberOfString);
                        }
                        // "count" is optional and gives a buffer size for each string. If it is
                        // missing, every slot gets 1024.
                        try {
                            helperArray = helperObject.getJSONArray("count");
                        } catch (JSONException e) {
                            helperArray = null;
                        }


                        ptr[i].setGenericStringArrayLen(numberOfString);
                        KN_GenericString_Array knstringArray = new KN_GenericString_Array(numberOfString);
                        KN_GenericString knGenericString = null;
                        for (int j = 0; j < numberOfString; j++) {
                            //create the knGeenric String
                            knGenericString = new KN_GenericString();
                            Logger2.debug(logTag, "ptrValue of knGenericString: " + KN_GenericString.getCPtr(knGenericString));
                            //set the string to the allocated buffer.
                            char buffer[] = null;
                            if (helperArray == null) {
                                // If an entry is missing or not an int, it also falls back to
                                // 1024. For example, length 2 with count [16] gives buffers of 16
                                // and 1024.
                                lenofstring = 1024;
                            } else {
                                try {
                                    lenofstring = helperArray.getInt(j);
                                } catch (Exception ex) {
                                    lenofstring = 1024;
                                }
                            }

                            if (lenofstring < 0) {
                                throw new JSONException("string length out of range: " + lenofstring);
                            }
                            buffer = new char[lenofstring];
                            // The buffer is a string of lenofstring NUL characters, used to size
                            // the native buffer the API fills in.
                            String actualString = new String(buffer);
                            knGenericString.setPbuf(actualString);
                            knGenericString.setBufLen(lenofstring);
                            knGenericString.setBufSize(lenofstring);
                            knstringArray.setitem(j, knGenericString);
                        }

                        long ptrValue = 0;
                        //cast the Array object to the data type that will be transferred in to the JNI.
                        SWIGTYPE_p_p_KN_GenericString swigstr = knstringArray.cast();
                        //get the address that will be transferred.
                        ptrValue = SWIGTYPE_p_p_KN_GenericString.getCPtr(swigstr);
                        Logger2.debug(logTag, "ptrValue while alloc : " + ptrValue);
                        SWIGTYPE_p_void pvoid5 = new SWIGTYPE_p_void(ptrValue, false);
                        //store the knGenericString array object in th gerneric structure.
                        ptr[i].setData(pvoid5);
                        ptr[i].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_GEN_STRING_ARRAY.ordinal());
                        // Keeps the string array referenced, so the address passed as pvoid5 stays
                        // valid during the call.
                        ptr[i].setGenericObject(knstringArray);
                    }
                    break;
                }
            }
            // every argument is prepared; later failures clear this again
            isSuccess = true;

            for (int i = 0; i < argCount; i++) {
                ptrArray22.setitem(i, ptr[i]);
            }
            // The native call reports its status through this out-parameter, not through a return
            // value.
            SWIGTYPE_p__KN_ERROR swigp = CdeApi.new_KN_ERROR();
            CdeApi.KN_FetchGenericData(apiId, argCount, ptrArray22.cast(), swigp);
            errorCode = CdeApi.get_enum_KN_ERROR(swigp);
            //getting the data fetched to the Indicated generic Structure.
            //Add the data type and this to json objects  in to array and to the jvav call backs
            if ((apiId != KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue()) || ((apiId == KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue()) && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)) {
                for (int i = 0; i < argCount; i++) {
                    JSONObject dataObject = new JSONObject();
                    KN_GenericArgStructure knojectHelper = ptrArray22.getitem(i);
                    KN_GENERIC_DATA_TYPE dataTypeObject = knojectHelper.getDataType();
                    // The tag stored on each element decides how its value is read back, not the
                    // input type code. Elements never given a tag (unknown input codes) fall
                    // through with an empty dataObject, but the argument list still gets an entry.
                    switch (dataTypeObject.ordinal()) {
                        case 0: {
                            intp knIntHelper = new intp();
                            long cPtr = SWIGTYPE_p_void.getCPtr(knojectHelper.getData());
                            knIntHelper = new intp(cPtr, false);
                            int retValInt = knIntHelper.value();
                            boolean retVal = false;
                            // Only exactly 1 maps to true; any other value, including 2, gives
                            // false.
                            if (retValInt == 1)
                                retVal = true;

                            knCdeArgumentsType.put(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_BOOL_P.ordinal());
                            dataObject.put("value", retVal);
                            isSuccess = true;
                            break;
                        }
                        case 1: {
                            intp knIntHelper = new intp();
                            long cPtr = SWIGTYPE_p_void.getCPtr(knojectHelper.getData());
                            knIntHelper = new intp(cPtr, false);
                            int retVal = knIntHelper.value();

                            knCdeArgumentsType.put(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_INT_P.ordinal());
                            dataObject.put("value", retVal);
                            isSuccess = true;
                            break;
                        }
                        case 2: {
                            intp knIntHelper = new intp();
                            long cPtr = SWIGTYPE_p_void.getCPtr(knojectHelper.getData());
                            knIntHelper = new intp(cPtr, false);
                            int retVal = knIntHelper.value();

                            knCdeArgumentsType.put(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_UINT_P.ordinal());
                            dataObject.put("value", retVal);
                            isSuccess = true;
                            break;
                        }
                        case 3: {
                            // This is the slot count set when the argument was built, so the read
                            // covers the same number of strings that were allocated.
                            int len1 = knojectHelper.getGenericStringArrayLen();
                            long cPtr = SWIGTYPE_p_void.getCPtr(knojectHelper.getData());
                            Logger2.debug(logTag, "ptrValue while fetch : " + cPtr);
                            SWIGTYPE_p_p_KN_GenericString knGenString = new SWIGTYPE_p_p_KN_GenericString(cPtr, false);
                            KN_GenericString_Array knGenericStringArray = KN_GenericString_Array.frompointer(knGenString);
                            JSONArray jsonArray = new JSONArray();
                            KN_GenericString knGenericStringHelper = null;
                            for (int k = 0; k < len1; k++) {
                                knGenericStringHelper = knGenericStringArray.getitem(k);
                                String abcd = knGenericStringHelper.getPbuf();

                                jsonArray.put(abcd);

                            }


                            knCdeArgumentsType.put(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_GEN_STRING_ARRAY.ordinal());
                            dataObject.put("value", jsonArray);
                            isSuccess = true;
                            break;
                        }
                    }
                    knCdeArgumentsData.put(dataObject);
                }
                //arguments type and data list
                genericDataResult.put("argumenType", knCdeArgumentsType);
                genericDataResult.put("argumenData", knCdeArgumentsData);
            } else {
                Logger2.debug(logTag, " getCDEGenericAPI CDE errorCode: " + errorCode);
                isSuccess = false;
            }

            Logger2.debug(logTag, " getCDEGenericAPI End genericDataResult: " + genericDataResult.toString());
        } catch (Exception e) {
            // Any exception, JSON or native, ends here. The result built so far is still returned
            // and dispatched below.
            isSuccess = false;
            Logger2.debug(logTag, " getCDEGenericAPI  Exception" + e.getMessage());
        }

        // A failed PDS_RESULT goes to engineObserver with a null payload, and the dispatcher is
        // not notified even when isNotify is true. apiId stays -1 if "apiId" could not be read, so
        // a parse failure never takes this branch.
        if ((KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue() == apiId) && !isSuccess && (engineObserver != null)) {
            Logger2.debug(logTag, " getCDEGenericAPI KN_GENERIC_API_ID_PDS_RESULT : " + errorCode);
            engineObserver.onResult(errorCode, null);
        } else {

            if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue() == apiId && isSuccess) {
                Logger2.debug(logTag, " getCDEGenericAPI KN_GENERIC_API_ID_KPI_LOGS : " + genericDataResult);
            }
            // Every other outcome, failures included, goes to the dispatcher when isNotify is set.
            // A failed call then sends only apiId and argCount, or an empty object if parsing
            // failed early.
            if (isNotify)
                UIController.getEventDispatcher().listener().onGenericDataResult(genericDataResult);
        }

        return genericDataResult;
    }

    @Override
    public ResultCode getCurrentAppState(KN_APP_STATE appCurrentState) {
        ResultCode resultCode = ResultCode.ENUM_FAILURE;
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            Logger2.debug(logTag,"KN_CurrentAppState: calling with App state ->  " + appCurrentState);

            Logger2.trace(Logger2.CALL_SOURCE, Logger2.CALL_TARGET, Logger2.CALL_KIND, "CALLED KN_CurrentAppState");
            CdeApi.KN_CurrentAppState(appCurrentState, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger2.trace(Logger2.RETURN_SOURCE, Logger2.RETURN_TARGET, Logger2.RETURN_KIND,  "RETURNED ->KN_CurrentAppState " + errorCode);
            Logger2.debug(logTag ,"KN_CurrentAppState: " + errorCode);
            if((KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)){
                resultCode=ResultCode.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger2.error(logTag,e);
        }

        return resultCode;
    }

    @Override
    public BearerType getActiveBearerType() {
        // 3G is the default when the native value matches none of the four known types.
        BearerType bearerType = BearerType.ENUM_NETWORK_BEARER_3G;
        SWIGTYPE_p__KN_ERROR res = CdeApi.new_KN_ERROR();
        SWIGTYPE_p_KN_BEARER_TYPE getValue = CdeApi.new_KN_BEARER_TYPE();
        // The error out-parameter is only logged, so the bearer value is used even if the call
        // fails.
        CdeApi.KN_GetActiveBearerType(getValue, res);
        Logger2.debug(logTag,"KN_GetActiveBearerType:" + CdeApi.get_enum_KN_ERROR(res));
        Logger2.debug(logTag,"KN_GetActiveBearerType:" + CdeApi.get_enum_KN_BEARER_TYPE(getValue));
        KN_BEARER_TYPE bearerVal = KN_BEARER_TYPE.swigToEnum(CdeApi.get_enum_KN_BEARER_TYPE(getValue));
        if (bearerVal == KN_BEARER_TYPE.KN_NETWORK_BEARER_3G) {
            bearerType = BearerType.ENUM_NETWORK_BEARER_3G;
        } else if (bearerVal == KN_BEARER_TYPE.KN_NETWORK_BEARER_WIFI) {
            bearerType = BearerType.ENUM_NETWORK_BEARER_WIFI;
        } else if (bearerVal == KN_BEARER_TYPE.KN_NETWORK_BEARER_OTHERS) {
            bearerType = BearerType.ENUM_NETWORK_BEARER_OTHERS;
        } else if (bearerVal == KN_BEARER_TYPE.KN_NETWORK_BEARER_INVALID) {
            bearerType = BearerType.ENUM_NETWORK_BEARER_INVALID;
        }
        return bearerType;
    }


    /**
     * Returns null when tgScListCount is 0, when str_scanlistid is null, or when any exception
     * occurs. An exception includes str_scanlistid holding fewer than tgScListCount entries.
     */
    public final JSONObject getTgsScanLists(String optype, int tgScListCount, String[] str_scanlistid) {
        int returnValue = -1;
        JSONObject m_scanlistData = null;
        JSONObject scanlistJson = null;
        JSONArray array = null;
        try {
            // One error holder is reused for every list; each call overwrites it before it is
            // read.
            SWIGTYPE_p__KN_ERROR res = CdeApi.new_KN_ERROR();
            if (tgScListCount == 0) {
                Logger2.debug(logTag,"getTGScLists: No lists Present...");
                return null;
            }

            if (str_scanlistid == null) {
                Logger2.debug(logTag,"getTGScLists: scanlistIds array = null...");
                return null;
            }
            m_scanlistData = new JSONObject();
            array = new JSONArray();
            // opStatus is always "SUCCESS" here. A list whose fetch fails is left out of
            // scanListData without any error marker.
            m_scanlistData.put("opStatus", "SUCCESS");
            m_scanlistData.put("opType", optype);
            for (int i = 0; i < tgScListCount; i++) {
                String str_scanlist = str_scanlistid[i].toString();
                int groupCount = getNumberOfGroups(str_scanlist);
                //List of KN_TGSc_Group_Info
                KN_TGSc_Group_Info_Array knTgScGroup_info = new KN_TGSc_Group_Info_Array(groupCount);
                //alloc for each kn_tg_sc group_info
                for (int j = 0; j < groupCount; j++) {
                    knTgScGroup_info.setitem(j, new KN_TGSc_Group_Info());
                }
                //structure param for scan list
                KN_TGSc_List_Info knTgList_info = new KN_TGSc_List_Info();
                Logger2.trace(Logger2.CALL_SOURCE, Logger2.CALL_TARGET, Logger2.CALL_KIND,  "CALLED KN_GetTGScList");
                CdeApi.KN_GetTGScList(str_scanlist, knTgList_info, knTgScGroup_info.cast(), groupCount, res);
                returnValue = CdeApi.get_enum_KN_ERROR(res);
                Logger2.trace(Logger2.RETURN_SOURCE, Logger2.RETURN_TARGET, Logger2.RETURN_KIND, "RETURNED KN_GetTGScList -->" + returnValue);
                if (KN_ERROR.swigToEnum(returnValue) == KN_ERROR.KN_SUCCESS) {
                    scanlistJson = new JSONObject();
                    scanlistJson.put("scanListID", knTgList_info.getScanListId());
                    scanlistJson.put("scanListName", knTgList_info.getScanListName());
                    // Any nonzero native flag counts as active.
                    scanlistJson.put("isActive", (knTgList_info.getIsActive() != 0));
                    JSONArray grparray = new JSONArray();
                    for (int j = 0; j < groupCount; j++) {
                        KN_TGSc_Group_Info info = knTgScGroup_info.getitem(j);
                        JSONObject groupInfo = new JSONObject();
                        groupInfo.put("groupID", info.getGrpID());
                        groupInfo.put("priority", info.getPriority());
                        grparray.put(groupInfo);
                    }
                    scanlistJson.put("scanListGroups", grparray);
                    array.put(scanlistJson);
                }
            }
            m_scanlistData.put("scanListData", array);
            return m_scanlistData;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

}
