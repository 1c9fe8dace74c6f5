/*
 * Client-building hook that casts the untyped options to ServiceOptions and constructs a
 * ServiceClient from the given context, looper, config and both callbacks.
 */
package obfuscated;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends ApiSpec.ClientBuilder {
    @Override
    public final ApiSpec.Client createClient(Context context, Looper looper, ClientConfig config, Object options, ConnectedCallback connectedCallback, FailedCallback failedCallback) {
        // The cast throws ClassCastException if options is not a ServiceOptions.
        ServiceOptions serviceOptions = (ServiceOptions)options;
        return new ServiceClient(context, looper, config, serviceOptions, connectedCallback, failedCallback);
    }
}
