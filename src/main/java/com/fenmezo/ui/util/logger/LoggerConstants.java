package com.fenmezo.ui.util.logger;

/**
 * Enums shared by the logger: the extension of the log files, the upload status of a stored log
 * file, and the kind of rollover to run.
 */
public class LoggerConstants {

    /**
     * Saved by name in GlobalLogFileData and read back with valueOf.
     */
    public enum FILE_EXT_TYPE {
        FILE_EXT_TYPE_TXT,
        FILE_EXT_TYPE_ENC,
        FILE_EXT_TYPE_TXT_OLD,
        FILE_EXT_TYPE_INVALID
    }

    /**
     * Stored in the file metadata by ordinal. IDLE stays first, since a record without a status
     * reads 0.
     */
    public enum FILE_STATUS {
        FILE_STATUS_IDLE,
        FILE_STATUS_IN_PROGRESS
    }

    public enum ROLLOVER_TYPE {
        ROLLOVER_TYPE_TXT,
        ROLLOVER_TYPE_ENC,
        ROLLOVER_TYPE_PENDING_TXT,
        ROLLOVER_TYPE_PENDING_ENC,
        ROLLOVER_TYPE_INVALID
    }
}
