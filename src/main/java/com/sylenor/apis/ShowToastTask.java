/*
 * Shows message as a long toast on the application context when run.
 */
package com.sylenor.apis;

class ShowToastTask implements java.lang.Runnable {

	public String message;

	public void run() {
		android.widget.Toast.makeText(com.fenmezo.platform.DroidApiManager.getAppContext(), this.message, android.widget.Toast.LENGTH_LONG).show();
	}
}
