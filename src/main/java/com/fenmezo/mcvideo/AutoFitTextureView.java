package com.fenmezo.mcvideo;

import android.content.Context;
import android.view.TextureView;

/**
 * TextureView that shows the local camera preview of a video call. StartupActivity creates it in
 * code and lays it out itself, so it adds nothing to TextureView.
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        super(context);
    }
}
