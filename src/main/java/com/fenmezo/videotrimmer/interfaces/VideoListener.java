package com.fenmezo.videotrimmer.interfaces;

import android.graphics.SurfaceTexture;

/**
 * Player and recorder callbacks of the media screens. StartupActivity implements it; VideoTrimmer
 * calls onVideoPrepared once its player is ready.
 */
public interface VideoListener {
    void onVideoPrepared();

    void failMediaOperations(int mediaOperation);

    SurfaceTexture getVideoSurfaceTexture();
}
