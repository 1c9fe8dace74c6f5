/*
 * Declares one callback that delivers a speed-dial list as JSONArray.
 */
package com.sylenor.apis;

import org.json.JSONArray;

public interface ISpeedDialCallbackObserver {
    void onSpeedDialList(JSONArray presence);
}
