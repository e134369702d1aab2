/*
 * Shows the legal terms opt-in screen on top of OptInFragment. The terms are loaded from getUrl
 * with the opt-in terms processor, and checkResult passes them through formatText as HTML.
 * Accepting posts straight away, while declining first opens the confirmation dialog with
 * getConfirmDialogMessage; processDeclineRequest then posts false. After a successful accept, the
 * session's TermsSettings is marked opted in with the header version that was sent, and the screen
 * closes with closeOnAccept; a decline closes with closeOnDecline. Errors hide progress, go to the
 * error dialog helper together with dataSourceListener, and then call the empty onError hook.
 */
package com.ralrevex.orionandroid.ui.settings.terms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;

import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.extensions.util.HtmlUtils;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.TermsOptInParam;
import com.ralrevex.orionandroid.xcore.gson.websession.TermsSettings;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.ui.dialogs.BaseListenerJustHandleErrorOnRetry;
import com.ralrevex.orionandroid.ui.dialogs.IErrorDialogHelper;
import com.ralrevex.orionandroid.xcore.gson.cq5.OptInTerms;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class TermsOptInFragment extends OptInFragment {

    private final Lazy<IErrorDialogHelper> errorDialogHelper = KoinJavaComponent.inject(IErrorDialogHelper.class);

    /**
     * A null argument bundle is replaced with an empty one, so getArguments is never null
     * afterwards.
     */
    public static TermsOptInFragment newInstance(Bundle args) {
        TermsOptInFragment fragment = new TermsOptInFragment();
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getProcessorKey() {
        return "xcore:optinterms:processor";
    }

    @Override
    public String getScreenText() {
        return null;
    }

    @Override
    public Spanned getSpannedScreenText() {
        return null;
    }

    @Override
    public String getTitle() {
        return getString(R.string.OPT_IN_SETTINGS_LEGAL_TITLE);
    }

    @Override
    public String getUrl() {
        return Api.Settings.getOptInTermsUrl();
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
     * Left empty, so after a failed request the screen stays open with the error dialog on top of
     * it.
     */
    @Override
    protected void onError() {

    }

    @Override
    protected void processAcceptRequest() {
        processRequest(true);
    }

    @Override
    protected void processDeclineRequest() {
        processRequest(false);
    }

    @Override
    protected void processRequest(final boolean isAccept) {
        // The header version is read once into a final local, so the version stored after success
        // is the same one sent in the request body, even if the session changes while the request
        // is in flight.
        final String headerVersion = HorizonConfig.getInstance().getSession().getTermsOptInHeaderVersion();
        TermsOptInParam param = new TermsOptInParam(headerVersion, isAccept);

        // The parameter object is serialized with the shared Gson instance into the JSON body of
        // the POST.
        String json = IGsonFactory.Impl.get().getInstance().toJson(param);
        final PostDataSourceRequest request = new PostDataSourceRequest(Api.User.getTermsOptInUrl(), json);

        // Callbacks run on the main looper, so the progress and close calls below can change UI
        // state.
        DataSourceService.execute(ContextHolder.get(), request, "xcore:post:empty:result:processor", "xcore:okhttpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onStart(Bundle resultData) {
                showProgress();
            }

            @Override
            public void onDone(Bundle resultData) {
                hideProgress();
                if (isAccept) {
                    ProfileSettings profileSettings = HorizonConfig.getInstance().getSession().getProfileSettings();
                    TermsSettings termsSettings = profileSettings.getTermsSettings();
                    // The profile may not have terms settings yet; a new TermsSettings is created
                    // and attached before being marked opted in.
                    if (termsSettings == null) {
                        termsSettings = new TermsSettings();
                        profileSettings.setTermsSettings(termsSettings);
                    }
                    termsSettings.setIsOptedIn(true);
                    termsSettings.setVersion(headerVersion);
                    closeOnAccept();
                } else {
                    closeOnDecline();
                }
            }

            @Override
            public void onError(Exception exception) {
                hideProgress();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // dataSourceListener is declared further down, but as an instance field it is
                    // initialized when the fragment is built, before any request callback can run.
                    errorDialogHelper.getValue().handleError(request, exception, activity, false, dataSourceListener);
                }
                TermsOptInFragment.this.onError();
            }
        });
    }

    @Override
    protected String getConfirmDialogMessage() {
        return getString(R.string.OPT_IN_LEGAL_DIALOG_BODY);
    }

    @Override
    public void checkResult(Bundle resultData) {
        // A result of any other type leaves the text unchanged, but progress is still hidden.
        Object result = resultData.get("xcore:result_key");
        if (result instanceof OptInTerms) {
            setText(((OptInTerms) result).getTerms());
        }
        hideProgress();
    }

    /**
     * Sends the progress calls from the error helper's retry handling back to the fragment; its
     * onError passes this same listener again, so an error that repeats keeps going through the
     * helper.
     */
    private final DataSourceExecuteHelper.IDataSourceListener dataSourceListener = new BaseListenerJustHandleErrorOnRetry() {

        @Override
        public void showProgress() {
            // The showProgress override calls both the base listener and the fragment, while
            // hideProgress below calls only the fragment.
            super.showProgress();
            TermsOptInFragment.this.showProgress();
        }

        @Override
        public void hideProgress() {
            TermsOptInFragment.this.hideProgress();
        }

        @Override
        public void onError(Exception e, DataSourceRequest dataSourceRequest) {
            hideProgress();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                errorDialogHelper.getValue().handleError(dataSourceRequest, e, activity, false, this);
            }
        }
    };

    @Override
    public Spanned formatText(String text) {
        // The loaded terms are HTML and are turned into a Spanned through the compat helper.
        return HtmlUtils.fromHtmlCompat(text);
    }
}
