/*
 * getInstance lazily creates a shared instance under a class lock, and network callback listeners
 * are logged, then forwarded to the NetworkManager taken from its holder at construction.
 */
package obfuscated;

public class CallbackManager {
	public NetworkManager networkManager = null;
	public static CallbackManager instance;

	/**
	 * Default constructor
	 */
	public CallbackManager() {
		networkManager = NetworkManager.Holder.getInstance();
    }

	public static CallbackManager getInstance() {
		synchronized (CallbackManager.class) {
			if (instance == null) {
				instance = new CallbackManager();
			}
			return instance;
		}
	}

	public void setNetworkCallbackListener(NetworkCallback callback) {
		Logger2.logEvent(Logger2.CATEGORY_NETWORK, Logger2.LEVEL_INFO, Logger2.TAG_NETWORK, "CALLED setNetworkCallbackListener");
		networkManager.registerCallback(callback);
	}
}
