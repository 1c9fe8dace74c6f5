/*
 * Declares one callback that receives an event as JSON string.
 */
package com.sylenor.apis;

public interface InterfaceEEIEventHandler {

    void onEEIEvent(String eeiEventJsonString);
}
