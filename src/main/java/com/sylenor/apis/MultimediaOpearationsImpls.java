package com.sylenor.apis;

import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.ptx.AudioPlayer;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards to the MultimediaOpearations singleton. The shared instance lives in
 * MultimediaOperationsImpsHelper.
 */
public class MultimediaOpearationsImpls {
    public String tag = MultimediaOpearationsImpls.class.getSimpleName();

    public static class MultimediaOperationsImpsHelper {
        public static final MultimediaOpearationsImpls instance = new MultimediaOpearationsImpls();

        public static MultimediaOpearationsImpls getInstance() {
            return instance;
        }
    }

    /**
     * Dispatches a message to the multimedia operations.
     *
     * @param dataObject message data wrapped in a JSONObject
     */
    public void dispatchMessage(JSONObject dataObject) {
        MultimediaOpearations.getInstance().compressVideoFile(dataObject);
    }

    /**
     * Fetches the Date header from the server URL given in arg and reports it
     * to the UI controller.
     *
     * @param arg Server URL String
     */
    public void getNtpDiff(JSONArray arg) {
        // The URL is element 0 of arg. If it is missing, the throw happens before the thread
        // starts, is only logged, and the NTP callback is never called.
        try {
            final String url = arg.getString(0);
            // Runs the request off the caller's thread, because Android rejects network I/O on the
            // main thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String responseStr;
                    try {
                        // A new client is built for every call.
                        OkHttpClient client = new OkHttpClient();
                        okhttp3.Request request = new okhttp3.Request.Builder().url(url).get().build();
                        okhttp3.Response response = client.newCall(request).execute();
                        // The status code and headers stay readable after the body is closed.
                        response.close();
                        // Each run ends in exactly one onNtpDiffResult call with a one-element
                        // array. It holds the "Date" value read through headers().get when code() returns
                        // 200, and null otherwise.
                        if (response.code() == 200) {
                            responseStr = response.headers().get("Date");
                            Logger.logInfo(tag, "getNtpDiff responseStr: 200ok " + responseStr);
                            JSONArray returnJsonArray = new JSONArray();
                            returnJsonArray.put(responseStr);
                            UIController.getInstance().getPtxReceiver().onNtpDiffResult(returnJsonArray);
                        } else {
                            responseStr = null;
                            Logger.logInfo(tag, "getNtpDiff responseStr: !200ok " + responseStr);
                            JSONArray returnJsonArray = new JSONArray();
                            returnJsonArray.put(responseStr);
                            UIController.getInstance().getPtxReceiver().onNtpDiffResult(returnJsonArray);
                        }
                    } catch (Exception E) {
                        Logger.logInfo(tag, "Exception! while getting NTP_DIFF Thread > " + E.getMessage());
                        JSONArray returnJsonArray = new JSONArray();
                        // Keeps the same one-element shape as the non-200 branch, so the callback
                        // must check element 0 for null.
                        returnJsonArray.put(null);
                        UIController.getInstance().getPtxReceiver().onNtpDiffResult(returnJsonArray);
                    }
                }
            }).start();
        } catch (Exception E) {
            Logger.logInfo(tag, "Exception! while getting NTP_DIFF > " + E.getMessage());
        }
    }

    /**
     * utility API exposed to update multimedia.
     *
     * @param jsonArray json body
     */
    public void updateMultimedia(JSONArray jsonArray) {
        MultimediaOpearations.getInstance().playAudio(jsonArray);
    }

    /**
     * utility API exposed to apply multimedia settings.
     *
     * @param arg settings array
     */
    public void applyMultimediaSettings(JSONArray arg) {
        MultimediaOpearations.getInstance().saveToGallery(arg);
    }

    /**
     * utility API exposed to pass the PTT Audio player instance.
     *
     * @param audioPlayer PTT Audio player instance
     */
    public void setAudioPlayer(AudioPlayer audioPlayer) {
        MultimediaOpearations.getInstance().setAudioPlayer(audioPlayer);
    }

    /**
     * Unlike getNtpDiff, a failed cast or a null interface throws straight to the caller.
     */
    public void sendCdeMessage(final JSONObject dataObject) {

        CdeLifecycleManager cdeLifecycleManager = (CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        cdeLifecycleManager.sendCdeMessage(dataObject);
    }
}
