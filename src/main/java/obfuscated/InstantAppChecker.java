/*
 * Reports whether the app runs as an instant app and caches the answer per application context. On
 * Android O and later PackageManager answers; on earlier versions, being able to load a known
 * runtime class means yes.
 */
package obfuscated;

import android.content.Context;

public class InstantAppChecker {
    public static Context appContext;
    public static Boolean instantAppCache;

    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The cache is reused only for the same application context object; a different one forces
        // a fresh check.
        if(appContext != null && instantAppCache != null && appContext == applicationContext) {
        }
        else {
            instantAppCache = null;
            if(SdkVersions.isAtLeastO()) {
                instantAppCache = applicationContext.getPackageManager().isInstantApp();
            }
            else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCache = Boolean.TRUE;
                }
                catch(ClassNotFoundException e) {
                    instantAppCache = Boolean.FALSE;
                }
            }

            appContext = applicationContext;
        }

        return instantAppCache.booleanValue();
    }
}
