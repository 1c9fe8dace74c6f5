/*
 * Static logging facade shared by the whole app: every field and method is static, so writers,
 * streams, flags and the timestamp formatter form one shared set. init stores the context and runs
 * initializeLoggerModule, which picks the LogFileWriter names, opens the log metadata database
 * and, only when that open succeeds, opens and resumes the writers. The message methods check
 * GlobalSettingsAgent flags or level checks and funnel into writeLogMessage, writeUiLog or trace.
 * Those stamp each line with time and thread, enqueue it on the PLT or UI writer, and may echo it
 * to logcat. writeCblLog keeps its own print stream with an 8 MiB rollover that triggers
 * onLogRollOver, and zipPreviousFiles must run before updateAllFilesToDb.
 */
package com.fenmezo.ui.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenmezo.AppInitMgr;
import com.fenmezo.sqlit3.DataBaseQueriesUtils;
import com.fenmezo.sqlit3.SQLITE_RESULT_CODE;
import com.fenmezo.sqlit3.SqliteDatabaseHelper;
import com.fenmezo.ui.R;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.logger.AutoLogPublisherIntentService;
import com.fenmezo.ui.util.logger.GlobalLogFileData;
import com.fenmezo.ui.util.logger.LogFileWriter;
import com.fenmezo.ui.util.logger.LoggerConstants;
import com.fenmezo.ui.util.logger.LoggerManager;
import com.fenmezo.ui.util.logger.LoggerProfile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Logger {
    public static final String TAG = "Logger";

    /**
     * Byte limit for the cbl log only: writeCblLog rolls the file once its length exceeds 8 * 1024
     * * 1024 = 8,388,608 bytes. The LogFileWriters get their own size argument, 10,485,760, in
     * initializeLoggerManager.
     */
    public static long maxLogFileSize = 8 * 1024 * 1024;
    /**
     * Set on each cbl rollover to the old-file path, so an existing old file can be deleted before
     * the rename.
     */
    public static File rolloverTarget;
    /**
     * Joined to the cbl file names by plain string concatenation, so it must end with a path
     * separator for the files to sit inside that directory.
     */
    public static String logDirectory;
    /**
     * The cbl file being appended to; writeCblLog reads its length before each write, so it must
     * be non-null whenever logPrintStream is set.
     */
    public static File currentLogFile;
    /**
     * Underlying stream of logPrintStream; writeCblLog closes both on rollover and reopens them in
     * append mode on the fresh file.
     */
    public static FileOutputStream logFileStream;
    /**
     * Only checked, together with debugPrintStream, by areStreamsOpen; the LogFileWriter paths use
     * neither.
     */
    public static PrintStream stdoutStream;
    /**
     * Line sink for writeCblLog; while it is null, cbl lines go only to logcat, and only if that
     * flag is on.
     */
    public static PrintStream logPrintStream;
    public static PrintStream debugPrintStream;
    /**
     * Set by init. getPlatformVersionTag and onLogRollOver check it for null, while
     * zipPreviousFiles and updateAllFilesToDb need it set before they are called.
     */
    public static Context appContext;

    /**
     * The current cbl name is one of the four inputs zipPreviousFiles archives; the old name is
     * where rollover moves the full file, so one earlier generation is kept.
     */
    public static String cblLogFileName = "cbl_log.txt";
    public static String cblLogOldFileName = "cbl_log_old.txt";

    // Log tags
    public static String tagCui         = "CUI";
    public static String tagCcde        = "CCDE";
    public static String tagCextlib     = "CEXTLIB";
    public static String tagPluginUi    = "PLUGIN-UI";
    public static String tagPluginCde   = "PLUGIN-CDE";
    public static String tagPluginExtlib= "PLUGIN-EXTLIB";
    public static String tagUiCde       = "UI-CDE";
    public static String tagCdeUi       = "CDE-UI";
    public static String tagPltUi       = "PLT-UI";
    public static String tagCdePlt      = "CDE-PLT";
    public static String tagPltCde      = "PLT-CDE";
    public static String tagKodPerf      = "KOD PERF";
    public static String tagCplt         = "CPLT";
    public static String tagPluginPlt         = "PLUGIN-PLT";
    public static String tagPlt          = "PLT";
    public static String tagCsk1      = "CSK1";
    public static String tagCsk2     = "CSK2";
    public static String tagUiPlt         = "UI-PLT";
    public static String tagPltExtlib    = "PLT-EXTLIB";
    public static String tagExtlibPlt     = "EXTLIB-PLT";
    public static String tagPltSystem    = "PLT-SYSTEM";
    public static String tagSystemPlt       = "SYSTEM-PLT";
    public static String tagPltOem         = "PLT-OEM";
    public static String tagErr      = "ERR";
    public static String tagSuccess      = "SUCCESS";
    public static String tagFailure      = "FAILURE";
    public static String tagStatus       = "STATUS";
    public static String tagCallback     = "CALLBACK";
    public static String tagCde          = "CDE";
    public static String tagPluginCall   = "PLUGIN-CALL";
    public static String tagPltCall      = "PLT-CALL";
    public static String tagPluginSystem = "PLUGIN-SYSTEM";
    public static String tagSystemAlert  = "SYSTEM-ALERT";

    // Trace tags of the API, callback and event traces (tag, file, function slots of trace and
    // logAlaSignalIfEnabled). Names that only give a slot take the tags of their layer; the
    // others carry their own word.
    public static String ALA_SIGNAL_SOURCE   = "CEXTLIB";
    /**
     * None of these tags is final, so an assignment anywhere changes the value every later caller
     * passes. Several names also share one value, for example ALA_SIGNAL_SOURCE and ALA_MODULE are
     * both CEXTLIB, so a logged value alone cannot tell which constant produced a line.
     */
    public static String ALA_SIGNAL_CATEGORY = "PLUGIN-EXTLIB";
    public static String ALA_SIGNAL_LEVEL    = "EXTLIB-PLT";
    public static String ALA_SIGNAL_TAG      = "CPLT";
    public static String ALA_SIGNAL_MODULE   = "PLUGIN-PLT";
    public static String ALA_MODULE          = "CEXTLIB";
    public static String ALA_COMPONENT       = "PLUGIN-EXTLIB";
    public static String ALA_EVENT           = "EXTLIB-PLT";
    public static String UI_TAG              = "CUI";
    public static String ALA_CATEGORY        = "PLUGIN-UI";
    public static String ALA_LEVEL           = "PLT-UI";
    public static String TRACE_MODULE        = "CUI";
    public static String TRACE_LEVEL         = "PLUGIN-PLT";
    public static String TRACE_CATEGORY      = "UI-PLT";
    public static String EVENT_SOURCE        = "CPLT";
    public static String EVENT_CATEGORY      = "PLUGIN-PLT";
    public static String EVENT_TYPE          = "UI-PLT";
    public static String DEFAULT_LEVEL       = "CPLT";
    public static String DEFAULT_TAG         = "PLUGIN-PLT";
    public static String DEFAULT_MODULE      = "PLT-UI";
    public static String LOG_TYPE            = "CPLT";
    public static String LOG_MODULE          = "PLUGIN-PLT";
    public static String LOG_DEST            = "PLT-UI";
    public static String ALA_CATEGORY_CALL   = "CPLT";
    public static String ALA_TAG_CALL        = "PLUGIN-CALL";
    public static String ALA_SIGNAL_CALL     = "PLT-CALL";
    public static String ALA_DOMAIN_CALL     = "CPLT";
    public static String ALA_TAG             = "PLUGIN-CALL";
    public static String ALA_EVENT_CALLED    = "PLT-CALL";
    public static String ALA_CATEGORY_KEY    = "CPLT";
    public static String ALA_SIGNAL_KEY      = "PTT-KEY";
    public static String ALA_DOMAIN_KEY      = "CPLT";
    public static String ALA_EVENT_KEY       = "PTT-KEY";
    public static String SIGNAL_ROCKER       = "CPLT";
    public static String ROCKER_TAG          = "ROCKER-KEY";
    public static String ROCKER_KEY_PRESS    = "KEY-PRESS";
    public static String SIGNAL_DEVICE       = "SYSTEM-PLT";
    public static String PTT_KEY_PRESS       = "PTT-KEY-PRESS";
    public static String PTT_TAG             = "PTT";
    public static String DEBUG               = "DEBUG";
    public static String TRACE               = "TRACE";
    public static String EXCEPTION           = "EXCEPTION";
    public static String API_TAG             = "API";
    public static String API_CALL            = "API-CALL";
    public static String API_RETURN          = "API-RETURN";
    public static String ERROR_TAG           = "ERR";
    public static String MODULE_GROUPS       = "GROUPS";
    public static String MODULE_CAMPING_REQUEST  = "CAMPING-REQUEST";
    public static String MODULE_CAMPING_RESPONSE = "CAMPING-RESPONSE";
    public static String STATE_CALLED        = "CALLED";
    public static String STATE_CAMPING_CALLED = "CAMPING-CALLED";
    public static String STATE_SUCCESS       = "SUCCESS";
    public static String STATE_FAILURE       = "FAILURE";
    public static String DIRECTION_REQUEST   = "PLT-CDE";
    public static String DIRECTION_RESPONSE  = "CDE-PLT";
    public static String DIRECTION_CAMPING_REQUEST  = "PLT-CDE";
    public static String DIRECTION_CAMPING_RESPONSE = "CDE-PLT";
    public static String CATEGORY_API        = "API";
    public static String STATUS_INVOKED      = "INVOKED";
    public static String STATUS_SUCCESS      = "SUCCESS";
    public static String STATUS_FAILURE      = "FAILURE";
    public static String STAGE_CALLED        = "CALLED";
    public static String STAGE_RETURNED      = "RETURNED";
    public static String CATEGORY_CALL_EVENT = "CALL-EVENT";
    public static String CATEGORY_CALLBACK   = "CALLBACK";
    public static String CATEGORY_DATA       = "DATA";
    public static String CATEGORY_GROUP_REQUEST  = "GROUP-REQUEST";
    public static String CATEGORY_GROUP_RESPONSE = "GROUP-RESPONSE";
    public static String MODULE_GEOFENCE     = "GEOFENCE";
    public static String MODULE_CALL_STATE   = "CALL-STATE";
    public static String MODULE_DISCONNECT   = "DISCONNECT";
    public static String MODULE_ANSWER       = "ANSWER";
    public static String MODULE_UI           = "UI";
    public static String FEATURE_PTT         = "PTT";
    public static String FEATURE_BLAST_TONE  = "BLAST-TONE";
    public static String EVENT_MODULE        = "APP";
    public static String EVENT_LEVEL         = "INFO";
    public static String EVENT_TAG           = "EVENT";
    public static String EVENT_CALL          = "CALL";
    public static String EVENT_PLATFORM      = "PLT";
    public static String EVENT_TYPE_TRACE    = "TRACE";
    public static String EVENT_TYPE_CALL     = "CALL";
    public static String EVENT_GEO_FENCE     = "GEOFENCE";
    public static String EVENT_GEOFENCE_CONFIG  = "GEOFENCE-CONFIG";
    public static String EVENT_TARGET_UI     = "PLT-UI";
    public static String EVENT_TARGET_GEO_FENCE = "PLT-GEOFENCE";
    public static String TYPE_API            = "API";
    public static String TYPE_CALLBACK       = "CALLBACK";
    public static String TRACE_CDE           = "CDE";
    public static String TRACE_CALLED        = "CALLED";
    public static String TRACE_RETURNED      = "RETURNED";
    public static String TRACE_RESULT        = "RESULT";
    public static String LEVEL_INFO          = "INFO";
    public static String LEVEL_DEBUG         = "DEBUG";
    public static String LEVEL_WARNING       = "WARNING";
    public static String LEVEL_VERBOSE       = "VERBOSE";
    public static String TAG_CALLED          = "CALLED";
    public static String TAG_RETURNED        = "RETURNED";
    public static String TAG_REQUEST         = "REQUEST";
    public static String TAG_RESPONSE        = "RESPONSE";
    public static String PHASE_CALL          = "CALL";
    public static String PHASE_RETURN        = "RETURN";
    public static String JNI_MODULE          = "JNI";
    public static String JNI_CATEGORY        = "JNI-BRIDGE";
    public static String ENTRY               = "ENTRY";
    public static String EXIT                = "EXIT";
    public static String BT_MODULE           = "BT";
    public static String BT_CATEGORY         = "BT-EVENT";
    public static String BT_EVENT            = "BT-PLT";

    // Trace tags of the engine lifecycle and app init traces; each carries its own word.
    public static String KEY_LAYER                 = "KEY-LAYER";
    public static String KEY_MODULE                = "KEY-MODULE";
    public static String KEY_LEVEL                 = "KEY-LEVEL";
    public static String LEVEL_SUCCESS             = "LEVEL-SUCCESS";
    public static String CATEGORY_ENGINE           = "CATEGORY-ENGINE";
    public static String MODULE_CDE                = "MODULE-CDE";
    public static String LEVEL_GENERAL             = "LEVEL-GENERAL";
    public static String CDE_LAYER                 = "CDE-LAYER";
    public static String RETURNED                  = "RETURNED";
    public static String MODULE_CLIENT             = "MODULE-CLIENT";
    public static String DIRECTION_RETURNED        = "DIRECTION-RETURNED";
    public static String CATEGORY_CDE              = "CATEGORY-CDE";
    public static String CATEGORY                  = "CATEGORY";
    public static String MODULE_ENGINE             = "MODULE-ENGINE";
    public static String EVENT_RETURNED            = "EVENT-RETURNED";
    public static String DIRECTION_RETURN          = "DIRECTION-RETURN";
    public static String SOURCE_APP                = "SOURCE-APP";
    public static String APP_LAYER                 = "APP-LAYER";
    public static String MESSAGE                   = "MESSAGE";
    public static String EVENT_RETURN              = "EVENT-RETURN";
    public static String APP_MODULE                = "APP-MODULE";
    public static String CATEGORY_API_RETURN       = "CATEGORY-API-RETURN";
    public static String STAGE_RETURN              = "STAGE-RETURN";
    public static String DIRECTION_IN              = "DIRECTION-IN";
    public static String SOURCE_ENGINE             = "SOURCE-ENGINE";
    public static String EVENT_CALLED              = "EVENT-CALLED";
    public static String LEVEL_WARN                = "LEVEL-WARN";
    public static String COMPONENT_MESSAGING       = "COMPONENT-MESSAGING";
    public static String SECTION_DOCUMENTS         = "SECTION-DOCUMENTS";
    public static String TYPE_REQUEST              = "TYPE-REQUEST";
    public static String CCDE                      = "CCDE";
    public static String CDE_PLT                   = "CDE-PLT";
    public static String PTT_LAYER                 = "PTT-LAYER";
    public static String PTT_MODULE                = "PTT-MODULE";
    public static String PTT_LEVEL                 = "PTT-LEVEL";
    public static String CALLED                    = "CALLED";
    public static String CATEGORY_USB              = "CATEGORY-USB";
    public static String MODULE_DATA_MESSAGE       = "MODULE-DATA-MESSAGE";
    public static String DIRECTION_OUT             = "DIRECTION-OUT";
    public static String COMPONENT_APP             = "COMPONENT-APP";
    public static String TAG_CATEGORY              = "TAG-CATEGORY";
    public static String TAG_MODULE                = "TAG-MODULE";
    public static String SOURCE_DATA_MSG           = "SOURCE-DATA-MSG";
    public static String LEVEL_ERROR               = "LEVEL-ERROR";
    public static String EVENT_RESPONSE            = "EVENT-RESPONSE";
    public static String CDE_API_CATEGORY          = "CDE-API-CATEGORY";
    public static String CATEGORY_API_CALL         = "CATEGORY-API-CALL";
    public static String LEVEL_CALL                = "LEVEL-CALL";
    public static String STAGE_CALL                = "STAGE-CALL";
    public static String DIRECTION_CALLED          = "DIRECTION-CALLED";
    public static String LEVEL_FAILURE             = "LEVEL-FAILURE";
    public static String ORIGIN_CDE                = "ORIGIN-CDE";
    public static String CATEGORY_PROFILE          = "CATEGORY-PROFILE";
    public static String CONTEXT_PROFILE           = "CONTEXT-PROFILE";
    public static String CALL_FLOW                 = "CALL-FLOW";
    public static String TAG_CALLBACK              = "TAG-CALLBACK";
    public static String CATEGORY_REGROUP          = "CATEGORY-REGROUP";
    public static String MODULE_API                = "MODULE-API";
    public static String TAG_PROCESS               = "TAG-PROCESS";
    public static String DIR_RETURNED              = "DIR-RETURNED";
    public static String logCategory               = "CCDE";
    public static String logSource                 = "CDE-PLT";
    public static String CHANGE_DRX                = "CHANGE-DRX";
    public static String RETURN_DRX                = "RETURN-DRX";
    public static String TYPE_RETURNED             = "TYPE-RETURNED";
    public static String EVENT_DATA_MSG_RETURN     = "EVENT-DATA-MSG-RETURN";
    public static String DIRECTION_CALL            = "DIRECTION-CALL";
    public static String RETURN_DIRECTION          = "RETURN-DIRECTION";
    public static String CATEGORY_LOGIN            = "CATEGORY-LOGIN";
    public static String LEVEL_REQUEST             = "LEVEL-REQUEST";
    public static String CATEGORY_RESPONSE         = "CATEGORY-RESPONSE";
    public static String ORIGIN_APP                = "ORIGIN-APP";
    public static String CATEGORY_REQUEST          = "CATEGORY-REQUEST";
    public static String CATEGORY_SETTINGS         = "CATEGORY-SETTINGS";
    public static String PHASE_CALLED              = "PHASE-CALLED";
    public static String TAG_DATA_MESSAGE          = "TAG-DATA-MESSAGE";
    public static String CALLBACK_TAG              = "CALLBACK-TAG";
    public static String EVENT_SEND                = "EVENT-SEND";
    public static String SOURCE_SDK                = "SOURCE-SDK";
    public static String TARGET_APP                = "TARGET-APP";
    public static String WARNING                   = "WARNING";
    public static String TAG_DEBUG                 = "TAG-DEBUG";
    public static String TAG_WARNING               = "TAG-WARNING";
    public static String DIR_SEND                  = "DIR-SEND";
    public static String DIR_CALLED                = "DIR-CALLED";
    public static String LEVEL_CALLBACK            = "LEVEL-CALLBACK";
    public static String logLevel                  = "INFO";
    public static String CATEGORY_APP              = "CATEGORY-APP";
    public static String CATEGORY_UI               = "CATEGORY-UI";
    public static String MODULE_APP                = "MODULE-APP";
    public static String LOG_TAG                   = "LOG-TAG";
    public static String PTT_KEY                   = "PTT-KEY";
    public static String TYPE_CALLED               = "TYPE-CALLED";
    public static String LEVEL_CONFIG_CALL         = "LEVEL-CONFIG-CALL";
    public static String EVENT_REQUEST             = "EVENT-REQUEST";
    public static String COMPONENT_CDE             = "COMPONENT-CDE";
    public static String LEVEL_CONFIG              = "LEVEL-CONFIG";
    public static String DIRECTION_CONFIG_CALL     = "DIRECTION-CONFIG-CALL";
    public static String CALL_SOURCE               = "CALL-SOURCE";
    public static String CALL_TARGET               = "CALL-TARGET";
    public static String CALL_KIND                 = "CALL-KIND";
    public static String RETURN_SOURCE             = "RETURN-SOURCE";
    public static String RETURN_TARGET             = "RETURN-TARGET";
    public static String RETURN_KIND               = "RETURN-KIND";
    public static String CALL_DIRECTION            = "CALL-DIRECTION";
    public static String CALL_LEVEL                = "CALL-LEVEL";
    public static String RETURN_LEVEL              = "RETURN-LEVEL";
    public static String CATEGORY_CONFIG_RESPONSE  = "CATEGORY-CONFIG-RESPONSE";
    public static String DIRECTION_CONFIG_RETURNED = "DIRECTION-CONFIG-RETURNED";
    public static String ORIGIN_LOGIN              = "ORIGIN-LOGIN";
    public static String CATEGORY_CONFIG           = "CATEGORY-CONFIG";
    public static String PHASE_RETURNED            = "PHASE-RETURNED";
    public static String DIR_RESPONSE              = "DIR-RESPONSE";
    public static String TAG_LIFECYCLE             = "TAG-LIFECYCLE";
    public static String TYPE_LIFECYCLE_CALL       = "TYPE-LIFECYCLE-CALL";
    public static String DIR_LIFECYCLE_REQUEST     = "DIR-LIFECYCLE-REQUEST";
    public static String FROM_CDE                  = "FROM-CDE";
    public static String TYPE_RESPONSE             = "TYPE-RESPONSE";
    public static String TYPE_ENGINE_REQUEST       = "TYPE-ENGINE-REQUEST";
    public static String APP_SOURCE                = "APP-SOURCE";
    public static String APP_TARGET                = "APP-TARGET";
    public static String LEVEL_MESSAGE             = "LEVEL-MESSAGE";
    public static String SEND                      = "SEND";
    public static String CATEGORY_JNI              = "CATEGORY-JNI";
    public static String CATEGORY_PERMISSION       = "CATEGORY-PERMISSION";
    public static String MODULE_CALL               = "MODULE-CALL";
    public static String SUBMODULE_RECEIVER        = "SUBMODULE-RECEIVER";
    public static String MODULE_FLOOR              = "MODULE-FLOOR";
    public static String SUBMODULE_FLOOR           = "SUBMODULE-FLOOR";
    public static String LEVEL_RESULT              = "LEVEL-RESULT";
    public static String Info                      = "INFO";
    public static String DEBUG_LEVEL               = "DEBUG-LEVEL";
    public static String LOG_CATEGORY              = "LOG-CATEGORY";
    public static String LEVEL_MEDIUM              = "LEVEL-MEDIUM";
    public static String LEVEL_DATA_MSG_CALL       = "LEVEL-DATA-MSG-CALL";
    public static String EVENT_DATA_MSG_CALL       = "EVENT-DATA-MSG-CALL";
    public static String SOURCE_CONFIG_CALL        = "SOURCE-CONFIG-CALL";
    public static String EVENT_CONFIG_CALL         = "EVENT-CONFIG-CALL";
    public static String SOURCE_CONFIG_RETURN      = "SOURCE-CONFIG-RETURN";
    public static String EVENT_CONFIG_RETURN       = "EVENT-CONFIG-RETURN";
    public static String SECTION_CONFIG_REQUEST    = "SECTION-CONFIG-REQUEST";
    public static String SECTION_CONFIG_RESPONSE   = "SECTION-CONFIG-RESPONSE";
    public static String DIRECTION_CONFIG_RETURN   = "DIRECTION-CONFIG-RETURN";
    public static String LEVEL_MESSAGE_CALL        = "LEVEL-MESSAGE-CALL";
    public static String MODULE_CONFIG             = "MODULE-CONFIG";
    public static String CONFIG_REQUEST_CATEGORY   = "CONFIG-REQUEST-CATEGORY";
    public static String CONFIG_REQUEST_DIRECTION  = "CONFIG-REQUEST-DIRECTION";
    public static String CONFIG_REQUEST_LEVEL      = "CONFIG-REQUEST-LEVEL";
    public static String CONFIG_RESPONSE_CATEGORY  = "CONFIG-RESPONSE-CATEGORY";
    public static String CONFIG_RESPONSE_LEVEL     = "CONFIG-RESPONSE-LEVEL";
    public static String LEVEL_LOGIN_CALL          = "LEVEL-LOGIN-CALL";
    public static String STAGE_LOGIN_CALL          = "STAGE-LOGIN-CALL";
    public static String STAGE_LOGIN_RETURN        = "STAGE-LOGIN-RETURN";
    public static String CATEGORY_CONFIG_REQUEST   = "CATEGORY-CONFIG-REQUEST";
    public static String LEVEL_CONFIG_REQUEST      = "LEVEL-CONFIG-REQUEST";
    public static String DIRECTION_CONFIG_CALLED   = "DIRECTION-CONFIG-CALLED";
    public static String EVENT_LOGIN_CALL          = "EVENT-LOGIN-CALL";
    public static String EVENT_ERROR               = "EVENT-ERROR";
    public static String PHASE_INVOKED             = "PHASE-INVOKED";
    public static String LEVEL_TRACE               = "LEVEL-TRACE";
    public static String CONTEXT_TIMER             = "CONTEXT-TIMER";
    public static String TYPE_DATA_MESSAGE_CALL    = "TYPE-DATA-MESSAGE-CALL";
    public static String DIR_DATA_MESSAGE_REQUEST  = "DIR-DATA-MESSAGE-REQUEST";
    public static String TYPE_FAILURE              = "TYPE-FAILURE";
    public static String TYPE_SUCCESS              = "TYPE-SUCCESS";
    public static String CALLED_SOURCE             = "CALLED-SOURCE";
    public static String CALLED_TARGET             = "CALLED-TARGET";
    public static String CALLED_KIND               = "CALLED-KIND";
    public static String RETURNED_SOURCE           = "RETURNED-SOURCE";
    public static String RETURNED_TARGET           = "RETURNED-TARGET";
    public static String RETURNED_KIND             = "RETURNED-KIND";
    public static String CATEGORY_CONFIG_CALL      = "CATEGORY-CONFIG-CALL";
    public static String CONFIG_DIRECTION_OUT      = "CONFIG-DIRECTION-OUT";
    public static String CATEGORY_CONFIG_RETURN    = "CATEGORY-CONFIG-RETURN";
    public static String CONFIG_DIRECTION_IN       = "CONFIG-DIRECTION-IN";
    public static String TO_CLIENT                 = "TO-CLIENT";
    public static String TRACE_TAG                 = "TRACE-TAG";
    public static String TRACE_SUB                 = "TRACE-SUB";
    public static String DETAIL_TAG                = "DETAIL-TAG";
    public static String PROCESS                   = "PROCESS";
    public static String LOGGER                    = "LOGGER";
    public static String MODULE                    = "MODULE";
    public static String INFO                      = "INFO";
    public static String ENGINE_SOURCE             = "ENGINE-SOURCE";
    public static String ENGINE_TARGET             = "ENGINE-TARGET";
    public static String TARGET_SDK                = "TARGET-SDK";
    public static String LOCATION                  = "LOCATION";
    public static String watchdogLogLevel          = "WARNING";
    public static String FROM_CLIENT               = "FROM-CLIENT";
    public static String TO_CDE                    = "TO-CDE";
    public static String TO_CLIENT_ERROR           = "TO-CLIENT-ERROR";
    public static String FROM_ENGINE               = "FROM-ENGINE";
    public static String TO_PLATFORM               = "TO-PLATFORM";
    public static String TYPE_ENGINE_RESPONSE      = "TYPE-ENGINE-RESPONSE";


    /**
     * The pattern gives a bracketed month/day and 24-hour time down to milliseconds plus a
     * trailing space, so callers concatenate it straight before the thread fields.
     * SimpleDateFormat is not thread-safe; every format call here sits in a static synchronized
     * method, and updateTimeZone changes it under the same Logger.class lock, so uses never
     * overlap. Until updateTimeZone runs, it uses the device default zone.
     */
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("[MM/dd HH:mm:ss:SSS] ", Locale.US);

//------------ Logger variables

    public static boolean logDbReady = false;
    /**
     * When true, writeLogMessage sends lines tagged exactly [KOD_PERF] to logcat, and writeUiLog
     * sends [HTML5KPILOG] lines there, even with IS_ADB_LOGGING_ENABLED off.
     */
    public static boolean kpiLogWriteToAdb = false;

    public Logger() {

    }

    /**
     * Returns before touching any state when the context is null, so every writer stays null and
     * only logcat output remains possible.
     */
    public static void init(String app_data_dir,Context appContext)
    {
        Log.d(TAG,"-----init()-----");

        if(appContext == null)
        {
            Log.e(TAG,"-----init() Application context is null so returning-----");
            return;
        }

        // Fetched before initializeLoggerModule because debug, the level methods, trace and
        // onLogRollOver dereference settingsAgent or return early while it is null.
        settingsAgent = GlobalSettingsAgent.getInstance();
        Logger.appContext = appContext;
        initializeLoggerModule();
    }

    /**
     * Reports only the two PrintStreams; it says nothing about whether the LogFileWriters are
     * open.
     */
    public static boolean areStreamsOpen() {
        if (stdoutStream != null && debugPrintStream != null) {
            return true;
        }
        return false;
    }

    /**
     * Closes each writer's output stream and nulls its reference under the Logger.class lock, so
     * no synchronized write method holds a writer while it closes. Afterwards file output is
     * skipped and only logcat remains. Nulling loggerManager makes the next
     * initializeLoggerManager build a new manager and new writers.
     */
    public static synchronized void stopAllLoggers() {
        // Logged before the writers close, so this line can still reach the PLT writer.
        logInfo(TAG,"stopCoroutine: Stopping all the loggers");
        if(pltLogWriter != null) {
            pltLogWriter.closeLogFileOutputStream();
            pltLogWriter = null;
        }

        if(appLogWriter != null) {
            appLogWriter.closeLogFileOutputStream();
            appLogWriter = null;
        }

        if(uiLogWriter != null) {
            uiLogWriter.closeLogFileOutputStream();
            uiLogWriter = null;
        }
        loggerManager = null;
    }

    /**
     * Both are set by zipPreviousFiles and read by updateAllFilesToDb, which matches the archive
     * by this name and stamps every row with this time.
     */
    public static String zipFileName = "";
    public static long zipTimestamp = 0;

    /**
     * Records every zip in the files directory as a logfile_metadata row, all stamped with the
     * zipTimestamp from the last zipPreviousFiles. Then it deletes the plain .txt writer logs,
     * current and rolled-over. The current ones are those zipPreviousFiles archives, so that
     * method has to run first or their content is gone.
     */
    public static void updateAllFilesToDb() {
        logInfo(TAG, "Inside updateAllFilesToDBOnEncryptionEnabled");

        // Needs init to have stored the context first.
        File privateDirectory = appContext.getFilesDir();
        // listFiles returns null when the path is not a readable directory; the check below treats
        // that case like an empty folder.
        File[] files = privateDirectory.listFiles();
        logInfo(TAG, "Files in private directory:" + Arrays.toString(files));

        if (files != null && files.length > 0) {
            for (File file : files) {
                // Only regular files ending in .zip whose names contain zipFileName or one of CDE,
                // PLT, UI or CBL get a row. Matching is case-sensitive, so lowercase parts do not
                // count. A .txt never takes this branch, and any other zip falls through to the
                // .txt test, fails it and is left alone.
                if (file.isFile() && (file.getName().contains(zipFileName) || file.getName().contains("CDE") || file.getName().contains("PLT") || file.getName().contains("UI") || file.getName().contains("CBL"))  && file.getName().endsWith(".zip")) {
                    // Each row gets the file name, zipTimestamp and the file's byte length, with
                    // the remaining arguments fixed, so every zip recorded in one pass shares one
                    // timestamp.
                    String insertQ = DataBaseQueriesUtils.Companion.getInstance().createInsertQuery("logfile_metadata",file.getName(),"",0,false,0L,zipTimestamp,file.length(), 0,"");
                    logInfo(TAG ,"insertQ: " + insertQ);
                    logInfo(TAG, "result: " + DataBaseQueriesUtils.Companion.getInstance().insertDataToDB(insertQ) + " for file: " + file.getName());
                } else if (file.isDirectory()) {
                    // If it's a directory, log its name
                    logInfo(TAG, "Directory: " + file.getName());
                } else if ((file.getName().contains(CDE_FNAME) || file.getName().contains(PLT_FNAME) || file.getName().contains(UI_FNAME)) && file.getName().endsWith(".txt")) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        logInfo(TAG, "File deleted successfully: " + file.getName());
                    } else {
                        logInfo(TAG, "File not deleted: " + file.getName());
                    }
                }
            }
        } else {
            // Either the directory does not exist, or it's empty
            logInfo(TAG, "No files found in the private directory.");
        }
    }



    /**
     * initializeLoggerManager picks the .aes or .txt name of each pair from
     * IS_LOG_ENCRYPTION_ENABLED; zipPreviousFiles archives only the .txt names and cbl_log.txt.
     */
    public static String uiEncLogFileName = "poc_ui_logs.aes";
    public static String uiTxtLogFileName = "poc_ui_logs.txt";

    public static String appEncLogFileName = "poc_app_logs.aes";
    public static String appTxtLogFileName = "poc_app_logs.txt";

    public static String pltEncLogFileName = "poc_plt_logs.aes";
    public static String pltTxtLogFileName = "poc_plt_logs.txt";

    // Name parts shared by the current and rolled-over .txt logs of each writer.
    public static String CDE_FNAME = "poc_app_logs";
    public static String PLT_FNAME = "poc_plt_logs";
    public static String UI_FNAME = "poc_ui_logs";

    /**
     * zipTimestamp and zipFileName are set before the archive is written, so they hold the new
     * values even if writing fails. Missing inputs are logged and skipped; if none are present,
     * the zip is still created with no entries. The archive sits in the app files directory beside
     * its inputs, which are not deleted here.
     */
    public static void zipPreviousFiles() {
        logInfo(TAG,"Inside zipPreviousFiles");

        File directory = new File(appContext.getFilesDir().getAbsolutePath());

        // Create a list of files to be zipped
        String[] filesToZip = {
                appTxtLogFileName,
                pltTxtLogFileName,
                uiTxtLogFileName,
                cblLogFileName
        };

        // Create the zip file in the same directory

        zipTimestamp = GlobalLogFileData.Companion.getInstance().currentTimeMillis();
        // The name is AL_0_0_ followed by the timestamp text that GlobalLogFileData formats from
        // zipTimestamp, plus the .zip extension.
        zipFileName = "AL_0_0_" + GlobalLogFileData.Companion.getInstance().formatTimestamp(zipTimestamp) + ".zip";

        String zipFilePath = new File(directory, zipFileName).getAbsolutePath();

        // Resources close in reverse order, the ZipOutputStream first, which writes the zip's
        // central directory, so the archive is complete only once this block exits. An existing
        // file with the same name is truncated. On IOException the partly written file stays on
        // disk. The exception goes to logInfo as a format argument with no placeholder, so only
        // its message text appears.
        try (FileOutputStream fos = new FileOutputStream(zipFilePath);
             ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos))) {

            for (String fileName : filesToZip) {
                File file = new File(directory, fileName);
                // The exists and isFile checks skip a directory that happens to carry a log name.
                if (file.exists() && file.isFile()) {
                    addFileToZip(file, zos);
                } else {
                    logInfo(TAG,"File not found: " + fileName);
                }
            }
            logInfo(TAG,"Zip file created successfully: " + zipFilePath);

        } catch (IOException e) {
            logInfo(TAG,"Error while creating zip file: " + e.getMessage(), e);
        }
    }

    /**
     * Entry names are bare file names, so the archive is flat, and a duplicate name would throw
     * ZipException; the four inputs of zipPreviousFiles are distinct. It copies in 4096-byte
     * chunks and closes the entry before returning, so the caller can add the next one. The caller
     * owns and closes zos. An IOException propagates and, in zipPreviousFiles, ends the loop
     * before the remaining files.
     */
    public static void addFileToZip(File file, ZipOutputStream zos) throws IOException {
        try (FileInputStream fis = new FileInputStream(file);
             BufferedInputStream bis = new BufferedInputStream(fis)) {

            ZipEntry entry = new ZipEntry(file.getName());
            zos.putNextEntry(entry);

            byte[] buffer = new byte[4096];
            int bytesRead;

            while ((bytesRead = bis.read(buffer)) != -1) {
                zos.write(buffer, 0, bytesRead);
            }

            zos.closeEntry();

        }
    }

    /**
     * A null zone leaves the formatter unchanged. TimeZone.getTimeZone falls back to GMT for an ID
     * it does not know, so a misspelled zone switches stamps to GMT without error.
     */
    public static void updateTimeZone(String timeZone) {
        if(timeZone != null)
        {
            synchronized (Logger.class) {
                timestampFormat.setTimeZone( TimeZone.getTimeZone(timeZone));
            }
            logInfo(TAG,"updateTimeZoneChange, timeZone is:="+timeZone);
        }
    }

    /**
     * Gated on the static logging flag. Any exception, including a null fileName in trace,
     * is printed and swallowed here.
     */
    public static void logAlaSignalIfEnabled(String tag, String fileName, String functionName, String trace) {
        try{
            if (GlobalSettingsAgent.IS_LOGGING_ENABLED) {
                trace(tag, fileName, functionName, trace);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Needs settingsAgent set: while it is null the level check throws, the exception is printed
     * and the message is dropped. Unlike logInfo, it ignores IS_LOGGING_ENABLED. String.format
     * runs only when args are given, so a message with a literal % and no args is written as is.
     * For example, debug(t, "n=%d", 5) writes n=5, while a mismatched pattern throws and is
     * swallowed.
     */
    public static void debug(String tag, String message, Object... args) {
        try{
            if (settingsAgent.isDebugLogEnabled()) {
                if (args != null && args.length > 0) {
                    writeLogMessage(tag, String.format(message, args));
                } else {
                    writeLogMessage(tag, message);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rules as debug, gated on the trace level.
     */
    public static void logIfTraceEnabled(String tag, String message, Object... args) {
        try{
            if (settingsAgent.isTraceLogEnabled()) {
                if (args != null && args.length > 0) {
                    writeLogMessage(tag, String.format(message, args));
                } else {
                    writeLogMessage(tag, message);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same rules as debug, gated on the detailed level.
     */
    public static void logIfDetailedEnabled(String tag, String message, Object... args) {
        try{
            if (settingsAgent.isDetailedLogEnabled()) {
                if (args != null && args.length > 0) {
                    writeLogMessage(tag, String.format(message, args));
                } else {
                    writeLogMessage(tag, message);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same rules as debug, gated on the verbose level.
     */
    public static void logIfVerboseEnabled(String tag, String message, Object... args) {
        try{
            if (settingsAgent.isVerboseLogEnabled()) {
                if (args != null && args.length > 0) {
                    writeLogMessage(tag, String.format(message, args));
                } else {
                    writeLogMessage(tag, message);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Has no gate of its own: writeUiLog decides between the UI writer and logcat, and
     * IS_LOGGING_ENABLED is not consulted.
     */
    public static void logUi(String tag, String message) {
        try
        {
            writeUiLog(tag, message);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Gated like logInfo. Each extra arg is appended to the message; a Throwable adds its stack
     * trace on the following lines.
     */
    public static void error(String tag, String message, Object... args) {
        try
        {
            if (GlobalSettingsAgent.IS_LOGGING_ENABLED) {
                StringBuilder line = new StringBuilder(message);
                // The message is not passed through String.format, so % stays literal. For
                // example, error(t, "failed", 3, ex) yields failed 3, then a newline and the stack
                // trace of ex.
                for (Object arg : args) {
                    if (arg instanceof Throwable) {
                        line.append('\n').append(Log.getStackTraceString((Throwable) arg));
                    } else {
                        line.append(' ').append(arg);
                    }
                }
                writeLogMessage(tag, line.toString());
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The whole stack trace is written as one message, so it reaches the PLT writer as a single
     * multi-line entry.
     */
    public static void logStackTrace(String tag, Throwable e) {
        try
        {
            if (GlobalSettingsAgent.IS_LOGGING_ENABLED) {
                writeLogMessage(tag, Log.getStackTraceString(e));
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void logInfo(String tag, String message, Object... args) {
        try
        {
            // Fetching settingsAgent here means an early logInfo also lets debug, the level
            // methods and trace work before init has run.
            if(settingsAgent == null)
            {
                settingsAgent = GlobalSettingsAgent.getInstance();
            }
            // Only the static flag gates this method; settingsAgent's level checks are not
            // consulted.
            if (GlobalSettingsAgent.IS_LOGGING_ENABLED) {
                if (args != null && args.length > 0) {
                    writeLogMessage(tag, String.format(message, args));
                } else {
                    writeLogMessage(tag, message);
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as logInfo but without fetching settingsAgent, so calling it never changes whether
     * debug or trace can work.
     */
    public static void log(String tag, String message, Object... args) {
        try
        {
            if (GlobalSettingsAgent.IS_LOGGING_ENABLED) {
                if (args != null && args.length > 0) {
                    writeLogMessage(tag, String.format(message, args));
                } else {
                    writeLogMessage(tag, message);
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns before any output, logcat included, while settingsAgent is null. The marker starts
     * as <ALA_SIGNAL>, and the checks below run in order, each seeing the previous result. An
     * exact class-name match gives <ALA_INFO>, and BLANK gives a single space. CSK1 renames the
     * file to PLT_CSK and appends <ALA_CSK>, CSK2 renames it and replaces the marker, and ERR
     * replaces everything with <ALA_ERROR>.
     */
    public static synchronized void trace(String tag, String fileName, String functionName, String trace) {
        if(settingsAgent == null)
            return;
        String alaTag = "<ALA_SIGNAL>";
        if (pltLogWriter != null && GlobalSettingsAgent.IS_LOG_FILE_WRITING_ENABLED) {
            try {
                // Exact equality on the trimmed name, so a differently qualified or inner-class
                // name does not get <ALA_INFO>.
                if(fileName.trim().equals("com.fenmezo.platform.APIAgent") || fileName.trim().equals("com.fenmezo.platform.NetworkInfoHolder") || fileName.trim().equals("com.fenmezo.ui.util.CallManagerUtil") || fileName.trim().equals("com.sylenor.apis.GeoFenceMgmtAPIImpls")
                      ||fileName.trim().equals("com.fenmezo.geofence.GeoFenceManager")  || fileName.trim().equals("com.fenmezo.geofence.GeofenceReceiver")|| fileName.trim().equals("com.fenmezo.geofence.GeofenceBlastToneManager") || fileName.trim().equals("com.fenmezo.persondownloneworker.LoneWorkerHandler")) {
                    alaTag = "<ALA_INFO>";
                }
                if (fileName.trim().contains("BLANK"))
                    alaTag = " ";
                // After this rename, the later CSK2 and ERR checks test PLT_CSK, which contains
                // neither. For example, CSK1_ERR ends as file PLT_CSK with marker
                // <ALA_SIGNAL><ALA_CSK>, not <ALA_ERROR>.
                if (fileName.trim().contains("CSK1")) {
                    fileName = "PLT_CSK";
                    alaTag += "<ALA_CSK>";
                }
                if (fileName.trim().contains("CSK2")) {
                    fileName = "PLT_CSK";
                    alaTag = "<ALA_CSK>";
                }
                if (fileName.trim().contains("ERR"))
                    alaTag = "<ALA_ERROR>";
                Date date = new Date();
                String formattedDate = timestampFormat.format(date);

                // Unlike writeLogMessage, this wraps the tag, file name and function in brackets.
                // For tag CPLT, file X, function f and text t on thread main with id 1, the line
                // is the timestamp followed by [main][1][CPLT] [X] <ALA_SIGNAL> [f] t.
                pltLogWriter.enqueueLogMessage(formattedDate + "[" + Thread.currentThread().getName() + "]["+Thread.currentThread().getId() + "][" + tag + "] [" + fileName.trim() + "] " + alaTag + " [" + functionName + "] " + trace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Uses whatever marker and file name the file branch left. When that branch was skipped,
        // the marker is still <ALA_SIGNAL> and CSK names are not rewritten. A null fileName throws
        // here outside any catch, which logAlaSignalIfEnabled absorbs for its callers.
        if (GlobalSettingsAgent.IS_ADB_LOGGING_ENABLED) {
            Log.d("["+tag+"]", "[" + fileName.trim() + "] " + alaTag + " [" + functionName + "] " + trace);
        }
    }

    /**
     * Affects only the two KPI tags checked in writeLogMessage and writeUiLog; every other line
     * still follows IS_ADB_LOGGING_ENABLED.
     */
    public static void setKpiLogWriteToAdb(boolean isWriteToAdb) {
        logInfo(TAG,"-----------setKpiLogWriteToAdb------- " + isWriteToAdb);
        kpiLogWriteToAdb = isWriteToAdb ;
    }

    /**
     * Returns an empty string until init has stored a context.
     */
    public static String getPlatformVersionTag() {
        if (null != appContext) {
            return appContext.getResources().getString(R.string.app_platform_version_tag);
        }
        return "";
    }

    /**
     * Writes five lines: a border, the platform, UI and CDE version tags, and a border. With
     * isUILog they go through logUi to the UI writer, without the IS_LOGGING_ENABLED check.
     * Otherwise they go through logInfo, which that flag gates, and land on the PLT writer.
     */
    public static void writeLogHeader(boolean isUILog) {

        String uiVersion = "UI Tag: " + GlobalSettingsAgent.UI_VERSION_TAG;
        String platformVersion = "PLT Tag: " + getPlatformVersionTag();
        String cdeVersion = "CDE Tag: " + GlobalSettingsAgent.CDE_VERSION_TAG;

        if (isUILog) {
            logUi("", "/*******************************************************************************/");
            logUi("", platformVersion);
            logUi("", uiVersion);
            logUi("", cdeVersion);
            logUi("", "/*******************************************************************************/");
        } else {
            logInfo("", "/*******************************************************************************/");
            logInfo("", platformVersion);
            logInfo("", uiVersion);
            logInfo("", cdeVersion);
            logInfo("", "/*******************************************************************************/");
        }

    }

    /**
     * Writes to logPrintStream rather than a LogFileWriter and flushes after each line. It still
     * echoes to logcat when that flag is set, even while the stream is null.
     */
    public static synchronized void writeCblLog(String tag, String message) {
        try
        {
            if (logPrintStream != null && GlobalSettingsAgent.IS_LOG_FILE_WRITING_ENABLED) {
                // Size is checked before writing, so the file can pass the limit by one line. At
                // 8,388,600 bytes it is not over 8,388,608, a 100-byte line takes it to 8,388,700,
                // and the next call rolls it over.
                if (currentLogFile.length() > maxLogFileSize) {
                    logFileStream.close();
                    logPrintStream.close();

                    // The old file is deleted first because File.renameTo can fail when the target
                    // exists; this keeps at most one earlier generation.
                    rolloverTarget = new File(logDirectory + cblLogOldFileName);
                    if (rolloverTarget.exists()) {
                        rolloverTarget.delete();
                    }

                    currentLogFile.renameTo(new File(logDirectory + cblLogOldFileName));
                    currentLogFile = new File(logDirectory + cblLogFileName);
                    // Reopened in append mode on the same name, which after the rename is a new
                    // empty file.
                    logFileStream = new FileOutputStream(currentLogFile, true);
                    logPrintStream = new PrintStream(logFileStream);
                    // Runs after the new stream is ready. The header that follows goes through
                    // logInfo to the PLT writer, not into the cbl file.
                    onLogRollOver("cbl_log_rollover");
                    writeLogHeader(false);
                }
                Date date = new Date();
                String formattedDate = timestampFormat.format(date);
                // The line holds the timestamp, [thread id], then tag: message; unlike the writer
                // paths, it has no thread name.
                logPrintStream.println(formattedDate + "[" + Thread.currentThread().getId() + "] " + tag + ": " + message);
                logPrintStream.flush();
            }
            if (GlobalSettingsAgent.IS_ADB_LOGGING_ENABLED) {
                Log.d(tag, message);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The tag goes in as given, with no brackets added, so callers that want brackets pass them
     * in. That is why the KPI check compares with the bracketed [KOD_PERF]. For example, tag [X]
     * and message m on thread main with id 7 give the timestamp, then [main][7][X] m.
     */
    public static synchronized void writeLogMessage(String tag, String message) {

        try
        {
            // Computed before the file branch, so the KPI route to logcat does not depend on the
            // PLT writer existing.
            boolean isAdbKpiLogEnabled = (kpiLogWriteToAdb && tag.equals("[KOD_PERF]"));

            // Skipped while the PLT writer is null (before initializeLoggerManager or after
            // stopAllLoggers) or while file writing is off; the logcat decision below is separate.
            if (pltLogWriter != null && GlobalSettingsAgent.IS_LOG_FILE_WRITING_ENABLED) {
                Date date = new Date();
                String formattedDate = timestampFormat.format(date);
                pltLogWriter.enqueueLogMessage(formattedDate + "[" +Thread.currentThread().getName() + "]["+Thread.currentThread().getId() + "]" + tag + " " + message);
            }

            if (GlobalSettingsAgent.IS_ADB_LOGGING_ENABLED || isAdbKpiLogEnabled) {
                Log.d(tag, message);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike writeLogMessage, the KPI switch sits inside the file branch, so [HTML5KPILOG] reaches
     * logcat through it only when the UI writer exists and file writing is on.
     */
    public static synchronized void writeUiLog(String tag, String message) {

        try
        {
            boolean isAdbKpiLogEnabled = false;

            if (uiLogWriter != null && GlobalSettingsAgent.IS_LOG_FILE_WRITING_ENABLED) {
                // The tag is rewritten before both outputs: with kpiLogWriteToAdb on,
                // [HTML5KPILOG] msg is written as [HTML5LOG] msg and sent to logcat under
                // [HTML5LOG].
                if (kpiLogWriteToAdb && tag.equals("[HTML5KPILOG]")) {
                    tag = "[HTML5LOG]";
                    isAdbKpiLogEnabled = true;
                }

                String logMessage = message;
                // A null or empty tag leaves just the message after the thread fields, with no
                // leading space.
                if (null != tag && tag.length() > 0) {
                    logMessage = tag + " " + message;
                }
                Date date = new Date();
                String formattedDate = timestampFormat.format(date);
                uiLogWriter.enqueueLogMessage(formattedDate + "[" + Thread.currentThread().getName() + "]["+Thread.currentThread().getId() + "]" + logMessage);
            }

            if (GlobalSettingsAgent.IS_ADB_LOGGING_ENABLED || isAdbKpiLogEnabled) {
                Log.d(tag, message);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Only enqueues a final marker line on each non-null writer, in PLT, UI, CDE order; it does
     * not close them, which stopAllLoggers does. These lines skip the IS_LOG_FILE_WRITING_ENABLED
     * check that the other write paths use.
     */
    public static synchronized void closeLoggerThreads() {
        if (pltLogWriter != null) {
            Date date = new Date();
            String formattedDate = timestampFormat.format(date);
            pltLogWriter.enqueueLogMessage(formattedDate + "[" + Thread.currentThread().getName() + "]["+Thread.currentThread().getId() + "]" + "PLT PLT Logger thread closed");
        }

        if (uiLogWriter != null) {
            Date date = new Date();
            String formattedDate = timestampFormat.format(date);
            uiLogWriter.enqueueLogMessage(formattedDate + "[" + Thread.currentThread().getName() + "]["+Thread.currentThread().getId() + "]" + "UI UI Logger thread closed");
        }

        if (appLogWriter != null) {
            Date date = new Date();
            String formattedDate = timestampFormat.format(date);
            appLogWriter.enqueueLogMessage(formattedDate + "[" + Thread.currentThread().getName() + "]["+Thread.currentThread().getId() + "]" + "CDE CDE Logger thread closed");
        }
    }

    /**
     * Declared after the methods but set to null at class load like the fields above. Each writer
     * is null until initializeLoggerManager and again after stopAllLoggers, and every write path
     * checks for that.
     */
    public static LoggerManager loggerManager = null;
    /**
     * Filled by init or by the first logInfo; debug, the level methods, trace and onLogRollOver
     * depend on it.
     */
    public static GlobalSettingsAgent settingsAgent = null;
    public static LogFileWriter pltLogWriter = null;
    public static LogFileWriter appLogWriter = null;
    /**
     * Stays null when PoCMacro.DISABLE_UI_LOG is set, so writeUiLog then reaches only logcat.
     */
    public static LogFileWriter uiLogWriter = null;

    /**
     * Does nothing while the MOS score flag is 1. Otherwise it enqueues an
     * AutoLogPublisherIntentService intent whose action is the given name. When autoLogPublisher
     * is 2 the intent has no type; any other value marks it with the type Archive. A null
     * appContext skips sending. Any exception, including one from a null settingsAgent, is printed
     * and swallowed.
     */
    public static void onLogRollOver(String fileName) {
        Logger.logInfo(TAG,"onLogRollOver: ");

        try {
            if (settingsAgent.getMosScoreFlag() == 1) {
                Logger.logInfo(TAG,"------------Log Roll Over Aborted: MOS SCORE FLAG ENABLED-------");
                return;
            }
            int autoLogpublisher = settingsAgent.getAutoLogPublisher();
            Logger.logInfo(TAG,"onLogRollOver: autoLogpublisher " + autoLogpublisher);
            Intent intent;

             if (autoLogpublisher == 2) {
                if (appContext != null) {
                    intent = new Intent(appContext, AutoLogPublisherIntentService.class);
                    intent.setAction(fileName);
                    AutoLogPublisherIntentService.enqueue(appContext, intent);
                }

            } else {
                Logger.logInfo(TAG,"---------Auto Log rollover Publisher Disabled---------");
                 if (appContext != null) {
                     intent = new Intent(appContext, AutoLogPublisherIntentService.class);
                     intent.setAction(fileName);
                     intent.setType("Archive");
                     AutoLogPublisherIntentService.enqueue(appContext, intent);
                 }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onLoad runs on every call. Opening is tried only while logDbReady is false, so a failed open
     * is retried on the next call; once the database is ready, it is initialised again on every
     * call.
     */
    public static void initializeDb() {
        Log.d(TAG,"initializeDB() > Initializing DB");
        SqliteDatabaseHelper.Companion.getInstance().onLoad();

        if(!logDbReady)
        {
            logDbReady = SqliteDatabaseHelper.Companion.getInstance().openLogfileMetadataInfoDataBase() == SQLITE_RESULT_CODE.SQLITE_OK;
        }
        if(logDbReady)
        {
            SqliteDatabaseHelper.Companion.getInstance().initializeLogfileMetadataInfoDataBase();
        }
    }

    /**
     * Needs initializeLoggerManager to have built loggerManager. upgradeHandling runs before
     * anything is opened, and the extension type is saved before the streams open. Every writer is
     * opened in one pass, and only then are all resumed, so none resumes while another is still
     * closed.
     */
    public static void configureLoggers() {
        Log.d(TAG, "configureLoggers() > Configuring Loggers");
        LoggerConstants.FILE_EXT_TYPE fileExtType;
        loggerManager.upgradeHandling(appContext,loggerManager);
        if(GlobalSettingsAgent.IS_LOG_ENCRYPTION_ENABLED)
            {
                fileExtType = LoggerConstants.FILE_EXT_TYPE.FILE_EXT_TYPE_ENC;
            }
            else
            {
                fileExtType = LoggerConstants.FILE_EXT_TYPE.FILE_EXT_TYPE_TXT;
            }
        Log.d(TAG, "configureLoggers() > fileExtType: " + fileExtType);
        GlobalLogFileData.Companion.getInstance().saveLogFileExt(fileExtType);
        loggerManager.getLogFileWriters().values().forEach(LogFileWriter::openLogFileOutputStream);
        loggerManager.getLogFileWriters().values().forEach(LogFileWriter::resumeLogging);



    }

    /**
     * Clears the encryption flag in GlobalLogFileData on every call, before the file-writing
     * check, so it is reset even when file logging is off and the method returns with no writers.
     */
    public static void initializeLoggerModule() {
        Log.d(TAG,"initializeLoggerModule() > Initializing Logger Module start");

        GlobalLogFileData.Companion.getInstance().setEncryptionEnabled(false);

        if(!GlobalSettingsAgent.IS_LOG_FILE_WRITING_ENABLED)
        {
            Log.d(TAG,"initializeLoggerModule() > Log file writing is disabled");
            return;
        }
        // The isLoaded result becomes IS_LOG_ENCRYPTION_ENABLED, and true selects the .aes names.
        // It must be set before initializeLoggerManager, which picks names from it. The log line
        // below prints the negated value under the local's name.
        boolean isProfileLoadFailed = LoggerProfile.Companion.getInstance().isLoaded();

        GlobalSettingsAgent.IS_LOG_ENCRYPTION_ENABLED = isProfileLoadFailed;

        Log.d(TAG,"initializeLoggerModule() > isProfileLoadFailed: " + !isProfileLoadFailed
                + ", IS_LOG_ENCRYPTION_ENABLED: " + GlobalSettingsAgent.IS_LOG_ENCRYPTION_ENABLED
                + ", isLogDBAccessible: " +logDbReady + " loggerManager: "+loggerManager);

        // Order matters: the manager and writers come first, then the database, and
        // configureLoggers only once the database has opened. If it has not, the writers exist but
        // their streams are not opened here.
        initializeLoggerManager();

        initializeDb();

        if(logDbReady)
            configureLoggers();

        Log.d(TAG,"initializeLoggerModule() > Initializing Logger Module end");
    }

    /**
     * Builds the manager only when none exists, so a second call keeps the writers chosen the
     * first time even if IS_LOG_ENCRYPTION_ENABLED has changed since; stopAllLoggers clears it so
     * a rebuild can happen. The storage path comes from AppInitMgr, and the size argument is 10 *
     * 1024 * 1024 = 10,485,760.
     */
    public static void initializeLoggerManager() {
        Log.d(TAG,"initializeLoggerManager() > Initializing Logger Manager");
        if(loggerManager == null)
        {
            loggerManager = new LoggerManager(new File(AppInitMgr.getInstance().getStoragePath()),10 * 1024 * 1024L);

            if(GlobalSettingsAgent.IS_LOG_ENCRYPTION_ENABLED)
            {
                pltLogWriter = loggerManager.getLogFileWriter(pltEncLogFileName);
                if(!PoCMacro.DISABLE_UI_LOG) {
                    uiLogWriter = loggerManager.getLogFileWriter(uiEncLogFileName);
                }
                appLogWriter = loggerManager.getLogFileWriter(appEncLogFileName);
            }
            else
            {
                pltLogWriter = loggerManager.getLogFileWriter(pltTxtLogFileName);
                if(!PoCMacro.DISABLE_UI_LOG) {
                    uiLogWriter = loggerManager.getLogFileWriter(uiTxtLogFileName);
                }
                appLogWriter = loggerManager.getLogFileWriter(appTxtLogFileName);
            }
        }
    }

}
