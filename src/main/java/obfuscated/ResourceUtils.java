/*
 * Static passthrough to Resources.getValueForDensity, which fills outValue for the given resource
 * id and density.
 */
package obfuscated;

import android.content.res.Resources;
import android.util.TypedValue;

public class ResourceUtils {

    public static void getValueForDensity(Resources resources, int resId, int density, TypedValue outValue, boolean resolveRefs) {
        resources.getValueForDensity(resId, density, outValue, resolveRefs);
    }
}
