package com.zalvidor.waveoncloudMexico.observers;

import android.content.Context;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.IDialogControllerObserver;
import com.sylenor.enums.EnumResourceId;
import com.zalvidor.waveoncloudMexico.DialogController;

/**
 * Implements IDialogControllerObserver and forwards its callbacks to DialogController.
 * The instance registers itself with CCFActivityLifeCycleAPIDelegator when created.
 * 
 * @see IDialogControllerObserver
 * @see CCFActivityLifeCycleAPIDelegator
 *
 */
public class DialogControllerObserver implements IDialogControllerObserver{
	/** Shared instance of DialogControllerObserver. */
	public static DialogControllerObserver instance = null;

	public DialogControllerObserver() {
		// Registration happens inside the constructor, so each new object adds another dialog
		// observer; use getInstance to keep a single one.
		CCFActivityLifeCycleAPIDelegator.getInstance().addDialogObserver(this);
	}
    /**
     * Creates the shared instance on first use and returns it.
     * @return singleton instance of DialogControllerObserver.
     */
	public static DialogControllerObserver getInstance(){
		// The instance is built only on the first call and reused after that.
		if(instance == null){
			instance = new DialogControllerObserver();
		}

		return instance;
	}
	/**
	 * Passes the context on to DialogController.
	 * 
	 * @param context Context of an application.
	 * @see IDialogControllerObserver#setContext(Context)
	 * 
	 */
	@Override
	public void setContext(final Context context) {
		// DialogController uses this context when it later shows toasts.
		DialogController.setContext(context);
	}

	/**
	 * Passes the text on to DialogController.
	 * 
	 * @see IDialogControllerObserver#showToastText(String)
	 */
	@Override
	public void showToastText(final String text) {
		DialogController.showToastText(text);
	}

	/**
	 * Passes the resource id on to DialogController.
	 * 
     * @see IDialogControllerObserver#showToastRes(int)
     */
	@Override
	public void showToastRes(final int resourceId) {
		DialogController.showToastRes(resourceId);
	}
	 /**
     * Passes the EnumResourceId on to DialogController.
     * 
     * @see IDialogControllerObserver#showEnumToast(EnumResourceId)
     */
	@Override
	public void showEnumToast(final EnumResourceId resource) {
		DialogController.showEnumToast(resource);
	}
	
    /**
     * Passes the EnumResourceId and the size limit on to DialogController.
     * 
     * @see IDialogControllerObserver#showSizeLimitToast(EnumResourceId, long)
     */
	@Override
	public void showSizeLimitToast(final EnumResourceId resource,
			final long maxSizeInBytes) {
		// The size limit is passed through in bytes, unchanged.
		DialogController.showSizeLimitToast(resource, maxSizeInBytes);
		
	}

}
