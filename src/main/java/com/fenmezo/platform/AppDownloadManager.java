package com.fenmezo.platform;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the client upgrade with the system DownloadManager. The address is the
 * "downloadUrl" of the last upgrade notification the server sent
 * (GlobalSettingsAgent.clientUpgradeNotification). Each started download is kept by id so it can
 * be removed again.
 */
public class AppDownloadManager {
    private static final String TAG = "com.fenmezo.platform.AppDownloadManager";
    private static AppDownloadManager instance = null;
    public Context context = null;
    /**
     * Id of the last download started, -1 when none is running.
     */
    public long currentDownloadId = -1L;
    public final List<Long> downloadIds = new ArrayList<>();

    public static synchronized AppDownloadManager getInstance() {
        if (instance == null) {
            instance = new AppDownloadManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Starts the upgrade download into the app's external download folder. Nothing starts without
     * a context or without a download address.
     */
    public void startDownload() {
        try {
            if (context == null || GlobalSettingsAgent.clientUpgradeNotification == null) {
                Logger.logInfo(TAG, "startDownload: no context or no upgrade notification");
                return;
            }
            String downloadUrl = GlobalSettingsAgent.clientUpgradeNotification.optString("downloadUrl", "");
            if (downloadUrl.length() == 0) {
                Logger.logInfo(TAG, "startDownload: download URL is empty");
                return;
            }
            Uri uri = Uri.parse(downloadUrl);
            String fileName = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "upgrade.apk";
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            currentDownloadId = downloadManager.enqueue(request);
            downloadIds.add(currentDownloadId);
            Logger.logInfo(TAG, "startDownload: " + downloadUrl + " id " + currentDownloadId);
        } catch (Exception e) {
            Logger.logInfo(TAG, "startDownload Exception: " + e.getMessage());
        }
    }

    /**
     * Cancels the last download started and removes its file.
     */
    public void stopDownload() {
        if (context == null || currentDownloadId == -1L) {
            return;
        }
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.remove(currentDownloadId);
            downloadIds.remove(Long.valueOf(currentDownloadId));
            Logger.logInfo(TAG, "stopDownload: id " + currentDownloadId);
        } catch (Exception e) {
            Logger.logInfo(TAG, "stopDownload Exception: " + e.getMessage());
        }
        currentDownloadId = -1L;
    }

    /**
     * Cancels every download started here.
     */
    public void stopAllDownloads() {
        if (context == null || downloadIds.isEmpty()) {
            return;
        }
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long[] ids = new long[downloadIds.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = downloadIds.get(i);
            }
            downloadManager.remove(ids);
            Logger.logInfo(TAG, "stopAllDownloads: " + ids.length + " removed");
        } catch (Exception e) {
            Logger.logInfo(TAG, "stopAllDownloads Exception: " + e.getMessage());
        }
        downloadIds.clear();
        currentDownloadId = -1L;
    }
}
