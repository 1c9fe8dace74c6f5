/*
 * Receives audio and call events and forwards each one to the web UI as a "javascript:" call
 * string. One lazily created instance registers itself with the call delegator as the audio
 * callback listener and caches JavascriptInterface. Callbacks put their int, boolean or JSON
 * argument directly into the script text. Two of them also write a log event first.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFCallAPIDelegator;
import com.sylenor.apis.IAudioCallBackDerivedListener;
import com.sylenor.apis.ccfLogger;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;

public class AudioCallBackListener implements IAudioCallBackDerivedListener
{
    public static AudioCallBackListener instance;
    public JavascriptInterface javascriptInterface = null;


    /**
     * Registration happens in the constructor, so every new object replaces the listener held by
     * the call delegator.
     */
    public AudioCallBackListener()
    {
        CCFCallAPIDelegator.getInstance().setAudioCallBackListener(this);
        javascriptInterface = JavascriptInterface.getInstance();
    }

    public static AudioCallBackListener getInstance()
    {
        // Creates on first call and then reuses the stored instance. The null check has no
        // synchronisation.
        return (instance = (instance == null) ? new AudioCallBackListener() : instance);
    }

    @Override
    public void onAudioStateA(int state)
    {

        String str = "javascript: PlatformSpec.setStreamType(" + state + ")";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAudioDevicesChanged(JSONArray audioLevel)
    {

        // The array's string form is passed to the script as a JavaScript array literal.
        String str = "javascript: PlatformSpec.nativeVolumeLevels(" + audioLevel + ")";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAudioRouteChanged(int enable)
    {
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "Called enhancedLoudnessFailureCB");
        String str = "javascript: AppSettingsCB.enhancedLoudnessFailureCB(" + enable + ")";
        javascriptInterface.runJavascript(str);
    }

    @Override
    public void onSpeakerToggled(boolean flag)
    {

        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED onSuccessToggleSpeakerCB");
        String str = "javascript:CallStatusCB.onSuccessToggleSpeakerCB(" + flag + ")";
        javascriptInterface.runJavascript(str);
    }

    @Override
    public void onMuteToggled(boolean mute)
    {

        String str = "javascript:PocAlert.setDeviceOnGsmCall(" + mute + ")";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAudioLevel(int level)
    {

        String str = "javascript:CallStatusCB.onWiredOrBTHeadsetConnected(" + level + ")";
        // Looks up JavascriptInterface afresh here instead of using the cached field.
        JavascriptInterface.getInstance().runJavascript(str);
    }

    @Override
    public void onAudioError(int e)
    {

        String str = "javascript: AppSettingsCB.setAnnouncementModeCB(" + e + ")";
        javascriptInterface.runJavascript(str);
    }

    @Override
    public void onAudioReady()
    {

        String str = "javascript: CallStatusCB.showUnableToDisableSpeakerMsg()";
        javascriptInterface.runJavascript(str);
    }

}
