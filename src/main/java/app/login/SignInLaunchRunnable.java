/*
 * Performs an access check through the navigator's login manager with the given flag, then opens
 * SignInActivity as a forced login coming from settings with a country change, and finishes the
 * current activity.
 */
package app.login;

import android.app.Activity;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.ui.startup.SignInActivity;

import kotlin.Pair;

import tracking.TrackingHelper;

public final class SignInLaunchRunnable implements Runnable {
    public final SignInNavigator signInNavigator;
    public final boolean flag;
    public final Activity activity;

    public SignInLaunchRunnable(SignInNavigator signInNavigator, boolean flag, Activity activity) {
        this.signInNavigator = signInNavigator;
        this.flag = flag;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SignInNavigator signInNavigator = this.signInNavigator;
        boolean flag = this.flag;
        Activity activity = this.activity;
        TrackingHelper.checkAccessWithDefaults(signInNavigator.loginManager, flag, null, false, 2, null);
        // All three extras are set to true, and finish() afterwards drops the calling activity so
        // that the user does not return to it.
        activity.startActivity(CommonExtensionsKt.createIntent(activity, SignInActivity.class, new Pair[]{new Pair<>("FROM_SETTINGS", Boolean.TRUE), new Pair<>("IS_CHANGE_COUNTRY", Boolean.TRUE), new Pair<>("EXTRA_IS_FORCE_LOGIN", Boolean.TRUE)}));
        activity.finish();
    }
}
