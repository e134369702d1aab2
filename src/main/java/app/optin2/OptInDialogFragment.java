/*
 * Dialog that shows terms content for an OptInModel and, when not read-only, lets the user agree
 * or disagree. onDialogViewCreated reads the model, configures the TermOfServiceDialog buttons and
 * attaches a ConfirmationDialog for declining. It then fills the list either from configured
 * policy texts or by fetching the terms URL, with TermsResultCallback passing the result to
 * showTerms. submitOptIn posts the choice together with the subscription's terms version: a
 * successful opt-in is recorded in the session's terms settings before the screen is dismissed,
 * and a decline either returns the credentials to the caller or opens the player. progressView is
 * set in onDialogViewCreated and used by every progress call, so none of them may run before it.
 */
package app.optin2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import by.eltafen.android.xcore.service.DataSourceService;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ConfirmationDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.TermOfServiceDialog;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.TermsOptInParam;
import com.ralrevex.orionandroid.xcore.gson.websession.TermsSettings;
import com.ralrevex.orionandroid.uicomponents.base.sizelimit.SizeLimitRecyclerView;

import app.account.ApiUrls;
import app.cacheloader.CacheControlLoader;
import app.cq5.ConfigProvider;
import app.config.url.BuildConfigUrls;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.dialog.BaseDialogFragment;
import app.dvr.data.OptInTermsProcessor;
import app.error.EmptyDialogListener;
import app.error.ErrorHandlerContract;
import app.fragment.AppUtilsKt;
import androidx.fragment.app.FragmentManager;
import app.fragment.ops.HostActivity;
import app.http3.SessionRequestExecutor;
import app.icons.TermsOfServiceAdapter;
import app.launch.PlayerLauncher;
import app.parse.gson.EmptyResultCallback;
import app.query.util.StringUtils;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import app.session5.SessionState;

import di.inject.DependencyResolver;
import functional.Lazy;

import app.util2.AppUtils;
import koin.scope.KoinScopeManager;

import provider2.Provider2;

import request.cache.PostRequest;

import java.io.Serializable;

public class OptInDialogFragment extends BaseDialogFragment {

    public final Lazy<ConfigProvider> policyProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);

    public final Lazy<ErrorHandlerContract> errorHandler = DependencyResolver.inject(ErrorHandlerContract.class, null, null, 6);

    public final Lazy<Provider2> paramsBuilder = DependencyResolver.inject(Provider2.class, null, null, 6);

    public final Lazy<BuildConfigUrls> urlProvider = DependencyResolver.inject(BuildConfigUrls.class, null, null, 6);

    public final Lazy<PlayerLauncher> optInNavigator = DependencyResolver.inject(PlayerLauncher.class, null, null, 6);

    public final Lazy<ApiUrls> configProvider = DependencyResolver.inject(ApiUrls.class, null, null, 6);

    /**
     * Passed as the callback to errorHandler, both for its own failures and for failed opt-in
     * posts. A load error hides progress and forwards the request and exception only while the
     * fragment is still attached to an activity.
     */
    public final CacheControlLoader.CacheControlCallback loadListener = new EmptyDialogListener() {
        @Override
        public void onLoadError(Exception e, DataSourceRequest request) {
            OptInDialogFragment.hideProgress(OptInDialogFragment.this);
            HostActivity activity = (HostActivity) OptInDialogFragment.this.getActivity();
            if (activity != null) {
                errorHandler.getValue().handleFailure(request, e, activity, false, loadListener);
            }
        }

        @Override
        public void showProgress() {
            OptInDialogFragment.showProgress(OptInDialogFragment.this);
        }
    };

    public static final int defaultCode = 0;

    /**
     * Taken from OptInModel.isForRead. Read-only mode hides the agree/decline bar, shows a close
     * button, and makes dismissScreen pop the back stack instead of finishing the activity.
     */
    public boolean isReadOnly;
    /**
     * Taken from OptInModel.isFromLogin; it decides whether a decline hands the credentials back
     * to the calling activity or opens the player.
     */
    public boolean isFromLogin;
    public TermsOfServiceAdapter termsAdapter;
    public TermOfServiceDialog termsDialog;
    public View progressView;

    /**
     * Both progress helpers dereference progressView, so they must only be called after
     * onDialogViewCreated has assigned it.
     */
    public static void showProgress(OptInDialogFragment fragment) {
        fragment.progressView.setVisibility(View.VISIBLE);
    }

    public static void hideProgress(OptInDialogFragment fragment) {
        fragment.progressView.setVisibility(View.GONE);
    }

    /**
     * Puts the credentials under "credentials" with result code defaultCode (0), unlike the
     * RESULT_OK used after a successful opt-in, then closes the screen through dismissScreen.
     */
    public static void finishWithCredentials(OptInDialogFragment fragment, Serializable credentials) {
        Intent intent = new Intent();
        intent.putExtra("credentials", credentials);
        fragment.getActivity().setResult(defaultCode, intent);
        fragment.dismissScreen();
    }

    /**
     * The model travels as a Serializable argument under "opt_in_model", which onDialogViewCreated
     * reads back; fragment arguments are kept by the framework across recreation.
     */
    public static OptInDialogFragment newInstance(OptInModel data) {
        OptInDialogFragment fragment = new OptInDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("opt_in_model", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getStyleId() {
        return R.style.TermOfServiceDialog;
    }

    @Override
    public String getAnalyticsName() {
        return "OPT_IN_DIALOG_TERMS";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_opt_in_dialog;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle state) {
        progressView = view.findViewById(android.R.id.progress);
        termsDialog = (TermOfServiceDialog) view.findViewById(R.id.terms_of_service);
        Bundle arguments = getArguments();
        // Relies on arguments set by newInstance; a missing model fails on the field reads that
        // follow.
        OptInModel data = (OptInModel) arguments.getSerializable("opt_in_model");
        final Credentials credentials = data.credentials;
        HostActivity activity = (HostActivity) getActivity();
        isFromLogin = data.isFromLogin;
        isReadOnly = data.isForRead;
        // A null content type falls back to PRIVACY_POLICY. The chosen type decides both the title
        // and where the text comes from in the switch below.
        EnumContentType contentType = data.enumContentType != null
                ? (EnumContentType) data.enumContentType
                : EnumContentType.PRIVACY_POLICY;
        termsDialog.setContentType(contentType);
        SizeLimitRecyclerView recyclerView = termsDialog.mRecyclerView;
        if (recyclerView != null) {
            recyclerView.fadeBottom = true;
        }
        // Agree/disagree mode turns on both list fades, shows the bottom bar and intro message,
        // and hands the agree click to OptInClickListener with the model's credentials. Read-only
        // mode only gets a close button.
        if (!isReadOnly) {
            View bottomContainer = termsDialog.bottomContainer;
            if (bottomContainer != null) {
                bottomContainer.setVisibility(View.VISIBLE);
            }
            SizeLimitRecyclerView termsRecyclerView = termsDialog.mRecyclerView;
            if (termsRecyclerView != null) {
                termsRecyclerView.fadeTop = true;
            }
            termsDialog.setMessage(getString(R.string.OPT_IN_INTRO));
            termsDialog.setAgreeBtnText(getString(R.string.AGREE_BUTTON_CAPS));
            termsDialog.setDeclineBtnText(getString(R.string.DISAGREE_BUTTON));
            termsDialog.setAgreeClickListener(new OptInClickListener(this, credentials));
        } else {
            View bottomContainer = termsDialog.bottomContainer;
            if (bottomContainer != null) {
                bottomContainer.setVisibility(View.GONE);
            }
            termsDialog.setCloseBtnText(getString(R.string.BUTTON_CLOSE_CAPS));
            termsDialog.setCloseClickListener(new SecondaryActionClickListener(this));
        }
        // The adapter must exist before showTerms runs, because showTerms does nothing while
        // termsAdapter is null.
        termsAdapter = new TermsOfServiceAdapter();
        termsDialog.setAdapter(termsAdapter);
        // The decline confirmation is built in both modes; its decline button goes to
        // OptOutClickListener with the same credentials.
        ConfirmationDialog declineDialog = new ConfirmationDialog(activity);
        declineDialog.setCancelText(getString(R.string.BUTTON_CANCEL_CAPITALS));
        declineDialog.setTitle(getString(R.string.OPT_IN_CANCEL_QUESTION));
        declineDialog.setMessage(getString(R.string.OPT_IN_CANCEL_MESSAGE));
        declineDialog.setDeclineText(getString(R.string.OPT_IN_DISAGREE_BUTTON));
        declineDialog.setDeclineClickListener(new OptOutClickListener(this, credentials));
        termsDialog.setConfirmationDialog(declineDialog);
        // Dispatch is by ordinal. Ordinals 2 and 1 show the policy3 and policy2 texts at once, and
        // 0 fetches the terms from the network. Any other ordinal sets no title and leaves the
        // list empty.
        switch (contentType.ordinal()) {
            case 2: {
                termsDialog.setTitle(getString(R.string.IMPRESSUM_HEADER_NOCAPS));
                showTerms(policyProvider.getValue().getPolicy3Text());
                break;
            }
            case 1: {
                termsDialog.setTitle(getString(R.string.PRIVACY_POLICY_HEADER_NOCAPS));
                showTerms(policyProvider.getValue().getPolicy2Text());
                break;
            }
            case 0: {
                termsDialog.setTitle(getString(R.string.OPT_IN_SETTINGS_LEGAL_TITLE_NOCAPS));
                // The terms request is cacheable yet forced to update, and OptInTermsProcessor
                // parses the response. The callback runs on the main looper so it can touch views.
                DataSourceRequest request = new DataSourceRequest(urlProvider.getValue().getTermsUrl(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
                request.setCacheable(true);
                request.setForceUpdate(true);
                DataSourceService.B(getActivity(), request, OptInTermsProcessor.class, SessionRequestExecutor.class, new TermsResultCallback(this, new Handler(Looper.getMainLooper())));
                break;
            }
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Two tests guard the append. isEmptyValue must be false and the adapter present before
     * anything happens, and a text is added only when it is non-null and non-empty. Once the first
     * test passes, progress is hidden and the list refreshed even if nothing was added. Each call
     * appends at most one item, so repeated calls stack texts in call order.
     */
    public final void showTerms(String terms) {
        if (!StringUtils.isEmptyValue(terms) && termsAdapter != null) {
            if (terms != null && !terms.isEmpty()) {
                termsAdapter.spannedItems.add(AppUtilsKt.toSpannedSanitized(terms));
            }
            progressView.setVisibility(View.GONE);
            termsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Read-only screens are popped off the fragment back stack when a fragment manager is
     * available; otherwise the host activity is finished unless it is already finishing.
     */
    public final void dismissScreen() {
        if (isReadOnly) {
            FragmentManager wrapper = getFragmentManager();
            if (wrapper != null) {
                wrapper.popBackStack();
            }
        } else {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The terms version is read once, before the request, so the version saved on success is the
     * one sent. For example, version "v3" posted with optIn=true is the same "v3" later written
     * into TermsSettings.
     */
    public final void submitOptIn(final Serializable credentials, final boolean optIn) {
        final String termsVersion = SessionState.getInstance().getSubscription().termsVersion;
        final TermsOptInParam termsOptInParam = new TermsOptInParam(termsVersion, optIn);
        String body = paramsBuilder.getValue().get().toJson(termsOptInParam);
        String url = configProvider.getValue().getTermsSetUrl();
        final PostRequest request = new PostRequest(url, body);
        HostActivity activity = (HostActivity) getActivity();
        // Callbacks arrive on the main looper; onStart shows progress, and every outcome hides it
        // first.
        DataSourceService.B(activity, request, EmptyResultCallback.class, SessionRequestExecutor.class, new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onError(Exception exception) {
                OptInDialogFragment.hideProgress(OptInDialogFragment.this);
                // A failed opt-in goes to the error handler's handleDetailed with loadListener. A
                // failed decline takes exactly the branches of a successful one.
                if (optIn) {
                    errorHandler.getValue().handleDetailed(request, exception, (HostActivity) getActivity(), false, loadListener, null, true);
                } else {
                    if (isFromLogin) {
                        finishWithCredentials(OptInDialogFragment.this, credentials);
                    } else {
                        optInNavigator.getValue().openPlayer(getActivity(), true);
                    }
                }
            }

            @Override
            public void onStart(Bundle resultData) {
                OptInDialogFragment.showProgress(OptInDialogFragment.this);
            }

            @Override
            public void onDone(Bundle resultData) {
                OptInDialogFragment.hideProgress(OptInDialogFragment.this);
                if (optIn) {
                    // Requires the subscription to have profileSettings. A missing TermsSettings
                    // is created and attached before it is marked opted in with the sent version.
                    ProfileSettings profileSettings = SessionState.getInstance().getSubscription().profileSettings;
                    TermsSettings termsSettings = profileSettings.getTermsSettings();
                    if (termsSettings == null) {
                        termsSettings = new TermsSettings();
                        profileSettings.setTermsSettings(termsSettings);
                    }
                    termsSettings.setIsOptedIn(true);
                    termsSettings.setVersion(termsVersion);
                    // Coming from login, the credentials go back with RESULT_OK before dismissing;
                    // both branches end in dismissScreen.
                    if (isFromLogin) {
                        Intent intent = new Intent();
                        intent.putExtra("credentials", credentials);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        dismissScreen();
                    } else {
                        dismissScreen();
                    }
                } else {
                    if (isFromLogin) {
                        finishWithCredentials(OptInDialogFragment.this, credentials);
                    } else {
                        optInNavigator.getValue().openPlayer(getActivity(), true);
                    }
                }
            }
        });
    }

}
