package obfuscated;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_DOCUMENT_ORDER;
import com.kn.jni.KN_Document;
import com.kn.jni.KN_DocumentCursor;
import com.kn.jni.KN_DocumentList;
import com.kn.jni.KN_DocumentNew_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FetchCriteria;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.kn.jni.KN_MessageStoreProfileIndexList;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {
    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";

    public Handler handler;

    public int pendingCount;
    public String targetConfUri;
    public int state;
    public final EngineCallback engineCallback = new EngineCallback(null);
    public final VendorCallbackAdapter vendorCallback = new VendorCallbackAdapter(null);
    public ExecutorService executor;
    public static CdeLifecycleManager instance;
    public static final Uri contactsUri;
    public static final Uri groupsUri;
    public HandlerThread handlerThread = null;
    public CallEventListener engineObserver = null;

    static {
        contactsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/poccontacts");
        groupsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/pocgroups");
    }

    public static  String dbNewKey = new String( );
    public static  String  EMPTY_STRING = new String( );

    public CdeLifecycleManager() {
        // Four daemon worker threads, so pending tasks do not keep the process alive.
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread thread = Executors.defaultThreadFactory().newThread(r);
                thread.setDaemon(true);
                return thread;
            }
        });

        // The handler thread is started before setupHandler, which needs its looper.
        handlerThread = new HandlerThread("group_update_thread");
        handlerThread.start();
        setupHandler();

        // Callbacks are registered last, after the executor and handler they may use already
        // exist.
        CdeApi.setCallback(engineCallback);
        CdeApi.setVendorCallback(vendorCallback);
    }

    /**
     * Static accessors taking the manager as an argument give other classes access to its fields
     * and methods without going through the instance.
     */
    public static int getPendingCount(CdeLifecycleManager manager) {
        return manager.pendingCount;
    }

    public static int getGroupAttrType(CdeLifecycleManager manager, KN_GRP_ATTR_TYPE type) {
        return manager.mapGroupAttrType(type);
    }

    /**
     * Returns the value it stores so a caller can assign and use it in one expression.
     */
    public static long setLastUpdateTime(long time) {
        lastUpdateTime = time;
        return time;
    }

    public static PowerManager.WakeLock setWakeLock(CdeLifecycleManager manager, PowerManager.WakeLock wakeLock) {
        manager.wakeLock = wakeLock;
        return wakeLock;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static JSONObject callBuildResponse(CdeLifecycleManager manager, String name, int code, String[] values) {
        return manager.buildResponse(name, code, values);
    }

    public static void callHandleResultCode(CdeLifecycleManager manager, int code) {
        manager.handleResultCode(code);
    }

    public static void callSendEvent(CdeLifecycleManager manager, String event, JSONObject data) {
        manager.sendEvent(event, data);
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static long setLastCallbackTime(long time) {
        lastCallbackTime = time;
        return time;
    }

    public static Handler getHandler(CdeLifecycleManager manager) {
        return manager.handler;
    }

    public static void callHandleStatus(CdeLifecycleManager manager, int status) {
        manager.handleStatus(status);
    }

    public static int setEngineState(CdeLifecycleManager manager, int engineState) {
        manager.engineState = engineState;
        return engineState;
    }

    public static long getLastCallbackTime() {
        return lastCallbackTime;
    }

    public static CallEventListener getEngineObserver(CdeLifecycleManager manager) {
        return manager.engineObserver;
    }

    public static PowerManager.WakeLock getWakeLock(CdeLifecycleManager manager) {
        return manager.wakeLock;
    }

    public static void callHandleEngineEvent(CdeLifecycleManager manager, int event) {
        manager.handleEngineEvent(event);
    }

    public static int getEngineState(CdeLifecycleManager manager) {
        return manager.engineState;
    }

    @Override
    public JSONObject getHistoryThreads2(JSONObject jRequestData) {
        Logger2.debug(logTag, "getHistoryThreads = "  + jRequestData.toString());
        KN_FetchCriteria _kn_fetchCriteria = null;
        KN_MessageStoreProfileIndexList _kn_messageStoreProfileIndexList = null;
        KN_DocumentCursor _kn_documentCursor = null;
        KN_DocumentList _kn_documentList = null;
        String[] _profiles = null;

        int errorCode = 0;
        JSONObject jResponse = new JSONObject();

        try {
            _kn_fetchCriteria = new KN_FetchCriteria();
            _kn_messageStoreProfileIndexList = new KN_MessageStoreProfileIndexList();
            _kn_documentCursor = new KN_DocumentCursor();
            _kn_documentList = new KN_DocumentList();

            // A JSON error here is only printed; the native call still runs with whatever fields
            // were set before the failing key.
            try {
                if(jRequestData.has("fetchCriteria")){
                    JSONObject fetchCriteria = new JSONObject();
                    fetchCriteria = jRequestData.getJSONObject("fetchCriteria");

                    String callCursorString = fetchCriteria.getString("cursor");
                    // An empty cursor string leaves the criteria without a cursor rather than
                    // passing an empty timestamp.
                    if(!callCursorString.isEmpty()) {
                        _kn_documentCursor.setTimestamp(callCursorString);
                        _kn_fetchCriteria.setCursor(_kn_documentCursor);
                    }
                    // fetchOrder, sortOrder and count arrive as strings and are parsed here; a
                    // non-numeric value throws NumberFormatException, which the outer catch turns
                    // into a null response.
                    _kn_fetchCriteria.setFetchOrder(KN_DOCUMENT_ORDER.swigToEnum(Integer.parseInt(fetchCriteria.getString("fetchOrder"))));
                    _kn_fetchCriteria.setSortOrder( KN_DOCUMENT_ORDER.swigToEnum(Integer.parseInt(fetchCriteria.getString("sortOrder"))));
                    _kn_fetchCriteria.setCount(Integer.parseInt(fetchCriteria.getString("count")));
                }

                if(jRequestData.has("profileIndexList")){
                    JSONObject profileIndexList = new JSONObject();
                    profileIndexList = jRequestData.getJSONObject("profileIndexList");
                    // The profile count is taken from "count" as sent and is not checked against
                    // the length of the "profiles" array.
                    _kn_messageStoreProfileIndexList.setProfilesCount(profileIndexList.getInt("count"));

                    JSONArray jsonArray = new JSONArray();
                    jsonArray = profileIndexList.getJSONArray("profiles");
                    List<String> listdata = new ArrayList<String>();
                    for(int i=0; i<jsonArray.length(); i++) {
                        listdata.add(jsonArray.getString(i));
                    }
                    _profiles = listdata.toArray(new String[listdata.size()]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SWIGTYPE_p__KN_ERROR swigtype = CdeApi.new_KN_ERROR();
            Logger2.logApiEvent(Logger2.MODULE_CDE, Logger2.LEVEL_INFO, Logger2.TYPE_CALLED, "CALLED KN_GetHistoryThreads");
            // _profiles stays null when the request has no "profileIndexList".
            CdeApi.KN_GetHistoryThreads(_kn_fetchCriteria, _kn_messageStoreProfileIndexList, _kn_documentList, swigtype, _profiles);

            errorCode = CdeApi.get_enum_KN_ERROR(swigtype);
            JSONArray jResponseItems = new JSONArray();
            // Documents are read by index from the native array that KN_GetHistoryThreads filled
            // in, up to the count it reports.
            for (int i=0; i<_kn_documentList.getCount(); i++) {
                JSONObject jDocument = new JSONObject();
                KN_Document _kn_document = KN_DocumentNew_Array.frompointer(_kn_documentList.getDocuments()).getitem(i);
                String document = _kn_document.getDocument();
                Logger2.debug(logTag, "document = Tag-NAME:(" + document + ")");
                String docId = _kn_document.getDocId();
                int docSize = _kn_document.getDocSize();
                // add document to the response list
                jDocument.put("document", document);
                jDocument.put("docId", docId);
                jDocument.put("docSize", docSize);
                jResponseItems.put(jDocument);
            }
            jResponse.put("count", _kn_documentList.getCount());
            jResponse.put("errorCode", errorCode);
            jResponse.put("documents", jResponseItems);
            Logger2.debug(logTag, "---getHistoryThreads() errorCode" + errorCode);
            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger2.logApiEvent(Logger2.MODULE_CDE, Logger2.LEVEL_WARNING, Logger2.TYPE_RETURNED, "RETURNED KN_GetHistoryThreads--> errorCode:" + errorCode);
            } else {
                Logger2.logApiEvent(Logger2.MODULE_CDE, Logger2.LEVEL_DEBUG, Logger2.TYPE_RETURNED, "RETURNED KN_GetHistoryThreads--> errorCode:" + errorCode);
            }
            Logger2.debug(logTag, "Received data form CDE getHistoryThreads...");
            // The native document list is freed only after every document has been copied into
            // JSON; on an exception before this line it is not reached.
            CdeApi.KN_freeInternalDocumentListCB(KN_DocumentList.getCPtr(_kn_documentList));
        } catch (Exception ex) {
            Logger2.debug(logTag, "---getHistoryThreads() from exception" + ex.getMessage());
            ex.printStackTrace();
            // A null return means an exception was thrown; a response with a non-success errorCode
            // means the engine call itself failed.
            jResponse = null;
        }
        return jResponse;
    }

    @Override
    public ResultCode stopApp() {
        try {
            // Engine state 14 becomes 2 and state 8 becomes 4 without calling into the engine;
            // only other states reach KN_StopEngine.
            if ((this.engineState == 14)) {
                this.engineState = 2;
                return ResultCode.ENUM_SUCCESS;
            }

            else if (this.engineState == 8) {
                this.engineState = 4;
                return ResultCode.ENUM_SUCCESS;
            }

            else {
                SWIGTYPE_p__KN_ERROR swigtype = CdeApi.new_KN_ERROR();
                Logger2.logApiEvent(Logger2.MODULE_CDE, Logger2.LEVEL_INFO, Logger2.TYPE_CALLED, "CALLED appStop");
                CdeApi.KN_StopEngine(swigtype);
                int error = CdeApi.get_enum_KN_ERROR(swigtype);
                Logger2.debug(logTag, "appStop error Code: " + error);
                Logger2.logApiEvent(Logger2.MODULE_CDE, Logger2.LEVEL_DEBUG, Logger2.TYPE_RETURNED, "RETURNED appStop--> errorCode: " + error);
                // The error is read back from the same KN_ERROR holder passed to KN_StopEngine, so
                // the holder must be created before the call.
                if (KN_ERROR.swigToEnum(error) == KN_ERROR.KN_SUCCESS) {
                    this.engineState = 2;
                    return ResultCode.ENUM_SUCCESS;
                } else if (KN_ERROR.swigToEnum(error) == KN_ERROR.KN_LOGGED_OUT) {
                    if (FeatureFlags.RELOGIN_ENABLED
                            && !AppSettings.getInstance().isLoggedOut()) {
                        this.engineState = 2;
                        AppSettings.getInstance().setLoggedOut(true);
                        return ResultCode.ENUM_SUCCESS;
                    } else {
                        return ResultCode.ENUM_CLIENT_LOGGED_OUT;
                    }
                } else if (KN_ERROR.swigToEnum(error) == KN_ERROR.KN_INTERNAL_ERROR) {
                    // An internal error counts as success only with relogin enabled; otherwise it
                    // falls through to ENUM_FAILURE below.
                    if (FeatureFlags.RELOGIN_ENABLED) {
                        Logger2.debug(logTag, "appStop() " + " KN_ERROR.KN_INTERNAL_ERROR");
                        this.engineState = 2;
                        if (!AppSettings.getInstance().isLoggedOut()) {
                            AppSettings.getInstance().setLoggedOut(true);
                        }
                        return ResultCode.ENUM_SUCCESS;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
        return ResultCode.ENUM_FAILURE;
    }

    /**
     * Synchronized so that concurrent first calls create only one manager, and so only one set of
     * native callbacks is registered.
     */
    public static synchronized CdeLifecycleManager getInstance() {
        if (instance == null) {
            instance = new CdeLifecycleManager();
        }
        return instance;
    }

    /**
     * Shared by all instances, since they are static; both start at zero.
     */
    public static long lastUpdateTime = 0L;
    public static long lastCallbackTime = 0L;

    /**
     * Handler message codes, kept distinct from each other within 101 to 105.
     */
    public final int messageGroupUpdate = 101;
    public final int messageGroupSync = 102;
    public final int messageHttpCallStarted = 103;
    public final int messageGroupRefresh = 104;
    public final int messageHttpCallCompleted = 105;

    public PowerManager.WakeLock wakeLock = null;

    // True when the URL, as given, encoded or decoded, carries a scheme
    public static boolean isAbsoluteUrl(String imgUrl) {
        try {
            final URI imgUri = new URI(imgUrl);
            if (imgUri.getScheme() != null) {
                return true;
            }
            // Encoding turns ':' and '/' into escapes, so the encoded form does not parse with a
            // scheme.
            final String encodedUrl = URLEncoder.encode(imgUrl, StandardCharsets.UTF_8.name());
            final URI encUri = new URI(encodedUrl);
            String hiURI = URLDecoder.decode(imgUrl, StandardCharsets.UTF_8.name());
            final URI hiUri = new URI(hiURI);
            return encUri.getScheme() != null || hiUri.getScheme() != null;
        } catch (URISyntaxException | UnsupportedEncodingException e) {
            return false;
        }
    }

    public final Lock stateLock;
    public final Condition condition;
    public boolean busy;
    public int engineState;
    public JSONObject pendingConfig;

    {
        stateLock = new ReentrantLock();
        condition = stateLock.newCondition();
        busy = false;
        // The manager starts in engine state 1.
        engineState = 1;
        pendingConfig = null;
    }

}
