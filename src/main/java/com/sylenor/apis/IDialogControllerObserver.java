package com.sylenor.apis;

import android.content.Context;

import com.sylenor.enums.EnumResourceId;

/**
 * Implementers must supply all five methods; none has a default body.
 */
public interface IDialogControllerObserver {
	void showDialogResource(EnumResourceId resourceId);

	void showDialogResourceTimed(EnumResourceId success, long timeout);

	void showDialogText(String message);

	void dismissDialog(int dialogId);

	void setContext(Context context);

}
