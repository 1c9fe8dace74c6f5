/*
 * Holds one shared instance that keeps the attached Cordova web view and its underlying Android
 * WebView. runJavascript hands scripts to the UI thread of the startup activity once UI init is
 * done. attachCordovaWebView and detach set and clear the targets that those scripts run against.
 */
package com.zalvidor.waveoncloudMexico;

import android.app.Activity;
import android.webkit.WebView;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;

import org.apache.cordova.CordovaWebView;

public class JavascriptInterface {
    public static JavascriptInterface instance = null;

    public CordovaWebView cordovaWebView = null;
    public WebView webView = null;

    //singleton class
    public static JavascriptInterface getInstance() {
        // Created lazily on the first call and reused after that.
        if (instance == null)
            instance = new JavascriptInterface();

        return instance;
    }

    public synchronized void runJavascript(String script) {
        if (CCFGlobalSettingsAPIDelegator.getInstance().isUiInitDone()) {
            // The app context must be a StartupActivity or this cast throws. When isUiInitDone() is
            // false, the script is only logged and dropped.
            Activity startupActivity = (StartupActivity)CCFPlatformApiDelegator.getAppContext();
            if (startupActivity != null) {
                startupActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logJsCall(script);
                        // Prefers evaluateJavascript on the plain WebView and falls back to
                        // Cordova's loadUrl; with both null, the script is only logged.
                        if (webView != null) {
                            webView.evaluateJavascript(script, null);
                        } else if (cordovaWebView != null) {
                            cordovaWebView.loadUrl(script);
                        }
                    }
                });
            }

        } else {
            logJsCall(script);
            ccfLogger.logDebug("com.fenmezo.JavascriptInterface", "Igoring Calling JS Func as UI DOM is not inited");
        }
    }

    public final void logJsCall(String script) {
        // Logs only the text before the first "(", so "showCall(3, 'x')" is logged as "showCall".
        ccfLogger.logDebug("com.fenmezo.JavascriptInterface", "Calling JS Func = " + script.split("\\(")[0]);
    }

    public void attachCordovaWebView(CordovaWebView cordovaInstance) {
        cordovaWebView = cordovaInstance;
        // The engine's view is cast to WebView, so runJavascript uses evaluateJavascript from then
        // on.
        webView = (WebView) cordovaWebView.getEngine().getView();
    }

    public void detach() {
        // Clearing both makes later scripts no-ops inside the UI-thread runnable, although they
        // are still logged.
        cordovaWebView = null;
        webView = null;
    }
}
