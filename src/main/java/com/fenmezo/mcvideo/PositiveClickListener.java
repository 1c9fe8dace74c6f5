/*
 * Handles the Yes button by starting a video call and passing on the dialog's callback.
 */
package com.fenmezo.mcvideo;

import android.content.DialogInterface;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    private final CameraDisconnectedDialog dialog;

    public PositiveClickListener(CameraDisconnectedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The state is read at click time, so a camera that reconnected while the dialog was open
        // is used; otherwise the internal camera is used.
        if (this.dialog.camera.getConnectionState() == ExternalCamera.ConnectionState.CONNECTED) {
            this.dialog.camera.initiateVideoCallUsingExternalCamera(this.dialog.callback);
        } else {
            this.dialog.camera.initiateVideoCallUsingInternalCamera(this.dialog.callback, false);
        }
    }
}
