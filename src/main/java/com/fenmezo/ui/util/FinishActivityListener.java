/*
 * Dialog click listener that finishes its activity when the positive button is pressed. The
 * activity field must be set before any click arrives.
 */
package com.fenmezo.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;


	class FinishActivityListener implements DialogInterface.OnClickListener 
	{
		public Activity activity;
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			if (which == AlertDialog.BUTTON_POSITIVE) 
			{
				activity.finish();
			} 
		}
   }
