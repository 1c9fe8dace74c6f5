/*
 * Extends IAudioCallBackListener with audio events carried as ints, booleans or a JSONArray of
 * devices, plus a no-argument ready signal; implementers supply both sets.
 */
package com.sylenor.apis;

import org.json.JSONArray;

public interface IAudioCallBackDerivedListener extends IAudioCallBackListener {

    void onAudioStateA(int reason);

    void onAudioDevicesChanged(JSONArray devices);

    void onAudioRouteChanged(int audioRoute);

    void onSpeakerToggled(boolean enabled);

    void onMuteToggled(boolean muted);

    void onAudioLevel(int level);

    void onAudioError(int error);

    void onAudioReady();

}
