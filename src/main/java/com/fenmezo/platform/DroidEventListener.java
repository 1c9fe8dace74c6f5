package com.fenmezo.platform;

/**
 * Note the parameter order: eventId comes first, then subClass.
 */
public interface DroidEventListener {
	/**
	 * The onEvent callback function for an IMelo/PoC event notification.
	 *
	 * @param subClass
	 *            The sub class of the IMelo/PoC event.
	 * @param eventId
	 *            The event id of the IMelo/PoC notification.
	 */

	void onEvent(int eventId, long subClass);
	
}
