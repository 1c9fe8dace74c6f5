package com.sylenor.apis;

import com.sylenor.enums.EnumOperationFenmezoApp;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public interface ICCFNativeContactDerivedCallbackListener extends ICCFNativeContactCallbackListener {

    /**
     * The raw ConcurrentHashMap carries no key or value types, so implementers must cast what they
     * read from it.
     */
    void onNativeContactOperation(EnumOperationFenmezoApp operation, ConcurrentHashMap mtlMdnDataMap);

    void onNativeContactsCleared();

    void onNativeContactReceived(JSONObject mCollection);

    void onNativeContactsLoaded();

    void onNativeContactUpdated(JSONObject mCollection);
}
