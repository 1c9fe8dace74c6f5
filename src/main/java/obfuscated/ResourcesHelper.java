/*
 * Re-exposes the base class's SDK_INT and getResources under this name, passing each call straight
 * through.
 */
package obfuscated;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesHelper extends ResourcesCompatBase {
    @Deprecated
    public static final int SDK_INT = ResourcesCompatBase.SDK_INT;

    public static Resources getResources(Context context) {
        return ResourcesCompatBase.getResources(context);
    }
}
