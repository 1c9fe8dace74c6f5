/*
 * Its parent declares no methods, so these native contact callbacks are the whole contract.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumOperationFenmezoApp;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public interface ICCFNativeContactDerivedCallbackListener extends ICCFNativeContactCallbackListener {

    /**
     * The map is a raw ConcurrentHashMap, so key and value types go unchecked at compile time and
     * implementers must cast entries.
     */
    void onNativeContactOperation(EnumOperationFenmezoApp eOperation, ConcurrentHashMap addressBook);

    void onStopNativeContact();

    void onCreateNativeSyncAccount(JSONObject accountParams);

    void onDeletePocAccount();

    void onRawContactsRemovalRequired(JSONObject support);
}
