/*
 * Static helpers for a CheckedTextView's check-mark drawable and its tint list and tint mode. Each
 * top-level method passes its arguments unchanged to the nested ApiGetter or ApiSetter method of
 * the same name, which calls the platform method directly.
 */
package obfuscated;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

public final class CheckedTextViewCompat {
    public static class ApiGetter {
        public static Drawable getCheckMarkDrawable(CheckedTextView checkedTextView) {
            return checkedTextView.getCheckMarkDrawable();
        }
    }

    public static class ApiSetter {
        public static void setCheckMarkTintList(CheckedTextView checkedTextView, ColorStateList colorStateList) {
            checkedTextView.setCheckMarkTintList(colorStateList);
        }

        public static void setCheckMarkTintMode(CheckedTextView checkedTextView, PorterDuff.Mode mode) {
            checkedTextView.setCheckMarkTintMode(mode);
        }
    }

    /**
     * Callers use these top-level methods, while the nested classes hold the actual platform
     * calls.
     */
    public static Drawable getCheckMarkDrawable(CheckedTextView checkedTextView) {
        return ApiGetter.getCheckMarkDrawable(checkedTextView);
    }

    public static void setCheckMarkTintList(CheckedTextView checkedTextView, ColorStateList colorStateList) {
        ApiSetter.setCheckMarkTintList(checkedTextView, colorStateList);
    }

    public static void setCheckMarkTintMode(CheckedTextView checkedTextView, PorterDuff.Mode mode) {
        ApiSetter.setCheckMarkTintMode(checkedTextView, mode);
    }
}
