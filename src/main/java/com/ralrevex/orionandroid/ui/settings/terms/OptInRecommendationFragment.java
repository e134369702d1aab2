/*
 * Shows a recommendations opt-in dialog over this page and reports the user's answer back to the
 * host activity, with the credentials passed in through the OptInModel argument. onViewCreated
 * reads the credentials and builds a RecommendationDialog. Its agree action and the decline action
 * of a nested ConfirmationDialog both call sendOptInRequest, with true and false. sendOptInRequest
 * sends the choice with a PUT request and shows progressView while it runs. When the request
 * finishes, it updates the session and a preference flag, then calls closeWithResult.
 * closeWithResult dismisses the shared dialog field, so onViewCreated must have created that
 * dialog before any answer can arrive.
 */
package com.ralrevex.orionandroid.ui.settings.terms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.horizon.ui.ConfirmationDialog;
import com.ralrevex.horizon.ui.RecommendationDialog;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.dialogs.IErrorDialogHelper;
import com.ralrevex.orionandroid.ui.settings.OptedInHelper;
import com.ralrevex.orionandroid.utils.RecommendationUtils;
import com.ralrevex.orionandroid.viewmodel.m4w.M4WAuthManager;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;

import java.io.Serializable;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class OptInRecommendationFragment extends OmniturePageFragment {

    /**
     * Injected lazily through Koin; the helper is resolved only on the first getValue call, which
     * happens in the request's error path.
     */
    final Lazy<IErrorDialogHelper> errorDialogHelper = KoinJavaComponent.inject(IErrorDialogHelper.class);

    /**
     * Set in onViewCreated and dismissed by closeWithResult; it is null until onViewCreated has
     * run.
     */
    Dialog dialog;
    /**
     * Made visible when the request starts and hidden when it completes successfully.
     */
    View progressView;

    /**
     * Stores the model under the "opt_in_model" key, which onViewCreated reads back, so OptInModel
     * has to be Serializable.
     */
    public static OptInRecommendationFragment newInstance(OptInModel optInModel) {
        OptInRecommendationFragment instance = new OptInRecommendationFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("opt_in_model", optInModel);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_opt_in_dialog;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        progressView = view.findViewById(android.R.id.progress);

        OptInModel serializable = (OptInModel) getArguments().getSerializable("opt_in_model");
        // Java assertions are checked only when enabled at runtime; otherwise a missing argument
        // fails with a NullPointerException on the next line.
        assert serializable != null;
        final Credentials credentials = serializable.getCredentials();

        final FragmentActivity activity = getActivity();

        RecommendationDialog recommendationDialog = new RecommendationDialog(activity);

        recommendationDialog.setAgreeBtnText(getString(R.string.RECOMMENDATION_OPT_IN_ACCEPT_BUTTON));
        recommendationDialog.setDisagreeBtnText(getString(R.string.RECOMMENDATION_OPT_IN_DECLINE_BUTTON));
        recommendationDialog.setText(R.id.header, getString(R.string.RECOMMENDATIONS_SCREEN_TITLE));
        // The body text depends on whether the "eos" permission is held:
        // OPT_IN_SETTINGS_RECOMMENDATIONS_BODY_EOS if it is, OPT_IN_RENG_SCREEN_BODY if not.
        recommendationDialog.setText(R.id.description, getString(IPermissionManager.Impl.get().hasPermissions("eos")
                                                                ? R.string.OPT_IN_SETTINGS_RECOMMENDATIONS_BODY_EOS
                                                                : R.string.OPT_IN_RENG_SCREEN_BODY));

        final ConfirmationDialog confirmationDialog = new ConfirmationDialog(activity);
        confirmationDialog.setCancelText(getString(R.string.BUTTON_CANCEL_CAPITALS));
        confirmationDialog.setTitle(getString(R.string.OPT_IN_NO_RECOMMENDATIONS_MESSAGE));
        confirmationDialog.setDeclineText(getString(R.string.OPT_IN_DO_NOT_ALLOW));
        confirmationDialog.setMessage(getString(R.string.OPT_IN_RECOMMENDATION_CONFIRMATION_MESSAGE));

        // Declining in the confirmation dialog records false; the agree handler passed to
        // createDialog on the next line records true.
        confirmationDialog.setDeclineClickListener(v -> sendOptInRequest(credentials, false));
        dialog = recommendationDialog.createDialog(confirmationDialog, v -> sendOptInRequest(credentials, true));

        dialog.show();
    }

    // Stores the user's recommendations choice on the backend and closes the screen with the matching result.
    private void sendOptInRequest(final Serializable credentials, final boolean isOptedIn) {
        // In combined mode the choice is also sent through M4WAuthManager, and a failure reported
        // by its callback closes the screen with RESULT_CANCELED; the PUT request below is sent in
        // both modes.
        if (RecommendationUtils.isCombinedRecommendations()) {
            M4WAuthManager.INSTANCE.setRecommendations(isOptedIn,
                    e -> closeWithResult(credentials, Activity.RESULT_CANCELED));
        }
        final PutDataSourceRequest request = new PutDataSourceRequest(Api.User.getRecommendationsOptInUrl(), OptedInHelper.getOptInRequestBody(isOptedIn));

        // The receiver is bound to a main-looper Handler, so onStart, onDone and onError can
        // change views directly.
        DataSourceService.execute(ContextHolder.get(), request, "xcore:post:empty:result:processor", "xcore:okhttpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onStart(Bundle resultData) {
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDone(Bundle resultData) {
                progressView.setVisibility(View.GONE);
                // The session is updated only after the server has accepted the request; the
                // second argument comes from VersionUtils.isRecommendationsOptedInEnabled().
                HorizonConfig.getInstance().getSession().setRecommendationsOptedIn(isOptedIn, VersionUtils.isRecommendationsOptedInEnabled());
                // Records that a choice has been saved, whether the user opted in or out.
                PreferenceHelper.set("RECOMMENDATIONS_OPT_IN_SET", true);

                // Opting in returns RESULT_OK; declining returns RESULT_CANCELED, the same code
                // the error paths use, so the result code alone does not tell a decline apart from
                // a failure.
                if (isOptedIn) {
                    closeWithResult(credentials, Activity.RESULT_OK);
                    return;
                }
                closeWithResult(credentials, Activity.RESULT_CANCELED);
            }

            @Override
            public void onError(Exception exception) {
                // If the fragment is detached the error dialog is skipped, but the screen is still
                // closed with RESULT_CANCELED.
                FragmentActivity activity1 = getActivity();
                if (activity1 != null) {
                    errorDialogHelper.getValue().onError(activity1, null, request, exception);
                }
                closeWithResult(credentials, Activity.RESULT_CANCELED);
            }
        });
    }

    /**
     * The credentials go back under the "credentials" extra on every path, including errors; the
     * result is set only while an activity is attached, but the dialog is dismissed and the
     * activity finished in every case.
     */
    private void closeWithResult(Serializable credentials, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("credentials", credentials);
        FragmentActivity activity1 = getActivity();
        if (activity1 != null) {
            activity1.setResult(resultCode, intent);
        }
        dialog.dismiss();
        finishActivity();
    }
}
