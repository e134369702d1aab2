/*
 * Opens the sign-in screen and, when it reports back, either runs a stored success callback or
 * restarts the app with data cleared. Data can be cleared directly or after the data source
 * service has stopped. The single instance from getInstance holds the pending callback.
 * startLoginActivity must therefore run before startSuccessRunnable, and a second
 * startLoginActivity replaces the earlier callback. Clearing resets preferences on the calling
 * thread, then runs ClearDataRunnable on a new thread.
 */
package com.ralrevex.orionandroid.xcore.impl.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import by.eltafen.android.xcore.service.DataSourceService;

import com.ralrevex.orionandroid.ui.activity.SignInActivity;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;

import unnamed.ClearDataRunnable;
import unnamed.LoginHelperHolder;

public class LoginHelper {

    public final static String REASON_INVALID_TOKEN = "Invalid: token is not valid";
    /**
     * Bound to the main looper, so the stop result below arrives on the UI thread whichever thread
     * made the call.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable sLoggingSuccessRunnable;

    public static LoginHelper getInstance() {
        return LoginHelperHolder.INSTANCE;
    }

    public void startLoginActivity(Activity activity, boolean isRelogin, Runnable onSuccess) {
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("extra_is_from_settings", true);
        intent.putExtra("extraTryShowOptedIn", true);
        intent.putExtra("extra_relogin", isRelogin);
        // With a null onSuccess this flag is left out, and startSuccessRunnable then finds nothing
        // to run.
        if (onSuccess != null) {
            intent.putExtra("extra_call_runnable", true);
        }

        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        sLoggingSuccessRunnable = onSuccess;
    }

    /**
     * A country change wins: the app restarts with data cleared and the stored runnable is neither
     * run nor cleared. Otherwise the runnable runs only if the intent has the flag, and it is
     * nulled so it runs once.
     */
    public void startSuccessRunnable(Activity context, Intent intent) {
        if (intent != null && intent.getBooleanExtra("isChangeCountry", false)) {
            restartApp(context, true);
        } else if (intent != null
                && intent.getBooleanExtra("extra_call_runnable", false)
                && sLoggingSuccessRunnable != null) {
            sLoggingSuccessRunnable.run();
            sLoggingSuccessRunnable = null;
        }
    }

    public static void restartApp(Activity activity, boolean clearData) {
        if (activity != null) {
            Intent intent = new Intent(activity, SignInActivity.class);
            intent.putExtra("extra_is_from_settings", true);
            intent.putExtra("extra_is_reset", clearData);
            intent.putExtra("extraTryShowOptedIn", clearData);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // With clearData the session is logged out and personal data cleared before the new
            // sign-in screen starts, and isChangeCountry is set on it.
            if (clearData) {
                SessionManager.instance.logout(activity, null);
                clearPersonalData(activity, null);
                intent.putExtra("isChangeCountry", true);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }

    private static void clearPersonalData(final Activity context, final Runnable runnable) {
        clearPersonalData(context, true, runnable);
    }

    static void clearPersonalData(final Activity context, final boolean clearXCoreData, final Runnable runnable) {
        PreferenceUtils.saveCurrentBox(-1L, false);
        PreferenceUtils.savePurchaseCount(0);
        PreferenceUtils.setCancelReplayOptedIn(false);
        // new Handler() binds to the calling thread's looper, so this needs a thread that has one,
        // such as the main thread.
        new Thread(new ClearDataRunnable(clearXCoreData, context, new Handler(), runnable)).start();
    }

    public static void stopDownloadAndClearData(Activity context, final Runnable callback) {
        stopDownloadAndClearData(context, true, callback);
    }

    public static void stopDownloadAndClearData(final Activity context, final boolean clearXCoreData, final Runnable callback) {
        DataSourceService.stop(context, new ResultReceiver(mHandler) {

            @Override
            protected final void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Data is cleared only for result code 0; any other code leaves data and the
                // callback untouched.
                if (resultCode == 0) {
                    clearPersonalData(context, clearXCoreData, callback);
                }
            }
        }, DataSourceService.class, true);
    }
}
