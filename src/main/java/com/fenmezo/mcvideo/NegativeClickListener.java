package com.fenmezo.mcvideo;

import android.content.DialogInterface;

/**
 * "No" on the camera disconnected dialog: the video call is cancelled.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    private final CameraDisconnectedDialog dialog;

    public NegativeClickListener(CameraDisconnectedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.camera.cancelVideoCall();
    }
}
