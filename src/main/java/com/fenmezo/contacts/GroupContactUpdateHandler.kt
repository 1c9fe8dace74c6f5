/*
 * Turns a batch of native contact change records into JSON entries and passes the result on. A
 * delete is recorded by the text after ':' and as a minimal JSON object. Any other change type is
 * fetched as full JSON through ContactsManager, and its number is added to that manager's cache.
 * After the loop, the native listener hears either the deletions or, when there are none, the
 * whole cache as additions. Stored images and colors of deleted numbers are then removed, and the
 * UI controller receives the array once. A failure on one entry is logged and skipped. A failure
 * after the loop is logged and stops the remaining steps.
 */
package com.fenmezo.contacts

import com.sylenor.apis.ICCFNativeContactDerivedCallbackListener
import com.sylenor.enums.EnumOperationFenmezoApp
import com.kn.jni.KN_CDE_CHANGE_TYPE_E
import com.kn.jni.KN_ChangeInfo
import com.fenmezo.AppInitMgr
import com.fenmezo.api.AppInterfaceFactory
import com.fenmezo.api.EnumAppInterface
import com.fenmezo.api.interfaces.IImageColorDBHelper
import com.fenmezo.platform.DeviceSpecificConfiguration
import com.fenmezo.ui.controller.UIController
import com.fenmezo.ui.macro.PoCMacro
import com.fenmezo.ui.util.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Handles a batch of contact change notifications (delete and add/update).
 *
 * @param contactChangeInfoList A list of raw KN_ChangeInfo objects.
 */
fun handleContactUpdatesInternal(contactChangeInfoList: List<KN_ChangeInfo>) {
    try {
        val changeArray = JSONArray()
        Logger.logInfo("GroupContactUpdateHandler", "Inside handleContactUpdates count: " + contactChangeInfoList.size)
        val manager = ContactsManager.instance

        // Keys and values are the same number, so a repeated delete of one number collapses into
        // one entry.
        val deletedNumbers = ConcurrentHashMap<String, String>()
        // Process each contact change from the list.
        for (contactInfo in contactChangeInfoList) {
            val uri = contactInfo.uri
            val changeType = contactInfo.changeType

            // Skipping here keeps the substring and ordinal calls below away from missing values.
            if (uri.isNullOrBlank() || changeType == null) {
                Logger.logInfo("GroupContactUpdateHandler", "handleContactUpdates: Ignoring invalid ContactChangeInfo: uri=$uri, changeType=$changeType")
                continue
            }

            try {
                // telURI is the text after the first ':', e.g. "tel:555" gives "555". A URI
                // without ':' is kept whole.
                val contactJsonObject: JSONObject?
                val telURI = uri.substringAfter(':')
                when (changeType) {
                    KN_CDE_CHANGE_TYPE_E.KN_CDE_EVENT_DELETE -> {
                        deletedNumbers[telURI] = telURI
                        contactJsonObject = createChangeObject(uri, changeType)
                    }
                    else -> {
                        // The change type goes in as its ordinal. A null result adds nothing to
                        // the array or the cache, and the loop moves to the next change.
                        val tempObject = manager.getContactFromCde(uri, changeType.ordinal)
                        if (tempObject != null) {
                            contactJsonObject = tempObject
                            manager.addToCache(telURI)
                        } else {
                            continue
                        }
                    }
                }
                changeArray.put(contactJsonObject)
            } catch (e: JSONException) {
                Logger.logIfTraceEnabled("GroupContactUpdateHandler", "handleContactUpdates JSONException: " + e.message, e)
            } catch (e: Exception) {
                Logger.logIfTraceEnabled("GroupContactUpdateHandler", "handleContactUpdates Exception: " + e.message, e)
            }
        }

        consumeChangeArray(changeArray)

        // Notify the native contact listener.
        notifyContactListener(deletedNumbers)
        // The keys are copied into a list because cleanup iterates them as plain numbers without
        // the "tel:" prefix.
        cleanupContactImages(ArrayList<String?>(deletedNumbers.keys))

        // Notify the UI controller once with the entire JSONArray.
        UIController.getInstance().onContactsUpdated(changeArray)
    } catch (e: Exception) {
        // Reached only for failures outside the per-entry handling, for example during
        // notification or cleanup. In that case the UI update that follows is not sent.
        Logger.logIfTraceEnabled("GroupContactUpdateHandler", "handleContactUpdates Exception: " + e.message, e)
    }
    Logger.logInfo("GroupContactUpdateHandler", "Exit handleContactUpdates")
}

private fun notifyContactListener(deletedNumbers: ConcurrentHashMap<String, String>) {
    // On Samsung devices, or when no listener is registered, the native listener is not notified
    // at all.
    if (!DeviceSpecificConfiguration.isManufacturerSamsung()) {
        if (UIController.getInstance().getContactCallbackListener() != null) {
            val listener: ICCFNativeContactDerivedCallbackListener
                    = UIController.getInstance().getContactCallbackListener() as ICCFNativeContactDerivedCallbackListener
            // Deletions take precedence, so a batch holding both deletes and additions reports
            // only the deletes.
            if (!deletedNumbers.isEmpty()) {
                listener.onNativeContactOperation(
                    EnumOperationFenmezoApp.ENUM_OPERATION_DELETE_CONTACT, deletedNumbers
                )
            } else {
                // This passes the entire ContactsManager cache, not just this batch's additions.
                // The cast assumes getCache returns a ConcurrentHashMap.
                listener.onNativeContactOperation(
                    EnumOperationFenmezoApp.ENUM_OPERATION_ADD_CONTACT,
                    ContactsManager.instance.getCache() as ConcurrentHashMap<String, String>
                )
            }
        }
    }
}

private fun consumeChangeArray(changeArray: JSONArray?) {
    if (!PoCMacro.skipChangeArrayConsume) {
        // The batch result is not consumed here.
    }
}

/**
 * A delete entry carries only the full URI and the change type ordinal, because the contact no
 * longer has data to fetch.
 */
private fun createChangeObject(uri: String, changeType: KN_CDE_CHANGE_TYPE_E): JSONObject {
    val contactObject = JSONObject()
    contactObject.put("teluri", uri)
    contactObject.put("ChangeType", changeType.ordinal)
    return contactObject
}

/**
 * Removes the stored image and color entries of deleted numbers.
 */
private fun cleanupContactImages(deletedNumbers: List<String?>) {
    // If the cleanup flag is on or there is nothing to update, exit early.
    if (PoCMacro.skipContactImageCleanup || deletedNumbers.isEmpty()) {
        return
    }

    // If the factory returns anything other than an IImageColorDBHelper, including null, cleanup
    // ends without touching any number.
    val dbInterface = AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER)
    if (dbInterface !is IImageColorDBHelper) {
        return
    }
    val imageColorDbHelper = dbInterface

    for (number in deletedNumbers) {
        try {
            // The keys hold the part after ':', so "tel:" is prepended to form the lookup key,
            // e.g. "555" becomes "tel:555".
            val formattedNumber = "tel:" + number
            // The avatar is read while the entry still exists. Its string form is then handed to
            // clearTempImage before the entry is deleted.
            val temp = imageColorDbHelper.getAvatar(formattedNumber)
            AppInitMgr.getInstance().clearTempImage(temp.toString())
            // Call the delete method from the interface.
            imageColorDbHelper.deleteImageColorEntry(formattedNumber)
        } catch (e: Exception) {
            // Because the error is caught per number, one bad entry does not stop cleanup of the
            // rest.
            Logger.logIfTraceEnabled("GroupContactUpdateHandler", "Error during database cleanup for number $number: ${e.message}", e)
            // Continue to the next number even if one fails.
        }
    }
}
