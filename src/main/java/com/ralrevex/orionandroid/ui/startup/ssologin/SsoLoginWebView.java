/*
 * Hosts the single sign-on page in a WebView and passes URL outcomes to an SsoLoginPresenter.
 * startLogin hides the web view, attaches this view to the presenter if needed and starts the
 * flow. showWebView stores the SsoLoginParam and configures the WebView, and onUrlLoaded loads
 * pages into it. The WebViewClient checks each navigation against the stored success and redirect
 * prefixes, saves the authorization code on a redirect, and closes through showError, which only
 * calls onCloseListener. loginParam is shared state that showWebView must set before any page
 * navigates.
 */
package com.ralrevex.orionandroid.ui.startup.ssologin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;
import com.ralrevex.orionandroid.uicomponents.view.BlockingClickProgressBar;

import functional.Lazy;
import functional.Unit;
import app.di.scope.Scope;
import app.util2.AppUtils;
import app.functional2.Function0;
import app.session5.SessionState;
import sso.login.SsoLoginPresenter;
import sso.login.SsoLoginView;
import app.settings3.SettingsHelper;
import app.sso.SsoFlowType;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class SsoLoginWebView extends InflateFrameLayout implements SsoLoginView, KoinComponent {

    /**
     * Set in showWebView and read by the WebViewClient on every navigation and page finish, so it
     * must be non-null by then.
     */
    public SsoLoginParam loginParam;
    /**
     * Called by showError; the presenter's view.showError calls in the client reach it when this
     * view is the attached one.
     */
    public Function0<Unit> onCloseListener;
    /**
     * Defers the Koin lookup of SettingsHelper until getLocaleHelper is first called.
     */
    public final Lazy localeHelperLazy;
    /**
     * One client instance, built in the constructor and installed by showWebView.
     */
    @SuppressLint("WebViewClientOnReceivedSslError")
    public final WebViewClient webViewClient;
    public final WebView webView;
    public final SsoLoginPresenter ssoManager;

    public SsoLoginWebView(Context context) {
        this(context, null, 0);
    }

    public SsoLoginWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SsoLoginWebView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        Scope scope = getKoin().I;
        localeHelperLazy = AppUtils.lazy(new LocaleHelperFactory(scope, null, null));
        webViewClient = new WebViewClient() {

            // Returns true when the URL is consumed so the WebView does not load it. The success
            // prefix is checked first, so a URL matching both prefixes takes the success branch
            // and stores no code.
            private boolean handleUrl(String url) {
                String successUrl = loginParam.successUrl;
                // Case-insensitive prefix test: a 10-character successUrl is compared with the
                // first 10 characters of url, and a url shorter than successUrl never matches. A
                // null or blank successUrl skips this branch.
                if (successUrl != null && !successUrl.trim().isEmpty()
                        && url.regionMatches(true, 0, successUrl, 0, successUrl.length())) {
                    SsoLoginPresenter presenter = SsoLoginWebView.this.ssoManager;
                    JcrContent jcrContent = SessionState.getInstance().getContent().getJcrContent();
                    // The presenter view is told only when in-app registration is enabled in the
                    // session content and the IAF switch is on; the URL is consumed either way.
                    if (jcrContent != null && jcrContent.isEnableInAppRegistration() && FeatureSwitcher.isIafEnabled()) {
                        SsoLoginView loginView = presenter.view;
                        if (loginView != null) {
                            loginView.showError();
                        }
                    }
                    return true;
                }
                // Case-sensitive prefix test; redirectUrl has to be non-null here.
                if (url.startsWith(loginParam.redirectUrl)) {
                    // getQueryParameter returns null when the redirect has no code parameter, and
                    // that null is stored as the token.
                    String code = Uri.parse(url).getQueryParameter("code");
                    SsoLoginPresenter presenter = SsoLoginWebView.this.ssoManager;
                    // Token and pending flag go into the presenter's holder, which is then
                    // published as the session's stateHolder so session code can see the pending
                    // login.
                    presenter.getContextDataHolder().setToken(code);
                    presenter.getContextDataHolder().setPending(true);
                    SessionState.getInstance().stateHolder = presenter.getContextDataHolder();
                    SsoLoginView loginView = presenter.view;
                    if (loginView != null) {
                        loginView.showError();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // With autoFinish the holder's callback runs after every finished page, not only
                // the first one.
                if (loginParam.autoFinish) {
                    SsoLoginPresenter presenter = SsoLoginWebView.this.ssoManager;
                    presenter.getContextDataHolder().getCallback().run();
                    SsoLoginView loginView = presenter.view;
                    if (loginView != null) {
                        loginView.showError();
                    }
                }
                // The spinner is hidden on the first finished page and stays hidden for later
                // pages.
                BlockingClickProgressBar progress = findViewById(R.id.progress);
                if (progress.getVisibility() != View.GONE) {
                    progress.setVisibility(View.GONE);
                }
            }

            /**
             * Proceeds on SSL errors when running on an emulator; otherwise the
             * platform's default handling applies.
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Proceeds past the certificate error only when the manufacturer is "Genymotion"
                // or "unknown" and the model also looks like an emulator build. On every other
                // device the default handling applies.
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer != null
                        && (manufacturer.contains("Genymotion") || manufacturer.equals("unknown"))) {

                    String modelIdentifier = Build.MODEL;
                    if (modelIdentifier.startsWith("sdk")
                            || "google_sdk".equals(modelIdentifier)
                            || modelIdentifier.contains("Emulator")
                            || modelIdentifier.contains("Android SDK")) {
                        handler.proceed();
                        return;
                    }
                }
                super.onReceivedSslError(view, handler, error);
            }

            // The String overload is the one overridden here, so navigation goes through
            // handleUrl.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Runs on a WebView worker thread for every resource request, including
                // subresources; navigations are handled once, on the main thread, by
                // shouldOverrideUrlLoading.
                return super.shouldInterceptRequest(view, request);
            }
        };
        webView = findViewById(R.id.web_view);
        // Created per view; attachment is managed by startLogin and the window attach and detach
        // callbacks.
        ssoManager = new SsoLoginPresenter();
    }

    /**
     * The first call performs the Koin lookup, and later calls return the same instance.
     */
    private SettingsHelper getLocaleHelper() {
        return (SettingsHelper) localeHelperLazy.getValue();
    }

    public final Function0<Unit> getOnCloseListener() {
        return onCloseListener;
    }

    public final void setOnCloseListener(Function0<Unit> onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public int getViewLayout() {
        return R.layout.sso_login_view;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    public void showWebView(SsoLoginParam param) {
        // Must run before any load, because the client dereferences loginParam.
        loginParam = param;
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies, including third-party cookies for this WebView, are accepted so the sign-on
        // pages can keep their session across redirects.
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // Application cache goes under the app's files directory in a "cache" subfolder.
        settings.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + "/cache");
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // JavaScript, DOM storage and databases are enabled for the login pages.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        webView.setBackgroundColor(getContext().getColor(R.color.CinderOpacity0));
        // Installs the shared client so success and redirect URLs are intercepted from now on.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ConsoleLogChromeClient());
    }

    @Override
    public void showWebContent() {
        getLocaleHelper().initialize(getContext());
    }

    @Override
    public void onUrlLoaded(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void showError() {
        // Reads the field once into a local so the null check and the call use the same listener.
        Function0<Unit> listener = onCloseListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    public final void startLogin(SsoFlowType flowType, String value) {
        // The web view is hidden while the presenter starts the flow.
        if (webView.getVisibility() != View.GONE) {
            webView.setVisibility(View.GONE);
        }
        // Guard avoids attaching twice when onAttachedToWindow has already attached this view.
        if (!ssoManager.isViewAttached()) {
            ssoManager.attachView(this);
        }
        ssoManager.startFlow(flowType, value, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaches after a detach, so the presenter gets its view back when the layout returns
        // to a window.
        if (!ssoManager.isViewAttached()) {
            ssoManager.attachView(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches on every window detach; startLogin or the next attach re-attaches.
        ssoManager.detachView();
    }

    /**
     * Immutable settings for one login: whether each finished page runs the holder callback, and
     * the URL prefixes treated as success and as redirect.
     */
    public static final class SsoLoginParam {
        public final boolean autoFinish;
        public final String successUrl;
        public final String redirectUrl;

        public SsoLoginParam(boolean autoFinish, String successUrl, String redirectUrl) {
            this.autoFinish = autoFinish;
            this.successUrl = successUrl;
            this.redirectUrl = redirectUrl;
        }
    }
}
