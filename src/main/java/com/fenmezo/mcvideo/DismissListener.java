package com.fenmezo.mcvideo;

import android.content.DialogInterface;

/**
 * The camera disconnected dialog is gone: the camera forgets it.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    private final CameraDisconnectedDialog dialog;

    public DismissListener(CameraDisconnectedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.camera.cameraDisconnectedAlertDialog = null;
    }
}
