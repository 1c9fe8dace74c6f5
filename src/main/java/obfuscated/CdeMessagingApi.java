/*
 * Gives callers one entry point for messaging requests: every method but registerListener looks up
 * the CdeInterface service from the ServiceRegistry singleton at call time, passes its JSON
 * arguments to the matching method there, and returns the JSON that comes back. The two config
 * getters add logging and turn any exception into a null result. The two file-sending methods
 * first read the start of the named file and ask FileTypeValidator to accept it, answering with an
 * error-code JSON on rejection and forwarding to the service otherwise. Listener registration goes
 * to the UI controller's event dispatcher instead of the service.
 */
package obfuscated;

import com.kn.jni.KN_ERROR;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold no state, so the shared Holder instance and any separately constructed one behave
 * the same.
 */
public class CdeMessagingApi {

    public CdeMessagingApi() {
    }

    /*Helper class holds the singleton instance of the class*/
    public static class Holder {
        /**
         * Created when Holder is first initialized, which the JVM does once and thread-safely, so
         * getInstance needs no locking.
         */
        public static final CdeMessagingApi INSTANCE = new CdeMessagingApi();

        public static CdeMessagingApi getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The service is looked up on every call rather than cached, so a service registered later is
     * picked up; the cast throws ClassCastException if the registry holds another type under that
     * key.
     */
    public JSONObject forwardRequestA(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestA(params);
    }

    public JSONObject forwardRequestB(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestB(params);

    }

    public JSONObject forwardRequestC(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestC(params);

    }

    public JSONObject forwardRequestD(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestD(params);

    }

    /**
     * Used only as the log tag for the Logger2 calls in this class; being public, static and not
     * final, any code can change it.
     */
    public static String IMPL_CLASS_NAME = "com.sylenor.apis.CCFMessagingAPIImpls";

    /**
     * Returns the service's config JSON, or null when the call throws; the exception is logged and
     * printed but never rethrown, so callers must check for null.
     */
    public JSONObject getConfigInfo2() {
        CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        JSONObject jsonObject = null;
        try {
            Logger2.log(IMPL_CLASS_NAME, "getConfigInfo()");
            jsonObject = cdeInterface.getConfigInfo();
        } catch (Exception e) {
            Logger2.log(IMPL_CLASS_NAME, "getConfigInfo() from Exception" + e.getMessage());
            e.printStackTrace();

        }

        // Logs even after a failure, when the result prints as null.
        Logger2.log(IMPL_CLASS_NAME, "ConfigInfo: " + jsonObject);
        return jsonObject;
    }

    public JSONObject forwardRequestF(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestF(params);

    }

    public JSONObject forwardRequestG(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestG(params);

    }

    /**
     * Same pattern as getConfigInfo2: null on any exception from getSdsMessageConfigInfo.
     */
    public JSONObject getSdsMessageConfigInfo2() {
        CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        JSONObject jsonObject = null;
        try {
            Logger2.log(IMPL_CLASS_NAME, "getSdsMessageConfigInfo()");
            jsonObject = cdeInterface.getSdsMessageConfigInfo();
        } catch (Exception e) {
            Logger2.log(IMPL_CLASS_NAME, "getSdsMessageConfigInfo() from Exception" + e.getMessage());
            e.printStackTrace();

        }

        Logger2.log(IMPL_CLASS_NAME, "SdsMessageConfigInfo: " + jsonObject);
        return jsonObject;
    }

    public JSONObject forwardRequestI(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestI(params);

    }

    public JSONObject forwardRequestJ(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestJ(params);

    }

    /**
     * The array goes through unchanged beside params; nothing here reads or checks either one.
     */
    public JSONObject forwardRequestWithArray(JSONObject params,JSONArray removeContentTypeArray) {
        CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestWithArray(params,removeContentTypeArray);

    }

    public JSONObject forwardRequestL(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        final JSONObject jsonObject = cdeInterface.forwardRequestL(params);
        return jsonObject;
    }

    /**
     * Bypasses the CDE service; the handler is registered with the dispatcher that UIController
     * returns.
     */
    public void registerListener(EventHandler targetInterface) {
        UIController.getEventDispatcher().registerListener(targetInterface);
    }

    public JSONObject forwardRequestN(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestN(params);
    }

    /**
     * Returns a JSON holding only errorCode when the validator rejects the file, and the service's
     * sendFile result in every other case, including when reading the file or its keys fails.
     */
    public JSONObject validateAndSendFile(JSONObject params, JSONObject fileParams, DataMsgCommType dataMsgCommType, DataMsgReceiptType dataMsgReceiptType, JSONArray prefferedNetworks, DataMessageGroupIndicatorType dataMessageGroupIndicatorType) {
        boolean isValidFile = true;
        FileInputStream fileInputStream = null;
        JSONObject jsonObject = null;

        try {
            // getString throws JSONException for a missing key, which skips validation and falls
            // through to sendFile.
            String fileName = fileParams.getString("fileName");
            String filePath = fileParams.getString("filePath");

            // The strings are joined with no separator, so filePath must end with one, e.g.
            // "/data/" + "a.jpg" gives "/data/a.jpg".
            File file = new File(filePath + fileName);
            fileInputStream = new FileInputStream(file);

            // The validator always receives the whole 1000-byte array; slots past what read filled
            // stay zero, e.g. a 200-byte file read in one pass leaves the last 800 bytes as zero.
            byte[] buff = new byte[1000];
            fileInputStream.read(buff, 0, 1000);
            isValidFile = FileTypeValidator.getInstance().isValidFile(filePath + fileName, buff, fileName);

            Logger2.log(IMPL_CLASS_NAME, "isValidFile: " + isValidFile);

            // On rejection the stream is closed here and again in finally, which has no further
            // effect on a FileInputStream; the early return skips the service call.
            if (!isValidFile) {
                // Create a JSONObject and send invalid file type error code
                jsonObject = new JSONObject();
                jsonObject.put("errorCode", KN_ERROR.KN_FD_UNSUPPORTED_FILE_TYPE.swigValue());
                fileInputStream.close();
                return jsonObject;
            }

        } catch (JSONException e) {
            // Errors are only logged; control goes on to the send below.
            Logger2.log(IMPL_CLASS_NAME, e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Logger2.log(IMPL_CLASS_NAME, e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on every path, the early return included, and a failure to close is only
            // logged.
            try {
                if(fileInputStream!=null){
                    fileInputStream.close();
                }
            } catch (IOException e) {
                Logger2.log(IMPL_CLASS_NAME, "Exception on closing filestream" + e.getMessage());
            }
        }

        // Call the CDE interface to forward the message
        return ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).sendFile(params, fileParams, dataMsgCommType, dataMsgReceiptType, prefferedNetworks, dataMessageGroupIndicatorType);
    }

    /**
     * Follows the same flow as validateAndSendFile, but an empty fileParams skips reading and
     * validation and reaches sendFileWithExtra as null, with extraParams passed through untouched.
     */
    public JSONObject validateAndSendFileWithExtra(JSONObject params, JSONObject fileParams,JSONObject extraParams, DataMsgCommType dataMsgCommType, DataMsgReceiptType dataMsgReceiptType, JSONArray prefferedNetworks, DataMessageGroupIndicatorType dataMessageGroupIndicatorType) {
        boolean isValidFile = true;
        FileInputStream fileInputStream = null;
        JSONObject jsonObject = null;

        try {
            // length() counts keys, so only {} takes this branch; an object with any key, even an
            // unrelated one, goes on to read fileName and filePath.
            if(fileParams.length() == 0){
                fileParams = null; //if fileParams is empty jsonObj then assign null to it.
            }else{
                String fileName = fileParams.getString("fileName");
                String filePath = fileParams.getString("filePath");

                File file = new File(filePath + fileName);
                fileInputStream = new FileInputStream(file);

                byte[] buff = new byte[1000];
                fileInputStream.read(buff, 0, 1000);
                isValidFile = FileTypeValidator.getInstance().isValidFile(filePath + fileName, buff, fileName);

                Logger2.log(IMPL_CLASS_NAME, "isValidFile: " + isValidFile);

                if (!isValidFile) {
                    // Create a JSONObject and send invalid file type error code
                    jsonObject = new JSONObject();
                    jsonObject.put("errorCode", KN_ERROR.KN_FD_UNSUPPORTED_FILE_TYPE.swigValue());
                    fileInputStream.close();
                    return jsonObject;
                }
            }


        } catch (JSONException e) {
            Logger2.log(IMPL_CLASS_NAME, e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Logger2.log(IMPL_CLASS_NAME, e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if(fileInputStream!=null){
                    fileInputStream.close();
                }
            } catch (IOException e) {
                Logger2.log(IMPL_CLASS_NAME, "Exception on closing filestream" + e.getMessage());
            }
        }

        // Call the CDE interface to forward the message
        return ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).sendFileWithExtra(params, fileParams, extraParams,dataMsgCommType, dataMsgReceiptType, prefferedNetworks, dataMessageGroupIndicatorType);
    }

    public JSONObject forwardRequestQ(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestQ(params);

    }

    public JSONObject forwardRequestR(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestR(params);

    }

    public JSONObject forwardRequestS(JSONObject params) {
        CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        return cdeInterface.forwardRequestS(params);

    }
}
