/*
 * Serializable holder for one call's direction, corg name and call type, all null until set. The
 * setters and getters for call type and corg name log every access. The corg name is always logged
 * through CustomLogPrinter.formatTag, never as raw text.
 */
package com.fenmezo.ui.controller;

import com.sylenor.enums.EnumCallType;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.io.Serializable;

public class CallDetails implements Serializable {
    /**
     * Shared by every instance as the log tag; it is static and not final, so reassigning it
     * changes the tag for all instances.
     */
    public static String logTag = "CallDetails";

    public EnumCallDirection callDirection = null;
    public String corgName = null;
    public EnumCallType callType = null;

    public EnumCallDirection getCallDirection() {
        return callDirection;
    }

    public void setCallType(EnumCallType callType) {
        Logger.logInfo(logTag,"setCallType: "+callType);
        this.callType = callType;
    }

    public void setCallDirection(EnumCallDirection callDirection) {
        this.callDirection = callDirection;
    }

    public void setCorgName(String corgName) {
        Logger.logInfo(logTag, "setCorgName corgName: " + CustomLogPrinter.formatTag("Tag Name", corgName));
        this.corgName = corgName;
    }

    public EnumCallType getCallType() {
        Logger.logInfo(logTag,"getCallType: "+callType);
        return callType;
    }

    public String getCorgName() {
        // Getters log as well, so every read of the name adds a log line.
        Logger.logInfo(logTag, "getCorgName() : " + CustomLogPrinter.formatTag("Tag Name", corgName));
        return corgName;
    }
}
