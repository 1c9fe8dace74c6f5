package com.fenmezo.mcvideo.edesix.client;

/**
 * Where the companion app client writes its log lines; priority is an android.util.Log level.
 */
public interface CompanionAppLogger {
    void log(int priority, String tag, String message);

    void log(int priority, String tag, String message, Throwable throwable);
}
