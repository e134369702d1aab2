/*
 * Starts the sign-in screen, carries a follow-up action across it, and tears a session down.
 * startLoginActivity launches SignInActivity with flags taken from a LoginHelperModel and keeps
 * the model's runnable in the singleton. When a result comes back, startSuccessRunnable either
 * restarts the app for a country change or runs that runnable once. logOut and the restart methods
 * end the session through SessionManager, while clearSession wipes stored preferences at once and
 * does the listing cleanup on a background thread, handing the caller's runnable back to the
 * caller's thread.
 */
package com.ralrevex.orionandroid.ui.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.ResultReceiverAdapter;

import com.ralrevex.orionandroid.FlowRunnable;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.auth.SessionManager;
import com.ralrevex.orionandroid.ui.startup.SignInActivity;
import com.ralrevex.orionandroid.viewmodel.channel.ChannelsService;
import com.ralrevex.orionandroid.xcore.impl.ListingPrefsHelper;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

public class LoginHelper {
    public static final String REASON_INVALID_TOKEN_AND_LANGUAGE_CODE = "Invalid: token and languageCode do not match";
    public static final String REASON_INVALID_TOKEN = "Invalid: token is not valid";
    public static final String REASON_INVALID_REFRESH_TOKEN = "invalidRefreshToken";
    public static final String IS_CHANGE_COUNTRY = "isChangeCountry";
    /**
     * Created when the class loads and bound to the main looper, so stopDataService's results
     * arrive on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared across screens through the singleton; set by startLoginActivity or setRunnable and
     * cleared after it runs once.
     */
    private FlowRunnable successRunnable;

    public static LoginHelper getInstance(){
        // Holder idiom: the instance is built on the first call, when InstanceHolder is loaded.
        return InstanceHolder.instance;
    }

    public void startLoginActivity(final LoginHelperModel model) {
        startLoginActivity(model, null);
    }

    public void startLoginActivity(final LoginHelperModel model, Intent intent) {
        // Without a context nothing starts, and any stored runnable is left as it was.
        if (model.getContext() == null){
            return;
        }
        Intent activityIntent = new Intent(model.getContext(), SignInActivity.class);
        if(intent != null){
            // Only the data URI of the passed intent is carried over, not its extras.
            activityIntent.setData(intent.getData());
        }
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activityIntent.putExtra("extra_is_from_settings", model.isFromSettings());
        activityIntent.putExtra("extra_relogin", model.relogin);
        activityIntent.putExtra("extra_default_settings_item", model.defaultSettingsItem);
        activityIntent.putExtra("extra_is_from_title_card", model.fromTitleCard);
        // This extra marks that a runnable is waiting, and startSuccessRunnable runs it only if
        // the result carries the extra back.
        if (model.runnable != null) {
            activityIntent.putExtra("extra_call_runnable", true);
        }
        model.getContext().startActivity(activityIntent);
        if (model.getContext() instanceof Activity && model.finishCaller) {
            ((Activity) model.getContext()).finish();
        }
        // Stored after launch; a null runnable in the model clears any earlier one.
        successRunnable = model.runnable;
    }

    public void setRunnable(FlowRunnable runnable) {
        successRunnable = runnable;
    }

    public void startSuccessRunnable(Activity activity, Intent resultData) {
        if (resultData != null && resultData.getBooleanExtra(IS_CHANGE_COUNTRY, false)) {
            // A country change takes precedence: the app restarts and any stored runnable is not
            // run.
            restartApp(activity, false);
        } else if (resultData != null && resultData.getBooleanExtra("extra_call_runnable", false) && successRunnable != null) {
            // Runs once, then is cleared so a second result cannot repeat it.
            successRunnable.run();
            successRunnable = null;
        }
    }

    public boolean withRunnable() {
        return successRunnable != null;
    }

    public static void restartApp(Activity activity, boolean intentionalLogout) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        Intent activityIntent = new Intent(activity, SignInActivity.class);
        activityIntent.putExtra("extra_is_from_settings", true);
        activityIntent.putExtra("extra_is_reset", true);
        activityIntent.putExtra(IS_CHANGE_COUNTRY, true);
        // The session is ended before the sign-in screen starts and before the caller finishes.
        LoginHelper.logOut(activity, intentionalLogout, null);
        activity.startActivity(activityIntent);
        activity.finish();
    }

    public static void setAppInAppFlowParams(Intent resultData, Intent intent) {
        // Copies the flow type and two message resource ids from the flow's intent into the
        // result; a missing id becomes 0.
        resultData.putExtra("flow_type", intent.getStringExtra("flow_type"));
        resultData.putExtra("toast_finish_flow_toast_message_title", intent.getIntExtra("toast_finish_flow_toast_message_title", 0));
        resultData.putExtra("toast_finish_flow_toast_message", intent.getIntExtra("toast_finish_flow_toast_message", 0));
    }

    public static void logOut(Activity activity, boolean intentionalLogout, ISuccess<Boolean> callback) {
        SessionManager.instance.logout(activity, callback);
        // skipEpg is true here, so stored listing data survives a logout.
        clearSession(activity, true, null);
        if (intentionalLogout) {
            PreferenceUtils.setUserDoLogoutFlag(true);
            PreferenceUtils.setUserDoLoginFlag(false);
        }
        // Channel data is reloaded asynchronously as the last step.
        new ChannelsService().loadAndStoreAsync();
    }

    public static void restartAppAfterChangeCountry(final Activity activity) {
        if (activity == null) {
            return;
        }
        final Intent activityIntent = new Intent(activity, SignInActivity.class);
        activityIntent.putExtra("extra_is_from_settings", true);
        activityIntent.putExtra("extra_is_prev_country_screen", true);
        activityIntent.putExtra("extra_is_reset", true);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Unlike restartApp, the sign-in screen opens only from the logout success callback, in a
        // fresh task that clears the old one, and the caller is not finished here.
        SessionManager.instance.logout(activity, new LogoutSuccessCallback(activity, activityIntent));
    }


    static void clearSession(final Context context, final boolean skipEpg, final Runnable runnable) {
        // Preference clearing happens at once on the calling thread; only the listing cleanup
        // moves to a worker thread.
        PreferenceUtils.saveBoxShown(false);
        PreferenceUtils.saveHasBox(false);
        PreferenceUtils.clearCredentials();
        HorizonConfig.getInstance().setAppSettings(null);
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, and the runnable later runs on that thread.
        final Handler handler = new Handler();
        new Thread(new ClearSessionTask(skipEpg, context, handler, runnable)).start();
    }

    public static void stopDownloadAndClearAllData(final Context context, final Runnable runnable) {
        stopDataService(context, false, runnable);
    }

    public static void stopDownloadAndClearSkipEpg(final Context context, final Runnable runnable) {
        stopDataService(context, true, runnable);
    }

    private static void stopDataService(final Context context, final boolean skipEpg, final Runnable runnable) {
        DataSourceService.stop(context, new ResultReceiverAdapter(mainHandler) {
            @Override
            public void onReceiveResultCode(final int resultCode, final Bundle resultData) {
                super.onReceiveResultCode(resultCode, resultData);
                // Only result code 0 leads to clearing; any other code leaves the session in place
                // and the runnable never runs.
                if (resultCode == 0) {
                    clearSession(context, skipEpg, runnable);
                }
            }
        }, DataSourceService.class, true);
    }

    static final class InstanceHolder {
        static final LoginHelper instance = new LoginHelper();
    }

    /** Starts the sign-in intent once the session is gone. */
    static final class LogoutSuccessCallback implements ISuccess<Boolean> {
        private final Activity activity;
        private final Intent intent;

        LogoutSuccessCallback(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void success(Boolean data) {
            // The Boolean result is not checked, so any success call opens the sign-in screen.
            activity.startActivity(intent);
        }
    }

    /**
     * clearSession's background part: forgets the stored listing state unless the EPG is to be
     * kept, then hands the runnable back to the caller's thread.
     */
    static final class ClearSessionTask implements Runnable {
        private final boolean skipEpg;
        private final Handler handler;
        private final Runnable runnable;

        ClearSessionTask(boolean skipEpg, Context context, Handler handler, Runnable runnable) {
            this.skipEpg = skipEpg;
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // skipEpg is false only through stopDownloadAndClearAllData; logOut and
            // stopDownloadAndClearSkipEpg pass true.
            if (!skipEpg) {
                ListingPrefsHelper.clear();
            }
            if (runnable != null) {
                handler.post(runnable);
            }
        }
    }
}
