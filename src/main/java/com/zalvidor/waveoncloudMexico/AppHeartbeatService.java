/*
 * Keeps watch from an IntentService worker thread and restarts a service when a watched process
 * has died because of a WebView change. onHandleIntent reads a target PID from the "PID" extra and
 * registers an HBReceiver for the response action. It then enters monitorExitReasons, which loops
 * forever: it clears heartbeatAlive, broadcasts a heartbeat request and sleeps 20 seconds. If the
 * flag is still false on waking, it scans the system's recorded exit reasons for that PID. The
 * flag is public static state, and the loop depends on code outside this class setting it to true
 * between the broadcast and the wake-up.
 */
package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.zalvidor.waveoncloudMexico.receivers.HBReceiver;

import java.util.Iterator;
import java.util.List;

public class AppHeartbeatService extends IntentService {
    /**
     * Shared between this loop and outside code; false after each reset means no answer has
     * arrived yet in the current round.
     */
    public static boolean heartbeatAlive = false;



    public AppHeartbeatService() {
        super("AppHeartbeatService");

    }
    public HBReceiver hbReceiver;

    /**
     * Never returns normally, so onHandleIntent never finishes and any later intents queue behind
     * this one on the single worker thread; only a ClassNotFoundException ends it.
     */
    public void monitorExitReasons(int exitPid) throws ClassNotFoundException {
        while (true) {
            // Cleared before every broadcast so that only a response to this round can mark the
            // target alive.
            heartbeatAlive = false;
            sendHeartbeat();
            Log.d("AppHeartbeatService", "before sleep isAlive =" + heartbeatAlive);
            try {
                Log.d("AppHeartbeatService", "Sleep started =");
                // The 20-second window for a response; an interrupt is only logged, and the check
                // below still runs.
                Thread.sleep(20000);
                Log.d("AppHeartbeatService", "Sleep ended =");
            } catch (InterruptedException intExc) {
                Log.d("AppHeartbeatService", "InterruptedException");
            }

            Log.d("AppHeartbeatService", "Waking up after sleep isAlive =" + heartbeatAlive);
            if (!heartbeatAlive) {
                Log.d("AppHeartbeatService", "am.getHistoricalProcessExitReasons= " + exitPid);
                ApplicationExitInfo applicationExitInfo = null;
                boolean isWebviewVersionChanged = false;
                Context context = getApplicationContext();
                // A null package name selects the calling app's own package, and 0 asks for every
                // stored record rather than a capped number.
                List<ApplicationExitInfo> exitReasons =
                        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getHistoricalProcessExitReasons(null, exitPid, 0);

                for (Iterator iterator = exitReasons.iterator(); iterator.hasNext(); ) {

                    applicationExitInfo = (ApplicationExitInfo) iterator.next();
                    Log.d("AppHeartbeatService", String.format("Exit reason: %d, description: %s", applicationExitInfo.getReason(), applicationExitInfo.getDescription()));
                    Log.d("AppHeartbeatService", String.format("Exit PID: %d", applicationExitInfo.getPid()));
                    Log.d("AppHeartbeatService", "Prev PID:" + exitPid);

                    try {
                        // A record counts only if its description mentions the WebView package and
                        // its PID equals the watched one; the per-record catch lets the scan go on
                        // past a record that fails.
                        if (applicationExitInfo.getDescription() != null && applicationExitInfo.getDescription().contains("com.google.android.webview") && applicationExitInfo.getPid() == exitPid) {
                            isWebviewVersionChanged = true;
                            Log.d("AppHeartbeatService", "Prev PID=exitPID:" + exitPid);
                        }

                    } catch (Exception svg) {
                        Log.d("AppHeartbeatService", "---------------- Exception reason is null here not webview ---------" + svg.getMessage());
                    }
                }
                Log.d("AppHeartbeatService", "webviewVersion =" + isWebviewVersionChanged);

                if (isWebviewVersionChanged) {
                    // The class is looked up by name under the app's package; if it is absent,
                    // ClassNotFoundException leaves the loop and is printed in onHandleIntent.
                    Intent intent = new Intent(context, Class.forName(context.getPackageName() + ".PTTApplicationService"));
                    context.startService(intent);
                    Log.d("AppHeartbeatService", "WebviewVersion true hence starting the PTT application service.");
                }
            }
        }

    }
    public static final String HEART_BEAT_REQ = "com.heartbeat.exchange";

    /**
     * Sends an implicit broadcast for the request action; any failure is printed, not thrown, so
     * the loop keeps running.
     */
    public void sendHeartbeat() {
        try {
            Intent heartbeat = new Intent(HEART_BEAT_REQ);
            sendBroadcast(heartbeat);
        } catch (Exception outEx) {
            outEx.printStackTrace();
        }
    }
    /**
     * The null check and reset make repeated calls harmless, since unregistering the same receiver
     * twice would throw.
     */
    public void unregisterHbReceiver() {
        if (hbReceiver != null) {
            Log.d("AppHeartbeatService", "----- UnRegistering hbReceiver ----");
            unregisterReceiver(hbReceiver);
            hbReceiver = null;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("AppHeartbeatService", "OnDestroy-AppHeartbeatService ");
        unregisterHbReceiver();
        // Runs after the receiver is unregistered and ends the whole process, not just this
        // service.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onHandleIntent(Intent workIntent) {
        Log.d("AppHeartbeatService", "Inside onHandleIntent of MyService");

        // Stays 0 when the extras are empty, or when getExtras() is null and the resulting
        // exception is swallowed.
        int myPID = 0;
        try {
            if (!workIntent.getExtras().isEmpty()) {
                myPID = workIntent.getExtras().getInt("PID");
                Log.d("AppHeartbeatService", "myPID" + myPID);
            }
        } catch (Exception exx) {
        }

        // Only logged, for comparison with the watched PID.
        int pid = android.os.Process.myPid();

        Log.d("AppHeartbeatService", "myServicePID =" + pid);
        final String HEART_BEAT_RESP = "com.heartbeat.exchange.resp";
        IntentFilter heartBeatfilter = new IntentFilter(HEART_BEAT_RESP);
        hbReceiver = new HBReceiver();
        // Up to API 33 no flag is passed; newer levels require an explicit export flag, and
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(hbReceiver, heartBeatfilter);
        } else {
            registerReceiver(hbReceiver, heartBeatfilter,
                    Context.RECEIVER_EXPORTED);
        }


        try {
            // Blocks this worker thread for the rest of the service's life.
            monitorExitReasons(myPID);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
