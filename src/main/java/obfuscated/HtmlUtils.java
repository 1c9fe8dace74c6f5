/*
 * Provides thin static wrappers that pass HTML strings and Spanned text straight to Android's Html
 * class with caller-supplied flags.
 */
package obfuscated;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;

/**
 * Suppresses lint's warning about newer-API flag constants being inlined into callers.
 */
@SuppressLint("InlinedApi")
public final class HtmlUtils {

    public static Spanned toSpanned(String source, int flags) {
        return HtmlLegacy.fromHtml(source, flags);
    }

    public static class HtmlLegacy {
        public static Spanned fromHtml(String source, int flags) {
            return Html.fromHtml(source, flags);
        }

        public static Spanned fromHtmlWithImages(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
            return Html.fromHtml(source, flags, imageGetter, tagHandler);
        }

        public static String toHtml(Spanned text, int flags) {
            return Html.toHtml(text, flags);
        }
    }
}
