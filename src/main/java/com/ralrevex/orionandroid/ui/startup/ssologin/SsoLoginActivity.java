/*
 * Screen that hosts a single-sign-on web view. The launch helper packs flow data, a URL and a
 * sign-out flag into the intent, and onCreate reads them back. In sign-out mode it hides the
 * header and lets the web view start its own login. Otherwise it shows the web view and progress
 * bar, attaches the view to its manager and starts the flow. It then wires the cancel button,
 * moves accessibility focus to the description after one second, and finishes when the web view
 * reports it has closed.
 */
package com.ralrevex.orionandroid.ui.startup.ssologin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.accessibility3.AccessibilityFocusRunnable;

import app.activity.ActivityAccess;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.BlockingClickProgressBar;

import app.settings3.SettingsHelper;

import functional.Lazy;
import functional.Unit;

import app.functional2.Function0;

import app.util2.AppUtils;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;

import java.io.Serializable;

import sso.login.CloseClickListener;

import app.sso.SsoFlowType;

import app.util.CommonExtensionsKt;

import widget.listeners.MediaItem2;

public final class SsoLoginActivity extends MediaItem2 {
    public static final int STABLE;
    /**
     * Activity binding used only on devices below Android O.
     */
    public final Lazy trackerService = AppUtils.lazyValue(new Function0() {
        @Override
        public final Object invoke() {
            return AppUtils.getKoinOf(SsoLoginActivity.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
        }
    });
    /**
     * Settings helper that is initialized before super.onCreate.
     */
    public final Lazy xlService = AppUtils.lazyValue(new Function0() {
        @Override
        public final Object invoke() {
            return AppUtils.getKoinOf(SsoLoginActivity.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(SettingsHelper.class), null, null);
        }
    });

    static {
        STABLE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        if (!CommonExtensionsKt.isAtLeastO()) {
            ((ActivityAccess) this.trackerService.getValue()).bindActivity(this);
        }
        ((SettingsHelper) this.xlService.getValue()).initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_login);
        Serializable serializableExtra = getIntent().getSerializableExtra("SSO_DATA_HOLDER");
        // A missing extra, or one of another type, becomes null and is passed on as null flow
        // data.
        SsoFlowType ssoData = serializableExtra instanceof SsoFlowType ? (SsoFlowType) serializableExtra : null;
        // Null when the launcher supplied no URL.
        String urlToOpen = getIntent().getStringExtra("extra_url");
        // The flag defaults to false when the extra is absent, which selects the normal flow.
        if (getIntent().getBooleanExtra("EXTRA_SIGN_OUT", false)) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.webViewHeader);
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
            SsoLoginWebView ssoLoginWebView = (SsoLoginWebView) findViewById(R.id.ssoLoginWebView);
            if (ssoLoginWebView != null) {
                // In sign-out mode the web view runs its own login start with the same data and
                // URL.
                ssoLoginWebView.startLogin(ssoData, urlToOpen);
            }
        } else {
            SsoLoginWebView ssoLoginWebView2 = (SsoLoginWebView) findViewById(R.id.ssoLoginWebView);
            if (ssoLoginWebView2 != null) {
                // The normal path forces the web view and the progress bar visible before the flow
                // begins.
                View loadingView = ssoLoginWebView2.webView;
                if (loadingView.getVisibility() != View.VISIBLE) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                View progressView = (BlockingClickProgressBar) ssoLoginWebView2.findViewById(R.id.progress);
                Intrinsics.checkNotNullExpressionValue(progressView, "progress");
                if (progressView.getVisibility() != View.VISIBLE) {
                    progressView.setVisibility(View.VISIBLE);
                }
                // Attach the web view before starting the login load
                if (!ssoLoginWebView2.ssoManager.isViewAttached()) {
                    // Attaching only when not already attached avoids binding the same view twice.
                    ssoLoginWebView2.ssoManager.attachView(ssoLoginWebView2);
                }
                // The normal path always passes false as the third argument; sign-out goes through
                // startLogin instead.
                ssoLoginWebView2.ssoManager.startFlow(ssoData, urlToOpen, false);
            }
        }
        // Each view lookup is null-checked, so a layout without one of these views simply skips
        // that step.
        View navigationBackButton = findViewById(R.id.button_cancel);
        if (navigationBackButton != null) {
            navigationBackButton.setOnClickListener(new CloseClickListener(this));
        }
        View descriptionText = findViewById(R.id.login_description_text);
        if (descriptionText != null) {
            Intrinsics.checkNotNullParameter(descriptionText, "<this>");
            // Delaying by 1000 ms lets the focus request run on the UI thread after the screen has
            // been laid out.
            descriptionText.postDelayed(new AccessibilityFocusRunnable(descriptionText), 1000L);
        }
        SsoLoginWebView ssoLoginWebView3 = (SsoLoginWebView) findViewById(R.id.ssoLoginWebView);
        if (ssoLoginWebView3 != null) {
            // When the web view reports a close, this activity finishes.
            ssoLoginWebView3.setOnCloseListener(new Function0() {
                @Override
                public final Object invoke() {
                    SsoLoginActivity.this.finish();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Each lifecycle override reports to Callback first and then delegates to the superclass.
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    /**
     * A null context does nothing. The three extra keys must match the ones onCreate reads back,
     * or the flow data, URL and sign-out flag are lost.
     */
    public static final void launch(Context context, SsoFlowType ssoFlowType, String url, boolean isSignOut) {
        if (context != null) {
            Intent intent = new Intent(context, SsoLoginActivity.class);
            intent.putExtra("SSO_DATA_HOLDER", ssoFlowType);
            intent.putExtra("extra_url", url);
            intent.putExtra("EXTRA_SIGN_OUT", isSignOut);
            context.startActivity(intent);
        }
    }
}
