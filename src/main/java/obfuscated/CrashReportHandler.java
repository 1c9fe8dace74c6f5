/*
 * Serves as an uncaught-exception handler tied to an Activity. On a crash it builds a text report
 * from the stack trace and from device and firmware fields read from Build. It then opens the
 * error activity named by AppSettings with the report as the "error" extra, tries to stop the
 * app's service, and ends the process.
 */
package obfuscated;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    public final Activity activity;
    public final String newline = "\n";


    public CrashReportHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // printStackTrace writes the whole trace, including any chained causes, into the
        // StringWriter, so the report holds the full text.
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));

        StringBuilder errorReport = new StringBuilder();
        errorReport.append("************ CAUSE OF ERROR ************\n\n");
        errorReport.append(stackTrace.toString());

        errorReport.append("\n************ DEVICE INFORMATION ***********\n");
        errorReport.append("Brand: ");
        errorReport.append(Build.BRAND);
        errorReport.append(newline);
        errorReport.append("Device: ");
        errorReport.append(Build.DEVICE);
        errorReport.append(newline);
        errorReport.append("Model: ");
        errorReport.append(Build.MODEL);
        errorReport.append(newline);
        errorReport.append("Id: ");
        errorReport.append(Build.ID);
        errorReport.append(newline);
        errorReport.append("Product: ");
        errorReport.append(Build.PRODUCT);
        errorReport.append(newline);
        errorReport.append("\n************ FIRMWARE ************\n");
        errorReport.append("SDK: ");
        errorReport.append(Build.VERSION.SDK_INT);
        errorReport.append(newline);
        errorReport.append("Release: ");
        errorReport.append(Build.VERSION.RELEASE);
        errorReport.append(newline);
        errorReport.append("Incremental: ");
        errorReport.append(Build.VERSION.INCREMENTAL);
        errorReport.append(newline);

        // The launch and the service stop must come before killProcess, because nothing after that
        // call is expected to run.
        Intent intent = new Intent(activity, AppSettings.getErrorActivityClass());
        intent.putExtra("error", errorReport.toString());
        activity.startActivity(intent);
        // A failure to stop the service is only logged, so the process is still killed afterwards.
        try {
            activity.stopService(new Intent(activity, AppSettings.getServiceClass()));
        } catch (Exception e) {
            Logger2.log("ExceptionHandler", "Exception in Exception Handler");
        }
        // killProcess normally ends execution here, and System.exit acts as a fallback if it
        // returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
