/*
 * Declares one callback, onAlertReceived, that hands a PoCAlert to the implementer.
 */
package com.fenmezo.ui.interfaces;

import com.fenmezo.ui.dataholder.PoCAlert;

public interface IPocAlertReceiver {
	public void onAlertReceived(PoCAlert alert);
}
