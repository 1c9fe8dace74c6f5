/*
 * Routes messages posted to its Looper to the client: what 1 goes to ApiClientImpl.onFirstMessage,
 * what 2 goes to onSecondMessage, and any other id is only logged as a warning under the
 * GoogleApiClientImpl tag.
 */
package obfuscated;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ApiClientHandler extends LooperHandler {
    public final ApiClientImpl client;

    public ApiClientHandler(ApiClientImpl abstractGoogleApiClient, Looper looper) {
        super(looper);
        client = abstractGoogleApiClient;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            ApiClientImpl.onFirstMessage(client);
        } else if (what != 2) {
            Log.w("GoogleApiClientImpl", "Unknown message id: " + what);
        } else {
            ApiClientImpl.onSecondMessage(client);
        }
    }
}
