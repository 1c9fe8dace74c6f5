/*
 * Checks whether the clients in the callbacks map can connect, then either reports one failure or
 * connects them. execute splits the clients into those still waiting on sign-in and the rest, and
 * runs availability checks against the owning GoogleClient's application context. A nonzero result
 * posts a single ConnectionFailureTask to the client's handler and stops there. Otherwise it may
 * sign out first, then connects each client directly or posts a SignInTask for it.
 */
package obfuscated;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConnectTask extends BaseTask {
	public final GoogleClient client;
	public final Map callbacks;

	public ConnectTask(GoogleClient client, Map map) {
		super(client, null);
		this.client = client;
		this.callbacks = map;
	}

	@Override
	public final void execute() {
		int i;
		AvailabilityChecker availabilityChecker = new AvailabilityChecker(GoogleClient.getContext(this.client));
		List arrayList = new ArrayList();
		List arrayList2 = new ArrayList();
		// A client goes to the first list only when it requires sign-in and its ConnectionState is
		// not complete; every other client goes to the second list.
		for (Api.Client client : (Set<Api.Client>) this.callbacks.keySet()) {
			if (client.requiresSignIn() && !ConnectionState.isComplete((ConnectionState) this.callbacks.get(client))) {
				arrayList.add(client);
			} else {
				arrayList2.add(client);
			}
		}
		// Stays -1 when no check runs, so an empty callbacks map ends in a failure posted with
		// result -1.
		int i2 = -1;
		// With no pending sign-in, one available client is enough (i2 ends 0); otherwise every
		// pending sign-in client must be available.
		if (arrayList.isEmpty()) {
			int size = arrayList2.size();
			i = 0;
			// stop at the first client that is available
			while (i < size) {
				Object obj = arrayList2.get(i);
				i2 = availabilityChecker.checkAvailability(GoogleClient.getApplicationContext(this.client), (Api.Client) obj);
				if (i2 == 0) {
					break;
				}
				i++;
			}
		} else {
			int size2 = arrayList.size();
			i = 0;
			// stop at the first client that is not available
			while (i < size2) {
				Object obj = arrayList.get(i);
				i2 = availabilityChecker.checkAvailability(GoogleClient.getApplicationContext(this.client), (Api.Client) obj);
				i++;
				if (i2 != 0) {
					break;
				}
			}
		}

		// On failure nothing connects and no sign-out happens.
		if (i2 != 0) {
			ConnectionResult connectionResult = new ConnectionResult(i2, null);
			GoogleClient googleClient = this.client;
			GoogleClient.getHandler(googleClient).post(new ConnectionFailureTask(this, googleClient, connectionResult));
			return;
		}

		if (GoogleClient.isAutoConnect(this.client) && GoogleClient.getSignInManager(this.client) != null) {
			GoogleClient.getSignInManager(this.client).signOut();
		}
		for (Api.Client client2 : (Set<Api.Client>) this.callbacks.keySet()) {
			ConnectedClient.ConnectionCallbacks connectionCallbacks = (ConnectedClient.ConnectionCallbacks) this.callbacks.get(client2);
			// Clients without sign-in connect at once; sign-in clients are checked again and, if
			// that check is nonzero, get a SignInTask posted to the handler instead.
			if (!client2.requiresSignIn() || availabilityChecker.checkAvailability(GoogleClient.getApplicationContext(this.client), client2) == 0) {
				client2.connect(connectionCallbacks);
			} else {
				GoogleClient googleClient2 = this.client;
				GoogleClient.getHandler(googleClient2).post(new SignInTask(this, googleClient2, connectionCallbacks));
			}
		}
	}
}
