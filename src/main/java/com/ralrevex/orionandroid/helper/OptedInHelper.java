/*
 * Runs the replay opt-in flow: it checks configuration, prompts the user, sends the activation
 * request and shows the result dialogs. The check entry points lead through checkReplayOptIn to
 * either the caller's runnable or the prompt dialog. activateOptIn sends a PUT whose receiver then
 * picks between the opted-in dialog and the retry dialog. Caller runnables are not run here
 * directly after a prompt. They are handed to listener objects attached to the dialog buttons and
 * cancel handlers.
 */
package com.ralrevex.orionandroid.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.DialogActivity;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import unnamed.OptInCancelListener;
import unnamed.OptInNegativeListener;
import unnamed.OptInNeutralListener;
import unnamed.OptInPositiveListener;
import unnamed.OptInRetryCancelListener;
import unnamed.OptInRetryNegativeListener;
import unnamed.OptInRetryPositiveListener;
import unnamed.ReplayTermsCancelListener;
import unnamed.ReplayTermsPositiveListener;

public class OptedInHelper {
    /**
     * These hold the same strings the activation receiver compares, though the receiver uses its
     * own literals.
     */
    public static final String ALREADY_OPTED_IN = "alreadyOptedIn";
    public static final String STATE = "state";
    public static final String PROHIBITED = "prohibited";

    /**
     * Opens the terms as a separate DialogActivity selected by the "replay_terms" type extra.
     */
    public static void showReplayTerms(Activity activity) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "replay_terms");
        activity.startActivity(intent);
    }

    /**
     * The OK button and the cancel handler both get the same runnable.
     */
    static void showOptedInDialog(Activity activity, Runnable alreadyOptedInRunnable) {
        CustomAlertDialog errorDialog = new CustomAlertDialog(activity);
        errorDialog.setTitle(R.string.youAreOptedIn);
        errorDialog.setMessage(R.string.draterenAutomaticallyEnabled);
        errorDialog.setPositiveButton(R.string.dialogOk,
                new ReplayTermsPositiveListener(alreadyOptedInRunnable));
        errorDialog.setOnCancelListener(new ReplayTermsCancelListener(alreadyOptedInRunnable));
        errorDialog.show();
    }

    /**
     * "Yes" gets the retry runnable. "No" and cancel both get the decline runnable.
     */
    static void showOptInRetryDialog(Activity activity, Runnable optedInRunnable, Runnable onCancelOptInRunnable) {
        CustomAlertDialog errorDialog = new CustomAlertDialog(activity);
        errorDialog.setTitle(R.string.oupps);
        errorDialog.setMessage(R.string.draterenAutomaticallyIssue);
        errorDialog.setPositiveButton(R.string.dialogYes, new OptInRetryPositiveListener(optedInRunnable));
        errorDialog.setNegativeButton(R.string.dialogNo, new OptInRetryNegativeListener(onCancelOptInRunnable));
        errorDialog.setOnCancelListener(new OptInRetryCancelListener(onCancelOptInRunnable));
        errorDialog.show();
    }

    /**
     * Shows the prompt directly, skipping the feature, login and availability checks in
     * checkReplayOptIn.
     */
    public static void promptOptIn(Activity activity, Runnable optedIn, Runnable onCancel, Boolean isOnHome) {
        showOptInPrompt(activity, optedIn, onCancel, isOnHome);
    }

    /**
     * @param alreadyOptedInRunnable passed to the opted-in confirmation dialog
     * @param optedInRunnable        passed to the retry confirmation
     * @param onCancelOptInRunnable  passed to the retry decline and cancel
     */
    public static void activateOptIn(Activity activity, Runnable alreadyOptedInRunnable,
                                     Runnable optedInRunnable, Runnable onCancelOptInRunnable) {
        // Sends a PUT with no body to the opt-in activation endpoint through the named processor
        // and data source. The receiver is bound to the main looper so its dialogs are created on
        // the UI thread.
        DataSourceService.execute(activity, new PutDataSourceRequest(Api.getProfileOptedInActivate(), null),
                "xcore:core:emptyprocessor", "xcore:httpdatasource",
                new OptedInHelper$10(new Handler(Looper.getMainLooper()), activity, alreadyOptedInRunnable,
                        optedInRunnable, onCancelOptInRunnable));
    }

    public static void checkActivatedOnHome(Activity activity) {
        // Skipped entirely once the stored preference records a cancelled opt-in. Otherwise the
        // check runs with no runnable and with the home flag set.
        if (!PreferenceUtils.isCancelReplayOptedIn()) {
            checkReplayOptIn(activity, null, true);
        }
    }

    /**
     * @param runnable run if opted-in or if opt-in is not required
     */
    public static void checkActivatedOnTitleCard(Activity activity, Runnable runnable) {
        // The home flag is null here, which the prompt's listeners receive as is.
        checkReplayOptIn(activity, runnable, null);
    }

    /**
     * Order matters here. With the feature off, the runnable runs at once. When logged out or when
     * replay is unavailable, nothing runs and no prompt appears. When opted in, the runnable runs;
     * otherwise the prompt is shown. The opt-in flag is read before the login check only for the
     * debug log.
     */
    private static void checkReplayOptIn(Activity activity, Runnable runnable,
                                         Boolean isOnHome) {
        if (!VersionUtils.isReplayOptedInEnabled()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        boolean drateRenOptedIn = HorizonConfig.getInstance().isDrateRenOptedIn();
        Log.d("ANDROID-1277", "drateRenOptedIn " + drateRenOptedIn);
        if (!HorizonConfig.getInstance().isLoggedIn() || !HorizonConfig.getInstance().isDrateRenAvailable()) {
            return;
        }
        if (drateRenOptedIn) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            // No cancel runnable is passed from this path.
            showOptInPrompt(activity, runnable, null, isOnHome);
        }
    }

    /**
     * Uses the dialog_optin layout. The positive listener gets both runnables. The neutral "read
     * terms" listener also gets the home flag. The negative and cancel listeners get only the home
     * flag and the cancel runnable.
     */
    private static void showOptInPrompt(Activity activity, Runnable optInrunnable,
                                        Runnable cancelRunnable, Boolean isOnHome) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(activity, R.layout.dialog_optin);
        alertDialog.setTitle(R.string.dialogTitle);
        alertDialog.setMessage(R.string.dialogDesc);
        alertDialog.setPositiveButton(R.string.dialogActivateYes, new OptInPositiveListener(activity, optInrunnable, cancelRunnable));
        alertDialog.setNeutralButton(R.string.dialogReadTerms, new OptInNeutralListener(activity, optInrunnable, cancelRunnable, isOnHome));
        alertDialog.setNegativeButton(R.string.dialogNo, new OptInNegativeListener(isOnHome, cancelRunnable));
        alertDialog.setOnCancelListener(new OptInCancelListener(isOnHome, cancelRunnable));
        alertDialog.show();
    }

}
