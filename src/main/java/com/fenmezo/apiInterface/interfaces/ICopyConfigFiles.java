/*
 * Implemented by the config copier AppInterface loads reflectively; copyConfig takes an Intent and
 * isCopied reports the outcome.
 */
package com.fenmezo.apiInterface.interfaces;

import android.content.Intent;

public interface ICopyConfigFiles {
	void copyConfig(Intent intent);
	boolean isCopied();
}
