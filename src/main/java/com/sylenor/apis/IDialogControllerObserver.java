/*
 * Declares toasts from an EnumResourceId, an int resource id or plain text, a size limit toast
 * with a long timeout, and a Context setter.
 */
package com.sylenor.apis;

import android.content.Context;

import com.sylenor.enums.EnumResourceId;

public interface IDialogControllerObserver {
	void showEnumToast(EnumResourceId resourceId);

	void showSizeLimitToast(EnumResourceId success, long timeout);

	void showToastText(String message);

	void showToastRes(int dialogId);

	void setContext(Context context);

}
