/*
 * Lifecycle callback stored on an activity's host fragment that keeps an ApiManager registered
 * while the activity is visible. install finds the helper by its tag or creates one, records the
 * API key and registers the helper. onStart and onResume register it again only when at least one
 * key is recorded, and onStop unregisters it. Connection failures and disconnects are passed on to
 * the manager.
 */
package obfuscated;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class ConnectionlessLifecycleHelper extends ResolvingLifecycleCallback {
    public final CompactSet apiKeys = new CompactSet<>();
    public final ApiManager client;

    public ConnectionlessLifecycleHelper(LifecycleHost host, ApiManager client, ApiAvailability availability) {
        super(host, availability);
        this.client = client;
        // Adding itself under this tag is what lets install find the same helper later instead of
        // creating a second one.
        host.addCallback("ConnectionlessLifecycleHelper", this);
    }

    public static void install(Activity activity, ApiManager client, ApiKeyRef apiKey) {
        LifecycleHost host = LifecycleCallback.getFragment(activity);
        ConnectionlessLifecycleHelper helper = host.findCallback("ConnectionlessLifecycleHelper", ConnectionlessLifecycleHelper.class);
        if(helper == null) {
            helper = new ConnectionlessLifecycleHelper(host, client, ApiAvailability.getInstance());
        }

        Checks.notNull(apiKey, "ApiKey cannot be null");
        helper.apiKeys.add(apiKey);
        // Registration happens on every install call, whether the helper was just created or
        // found.
        client.register(helper);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.reconnectIfNeeded();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.reconnectIfNeeded();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.client.unregister(this);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result, int i) {
        this.client.handleFailure(result, i);
    }

    @Override
    public final void onDisconnected() {
        this.client.resume();
    }

    public final CompactSet getApiKeys() {
        return this.apiKeys;
    }

    public final void reconnectIfNeeded() {
        // With no keys recorded there is nothing to serve, so start and resume leave the manager
        // unregistered.
        if(!this.apiKeys.isEmpty()) {
            this.client.register(this);
        }
    }
}
