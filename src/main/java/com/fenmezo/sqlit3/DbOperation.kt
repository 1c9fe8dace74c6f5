/*
 * Names the database operations, from create and close through DEC_DB.
 */
package com.fenmezo.sqlit3

enum class DbOperation {
    CREATE_DB,
    CLOSE_DB,
    EXEC_QUERY,
    FETCH_DATA,
    UPDATE_DB,
    DEC_DB
}
