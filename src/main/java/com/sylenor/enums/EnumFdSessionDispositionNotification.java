package com.sylenor.enums;

/**
 * Every constant carries an explicit value, so reordering the declarations leaves the numbers
 * unchanged.
 */
public enum EnumFdSessionDispositionNotification {
	
	/* Invalid disposition status */
	ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_INVALID(0),

	/* Indicates that file download is complete */
	ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_COMPLETE(1),

	/* Indicates that file download is deferred */
	ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_DEFERRED(2),

	/* Max value */
	ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_MAX(3);

	// Value of the constant
    public int value;

    EnumFdSessionDispositionNotification(int value)
    { 
    	this.value = value; 
    }

    public static EnumFdSessionDispositionNotification[] getAll()
    {
        // Order follows the declarations, and a new constant must also be listed here to be
        // returned.
        EnumFdSessionDispositionNotification[] values = {
        		ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_INVALID,
        		ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_COMPLETE,
        		ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_DEFERRED,
        		ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_MAX
        };
        return values;
    }
	
	

}
