/*
 * Dialog click listener for the positive button. It logs the click, asks the assigned
 * SideDataManager to open the file picker through selectConfigFile, then dismisses the dialog.
 * Other buttons are ignored.
 */
package com.fenmezo.ui.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SelectConfigFileListener implements DialogInterface.OnClickListener 
	{
		public SideDataManager manager;
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			if (which == AlertDialog.BUTTON_POSITIVE) 
			{
				Logger.logInfo(SideDataManager.class.getCanonicalName(), "selectConfigFile click on positive button");
				manager.selectConfigFile();
				dialog.dismiss();
			} 
		}
   }
