/*
 * Shows a non-cancelable recommendations opt-in dialog and sends the user's answer to the server.
 * onViewCreated builds an agreement view and a confirmation view for declining, then wraps the
 * agreement view in an AlertDialog kept in the dialog field. Accepting, or confirming the decline,
 * calls submitOptIn. That method builds a PUT and hands it, with a new OptInCallback, to
 * DataSourceService.B. The callback then reads this fragment's public fields and closes the host,
 * directly or through finishWithCredentials.
 */
package app.optin2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.account.ApiUrls;
import app.dialog.ConfirmClickListener2;
import app.dialog.DismissingClickListener;
import app.dialog.RecommendationLayoutListener;
import app.error.ErrorHandlerContract;
import app.http3.SessionRequestExecutor;
import app.permission.PermissionChecker;
import app.recording2.RecordingUtils;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.theme2.CursorUtils;
import app.ui.BackOfficeFragment;
import app.urls.ServiceUrls;
import auth.SessionDataSource;
import by.eltafen.android.xcore.service.DataSourceService;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ConfirmationDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.RecommendationDialog;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import app.parse.gson.EmptyResultCallback;
import provider2.Provider2;
import receiver.RequestStatusReceiver;
import request.cache.PutRequest;

import java.io.Serializable;

public class OptInDialogFragment2 extends BackOfficeFragment {

    /**
     * Bound in onViewCreated; OptInCallback shows and hides it around the request, so it must be
     * set before submitOptIn runs.
     */
    public View progressView;
    public final ff0.c_2<AccountCapabilities> userSessionProvider = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<ErrorHandlerContract> errorHandler = lh0.b_2.B(ErrorHandlerContract.class, null, null, 6);
    public final ff0.c_2<Provider2> configProvider = lh0.b_2.B(Provider2.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> eosProvider = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<ServiceUrls> sessionProvider = lh0.b_2.B(ServiceUrls.class, null, null, 6);
    public final ff0.c_2<SettingsStore> prefsProvider = lh0.b_2.B(SettingsStore.class, null, null, 6);
    public final ff0.c_2<ApiUrls> appConfigProvider = lh0.b_2.B(ApiUrls.class, null, null, 6);
    public final ff0.c_2<Customer> profileProvider = lh0.b_2.B(Customer.class, null, null, 6);
    /**
     * OptInCallback writes the chosen opt-in status to this state's subscription.
     */
    public final SessionState tracker = SessionState.getInstance();

    /**
     * Holds the shown AlertDialog so onDestroyView and both finishing paths can dismiss it; it
     * stays null until the end of onViewCreated.
     */
    public Dialog dialog;

    public OptInDialogFragment2() {
        super(R.layout.fragment_opt_in_dialog);
    }

    @Override
    public void onDestroyView() {
        // Covers a view destroyed before onViewCreated assigned the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = view.findViewById(android.R.id.progress);
        // Requires arguments holding an OptInModel under "opt_in_model". If the bundle or the key
        // is missing, this line or the next throws a NullPointerException.
        OptInModel optInModel = (OptInModel) getArguments().getSerializable("opt_in_model");
        Credentials credentials = optInModel.credentials;

        androidx.fragment.app.FragmentActivity activity = getActivity();

        RecommendationDialog agreementDialog = new RecommendationDialog(activity);

        agreementDialog.setAgreeBtnText(getString(R.string.RECOMMENDATION_OPT_IN_ACCEPT_BUTTON));
        agreementDialog.setDisagreeBtnText(getString(R.string.RECOMMENDATION_OPT_IN_DECLINE_BUTTON));

        CharSequence agreementHeaderText = getString(R.string.RECOMMENDATIONS_SCREEN_TITLE);
        TextView agreementTitleView = (TextView) agreementDialog.findViewById(R.id.header);
        if (agreementTitleView != null) {
            agreementTitleView.setText(agreementHeaderText);
        }
        // The body depends on the expiry check: an expired state gets the EOS body, otherwise the
        // regular recommendations body.
        String agreementMessageText = getString(eosProvider.getValue().isExpired() ?
                R.string.OPT_IN_SETTINGS_RECOMMENDATIONS_BODY_EOS :
                R.string.OPT_IN_RENG_SCREEN_BODY);
        TextView agreementMessageView = (TextView) agreementDialog.findViewById(R.id.description);
        if (agreementMessageView != null) {
            agreementMessageView.setText(agreementMessageText);
        }

        ConfirmationDialog declineDialog = new ConfirmationDialog(activity);

        declineDialog.setCancelText(getString(R.string.OPT_IN_DIALOG_DECLINE_BUTTON));
        declineDialog.setTitle(getString(R.string.OPT_IN_NO_RECOMMENDATIONS_MESSAGE));
        declineDialog.setDeclineText(getString(R.string.OPT_IN_DIALOG_DO_NOT_ALLOW_BUTTON));
        declineDialog.setMessage(getString(R.string.OPT_IN_RECOMMENDATION_CONFIRMATION_MESSAGE));
        // Confirming the decline submits an opt-out (optIn false) with the same credentials.
        declineDialog.setDeclineClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View clickedView) {
                com.dynatrace.android.callback.Callback.onClick_ENTER(clickedView);
                // ENTER and EXIT stay paired on both paths. EXIT runs before the normal return and
                // before a throwable from submitOptIn is rethrown.
                try {
                    submitOptIn(OptInDialogFragment2.this, credentials, false);
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    return;
                } catch(Throwable exception){
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    throw exception;
                }
            }
        });

        // The accept listener submits an opt-in (optIn true). It is not attached directly but is
        // wrapped by DismissingClickListener together with the AlertDialog.
        android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View clickedView) {
                com.dynatrace.android.callback.Callback.onClick_ENTER(clickedView);
                try {
                    submitOptIn(OptInDialogFragment2.this, credentials, true);
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    return;
                } catch(Throwable exception){
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    throw exception;
                }

            }
        };

        // The builder reuses the agreement view's context and style resource and shows that view
        // as the AlertDialog's content.
        androidx.appcompat.app.AlertDialog.Builder optInDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(agreementDialog.getContext(), agreementDialog.mStyleResource);
        optInDialogBuilder.setView(agreementDialog);
        androidx.appcompat.app.AlertDialog optInDialog = optInDialogBuilder.create();
        // Back presses and outside touches do not dismiss it; it is closed by the dismiss calls in
        // this class and in OptInCallback.
        optInDialog.setCancelable(false);

        agreementDialog.disagreeButton.setVisibility(android.view.View.VISIBLE);
        // Declining does not submit at once: the disagree button goes through
        // ConfirmClickListener2 with the decline dialog, whose decline button performs the
        // opt-out.
        agreementDialog.disagreeButton.setOnClickListener(new ConfirmClickListener2(agreementDialog, declineDialog));
        agreementDialog.agreeButton.setVisibility(android.view.View.VISIBLE);
        agreementDialog.agreeButton.setOnClickListener(new DismissingClickListener(agreementDialog, onClickListener, optInDialog));
        // The listener is registered after the texts above were set on the description view.
        agreementDialog.descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new RecommendationLayoutListener(agreementDialog));

        // Assigned before show, so the field is set by the time any button can trigger a
        // submission.
        dialog = optInDialog;
        optInDialog.show();
    }

    public static void submitOptIn(OptInDialogFragment2 fragment, Serializable credentials, boolean optIn) {
        // isStartOver chooses the variant for all three parts of the request: the URL, the payload
        // built under the "personalization" topic, and the data-source class. True selects
        // SessionDataSource, false selects SessionRequestExecutor.
        boolean useSession = fragment.userSessionProvider.getValue().isStartOver();
        String urlToPut = RecordingUtils.getRecordingStatusText(useSession, fragment.profileProvider.getValue(), fragment.sessionProvider.getValue(), fragment.appConfigProvider.getValue());
        PutRequest putRequest = new PutRequest(urlToPut, RecordingUtils.sendOptInStatus(useSession, optIn, "personalization", fragment.configProvider.getValue()));
        Class dataSource = useSession ? SessionDataSource.class : SessionRequestExecutor.class;
        // Uses the application context from CursorUtils rather than the fragment's own context.
        Context context = CursorUtils.getAppContext();
        Handler handler = new Handler(Looper.getMainLooper());
        // Each submission gets a new callback carrying the choice and credentials, so onDone can
        // pick the result code.
        RequestStatusReceiver callback = new OptInCallback(fragment, handler, optIn, credentials, putRequest);
        DataSourceService.B(context, putRequest, EmptyResultCallback.class, dataSource, callback);
    }

    /**
     * Closes the host with RESULT_CANCELED and the credentials extra. It is used after an opt-out
     * and after every request failure.
     */
    public static void finishWithCredentials(OptInDialogFragment2 fragment, Serializable credentials) {
        Intent intent = new Intent();
        intent.putExtra("credentials", credentials);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        fragment.dialog.dismiss();
        fragment.finishActivity();
    }

}
