/*
 * Base class for targets that receive an image as a Drawable. showResource loads the drawable for
 * drawableResId, or null when it is 0, while showBitmap wraps a bitmap. Both hand the result to
 * the subclass's showDrawable with different flags.
 */
package obfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableTarget {
    public int drawableResId;

    public final void showResource(Context context, ImageLoadRequest request, boolean flag) {
        Drawable drawable;
        int resId = drawableResId;
        if (resId != 0) {
            drawable = context.getResources().getDrawable(resId);
        } else {
            drawable = null;
        }
        // The caller's flag passes through as showDrawable's second argument, and fromBitmap is
        // false.
        showDrawable(drawable, flag, false, false);
    }

    public final void showBitmap(Context context, Bitmap bitmap, boolean flag) {
        ArgumentChecks.checkNotNull(bitmap);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        // Here the second argument is fixed to false and fromBitmap to true, so subclasses can
        // tell the two sources apart.
        showDrawable(bitmapDrawable, false, false, true);
    }

    public abstract void showDrawable(Drawable drawable, boolean flag, boolean extraFlag, boolean fromBitmap);
}
