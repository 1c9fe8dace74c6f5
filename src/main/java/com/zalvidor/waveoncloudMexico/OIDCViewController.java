/*
 * Hosts a WebView sign-in page for an OpenID Connect authorization request and hands the resulting
 * authorization code back to the rest of the client. onCreate takes a shared WebView from
 * CCFActivityLifeCycleAPIDelegator and stacks an error label and a spinner over it. It reads the
 * request URL, redirect URI and message id from the Intent and loads the page through
 * loadAuthPage. AuthorizationWebViewClient watches every navigation: it shows the remember-user
 * row on login pages and replaces the page with a message on network errors. A URL whose path
 * holds the redirect marker goes through handleRedirectUri to finishAuthorization, which checks
 * the state parameter and forwards the code before the activity closes. Back presses either leave
 * the reset-credentials page normally or run handleBackNavigation, which may fall back to implicit
 * login.
 */
package com.zalvidor.waveoncloudMexico;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLifeCycleDerivedAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumClientType;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.jscallbacks.LifeCycleCB;

import java.util.Set;

/**
 * The fields are public, and the client's callbacks and onDestroy read and reset them directly.
 * onDestroy sets webView, progressBar and errorText back to null.
 */
public class OIDCViewController extends AppCompatActivity {
    public Context appContext = null;
    public LinearLayout rememberUserLayout;
    public CheckBox rememberUserCheckBox;
    public WebView webView;
    public ProgressBar progressBar;
    public TextView errorText;
    /**
     * The request URL as it came in the Intent. It stays fixed while currentUrl follows
     * navigation, so reloadPage restarts the flow from here and getRequestState reads the expected
     * state value from it.
     */
    public String originalUrl;
    /**
     * Updated on every navigation the client intercepts. isResetCredentialsPage and
     * handleBackNavigation decide back behaviour from it.
     */
    public String currentUrl;
    public String redirectUri = "";
    /**
     * Set to -1 by onCreate when the Intent lacks AUTH_MSG_ID, because that is the default passed
     * to getLongExtra.
     */
    public long authMsgId = 0;
    public boolean authCompleted = false;
    public LinearLayout refreshLayoutEng;
    /**
     * Counts taps on refreshLayoutEng since the last onResume. The tenth tap enables the
     * engineering menu and closes the screen.
     */
    public int engMenuCounter = 0;
    public RelativeLayout refreshLayout;
    public Button backButton = null;
    public TextView rememberText;
    public FrameLayout webViewLayout = null;
    public RelativeLayout refreshContainer = null;
    public TextView refreshText = null;
    /**
     * Created and registered only on API 36 and later. It stays null on earlier releases, where
     * onBackPressed handles the key instead.
     */
    public OnBackPressedCallback backCallback;

    /**
     * Receives headset speech events, registered in onCreate only on devices that pass the
     * isRealWearDevice check. "Refresh" reloads the original request URL and "Remember user" flips
     * the checkbox. The command text is compared case-insensitively.
     */
    public BroadcastReceiver speechReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            ccfLogger.debug("OIDCViewController", "RW voice command - action received--"
                    + action);
            if (action.equals("com.realwear.wearhf.intent.action.SPEECH_EVENT")) {
                String voiceData = intent.getStringExtra("command");
                ccfLogger.debug("OIDCViewController",
                        "RW voice command - command received--" + voiceData);

                if (voiceData.equalsIgnoreCase("Refresh")) {
                    reloadPage(null);

                } else if (voiceData.equalsIgnoreCase("Remember user")) {
                    // Toggles the checkbox, so saying the command twice returns it to its earlier
                    // state.
                    if (rememberUserCheckBox.isChecked())
                        rememberUserCheckBox.setChecked(false);
                    else
                        rememberUserCheckBox.setChecked(true);
                }


            }
        }
    };

    /**
     * hideSoftInputFromWindow needs a window token. When nothing has focus, the fallback view has
     * no window, so the call gets a null token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (focusedView == null) {
            focusedView = new View(activity);
        }
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * A new instance is installed by each loadAuthPage call. It keeps the error label, spinner and
     * remember-user row in step with the page and intercepts the redirect back to the app.
     */
    public class AuthorizationWebViewClient extends WebViewClient {
        private AuthorizationWebViewClient() {
        }

        /**
         * This is the older, description-based overload. The request-based overload below does not
         * call super, so on API 23 and later this one is not reached through the default chain.
         * Unlike that overload, it has no main-frame filter and does not list
         * ERR_SSL_VERSION_INTERFERENCE.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            try {
                ccfLogger.debug("OIDCViewController", "onReceivedError =" + errorCode + "---description =" + description);

                // The description is matched by substring, so a text such as
                // "net::ERR_INTERNET_DISCONNECTED" falls in this first group and shows the
                // network-down message. The second group shows the generic sign-in error. Loading
                // about:blank first clears the failed page so only the label is visible.
                if (description.contains("ERR_INTERNET_DISCONNECTED")
                        || description.contains("ERR_CONNECTION_TIMED_OUT")
                        || description.contains("ERR_FAILED")
                        || description.contains("ERR_ADDRESS_UNREACHABLE")) {

                    webView.loadUrl("about:blank");
                    errorText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorText.setText(getApplicationContext().getString(R.string.str_nw_down_msg_oidc));

                    ccfLogger.debug("OIDCViewController", "onReceivedError Handled");
                } else if (description.contains("ERR_NAME_NOT_RESOLVED")
                        || description.contains("ERR_EMPTY_RESPONSE")
                        || description.contains("ERR_CONNECTION_RESET")) {


                    webView.loadUrl("about:blank");
                    errorText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorText.setText(getApplicationContext().getString(R.string.str_oidc_err));

                }
            } catch (Exception e) {
                ccfLogger.debug("OIDCViewController", "Exception in onReceivedError" + e.getMessage());
            }


        }


        /**
         * The string-based overload is used on releases before the request-based one exists. It
         * resets the error label, shows the spinner and records the URL before the redirect check.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            errorText.setText("");
            errorText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            currentUrl = url;
            // On a login or authorization page the remember-user row is shown and unticked. Any
            // tick the user made is cleared each time such a page is navigated to again.
            if (url.contains("login-actions/authenticate?") || currentUrl.contains("openid-connect/auth?")) {
                rememberUserLayout.setVisibility(View.VISIBLE);
                rememberUserCheckBox.setChecked(false);
            } else {
                rememberUserLayout.setVisibility(View.GONE);
            }
            // A true result from handleRedirectUri stops the WebView from loading the redirect URL
            // itself. Otherwise super's default of false lets the WebView load the URL as usual.
            return OIDCViewController.this.handleRedirectUri(url)
                    || super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Has the same behaviour as the string overload, with the URL taken from the request.
         */
        @Override
        public boolean shouldOverrideUrlLoading(
                WebView view,
                WebResourceRequest request) {


            errorText.setText("");
            errorText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            currentUrl = request.getUrl().toString();

            if (request.getUrl().toString().contains("login-actions/authenticate?") || currentUrl.contains("openid-connect/auth?")) {
                rememberUserLayout.setVisibility(View.VISIBLE);
                rememberUserCheckBox.setChecked(false);
            } else {
                rememberUserLayout.setVisibility(View.GONE);
            }

            return OIDCViewController.this.handleRedirectUri(request.getUrl().toString())
                    || super.shouldOverrideUrlLoading(view, request);
        }


        /**
         * This overload also fires for subresource failures, which are ignored. A matching error
         * on the main frame replaces the whole page with the error text. Errors that match none of the listed
         * descriptions leave the page as it is.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            try {
                ccfLogger.debug("OIDCViewController", "onReceivedError 2 = " + error.getDescription().toString());
                if (!request.isForMainFrame()) {
                    return;
                }

                // This overload's second group also includes ERR_SSL_VERSION_INTERFERENCE.
                if (error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED")
                        || error.getDescription().toString().contains("ERR_CONNECTION_TIMED_OUT")
                        || error.getDescription().toString().contains("ERR_FAILED")
                        || error.getDescription().toString().contains("ERR_ADDRESS_UNREACHABLE")) {

                    webView.loadUrl("about:blank");
                    errorText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorText.setText(getApplicationContext().getString(R.string.str_nw_down_msg_oidc));

                } else if (error.getDescription().toString().contains("ERR_NAME_NOT_RESOLVED")
                        || error.getDescription().toString().contains("ERR_EMPTY_RESPONSE")
                        || error.getDescription().toString().contains("ERR_SSL_VERSION_INTERFERENCE")
                        || error.getDescription().toString().contains("ERR_CONNECTION_RESET")) {


                    webView.loadUrl("about:blank");
                    errorText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorText.setText(getApplicationContext().getString(R.string.str_oidc_err));
                }
            } catch (Exception e) {
                ccfLogger.debug("OIDCViewController", "Exception in onReceivedError" + e.getMessage());
            }

        }

        /**
         * Runs for every resource the page loads, not once per page. That is why the injected
         * script guards itself with the style element id and the clientInfo check, so it adds the
         * style and the client info at most once per document.
         */
        @Override
        public void onLoadResource(WebView view, String url) {

            super.onLoadResource(view, url);

            ccfLogger.debug("OIDCViewController", "onLoadResource Start");

            // The soft keyboard is forced hidden here, and again through hideKeyboard below, on
            // every resource load of the sign-in page.
            OIDCViewController.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            int colInt = ContextCompat.getColor(OIDCViewController.this, R.color.oidc_layout_color);
            // Masking with 0xFFFFFF drops the alpha byte so the value fits a CSS hex colour. For
            // example, 0xFF1E88E5 becomes "#1E88E5". Both CSS variables get the same colour.
            String themeColor = String.format("#%06X", (0xFFFFFF & colInt));

            String btnBgColor = String.format("#%06X", (0xFFFFFF & colInt));

            // Defines two CSS custom properties on :root that the page can use. If the page
            // defines window.mcptt, it also receives the agent name and id as version and
            // operator, inserted into single-quoted JavaScript strings.
            view.loadUrl("javascript:(function() {"
                    + "var styleId = document.getElementById('mcpttClientThemeId');"
                    + "if (!styleId) {"
                    + "var style = document.createElement('style');"
                    + "style.id = 'mcpttClientThemeId';"
                    + "style.type = 'text/css';"
                    + "style.innerHTML = ':root {"
                    + "--theme_color: " + themeColor + ";"
                    + "--btnbg_color: " + btnBgColor + ";}';"
                    + "document.head.appendChild(style);"
                    + "}"
                    + "if (window.mcptt && !mcptt.clientInfo) {"
                    + "mcptt.clientInfo = {"
                    + "version: '" + CCFPlatformApiDelegator.getInstance().getAgentName() + "',"
                    + "operator: '" + CCFPlatformApiDelegator.getInstance().getAgentId() + "'"
                    + "}}"
                    + "})()");


            hideKeyboard(OIDCViewController.this);

            ccfLogger.debug("OIDCViewController", "onLoadResource End");

        }


        /**
         * Hides the spinner and shows the remember-user row once more, unticked, when the finished
         * page is a login or authorization page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            ccfLogger.debug("OIDCViewController", "onPageFinished()");
            // progressBar is null after onDestroy, so a late callback must not touch it.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            if (url.contains("login-actions/authenticate?") || url.contains("openid-connect/auth?")) {
                rememberUserLayout.setVisibility(View.VISIBLE);
                rememberUserCheckBox.setChecked(false);

            } else {
                rememberUserLayout.setVisibility(View.GONE);
            }
        }

        /**
         * The default WebViewClient handling cancels the request, so the page does not proceed
         * past a certificate error. The view is then blanked and shows the generic sign-in error.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            super.onReceivedSslError(view, handler, error);
            webView.loadUrl("about:blank");
            errorText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            ccfLogger.debug("OIDCViewController", "SSL_ERROR_Received");
            errorText.setText(getApplicationContext().getString(R.string.str_oidc_err));
        }

    }

    /**
     * Only the part before the first '?' is searched for the redirect marker. An authorization
     * request that carries the redirect URI as a query parameter therefore returns false and loads
     * normally. It returns true in both branches, so the WebView never loads the redirect URL.
     * When the network is down, the screen stays open with the network message and the code is not
     * consumed.
     */
    public final boolean handleRedirectUri(final String url) {
        int queryStart = url.indexOf('?');
        if ((queryStart >= 0 ? url.substring(0, queryStart) : url).contains("com.fenmezo.authredirecturi")) {


            if (!(CCFGlobalSettingsAPIDelegator.getInstance().isNetworkAvailable())) {

                webView.loadUrl("about:blank");
                errorText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                errorText.setText(getApplicationContext().getString(R.string.str_nw_down_msg_oidc));
                ccfLogger.debug("OIDCViewController", "handleUri Handled error");
            } else {

                // Forwards the code when the state checks pass. The activity closes afterwards in
                // every case, even if finishAuthorization forwarded nothing.
                finishAuthorization(url);
                ccfLogger.debug("OIDCViewController", "finishAuthorization Completed");
                this.finish();

            }
            return true;
        }
        return false;
    }

    /**
     * JavaScript is enabled because the page and the script injected in onLoadResource need it.
     * The load itself is posted to the view's queue, so it runs after this method returns, once
     * the error label is cleared and the spinner is shown.
     */
    public final void loadAuthPage(final String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new AuthorizationWebViewClient());
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
        errorText.setText("");
        errorText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ccfLogger.debug("OIDCViewController", "Loaded Url");
    }

    /**
     * True only while the last intercepted URL is the password-reset flow. On that page, back
     * steps out normally instead of running the login-specific back logic.
     */
    public final boolean isResetCredentialsPage() {
        return currentUrl != null && currentUrl.contains("login-actions/reset-credentials");
    }


    /**
     * Registered once per activity, because of the null check, with the activity as lifecycle
     * owner.
     */
    public final void registerBackCallback() {


        if (backCallback == null) {

            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    ccfLogger.debug("OIDCViewController", "Back key pressed (OnBackPressedCallback)");

                    // The callback removes itself before handleBack calls super.onBackPressed.
                    // That call goes through the same dispatcher and would otherwise come straight
                    // back into this callback. backCallback stays non-null afterwards, so the
                    // callback is not registered again.
                    if (isResetCredentialsPage()) {
                        remove();
                    }

                    handleBack();
                }
            };

            getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
    }


    /**
     * Takes a View so it can serve as a click handler. It skips the reset-credentials check in
     * handleBack and always runs handleBackNavigation.
     */
    public void backPressed(View view) {
        ccfLogger.debug("OIDCViewController", "Soft Back Key Pressed");
        handleBackNavigation();


    }


    /**
     * Handles the back key where the dispatcher callback was not registered. Both paths end in
     * handleBack.
     */
    @Override
    public void onBackPressed() {

        ccfLogger.debug("OIDCViewController", "Back key pressed");


        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        CCFActivityLifeCycleAPIDelegator.getInstance().onAppStop();

        try {

            int android_ver = Build.VERSION.SDK_INT;
            // The back callback is registered before setContentView and before the init check. The
            // receiver registration below also runs before the init check, so a screen that
            // finishes early is still set up for back handling and for onDestroy's unregister.
            if (android_ver >= 36 /* BAKLAVA */)
                registerBackCallback();
            CCFMacroAccessor.getInstance();
            // FLAG_SECURE keeps the sign-in page out of screenshots and screen recordings when the
            // macro setting asks for it.
            if (CCFMacroAccessor.isScreenCaptureBlocked()) {

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            }
            setContentView(R.layout.activity_oidc);

            if (CCFGeneralUtilAccessor.isRealWearDevice()) {

                // From API 34 on, registering for non-system broadcasts requires an explicit
                // export flag. RECEIVER_EXPORTED lets the speech events, which come from outside
                // this app, reach the receiver.
                if (android_ver <= Build.VERSION_CODES.TIRAMISU)
                    registerReceiver(speechReceiver, new IntentFilter(
                            "com.realwear.wearhf.intent.action.SPEECH_EVENT"));
                else
                    registerReceiver(speechReceiver, new IntentFilter(
                                    "com.realwear.wearhf.intent.action.SPEECH_EVENT"),
                            Context.RECEIVER_EXPORTED);
            }
            if (CCFGeneralUtilAccessor.isRealWearDevice()) {
                refreshContainer = (RelativeLayout) findViewById(R.id.refresh_layout);
                refreshContainer.setContentDescription("hf_add_commands:hf_no_number|hf_make_clickable|hf_use_description|Refresh");
            }


            // Without finished engine initialisation, the stored request URI is cleared and the
            // screen closes before any view is built. webView and the other views then stay null,
            // and onDestroy's null checks skip them.
            if (!(CCFGlobalSettingsAPIDelegator.getInstance().isCdeInitDone())) {

                CCFGlobalSettingsAPIDelegator.setReqUriString("");
                ccfLogger.debug("OIDCViewController", "CDE init is not done...");
                this.finish();
                return;
            }

            ccfLogger.debug("OIDCViewController", "OnCreate:" + this);

            // Portrait devices get SCREEN_ORIENTATION_UNSPECIFIED, which leaves orientation to the
            // system. Reverse-landscape devices are then pinned.
            if (CCFGeneralUtilAccessor.isPortraitDevice(getApplicationContext())) {
                ccfLogger.debug("OIDCViewController", "----orientation set to portrait-----");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            
            if (CCFGeneralUtilAccessor.isReverseLandscapeDevice()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}

            ImageButton refreshBtn = (ImageButton) findViewById(R.id.refresh_btn);
            refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);

            // On that device a text label replaces the refresh image button, so the spoken
            // "Refresh" command has a visible word to match.
            if (CCFGeneralUtilAccessor.isRealWearDevice()) {
                refreshText = new TextView(this);
                RelativeLayout.LayoutParams refreshTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                refreshTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                refreshTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
                refreshText.setPadding(10, 0, 10, 0);
                refreshText.setLayoutParams(refreshTextParams);
                refreshText.setTextSize(20.0f);
                refreshText.setTextColor(Color.WHITE);
                refreshText.setText(getApplicationContext().getString(R.string.str_refresh));
                refreshText.setVisibility(View.VISIBLE);
                refreshBtn.setVisibility(View.GONE);


                refreshLayout.addView(refreshText, refreshTextParams);

            } else {
                refreshBtn.setVisibility(View.VISIBLE);
            }

            webViewLayout = (FrameLayout) findViewById(R.id.webview_layout);

            // From API 35, layouts are drawn edge to edge. Fitting system windows pads the top
            // layout so it does not sit under the status bar.
            if(android_ver >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                View topLayout = findViewById(R.id.oidc_top_layout);
                topLayout.setFitsSystemWindows(true);
            }

            // The WebView is shared and outlives this activity. It may still be attached to an
            // earlier screen's layout, which the next block detaches it from.
            webView = CCFActivityLifeCycleAPIDelegator.getInstance().getWebView();

            ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);


            // The back button is shown only when implicit-login fallback is enabled, the settings
            // value is 2 and the layout is not portrait. Those are the same first two conditions
            // under which handleBackNavigation falls back to implicit login.
            if (CCFMacroAccessor.isImplicitLoginFallbackEnabled()) {
                if ((CCFSettingsAPIDelegator.getInstance().getSettingsMgrValue() == 2)) {
					if (CCFGeneralUtilAccessor.isPortraitLayout()) {
						backBtn.setVisibility(View.GONE);
					}else{
						backBtn.setVisibility(View.VISIBLE);
					}
                }else{
                    backBtn.setVisibility(View.GONE);
                }
            }else{
                backBtn.setVisibility(View.GONE);
            }


            // removeAllViews empties the whole old parent, not just the WebView, because addView
            // throws for a view that already has a parent.
            if (webView.getParent() != null) {
                ccfLogger.debug("OIDCViewController", "webview has parent. removing the same");
                ((ViewGroup) webView.getParent()).removeAllViews();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            webView.setLayoutParams(params);

            webViewLayout.addView(webView);

            // The error label and spinner are added after the WebView in the same FrameLayout, so
            // they draw centred on top of the page.
            errorText = new TextView(this);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            errorText.setLayoutParams(params1);
            errorText.setText("");
            errorText.setVisibility(View.INVISIBLE);
            errorText.setTextSize(20.0f);
            errorText.setTextColor(Color.GRAY);

            webViewLayout.addView(errorText);
            rememberUserLayout = (LinearLayout) findViewById(R.id.remember_user_layout);
            progressBar = new ProgressBar(this);

            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            progressBar.setLayoutParams(params2);
            webViewLayout.addView(progressBar);
            refreshLayoutEng = (LinearLayout) findViewById(R.id.refresh_layout_eng);

            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            appContext = getApplicationContext();

            if (null != getIntent()) {
                // redirectUri and currentUrl may be null if the Intent lacks these extras.
                // loadAuthPage would then post a load of a null URL.
                authMsgId = getIntent().getLongExtra("AUTH_MSG_ID", -1);
                redirectUri = getIntent().getStringExtra("redirectUri");
                currentUrl = getIntent().getStringExtra("reqUriString");
                originalUrl = currentUrl;

                // Publishes the request details globally, where finishAuthorization and
                // handleBackNavigation later clear or replace them.
                CCFGlobalSettingsAPIDelegator.setReqUriString(currentUrl);
                CCFGlobalSettingsAPIDelegator.setRedirectUri(redirectUri);
                CCFGlobalSettingsAPIDelegator.setAuthMsgId(authMsgId);

                // The load is posted, so client callbacks that use rememberUserCheckBox run only
                // after the checkbox is looked up on the next line.
                loadAuthPage(currentUrl);
                rememberUserCheckBox = (CheckBox) findViewById(R.id.save);
                if (CCFGeneralUtilAccessor.isRealWearDevice()) {
                    rememberUserCheckBox.setContentDescription("hf_add_commands:hf_no_number|hf_use_description|Remember user");
                }

                rememberText = (TextView) findViewById(R.id.remember_text);
                rememberUserCheckBox.setFocusable(true);

                CCFGlobalSettingsAPIDelegator.setPocFlag(false);
                CCFGlobalSettingsAPIDelegator.getInstance().setAgentFlag(false);

                webView.requestFocus();
            }


            // Ten taps within one resumed period enable the engineering menu and close the screen.
            // Each tap also mirrors the count globally, and onResume resets it to zero.
            refreshLayoutEng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    engMenuCounter = engMenuCounter + 1;
                    CCFGlobalSettingsAPIDelegator.setEngMenuCounter(engMenuCounter);

                    ccfLogger.debug("OIDCViewController", "engMenuCounter = " + engMenuCounter);
                    if (engMenuCounter == 10) {
                        CCFGlobalSettingsAPIDelegator.setEngMenuEnabled(true);
                        OIDCViewController.this.finish();
                    }

                }
            });
        } catch (Exception e) {
            ccfLogger.debug("OIDCViewController", "Exception in onCreate" + e.getMessage());
        }

    }


    /**
     * Unregisters the speech receiver under the same device check used to register it. It then
     * releases the views and clears the request state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ccfLogger.debug("OIDCViewController", "OIDC onDestroy:" + this);
        if (CCFGeneralUtilAccessor.isRealWearDevice()) {
            if (null != speechReceiver)
                unregisterReceiver(speechReceiver);
        }
        CCFGlobalSettingsAPIDelegator.setOidcScreenVisible(false);


        try {


            CCFPlatformApiDelegator.getInstance().clearAgent();


            if (webView != null) {
                webViewLayout.removeView(webView);
                CookieManager cm = CookieManager.getInstance();
                // Only session cookies are dropped, so the next sign-in starts without the
                // previous browser session. The completion callback ignores the result.
                cm.removeSessionCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean aBoolean) {

                    }
                });


                currentUrl = "";
                redirectUri = "";
                originalUrl = "";
                authMsgId = 0;
                // The WebView is detached here but not destroyed, because the delegator hands the
                // same instance to the next sign-in screen.
                webView.removeAllViews();

                webView = null;
            }

            if (progressBar != null) {
                webViewLayout.removeView(progressBar);
                progressBar = null;
            }

            if (errorText != null) {
                webViewLayout.removeView(errorText);
                errorText = null;
            }

            if (backCallback != null) {
                backCallback.remove();
                backCallback = null;
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ccfLogger.debug("OIDCViewController", "OIDC onPause():" + this);
        CCFGlobalSettingsAPIDelegator.setOidcScreenVisible(false);
    }

    /**
     * Does nothing when the callback has no state parameter. For example, a callback with
     * state=abc&code=xyz whose request URL also carried state=abc passes, and xyz is forwarded. If
     * the request URL had no state, requestState is null and any returned state is accepted.
     */
    public final void finishAuthorization(String callbackUrl) {
        Uri responseUri = Uri.parse(callbackUrl);

        Set<String> reponseParamNames = responseUri.getQueryParameterNames();
        if (!reponseParamNames.contains("state")) {

        } else {
            String state = responseUri.getQueryParameter("state");
            ccfLogger.debug("OIDCViewController", "State: " + state);
            String requestState = getRequestState();
            if (requestState != null && !requestState.equals(state)) {
                ccfLogger.debug("OIDCViewController", "State does not match the authorization request");
            } else if (reponseParamNames.contains("code")) {
                String authCode = responseUri.getQueryParameter("code");
                CCFGlobalSettingsAPIDelegator.setReqUriString("");
                // When the user ticked remember-user, the code and message id are stored for
                // processSavedAuthCode. Otherwise the stored redirect and id are cleared and the
                // code goes straight to the native layer. That call still sends this activity's
                // own authMsgId even though the global value was just reset to 0.
                if (rememberUserCheckBox.isChecked()) {
                    CCFGlobalSettingsAPIDelegator.setAuthCode(authCode);
                    CCFGlobalSettingsAPIDelegator.setAuthMsgId(authMsgId);

                    LifeCycleCB.getInstance().processSavedAuthCode();


                } else {
                    CCFGlobalSettingsAPIDelegator.setRedirectUri("");
                    CCFGlobalSettingsAPIDelegator.setAuthMsgId(0);
                    JNIBridge.receivedEventString(CCFGeneralUtilAccessor.getDefaultIconCode(),authCode, "", authMsgId);
                }


            }

        }
        ccfLogger.debug("OIDCViewController", "Exit finishAuthorization = ");


    }

    /**
     * Returns null for an empty or opaque request URL such as "mailto:x", because
     * getQueryParameter throws on non-hierarchical URIs.
     */
    private String getRequestState() {
        if (originalUrl == null || originalUrl.isEmpty()) {
            return null;
        }
        Uri requestUri = Uri.parse(originalUrl);
        if (!requestUri.isHierarchical()) {
            return null;
        }
        return requestUri.getQueryParameter("state");
    }

    /**
     * Marks the screen visible and restarts the engineering-menu tap count. After a start at boot,
     * the task is sent to the background once unless the client type is ENUM_INTER_OP_DONOR_RADIO,
     * and the boot flag is then cleared so later resumes show the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        ccfLogger.debug("OIDCViewController", "OnResume. GlobalSettingsAgent.isAppStartFromBootup = " + CCFGlobalSettingsAPIDelegator.getInstance().isAppStartFromBootup() + " " + this);
        CCFGlobalSettingsAPIDelegator.setOidcScreenVisible(true);
        engMenuCounter = 0;
        CCFGlobalSettingsAPIDelegator.setEngMenuCounter(0);

        if (CCFGlobalSettingsAPIDelegator.getInstance().isAppStartFromBootup()) {
            if (CCFGlobalSettingsAPIDelegator.getInstance().getClientType() != EnumClientType.ENUM_INTER_OP_DONOR_RADIO) {
                ccfLogger.debug("OIDCViewController", "MoveTasktoBack() ");
                this.moveTaskToBack(true);
            }
            CCFGlobalSettingsAPIDelegator.getInstance().setAppStartFromBootup(false);
        }
    }

    /**
     * Reloads originalUrl, not currentUrl, so the flow restarts from the first request page
     * wherever the user had navigated. v may be null when the speech receiver calls this.
     */
    public void reloadPage(View v) {
        ccfLogger.logInfo("OIDCViewController", " reloadPage reqUriString = " + currentUrl);
        if (originalUrl != null) {
            if (originalUrl.contains("login-actions/authenticate?") || originalUrl.contains("openid-connect/auth?")) {
                rememberUserLayout.setVisibility(View.VISIBLE);
                rememberUserCheckBox.setChecked(false);
            } else {
                rememberUserLayout.setVisibility(View.GONE);
            }

            loadAuthPage(originalUrl);
        }


    }

    /**
     * Has three outcomes. With fallback enabled and settings value 2, it clears the request and
     * falls back to implicit login. When implicit login is supported and the last URL is a login
     * or authorization page, it releases resources, clears the stored request and starts implicit
     * login. Otherwise it only clears the agent and logs, and the screen stays open.
     */
    public final void handleBackNavigation() {

        CCFMacroAccessor.getInstance();
        if (CCFMacroAccessor.isImplicitLoginFallbackEnabled()) {
            if ((CCFSettingsAPIDelegator.getInstance().getSettingsMgrValue() == 2)) {
				ccfLogger.debug("OIDCViewController", "----- onBackPressed() -----. Fallback to implicit");
				CCFGlobalSettingsAPIDelegator.setReqUriString("");
				LifeCycleCB.getInstance().fallBackToImplicitLogin();
				finish();
				return;
			}
        }
        ccfLogger.debug("OIDCViewController", "----- onBackPressed() -----");
        CCFPlatformApiDelegator.getInstance().clearAgent();
        ccfLogger.debug("OIDCViewController", "----APIAgent.getInstance().getClientType() -----" + CCFPlatformApiDelegator.getInstance().getAgentState());
        ccfLogger.debug("OIDCViewController", "---- getDeviceState() -----" + ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getDeviceState());
        ccfLogger.debug("OIDCViewController", "----GlobalSettingsAgent.getInstance().getCarrier() -----" + CCFGlobalSettingsAPIDelegator.getInstance().getCarrier());


        if (CCFGlobalSettingsAPIDelegator.getInstance().isImplicitLoginSupported()) {


            if (currentUrl != null && (currentUrl.contains("login-actions/authenticate?") || currentUrl.contains("openid-connect/auth?"))) {
                ccfLogger.debug("OIDCViewController", "Exiting WebView");

                CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().releaseResources();
                CCFSettingsAPIDelegator.getInstance().setSettingsFlag(false);
                CCFGlobalSettingsAPIDelegator.setReqUriString("");
                CCFGlobalSettingsAPIDelegator.setRedirectUri("");
                CCFGlobalSettingsAPIDelegator.setAuthMsgId(0);

                ccfLogger.debug("OIDCViewController", "--- KN_DEV_LOGIN_IMPLICIT ---");
                // loginDevice runs on its own named thread so the engine call does not block the
                // UI thread, and finish is not held back waiting for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("KN_DEV_LOGIN_IMPLICIT");
                        ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))
                                .loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_IMPLICIT, false);

                    }
                }).start();
                ccfLogger.debug("OIDCViewController", "---  KN_DEV_LOGIN_IMPLICIT thread Started---");


                finish();

            }
        }
    }

    /**
     * On the reset-credentials page, back takes the default path and leaves that page. On any
     * other page it runs the login-specific navigation in handleBackNavigation.
     */
    public final void handleBack() {


        if (isResetCredentialsPage()) {
            super.onBackPressed();
        } else {
            handleBackNavigation();
        }

    }


}
