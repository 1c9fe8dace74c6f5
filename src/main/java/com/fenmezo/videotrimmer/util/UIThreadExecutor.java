package com.fenmezo.videotrimmer.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts the trimmer's view updates to the main thread under a token, so that cancelAll can drop
 * the ones still waiting.
 */
public final class UIThreadExecutor {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UIThreadExecutor() {
    }

    public static void runTask(String token, Runnable task, long delay) {
        HANDLER.postAtTime(task, token, SystemClock.uptimeMillis() + delay);
    }

    public static void cancelAll(String token) {
        HANDLER.removeCallbacksAndMessages(token);
    }
}
