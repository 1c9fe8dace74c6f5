/*
 * Adapts a ConnectionFailureHandler to the ConnectedClient.ConnectionFailedListener interface by
 * passing each failed ConnectionResult straight through to it, unchanged.
 */
package obfuscated;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailedForwarder implements ConnectedClient.ConnectionFailedListener {
    public final ConnectionFailureHandler callback;

    public ConnectionFailedForwarder(ConnectionFailureHandler connectionFailureHandler) {
        this.callback = connectionFailureHandler;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    	callback.onConnectionFailed(connectionResult);
    }
}
