/*
 * Holds four deprecated static API objects, created when the class loads, and two factory methods.
 * Each factory call wraps the given Context in a new client object.
 */
package obfuscated;

import android.content.Context;

public class ServiceFactory2 {
    @Deprecated
    public static final ClientApi<ClientApi.Options.Empty> legacyApi = ApiHolder.DEFAULT_API;
    @Deprecated
    public static final LocationApi legacyPlatformApi = new DefaultPlatformApi();
    @Deprecated
    public static final ServiceApi legacyServiceApi = new DefaultServiceApi();
    @Deprecated
    public static final ServiceSpec legacySpec = new DefaultServiceSpec();

    public static FusedLocationClient createPlatformClient(Context context) {
        return new ApiHolder(context);
    }

    public static GeofenceClient createServiceClient(Context context) {
        return new ServiceClientImpl(context);
    }
}
