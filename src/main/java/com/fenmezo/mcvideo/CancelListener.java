package com.fenmezo.mcvideo;

import android.content.DialogInterface;

/**
 * The camera disconnected dialog was cancelled (back key or outside touch): the video call is
 * cancelled, as with "No".
 */
public class CancelListener implements DialogInterface.OnCancelListener {
    private final CameraDisconnectedDialog dialog;

    public CancelListener(CameraDisconnectedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.camera.cancelVideoCall();
    }
}
