package com.fenmezo.videotrimmer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of ImageZoomPreview (layout_file_preview); ImageZoomPreview zooms it by its scale.
 */
public class CustomImageZoomView extends ImageView {

    public CustomImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
