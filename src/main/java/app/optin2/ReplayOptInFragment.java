/*
 * Runs the full-screen replay opt-in dialog: it lets the user activate the feature, postpone it or
 * read the terms, and reports the outcome. onDialogViewCreated reads an OptInModel and either
 * shows the activated state at once or wires the three buttons to onClick. Activation sends a PUT
 * through DataSourceService.B with a ReplayActivationCallback, which calls back into
 * showActivationFailed on failure. The pending, completed and failed-dialog flags live in
 * ReplayOptInState rather than in the fragment, so onResume can show the failure dialog again.
 * Closing either dismisses and notifies resultCallback, or finishes the host activity with a
 * result.
 */
package app.optin2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.ApiUrls;
import app.activity.ActivityAccess;
import app.dialog.BaseDialogFragment;
import app.util2.AppUtils;
import koin.scope.KoinScopeManager;
import app.dialog.ModalDialog;
import app.dialog4.DialogContent;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.format.IsoDateFormatter;
import app.http3.SessionRequestExecutor;
import app.parse.gson.EmptyResultCallback;
import app.playback.ViewUtils;
import app.recording2.RecordingUtils;
import app.scroll.ConditionChecker;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.shared.SharedHolder;
import app.task.Subscriber;
import app.tracking.TrackingReporter;
import app.urls.ServiceUrls;
import auth.SessionDataSource;
import by.eltafen.android.xcore.service.DataSourceService;
import callbacks2.ResultListener;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.arch.Crudi;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;
import provider2.Provider2;
import receiver.RequestStatusReceiver;
import replay.ReplayOptInState;
import request.cache.PutRequest;
import time.ClockService;
import ui.dialog.DialogController;

public class ReplayOptInFragment extends BaseDialogFragment implements View.OnClickListener, ConditionChecker {
    /**
     * Same value as Activity.RESULT_CANCELED, the code the Later button passes to
     * finishWithResultCode.
     */
    public static final int DEFAULT_RESULT_CODE = 0;
    public View progressView;
    public View buttonContainer;
    /**
     * Taken from the model's isFromActionButton. When true, closing dismisses this dialog and
     * reports through resultCallback instead of finishing the host activity.
     */
    public boolean fromOnboarding;
    public TextView messageTitle;
    public TextView messageBody;
    public Button laterButton;
    public PrimaryButton activateButton;
    public Button termsButton;
    /**
     * May be null; each call site checks it before reporting TRUE on completion or FALSE on Later.
     */
    public ResultListener<Boolean> resultCallback;
    public Credentials credentials;
    public final ff0.c_2<AccountCapabilities> userSessionProvider = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> termsProvider = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<DialogController> dialogManager = lh0.b_2.B(DialogController.class, null, null, 6);
    public final ff0.c_2<Provider2> configProvider = lh0.b_2.B(Provider2.class, null, null, 6);
    public final ff0.c_2<TrackingReporter> errorDisplay = lh0.b_2.B(TrackingReporter.class, null, null, 6);
    public final ff0.c_2<ServiceUrls> accountProvider = lh0.b_2.B(ServiceUrls.class, null, null, 6);
    public final ff0.c_2<ReplayOptInState> optInState = lh0.b_2.B(ReplayOptInState.class, null, null, 6);
    public final ff0.c_2<ClockService> timeProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<Customer> profileProvider = lh0.b_2.B(Customer.class, null, null, 6);
    public final ff0.c_2<ApiUrls> appConfigProvider = lh0.b_2.B(ApiUrls.class, null, null, 6);
    public final ff0.c_2<SettingsStore> prefsProvider = lh0.b_2.B(SettingsStore.class, null, null, 6);
    /**
     * showActivatedState binds this to the activate button, so after activation that button closes
     * the flow instead of sending again.
     */
    public final View.OnClickListener closeClickListener = view -> {
        Callback.onClick_ENTER(view);
        try {
            finishOptIn();
        } finally {
            Callback.onClick_EXIT();
        }
    };

    @Override
    public String getAnalyticsName() {
        return "OPT_IN_DIALOG";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_replay_optin;
    }

    @Override
    public int getStyleId() {
        return R.style.FullScreenModalDialog;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void onDialogViewCreated(View view, Bundle bundle) {
        // Requires an OptInModel under "opt_in_model" in the arguments; without it this line or
        // the next throws a NullPointerException.
        OptInModel optInModel = (OptInModel) getArguments().getSerializable("opt_in_model");
        this.fromOnboarding = optInModel.isFromActionButton;
        this.resultCallback = optInModel.successListener;
        this.credentials = optInModel.credentials;
        this.messageTitle = (TextView) view.findViewById(R.id.message_title);
        this.messageBody = (TextView) view.findViewById(R.id.message_body);
        this.laterButton = (Button) view.findViewById(R.id.button_later);
        this.activateButton = (PrimaryButton) view.findViewById(R.id.button_activate);
        this.termsButton = (Button) view.findViewById(R.id.terms_and_conditions_btn);
        this.buttonContainer = view.findViewById(R.id.button_container);
        this.progressView = view.findViewById(R.id.progress);
        ReplayOptInState optInState = this.optInState.getValue();
        // When activation is already complete, the activated state is shown without moving focus.
        // The Later and terms buttons then never get listeners, but showActivatedState hides them.
        if (optInState.isActivationCompleted()) {
            showActivatedState(false);
            return;
        }
        this.activateButton.setOnClickListener(this);
        this.laterButton.setOnClickListener(this);
        this.termsButton.setOnClickListener(this);
    }

    public final void sendActivationRequest() {
        androidx.fragment.app.FragmentActivity hostActivity = getActivity();
        ShowOptInPanelRunnable showOptInPanelRunnable = new ShowOptInPanelRunnable(this);
        RefreshRunnable refreshRunnable = new RefreshRunnable(this);
        // This path string is the text ReplayActivationCallback reports when activation fails.
        String str = SharedHolder.sharedInstance.getFullPath();

        // Progress replaces the buttons until the callback runs; the failure path restores them.
        this.progressView.setVisibility(View.VISIBLE);
        this.buttonContainer.setVisibility(View.GONE);

        String url;
        boolean useSession = userSessionProvider.getValue().isStartOver();
        Customer profile = this.profileProvider.getValue();
        ServiceUrls sessionUrls = this.accountProvider.getValue();
        ApiUrls appConfig = this.appConfigProvider.getValue();

        // With the start-over flag, the URL is built from the customer segment, and a null segment
        // is replaced by an empty string. Otherwise the replay activation URL is used. The same
        // flag chooses the payload variant and the data-source class below.
        if (useSession) {
            String customerSegment = profile.getCustomerSegment();
            url = sessionUrls.customerDetailsUrl(customerSegment == null ? "" : customerSegment);
        } else {
            url = appConfig.getReplayActivateUrl();
        }
        // The payload always requests opt-in (true) under the "replay" topic.
        PutRequest request = new PutRequest(url, RecordingUtils.sendOptInStatus(useSession, true, "replay", configProvider.getValue()));

        Handler handler = new Handler(Looper.getMainLooper());
        Class dataSource = useSession ? SessionDataSource.class : SessionRequestExecutor.class;
        // On success the callback runs ShowOptInPanelRunnable; on failure it offers
        // RefreshRunnable as the retry action.
        RequestStatusReceiver callback = new ReplayActivationCallback(this, handler, showOptInPanelRunnable, refreshRunnable, str);
        DataSourceService.B(hostActivity, request, EmptyResultCallback.class, dataSource, callback);
    }

    /**
     * Sends ACTION_UPDATE_SCREEN through LocalBroadcastManager and clears the pending flag before closing.
     */
    private void finishOptIn() {
        // The broadcast is skipped when the fragment has no context, but the pending flag is still
        // cleared and the flow still closes.
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent("ACTION_UPDATE_SCREEN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        this.optInState.getValue().setOptInPending(false);
        // From onboarding, the dialog is dismissed and TRUE reported. Otherwise the host finishes
        // with -1, which is Activity.RESULT_OK.
        if (this.fromOnboarding) {
            dismiss();
            if (this.resultCallback != null) {
                this.resultCallback.onResult(Boolean.TRUE);
                return;
            }
            return;
        }
        finishWithResultCode(-1);
    }

    public final void finishWithResultCode(int resultCode) {
        Intent intent;
        Activity activity = getActivity();
        // Does nothing when detached or when the activity is already finishing, so a repeated
        // close does not set a second result.
        if (activity != null && !activity.isFinishing()) {
            intent = new Intent();
            intent.putExtra("credentials", this.credentials);
            activity.setResult(resultCode, intent);
            activity.finish();
        }
    }

    /**
     * Always answers false, after clearing the pending flag and, through disableOptIn, the
     * failed-dialog flag.
     */
    @Override
    public boolean checkCondition() {
        this.optInState.getValue().setOptInPending(false);
        disableOptIn();
        return false;
    }

    public final void disableOptIn() {
        // Clearing this flag stops onResume from opening the failure dialog again.
        this.optInState.getValue().setActivationFailedShown(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // showActivationFailed sets this flag, so a failure dialog shown before the pause is
        // opened again on return, with a new RefreshRunnable as retry.
        if (this.optInState.getValue().isActivationFailedShown()) {
            showActivationFailed(getActivity(), new RefreshRunnable(this));
        }
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            // Activate and Later both set the haptic-feedback preference before acting; the terms
            // button does not.
            int id = view.getId();
            if (id == R.id.button_activate) {
                this.prefsProvider.getValue().setHapticFeedback(true);
                sendActivationRequest();
            } else if (id == R.id.button_later) {
                this.prefsProvider.getValue().setHapticFeedback(true);
                // Later mirrors finishOptIn but reports FALSE, or finishes with 0, and it sends no
                // broadcast and changes no flag.
                if (this.fromOnboarding) {
                    dismiss();
                    if (this.resultCallback != null) {
                        this.resultCallback.onResult(Boolean.FALSE);
                    }
                } else {
                    finishWithResultCode(0);
                }
            } else if (id == R.id.terms_and_conditions_btn) {
                Context context = view.getContext();
                // canOpen decides whether the terms open as an in-app dialog fragment or through
                // DialogActivity.
                openTermsDialog(this.termsProvider.getValue().canOpen(context));
            }
        } finally {
            Callback.onClick_EXIT();
        }

    }

    public final void showActivatedState(boolean shouldFocus) {
        // Turns the screen into a confirmation. Terms and Later are hidden, the title and activate
        // button get the activated texts, and the body shows the last sync time.
        ViewFragmentKt.setGone(this.termsButton);
        ViewFragmentKt.setGone(this.laterButton);
        ViewUtils.setTextOrHide(this.messageTitle, getText(R.string.REPLAY_OPT_IN_ACTIVATED_DIALOG_TITLE), this.messageTitle);
        ViewUtils.setTextOrHide(this.activateButton, getText(R.string.REPLAY_OPT_IN_ACTIVATED_DIALOG_BUTTON_OK), this.activateButton);
        // The body time joins two formats with a space: day and short month, then 24-hour hours
        // and minutes.
        long lastSyncTime = this.timeProvider.getValue().getLastSyncTime();
        IsoDateFormatter dateFormatter = new IsoDateFormatter();
        String formattedDate = dateFormatter.formatWithPattern("d. MMM", lastSyncTime) + " "
                + dateFormatter.formatWithPattern("HH:mm", lastSyncTime);
        ViewUtils.setTextOrHide(this.messageBody,
                getString(R.string.REPLAY_OPT_IN_ACTIVATED_DIALOG_BODY, formattedDate),
                this.messageBody
        );
        // Focus moves to the title only on request; onDialogViewCreated passes false.
        if (shouldFocus) {
            AppUtilsKt.focusFirstAccessible(this.messageTitle);
        }
        this.activateButton.setOnClickListener(this.closeClickListener);
    }

    /**
     * Retry runs refreshRunnable through RunAfterClickListener. The cancel button and cancelling
     * the dialog each get their own listener bound to this fragment.
     */
    public final void showActivationFailed(androidx.fragment.app.FragmentActivity host, Runnable refreshRunnable) {
        String title = host.getString(R.string.REPLAY_ACTIVATION_FAILED_TITLE);
        String message = host.getString(R.string.REPLAY_ACTIVATION_FAILED_BODY);
        String retryText = host.getString(R.string.BUTTON_TRY_AGAIN_CAPITALS);
        RunAfterClickListener retryButtonListener = new RunAfterClickListener(this, refreshRunnable);
        String cancelText = host.getString(R.string.BUTTON_CANCEL_CAPITALS);
        CancelClickListener cancelButtonListener = new CancelClickListener(this);
        OptInCancelListener cancelListener = new OptInCancelListener(this);
        ModalDialog modal = ModalDialog.newInstance(
                new DialogContent(title, message, retryText, cancelText, null, "REPLAY_ACTIVATION_FAILED_DIALOG", 16));
        modal.primaryListener = retryButtonListener;
        modal.secondaryListener = cancelButtonListener;
        modal.cancelListener2 = cancelListener;

        // The flag is set before showing so onResume can restore the dialog. The manager shows it
        // under the same tag that the dialog content carries.
        this.optInState.getValue().setActivationFailedShown(true);
        this.dialogManager.getValue().showDialog("REPLAY_ACTIVATION_FAILED_DIALOG", host.getSupportFragmentManager(), modal, false);

    }

    public final void showOptInDialog() {
        final androidx.fragment.app.FragmentActivity activityContext = getActivity();
        Crudi crude = new Crudi(activityContext, null);
        String url = appConfigProvider.getValue().getSessionUrl();
        // Requests the session URL. A result broadcasts ACTION_UPDATE_SCREEN while the fragment
        // still has a context, errors are ignored, and ResetPanelRunnable is passed as the last
        // argument.
        crude.request(url, null, false, new Subscriber() {
            @Override
            public void onResult(Object result) {
                Fragment fragment = ReplayOptInFragment.this;
                Context context = fragment.getContext();
                if (context != null) {
                    Intent intent = new Intent("ACTION_UPDATE_SCREEN");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }

            @Override
            public void onError(Throwable exception) {
            }
        }, null, new ResetPanelRunnable(this));
    }

    public final void openTermsDialog(boolean openAsFragment) {
        // True shows ReplayTermsDialog through showIfNotShown under its tag, with an empty
        // argument bundle. False starts DialogActivity for the "replay_terms" type, not full
        // screen, with request code 211.
        if (openAsFragment) {
            DialogController manager = this.dialogManager.getValue();
            androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
            ReplayTermsDialog replayTermsDialog = new ReplayTermsDialog();
            replayTermsDialog.setArguments(new Bundle());
            manager.showIfNotShown("REPLAY_TERMS_DIALOG", fragmentManager, replayTermsDialog);
        } else {
            androidx.fragment.app.FragmentActivity activity = getActivity();
            Intent dialogIntent = new Intent(activity, DialogActivity.class);
            dialogIntent.putExtra("keyDialogType", "replay_terms");
            dialogIntent.putExtra("FULL_SCREEN", false);
            activity.startActivityForResult(dialogIntent, 211);
        }
    }
}
