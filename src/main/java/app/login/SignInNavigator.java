/*
 * Opens the sign-in screen in three ways. openPlayer builds a SignInLaunchRunnable and runs it at
 * once, unless SSO is available; then it first loads authorization, and on success stores the
 * session and that runnable in the SSO flow store and may overlay a web view to drop the previous
 * session. launchIntent opens SignInActivity with a force-login extra. closePlayer runs an access
 * check and restarts sign-in with a cleared task.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import adult.AdultContentGate;

import app.session2.AuthResultCallback;

import app.cacheloader.CacheControlLoader;

import app.cq5.ConfigProvider;

import app.launch.PlayerLauncher;

import app.sso.AuthorizationFlowHandler;
import app.sso.SsoFlowStore;
import app.sso.SsoFlowType;

import app.session5.SessionState;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.authorization.AuthorizationDetails;
import com.ralrevex.orionandroid.ui.startup.SignInActivity;
import com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginWebView;

import by.eltafen.android.xcore.source.DataSourceRequest;

import kotlin.Pair;

import tracking.TrackingHelper;

public final class SignInNavigator implements PlayerLauncher {
    public final ConfigProvider countryConfig;
    public final AdultContentGate loginManager;

    public SignInNavigator(ConfigProvider countryConfig, AdultContentGate loginManager) {
        this.countryConfig = countryConfig;
        this.loginManager = loginManager;
    }

    @Override
    public void openPlayer(Activity context, boolean finishCallerActivity) {
        Activity activity = context;
        boolean z = finishCallerActivity;
        // A null activity makes the call do nothing.
        if (activity != null) {
            Activity activity2 = activity;
            // The runnable is built before the SSO check so both branches share it; the SSO branch
            // does not run it here.
            SignInLaunchRunnable signInLaunchRunnable = new SignInLaunchRunnable(this, z, activity2);
            if (this.countryConfig.isUseSsoAvailable()) {
                // Authorization failures are ignored, so in the SSO branch nothing further happens
                // when loading fails.
                CacheControlLoader.load(activity2, true, new AuthResultCallback(new AuthResultCallback.AuthListener() {

                    @Override
                    public void onAuthorized(AuthorizationDetails result) {
                        // Uses the session cache from the global session state rather than a
                        // field, and refreshes it from the details.
                        AuthorizationFlowHandler sessionHandler = SessionState.getInstance().getCache();
                        sessionHandler.updateFromDetails(result);
                        SsoFlowStore flowStore = sessionHandler.sessionStore;
                        flowStore.setFlowDetails(result.getSession());
                        // The runnable is kept as the flow store's callback instead of being run
                        // directly.
                        flowStore.setCallback(signInLaunchRunnable);
                        // Without a delete-session URI, the handler ends after storing the
                        // session.
                        String deleteSessionUri = result.getSession().getDeleteSessionUri();
                        SsoFlowType flowType = SsoFlowType.SESSION;
                        // Opens a web view over the window to drop the previous SSO session
                        if (deleteSessionUri != null) {
                            ViewGroup rootView = null;
                            SsoLoginWebView internalView = new SsoLoginWebView(activity2);
                            View decorView = activity2.getWindow().getDecorView().getRootView();
                            // The web view is attached only when the window's root view is a
                            // ViewGroup, but startLogin runs either way.
                            if (decorView instanceof ViewGroup) {
                                rootView = (ViewGroup) decorView;
                            }
                            if (rootView != null) {
                                rootView.addView(internalView);
                            }
                            // Starts the SESSION flow type against the delete-session URI.
                            internalView.startLogin(flowType, deleteSessionUri);
                        }
                    }

                    @Override
                    public void onAuthorizationFailed(DataSourceRequest dataSourceRequest, Exception e, AuthResultCallback authorizationDetailsHelper) {
                    }
                }));
            } else {
                signInLaunchRunnable.run();
            }
        }
    }

    @Override
    public void launchIntent(Context context, boolean finishCallerActivity, boolean forceLogin, Intent sourceIntent) {
        // A null context makes the call do nothing.
        if (context != null) {
            // The force-login flag is stored as the boolean extra EXTRA_IS_FORCE_LOGIN.
            Intent signInIntent = CommonExtensionsKt.createIntent(context, SignInActivity.class, new Pair[]{new Pair<>("EXTRA_IS_FORCE_LOGIN", Boolean.valueOf(forceLogin))});
            // The source intent's data URI is carried over, and setFlags replaces the new intent's
            // flags with the source's flags.
            if (sourceIntent != null) {
                signInIntent.setData(sourceIntent.getData());
                signInIntent.setFlags(sourceIntent.getFlags());
            }
            // Added after the copy, so the no-animation flag survives the setFlags above.
            signInIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // An activity starts sign-in for a result with request code 301 and finishes itself
            // when asked; any other context takes the else branch.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(signInIntent, 301);
                if (finishCallerActivity) {
                    ((Activity) context).finish();
                }
            } else {
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
                // context; setFlags here also drops the copied flags and the no-animation flag.
                signInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(signInIntent);
            }
        }
    }

    @Override
    public void closePlayer(Activity fromActivity, boolean hasErrorCallback) {
        // The access check runs before any navigation, with hasErrorCallback passed through.
        TrackingHelper.checkAccessWithDefaults(this.loginManager, hasErrorCallback, null, false, 6, null);
        Activity activity = fromActivity;
        Boolean value = Boolean.TRUE;
        // All three extras are set to true.
        Intent intent = CommonExtensionsKt.createIntent(activity, SignInActivity.class, new Pair[]{new Pair<>("FROM_SETTINGS", value), new Pair<>("IS_CHANGE_COUNTRY", value), new Pair<>("IS_PERSONALISATION_SERVICE_ERROR", value)});
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The caller always finishes right after starting sign-in.
        fromActivity.finish();
    }
}
