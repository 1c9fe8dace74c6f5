/*
 * External camera models with int codes and a reverse lookup from code to constant.
 */
package com.fenmezo.api;

import java.util.HashMap;
import java.util.Map;

public enum EnumExtCamera {
    Undefined(-1),
    None(0),
    Edesix(1),
    WatchGuard(2);

    /**
     * Filled in the static block, which runs after all constants are built, mapping each boxed
     * code to its constant.
     */
    public static Map codeMap = new HashMap();
    static {
        for (EnumExtCamera modelEnum : EnumExtCamera.values()) {
            codeMap.put(modelEnum.code, modelEnum);
        }
    }

    /**
     * Unknown codes fall back to Undefined: fromCode(2) gives WatchGuard, and fromCode(7) gives
     * Undefined.
     */
    public static EnumExtCamera fromCode(int model) {
        EnumExtCamera modelEnum =  (EnumExtCamera)codeMap.get(model);
        return (modelEnum == null)?Undefined:modelEnum;
    }

    public int code;
    EnumExtCamera(int code) { this.code = code; }

    public static EnumExtCamera[] getAll(){
        return new EnumExtCamera[]{Undefined,None,Edesix,WatchGuard};
    }
}
