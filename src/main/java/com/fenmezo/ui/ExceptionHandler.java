/*
 * Turns any uncaught throwable into a plain-text crash report, then ends the app's process. The
 * report holds the stack trace, then the device's brand, device, model, build id and product, then
 * its SDK level, release and incremental firmware strings. It is handed to the activity class
 * returned by GlobalSettingsAgent.getMainActivityClass() as the "error" string extra. The stored
 * activity is the context for both starting that activity and stopping the service. Only after
 * both are attempted is the process killed.
 */
package com.fenmezo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler{
    public final Activity activity;
    public final String newline = "\n";

    public ExceptionHandler(Activity activity){
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The stack trace is printed into a StringWriter so it can be embedded as text in the
        // report.
        final Writer writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        String stacktrace = writer.toString();
        StringBuilder report = new StringBuilder();

        report.append("************ CAUSE OF ERROR ************\n\n");
        report.append(stacktrace);

        report.append("\n************ DEVICE INFORMATION ***********\n");
        report.append("Brand: ");
        report.append(Build.BRAND);
        report.append(newline);
        report.append("Device: ");
        report.append(Build.DEVICE);
        report.append(newline);
        report.append("Model: ");
        report.append(Build.MODEL);
        report.append(newline);
        report.append("Id: ");
        report.append(Build.ID);
        report.append(newline);
        report.append("Product: ");
        report.append(Build.PRODUCT);
        report.append(newline);
        report.append("\n");

        report.append("************ FIRMWARE ************\n");
        report.append("SDK: ");
        report.append(Build.VERSION.SDK_INT);
        report.append(newline);
        report.append("Release: ");
        report.append(Build.VERSION.RELEASE);
        report.append(newline);
        report.append("Incremental: ");
        report.append(Build.VERSION.INCREMENTAL);
        report.append(newline);

        // The target activity is looked up when the crash happens, and the whole report travels in
        // the intent under the "error" key.
        Intent intent = new Intent(activity, GlobalSettingsAgent.getMainActivityClass());
        intent.putExtra("error", report.toString());
        activity.startActivity(intent);

        // Stopping the service is wrapped so that a failure to get the service class or to stop it
        // is only logged and the process kill below still runs.
        try {
            Class<?> service = GlobalSettingsAgent.getServiceClass();
            activity.stopService(new Intent(activity, service));
        } catch (Exception e1) {
            Logger.logInfo("ExceptionHandler", "Exception in Exception Handler");
        }

        // killProcess normally ends the process at once; System.exit(10) follows it, giving exit
        // status 10.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
