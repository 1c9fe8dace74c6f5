/*
 * Builds a drag shadow that draws a drawable resource at its minimum size, with the touch point at
 * the drawable's centre. Only fromResource sets the drawable, so the shadow must be made through
 * it.
 */
package com.zalvidor.waveoncloudMexico;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenmezo.ui.util.Logger;

public class ImageDragShadowBuilder extends View.DragShadowBuilder {
    public Drawable image;

    /**
     * The bounds are set to the minimum size here so that draw fills exactly the shadow size that
     * onProvideShadowMetrics reports later.
     */
    public static View.DragShadowBuilder fromResource(Context context, int resId) {
        ImageDragShadowBuilder shadow = new ImageDragShadowBuilder();
        shadow.image = context.getResources().getDrawable(resId, null);
        if(shadow.image == null) {
            throw new NullPointerException("Drawable from id is null");
        }

        Logger.log("", "ACTION_DRAG_LOCATION shadow width and shadow height  " + shadow.image.getMinimumWidth() + " " + shadow.image.getMinimumHeight());
        shadow.image.setBounds(0, 0, shadow.image.getMinimumWidth(), shadow.image.getMinimumHeight());
        return shadow;
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        this.image.draw(canvas);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        outShadowSize.x = this.image.getMinimumWidth();
        outShadowSize.y = this.image.getMinimumHeight();
        // The touch point is the centre: a 40 x 30 image puts the finger at 20, 15, using integer
        // division.
        outShadowTouchPoint.x = outShadowSize.x / 2;
        outShadowTouchPoint.y = outShadowSize.y / 2;
    }
}
