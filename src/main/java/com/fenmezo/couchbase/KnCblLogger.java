/*
 * Adapts the Couchbase Lite Logger interface to the app's own logging. Every tag-and-message
 * overload forwards to the shared writeCblLog sink whatever its level, so levels are not kept
 * apart. Overloads that take a Throwable append a newline and its stack trace to the message
 * first. The one-argument warning overload goes to the Android log instead. shutdown closes
 * whichever file or console handler is set.
 */
package com.fenmezo.couchbase;

import android.util.Log;

import com.couchbase.lite.util.Logger;
import com.fenmezo.platform.DroidApiManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Couch base logger.
 *
 */
public class KnCblLogger implements Logger {
    /**
     * The initializer runs on each construction, so the session id is read when the logger is
     * created; the constructor only logs it.
     */
    private final String CBL_LOG_DIR_PATH = DroidApiManager.getInstance().getSessionId();
    private final String TAG = "KnCblLogger";
    private FileHandler fhandler = null;
    private ConsoleHandler chandler = null;
    private KnCblLogFormatter formatter = null;

    @Override
    public void d(String tag, String msg) {
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg);
    }

    @Override
    public void e(String tag, String msg) {
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg);
    }

    @Override
    public void i(String tag, String msg) {
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg);
    }

    @Override
    public void v(String tag, String msg) {
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg);
    }

    @Override
    public void w(String tag, String msg) {
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        // msg is logged as-is, followed by the stack trace of tr.
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg + "\n" + getStackTraceString(tr));
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg + "\n" + getStackTraceString(tr));
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg + "\n" + getStackTraceString(tr));
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg + "\n" + getStackTraceString(tr));
    }

    @Override
    public void w(String tag, Throwable tr) {
        // Unlike the other overloads, this one writes to the Android debug log under this class's
        // tag rather than to writeCblLog, and tr appears only through its string form.
        Log.d(TAG,"--------w with tr and tag"+tag+tr);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        com.fenmezo.ui.util.Logger.writeCblLog(tag,msg + "\n" + getStackTraceString(tr));
    }

    public KnCblLogger(){
        try{
            Log.d(TAG,"--------CBL_LOG_DIR_PATH is"+CBL_LOG_DIR_PATH);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }



    /**
     * A null tr yields an empty string, so the Throwable overloads then write the message followed
     * by a bare newline.
     */
    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Each handler is closed only if it is non-null; the formatter reference is cleared either
     * way.
     */
    public void shutdown(){
        if (fhandler != null) {
            fhandler.close();
        }
        if (chandler != null) {
            chandler.close();
        }
        formatter = null;
    }

    /**
     * Turns a record into "[date] [thread id] message" plus a newline, e.g. thread 7 with message
     * "open" gives "[formatted date] [7] open". dateFormat must be assigned before format is
     * called, since it is used without a null check.
     */
    public class KnCblLogFormatter extends Formatter{

        public DateFormat dateFormat;

        @Override
        public String format(final LogRecord rec){
            return new StringBuilder(1000).append("[")
                    .append(dateFormat.format(new Date(rec.getMillis()))).append("] ")
                    .append("[").append(rec.getThreadID()).append("] ")
                    .append(rec.getMessage()).append("\n").toString();
        }
    }


}
