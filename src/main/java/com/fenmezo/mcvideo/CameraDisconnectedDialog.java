/*
 * Builds and shows a Yes/No alert about a disconnected external camera, wrapped as a Runnable so a
 * caller can hand it to an executor or handler. The button, dismiss and cancel listeners each get
 * this object and reach the camera and callback through its public fields.
 */
package com.fenmezo.mcvideo;

import android.app.AlertDialog;

import java.util.function.Consumer;

import com.fenmezo.platform.DroidApiManager;

public class CameraDisconnectedDialog implements Runnable {
    public final ExternalCamera camera;
    public final Consumer<Boolean> callback;

    public CameraDisconnectedDialog(ExternalCamera camera, Consumer<Boolean> callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DroidApiManager.getInstance().getContext());
        builder.setMessage(camera.cameraDisconnectedAlertDialogMessage)
                .setPositiveButton("Yes", new PositiveClickListener(this))
                .setNegativeButton("No", new NegativeClickListener(this))
                .setOnDismissListener(new DismissListener(this))
                .setOnCancelListener(new CancelListener(this));

        // The created dialog is stored on the camera before it is shown.
        camera.cameraDisconnectedAlertDialog = builder.create();
        camera.cameraDisconnectedAlertDialog.show();
    }
}
