/*
 * Implements the client-building hook for account access: it casts the untyped options argument to
 * AccountOptions and reads the account client's version code.
 */
package obfuscated;

import android.content.Context;
import android.os.Looper;

public final class AccountClientFactory extends ApiSpec.ClientBuilder {
    @Override
    public final ApiSpec.Client buildClient(Context context, Looper looper, ClientConfig config, Object options, ApiClient.ConnectedListener connectedListener, ApiClient.FailedListener failedListener) {
        AccountOptions accountOptions = (AccountOptions)options;
        int versionCode = AccountClient.VERSION_CODE;
        throw null;
    }
}
