/*
 * Onboarding screen for the recommendations opt-in. Accepting sends the opt-in at once, while
 * declining calls the inherited showConfirmationDialog, whose text comes from
 * getConfirmDialogMessage. Both choices go through processRequest, which PUTs a small JSON body to
 * the user's opt-in URL via DataSourceService and writes the choice into the shared session only
 * when the call succeeds. The close step runs right after the request is queued, not after it
 * finishes. A failure goes to the activity's error handler if the fragment still has an activity,
 * then to the overridable onError hook.
 */
package com.ralrevex.orionandroid.ui.settings.terms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.text.Spanned;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.error.IErrorHandler;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;

public class RecommendationsOptInFragment extends OptInFragment {

    /**
     * JSON request bodies; processRequest picks OPTED_IN_REQUEST_BODY when given true and
     * OPTED_OUT_REQUEST_BODY when given false.
     */
    public static final String OPTED_IN_REQUEST_BODY = "{\"optIn\": \"optedIn\"}";
    public static final String OPTED_OUT_REQUEST_BODY = "{\"optIn\": \"optedOut\"}";

    /**
     * A null bundle is replaced with an empty one, so the fragment always gets a non-null
     * arguments bundle.
     */
    public static RecommendationsOptInFragment newInstance(Bundle args) {
        RecommendationsOptInFragment fragment = new RecommendationsOptInFragment();
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.recommendationsTitle);
    }

    @Override
    protected String getScreenText() {
        return getString(R.string.RECOMMENDATIONS_REVISED_OPTIN_EXPLANATION_ONBOARDING);
    }


    @Override
    protected Spanned getSpannedScreenText() {
        return null;
    }

    @Override
    protected void onAccept() {
        processAcceptRequest();
    }

    @Override
    protected void onDecline() {
        showConfirmationDialog();
    }

    /**
     * Empty here, but the request's error callback still calls it, so subclasses can react to a
     * failed request; the settings variant restores its button state.
     */
    @Override
    protected void onError() {

    }

    @Override
    protected void processAcceptRequest() {
        processRequest(true);
        // Closing is requested as soon as the request is queued, without waiting for the server's
        // answer.
        closeOnAccept();
    }

    @Override
    protected void processDeclineRequest() {
        processRequest(false);
        closeOnDecline();
    }

    @Override
    protected void processRequest(final boolean isOptedIn) {
        final String body = isOptedIn ? OPTED_IN_REQUEST_BODY : OPTED_OUT_REQUEST_BODY;
        final PutDataSourceRequest request = new PutDataSourceRequest(Api.User.getRecommendationsOptInUrl(), body);
        // The receiver is bound to the main looper, so onStart, onDone and onError run on the UI
        // thread.
        DataSourceService.execute(ContextHolder.get(), request, "xcore:post:empty:result:processor", "xcore:okhttpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onStart(Bundle resultData) {
            }

            @Override
            public void onDone(Bundle resultData) {
                // The session flag changes only after the server accepted the request, so after a
                // failure it still holds the previous choice.
                HorizonConfig.getInstance().getSession().setRecommendationsOptedIn(isOptedIn);
            }

            @Override
            public void onError(Exception exception) {
                // The screen may already be closed because closing does not wait for the result,
                // so the activity is checked for null before reporting.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((IErrorHandler) AppUtils.get(activity, "xcore:errorhandler")).onError(activity, null, request, exception);
                }
                // Qualified call to the fragment's hook; a bare onError here would call this
                // receiver's own method again.
                RecommendationsOptInFragment.this.onError();
            }
        });
    }

    @NonNull
    @Override
    protected String getConfirmDialogMessage() {
        return getString(R.string.RECOMMENDATIONS_REVISED_OPTIN_POPUP_ONBOARDING);
    }
}
