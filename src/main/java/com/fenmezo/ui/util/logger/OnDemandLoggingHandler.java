/*
 * Runs a timed on-demand logging window and hands the resulting log archive to the native CDE
 * layer for upload. enableDebugLogging raises the timer flag and schedules a wake-up alarm. When
 * the window ends, stopLoggingTimer clears the flag and compressLogFiles queues a zip job on
 * AutoLogPublisherIntentService. publishLogs then passes the zip to CdeApi, and
 * onLogUploadCompleted deletes the file and reopens uploads. Three static flags hold the shared
 * state; uploadLogsAllowed is a one-at-a-time gate that is cleared before each native upload and
 * set back on failure, on completion or by disableLogging.
 */
package com.fenmezo.ui.util.logger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_UploadLogDetails;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.receivers.TimerExpiryReceiver;
import com.fenmezo.ui.util.Logger;

import java.io.File;
import java.util.TimerTask;

/*
 * Helper for on-demand logging: the log files are compressed inside the application
 * and the compressed file is handed to CDE for upload.
 */

public class OnDemandLoggingHandler {

    /**
     * True while an on-demand logging window is open; enableDebugLogging sets it, and
     * stopLoggingTimer and disableLogging clear it.
     */
    public static boolean timerActive = false;

    /**
     * Gate checked by publishLogs: it starts true so the first upload may proceed, and stays false
     * while a native upload is outstanding.
     */
    public static boolean uploadLogsAllowed = true;

    /**
     * Set when the engine starts a login.
     */
    public static boolean loginRequested = false;

    // Task run when the on-demand logging timer expires
    public static class WaitTask extends TimerTask {

        /**
         * Ends the window the same way the alarm path does when a Timer runs it: the flag is
         * cleared and a zip job is queued.
         */
        @Override

        public void run() {
            Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
               "-----Android M OndemandLog Timer expired! -----");
            OnDemandLoggingHandler.stopLoggingTimer();
        }
    }

    public static void setTimerActive(boolean isTimerActive) {
        // The old and new values are logged before the overwrite, so every transition shows in the
        // log.
        Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                "----- setIsTimerActive() >>  mIsTimerActive = "
                + timerActive + "; isTimerActive = " + isTimerActive);
        timerActive = isTimerActive;
    }

    public static void setUploadLogsAllowed(boolean uploadLogsAllowed) {
        Logger.log(
                "com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                "----- setIsUploadLogsAllowed() >> Is log upload allowed = "
                + uploadLogsAllowed + "-----");
        OnDemandLoggingHandler.uploadLogsAllowed = uploadLogsAllowed;
    }

    public static void setLoginRequested(boolean isLoginRequested) {
        loginRequested = isLoginRequested;
    }

    /**
     * Opens an on-demand logging window of durationMs: the timer flag is set and an alarm wakes
     * TimerExpiryReceiver at the end, which stops the window and queues the log zip. The alarm
     * intent is the one disableLogging cancels.
     */
    public static void enableDebugLogging(long durationMs) {
        // Without an application context neither the receiver intent nor the alarm service can be
        // built, so the call changes nothing, not even timerActive.
        Context context = DroidApiManager.getAppContext();
        if (context == null) {
            Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                    "----- enableDebugLogging() >> context is NULL; Aborting!-----");
            return;
        }
        Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                "----- enableDebugLogging() >> duration = " + durationMs + " ms -----");
        // The flag is raised before the alarm is scheduled, so isTimerActive already reports true
        // while the scheduling calls run.
        setTimerActive(true);
        Intent intent = new Intent(context.getApplicationContext(),
                TimerExpiryReceiver.class);
        // Action, component and request code 0 must stay the same as in disableLogging, because
        // AlarmManager.cancel matches alarms by intent filter equality, which ignores extras.
        intent.setAction("action.timer.expired");
        intent.putExtra("extra.timer.expired", "data.ondemand");
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same identity before
        // creating this one, and recent platform levels require the mutability flag to be stated
        // explicitly.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_MUTABLE);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Elapsed-realtime time keeps counting through device sleep and the WAKEUP type wakes the
        // device, so durationMs 600000 fires about ten minutes after this call even with the
        // screen off; set() may deliver somewhat later because the platform can batch it.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + durationMs, pendingIntent);
    }

    public static boolean isTimerActive() {
        return timerActive;
    }

    /**
     * Logs on every call, so each publishLogs attempt leaves a record of the gate's state.
     */
    public static boolean isUploadLogsAllowed() {
        Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                "----- isUploadLogsAllowed() >> Is log upload allowed = "
                + uploadLogsAllowed + "-----");
        return uploadLogsAllowed;
    }

    // Marks the timer as stopped and compresses the collected logs
    public static void stopLoggingTimer() {
        Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                "----- stopLoggingTimer() -----");
        // The flag is cleared before the zip job is queued, so a check of isTimerActive during
        // compression already sees the window as closed.
        setTimerActive(false);
        compressLogFiles();
    }

    /**
     * Closes the window early without producing a zip: the flag is cleared, the upload gate is
     * reopened and the expiry alarm scheduled by enableDebugLogging is cancelled.
     */
    public static void disableLogging() {
        Context context = DroidApiManager.getAppContext();
        if (context == null) {
            Logger
                    .log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                            "----- cancleTimer() >> context os NULL; Aborting!-----");
            return;
        }
        Logger
                .log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                        "----- cancleTimer() >> Cancelling currently running on-demand logging timer -----");
        setTimerActive(false);
        // Reopening the gate here lets a later publishLogs proceed even when an earlier upload's
        // completion callback never arrives.
        setUploadLogsAllowed(true);
        // Must match the intent built in enableDebugLogging in action, component and request code,
        // or am.cancel will not find that alarm.
        Intent intent = new Intent(context.getApplicationContext(),
                TimerExpiryReceiver.class);
        intent.setAction("action.timer.expired");
        intent.putExtra("extra.timer.expired", "data.ondemand");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_MUTABLE);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * Synchronized so two concurrent callers cannot both pass the gate check before either one
     * clears it; the setters themselves are not synchronized. The zip path is checked before
     * zipfiles, and an empty array ends the call with the gate unchanged.
     */
    public static synchronized void publishLogs(String zipFileName,
            String[] zipfiles) {
        Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                "----- uploadCompressedFile() -----");
        if (zipFileName == null) {
            Logger
                    .log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                            "----- uploadCompressedFile() >> PATH is null; Aborting!-----");
            return;
        }
        if (zipfiles.length <= 0) {
            Logger
                    .log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                            "----- uploadCompressedFile() >> zipfiles length is 0; Aborting!-----");
            return;
        }
        if (!isUploadLogsAllowed()) {
            Logger
                    .log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                            "----- uploadCompressedFile() >> Upload-complete-callback not received from CDE; Aborting!-----");
            return;
        }
        // Cleared before the native call, so later uploads are refused until onLogUploadCompleted
        // or cancelTimer sets it back to true. A non-success result sets it back to true at once.
        setUploadLogsAllowed(false);
        // The native error object is allocated here, filled in by KN_UploadCompressedLog, and then
        // read back and converted to a KN_ERROR enum value.
        SWIGTYPE_p__KN_ERROR eErrorObj = CdeApi.new_KN_ERROR();
        KN_UploadLogDetails uploadLogDetails = new KN_UploadLogDetails();
        uploadLogDetails.setPFilePath(zipFileName);
        CdeApi.KN_UploadCompressedLog(uploadLogDetails, eErrorObj, zipfiles);
        KN_ERROR kn_error = KN_ERROR.swigToEnum(CdeApi
                .get_enum_KN_ERROR(eErrorObj));
        // On success the gate stays false until onLogUploadCompleted runs.
        if (kn_error != KN_ERROR.KN_SUCCESS) {
            Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                    "----- uploadCompressedFile() >> KN_ERROR != success -----");
            setUploadLogsAllowed(true);
            return;
        }
    }

    /**
     * Only queues the work: AutoLogPublisherIntentService builds the zip later, and the action
     * string "OD" tags the request for that service.
     */
    public static void compressLogFiles() {
        Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                "----- compressLogFiles() -----");
        Context context = DroidApiManager.getAppContext();
        if (context == null) {
            Logger
                    .log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                            "----- compressLogFiles() >> mContext is NULL; Aborting!-----");
            return;
        }
        Intent zipIntent = new Intent(context, AutoLogPublisherIntentService.class);
        zipIntent.setAction("OD");
        AutoLogPublisherIntentService.enqueue(context, zipIntent);
    }

    /**
     * Callback for a finished upload. The archive is deleted whether or not the upload succeeded,
     * and a failure only adds a log line. Then the gate is reopened and APIAgent's
     * releaseWLOnTimerTasksDone runs.
     */
    public static void onLogUploadCompleted(String pathName, String fileName,
            boolean uploadSuccess) {
        if (!uploadSuccess) {
            Logger
                    .log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                            "----- onLogUploadCompletedCb() >> CDE failed to upload compressed logs; FileName = "
                            + fileName + "-----");
            deleteFile(pathName, fileName);
        } else {
            deleteFile(pathName, fileName);
        }
        // This line is still reached when removal fails, because deleteFile catches its own
        // exceptions.
        setUploadLogsAllowed(true);
        APIAgent.getOrCreateInstance().releaseWLOnTimerTasksDone();

    }

    /**
     * A null path or name ends the call with a log line. Every outcome, including a failed delete,
     * is only logged, and exceptions are caught, so callers never see an error.
     */
    public static void deleteFile(String pathName, String fileName) {
        try {
            if (pathName == null) {
                Logger
                        .log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                                "----- deleteFile() >> File path is NULL; Aborting!-----");
                return;
            }

            if (fileName == null) {
                Logger
                        .log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                                "----- deleteFile() >> File name is NULL; Aborting!-----");
                return;
            }

            // The file is resolved as pathName joined with fileName; a missing file is logged and
            // not treated as an error.
            File file = new File(pathName, fileName);
            if (file.exists()) {
                if (file.delete()) {
                    Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                            "----- deleteFile() >> " + pathName + fileName
                            + " deleted -----");
                } else {
                    Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                            "----- deleteFile() >> Unable to delete "
                            + pathName + fileName + " -----");
                }
            } else {
                Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                        "----- deleteFile() >> " + pathName + fileName
                        + " does not exist -----");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("com.fenmezo.ui.util.logger.OnDemandLoggingHandler",
                    "----- deleteFile() >> Error! " + e.getMessage());
        }
    }
}
