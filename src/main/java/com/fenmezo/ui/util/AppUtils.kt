/*
 * Loads a native library, copies four strings from it into mutable fields, and then calls
 * releaseAppData. initialize must run before the fields are read. loadAppData maps the keys
 * UTIL_DATA_ONE to UTIL_DATA_FOUR onto the fields and uses an empty string for any missing entry.
 */
package com.fenmezo.ui.util

import android.util.Log

object AppUtils {
    private val logtag = AppUtils::class.java.name

    var utilDataOne = ""
    var utilDataTwo = ""
    var utilDataThree = ""
    var utilDataFour = ""

    fun initialize() {
        System.loadLibrary("app-system-data")
        loadAppData()
        releaseKeys()
    }

    fun loadAppData() {
        try {
            val appData: HashMap<String, String> = initAppData()
            utilDataOne = appData["UTIL_DATA_ONE"] ?: ""
            utilDataTwo = appData["UTIL_DATA_TWO"] ?: ""
            utilDataThree = appData["UTIL_DATA_THREE"] ?: ""
            utilDataFour = appData["UTIL_DATA_FOUR"] ?: ""
        } catch (ex: Exception) {
            Log.e(logtag, "Error initializing keys from native: ${ex.message}")
        }
    }

    external fun initAppData(): HashMap<String, String>

    fun releaseKeys() {
        try {
            releaseAppData()
        } catch (ex: Exception) {
            Log.e(logtag, "Error releasing keys from native: ${ex.message}")
        }
    }

    external fun releaseAppData()
}
