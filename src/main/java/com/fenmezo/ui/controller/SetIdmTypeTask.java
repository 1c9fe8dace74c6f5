/*
 * Runnable that wraps one integer, idmType, in the generic single-argument request format and
 * sends it to the engine interface's sendGenericApi. Nothing is returned or reported back, and
 * there is no controller. Any exception is only logged and printed.
 */
package com.fenmezo.ui.controller;

import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class SetIdmTypeTask
        implements Runnable {
    /**
     * Both values are copied into the request unchanged; no range check is made here.
     */
    public int apiId;
    public int idmType;

    /**
     * The request shape is {"apiId", "argCount": 1, "argType": [1], "argData": [{"value": idmType}]}.
     * argCount must equal the number of entries in argType and argData.
     */
    public void run() {
        try {
            JSONObject request = new JSONObject();
            JSONArray argTypes = new JSONArray();
            JSONArray argData = new JSONArray();
            JSONObject argValue = new JSONObject();
            // The thread name is set after the JSON holders are built but before anything is
            // logged or sent.
            Thread.currentThread().setName("SET_IDM_TYPE");
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- setIDMType() apiID: " + this.apiId + "idmType: " + this.idmType);
            argValue.put("value", this.idmType);
            argData.put(argValue);
            // The literal 1 is the type code for the single argument, matching the one entry in
            // argData.
            argTypes.put(1);
            request.put("apiId", this.apiId);
            request.put("argCount", 1);
            request.put("argType", argTypes);
            // For example, apiId 12 and idmType 3 give a request holding apiId 12, argCount 1,
            // argType [1] and argData [{"value":3}].
            request.put("argData", argData);
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "setIDMType(): " + request.toString());
            ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).sendGenericApi(request);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- setIDMType Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
