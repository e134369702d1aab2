/*
 * Full-screen legal opt-in page that names OptInTermsProcessor and the terms URL as its loader and
 * shows loaded terms as HTML in restoreState. Accept posts an opt-in at once. Decline first shows
 * a confirmation modal whose confirm button goes to SecondActionClickListener, and onDecline posts
 * the decline. sendTermsOptIn serializes the subscription's terms version with the choice and
 * posts it to the terms-set URL. On success an opt-in is recorded in the session and retryAction
 * is refreshed, while a decline finishes the activity held by screen.
 */
package app.optin2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;

import by.eltafen.android.xcore.service.DataSourceService;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.TermsOptInParam;
import com.ralrevex.orionandroid.xcore.gson.websession.TermsSettings;
import com.ralrevex.orionandroid.xcore.gson.cq5.OptInTerms;

import app.account.ApiUrls;
import app.cacheloader.CacheControlLoader;
import app.config.url.BuildConfigUrls;
import app.context.ContextHolder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.dvr.data.OptInTermsProcessor;
import app.error.ActivityHolder;
import app.error.EmptyDialogListener;
import app.error.ErrorHandlerContract;
import app.fragment.AppUtilsKt;
import app.fragment.ops.HostActivity;
import app.http3.SessionRequestExecutor;
import app.parse.gson.EmptyResultCallback;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import app.session5.SessionState;

import di.inject.DependencyResolver;
import functional.Lazy;

import provider2.Provider2;

import request.cache.PostRequest;

public class OptInLegalFragment extends FullScreenOptInFragment {

    public final Lazy<Provider2> termsParamBuilder = DependencyResolver.inject(Provider2.class, null, null, 6);

    public final Lazy<BuildConfigUrls> termsUrlProvider = DependencyResolver.inject(BuildConfigUrls.class, null, null, 6);

    public final Lazy<ApiUrls> configProvider = DependencyResolver.inject(ApiUrls.class, null, null, 6);

    public final Lazy<ErrorHandlerContract> errorHandler = DependencyResolver.inject(ErrorHandlerContract.class, null, null, 6);

    /**
     * Error callback passed to errorHandler here and for failed posts. It hides progress and
     * forwards the error only while the fragment still has an activity.
     */
    public final CacheControlLoader.CacheControlCallback loadListener = new EmptyDialogListener() {
        @Override
        public void onLoadError(Exception e, DataSourceRequest request) {
            OptInLegalFragment.this.hideProgress();
            HostActivity activity = (HostActivity) OptInLegalFragment.this.getActivity();
            if (activity != null) {
                errorHandler.getValue().handleFailure(request, e, activity, false, loadListener);
            }
        }

        @Override
        public void showProgress() {
            OptInLegalFragment.this.showProgress();
        }
    };

    public static OptInLegalFragment newInstance(Bundle args) {
        OptInLegalFragment fragment = new OptInLegalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Spanned parseHtml(String spannedContent) {
        return AppUtilsKt.toSpannedOrEmpty(spannedContent);
    }

    @Override
    public void onAccept() {
        sendTermsOptIn(true);
    }

    @Override
    public void showDeclineConfirmation() {
        // Nothing is shown while the fragment is detached. The same tag names the modal and is
        // passed to showIfNotShown, which keys the dialog by it.
        HostActivity activity = (HostActivity) getActivity();
        if (activity != null) {
            ModalDialog dialog = new DialogFactory().createModalWithSecondary(
                    "OPT_IN_CONFIRMATION_DIALOG",
                    "",
                    getLegalDialogBody(),
                    getString(R.string.OPT_IN_DIALOG_CONFIRM_BUTTON),
                    new SecondActionClickListener(this),
                    getString(R.string.OPT_IN_DIALOG_CANCEL_BUTTON));
            dialogManager.getValue().showIfNotShown("OPT_IN_CONFIRMATION_DIALOG", activity.getSupportFragmentManager(), dialog);
        }
    }

    @Override
    public void onDecline() {
        sendTermsOptIn(false);
    }

    public String getLegalDialogBody() {
        return getString(R.string.OPT_IN_LEGAL_DIALOG_BODY);
    }

    /**
     * Builds the same request as OptInDialogFragment.submitOptIn, but starts it with the context
     * from ContextHolder instead of the activity. Every outcome keeps the user on this page except
     * a successful decline.
     */
    public void sendTermsOptIn(final boolean optIn) {
        final String termsVersion = SessionState.getInstance().getSubscription().termsVersion;
        final TermsOptInParam termsOptInParam = new TermsOptInParam(termsVersion, optIn);
        String body = termsParamBuilder.getValue().get().toJson(termsOptInParam);
        String url = configProvider.getValue().getTermsSetUrl();
        final PostRequest request = new PostRequest(url, body);
        DataSourceService.B(ContextHolder.getContext(), request, EmptyResultCallback.class, SessionRequestExecutor.class, new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onError(Exception exception) {
                // Failures for both choices go to handleFailure with loadListener, and are dropped
                // while the fragment has no activity.
                hideProgress();
                HostActivity activity = (HostActivity) getActivity();
                if (activity != null) {
                    errorHandler.getValue().handleFailure(request, exception, activity, false, loadListener);
                }
            }

            @Override
            public void onStart(Bundle resultData) {
                OptInLegalFragment.this.showProgress();
            }

            @Override
            public void onDone(Bundle resultData) {
                hideProgress();
                if (optIn) {
                    // As in OptInDialogFragment, a missing TermsSettings is created before the
                    // opt-in and version are recorded. retryAction is an inherited field that may
                    // be null; when present it is asked to refresh.
                    ProfileSettings profileSettings = SessionState.getInstance().getSubscription().profileSettings;
                    TermsSettings termsSettings = profileSettings.getTermsSettings();
                    if (termsSettings == null) {
                        termsSettings = new TermsSettings();
                        profileSettings.setTermsSettings(termsSettings);
                    }
                    termsSettings.setIsOptedIn(true);
                    termsSettings.setVersion(termsVersion);
                    if (retryAction != null) {
                        retryAction.refresh();
                    }
                } else {
                    // A successful decline finishes the activity held by the inherited screen
                    // field, which must be an ActivityHolder for the cast to succeed.
                    if (screen != null) {
                        ((ActivityHolder) screen).activity.finish();
                    }
                }
            }
        });
    }

    @Override
    public Class getLoaderClass() {
        return OptInTermsProcessor.class;
    }

    @Override
    public String getTitle() {
        return getString(R.string.OPT_IN_SETTINGS_LEGAL_TITLE);
    }

    @Override
    public String getUrl() {
        return termsUrlProvider.getValue().getTermsUrl();
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public Spanned getSpannedContent() {
        return null;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // The loaded result is read from "xcore:result_key", and anything that is not OptInTerms
        // is ignored. Progress is hidden in every case, including when the result is missing.
        Object result = bundle.get("xcore:result_key");
        if (result instanceof OptInTerms) {
            String terms = ((OptInTerms) result).getTerms();
            showHtmlText(getView(), AppUtilsKt.toSpannedOrEmpty(terms));
        }
        hideProgress();
    }

}
