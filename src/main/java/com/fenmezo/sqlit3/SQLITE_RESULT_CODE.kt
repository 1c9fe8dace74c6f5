package com.fenmezo.sqlit3

/**
 * The numbers match SQLite's primary result codes, so native return values map directly.
 */
enum class SQLITE_RESULT_CODE(val code: Int) {
    SQLITE_OK(0),  /* Successful result */
    SQLITE_ERROR(1),  /* Generic error */
    SQLITE_INTERNAL(2),  /* Internal logic error in SQLite */
    SQLITE_PERM(3),  /* Access permission denied */
    SQLITE_ABORT(4),  /* Callback routine requested an abort */
    SQLITE_BUSY(5),  /* The database file is locked */
    SQLITE_LOCKED(6),  /* A table in the database is locked */
    SQLITE_NOMEM(7),  /* A malloc() failed */
    SQLITE_READONLY(8),  /* Attempt to write a readonly database */
    SQLITE_INTERRUPT(9),  /* Operation terminated by sqlite3_interrupt() */
    SQLITE_IOERR(10),  /* Some kind of disk I/O error occurred */
    SQLITE_CORRUPT(11),  /* The database disk image is malformed */
    SQLITE_NOTFOUND(12),  /* Unknown opcode in sqlite3_file_control() */
    SQLITE_FULL(13),  /* Insertion failed because database is full */
    SQLITE_CANTOPEN(14),  /* Unable to open the database file */
    SQLITE_PROTOCOL(15),  /* Database lock protocol error */
    SQLITE_EMPTY(16),  /* Internal use only */
    SQLITE_SCHEMA(17),  /* Database schema has changed */
    SQLITE_TOOBIG(18),  /* String or BLOB exceeds size limit */
    SQLITE_CONSTRAIN(19),  /* Abort due to constraint violation */
    SQLITE_MISMATCH(20),  /* Data type mismatch */
    SQLITE_MISUSE(21),  /* Library used incorrectly */
    SQLITE_NOLFS(22),  /* Uses OS features not supported on host */
    SQLITE_AUTH(23),  /* Authorization denied */
    SQLITE_FORMAT(24),  /* Not used */
    SQLITE_RANGE(25),  /* 2nd parameter to sqlite3_bind out of range */
    SQLITE_NOTADB(26),  /* File opened that is not a database file */
    SQLITE_NOTICE(27),  /* Notifications from sqlite3_log() */
    SQLITE_WARNING(28),  /* Warnings from sqlite3_log() */
    /**
     * Codes jump from 28 to 100. These two are step signals for a ready row and for completion,
     * not errors.
     */
    SQLITE_ROW(100),  /* sqlite3_step() has another row ready */
    SQLITE_DONE(101); /* sqlite3_step() has finished executing */

    companion object {
        /**
         * Does a linear search and returns null for any unlisted code, including extended codes
         * that carry the primary code in their low byte.
         */
        fun fromCode(code: Int): SQLITE_RESULT_CODE? {
            for (resultCode in entries) {
                if (resultCode.code == code) {
                    return resultCode
                }
            }
            return null
        }
    }
}
