/*
 * Dialog click handler that opens the file picker on the activity held in its field, whatever
 * button was pressed.
 */
package com.zalvidor.waveoncloudMexico;

import android.content.DialogInterface;

class OpenFilePickerClickListener implements DialogInterface.OnClickListener{
	public StartupActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int arg1)
	{
		activity.openFilePicker();
			
	}

	
}
