/*
 * Shows the in-app flow's landing dialog and picks one of two layouts by `ActivityAccess.canOpen`.
 * It sends registration, login, skip, change-country and policy clicks through one click handler
 * that dispatches on the view id. Country data from a successful request-301 activity result is
 * stored in `pendingBundle` and handed to the `CountryListener` (looked up in `onActivityCreated`)
 * on the next `onResume`. Registration checks connectivity first and, when offline, shows a
 * no-internet dialog whose button retries it. The host activity gets `Sink.onReceive` when the
 * view is created and `Sink.onSend` when it is destroyed.
 */
package app.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.activity.ActivityAccess;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.companion4.PlaybackPositionHost;
import app.country.CountryListener;
import app.cq5.ConfigProvider;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.dialog2.BaseDialogFragment;
import app.fragment.ops.HostActivity;
import app.theme2.CursorUtils;
import app.links2.LinkClickMovementMethod;
import login.LoginBehaviour;
import login.LoginPresenter;
import login.LoginView;
import app.metrics.ArrayProvider;
import screen.LoginScreen;
import app.optin2.OptInDialogFragment;
import app.optin2.OptInModel;
import app.query.util.StringUtils;
import app.locale2.LocaleSettingsKt;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.playback.ViewUtils;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import app.privitix.PriviTixViewBase;
import callbacks2.Sink;
import device.info.DeviceInfo;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import ui.dialog.DialogController;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.ui.startup.SignInActivity;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import java.io.Serializable;

/**
 * Serves as the click listener for every landing control, and the login presenter calls back into
 * it through `loginCallback`.
 */
public class LandingFragment extends BaseDialogFragment implements View.OnClickListener, LoginScreen {

    /**
     * Each dependency is a lazy Koin injection resolved on its first `getValue()`. Some field
     * names differ from their types: `analyticsProvider` holds `AppSettings2`, `offlineProvider`
     * holds `DeviceInfo`, and `trackingProvider` holds `SettingsStore`.
     */
    public final Lazy<AccountCapabilities> capabilitiesProvider = KoinJavaComponent.inject(AccountCapabilities.class);
    public final Lazy<ArrayProvider> countryProvider = KoinJavaComponent.inject(ArrayProvider.class);
    public final Lazy<ConfigProvider> configProvider = KoinJavaComponent.inject(ConfigProvider.class);
    public final Lazy<ActivityAccess> inAppFlowProvider = KoinJavaComponent.inject(ActivityAccess.class);
    public final Lazy<DialogController> dialogProvider = KoinJavaComponent.inject(DialogController.class);
    public final Lazy<AppSettings2> analyticsProvider = KoinJavaComponent.inject(AppSettings2.class);
    public final Lazy<TrackingReporter> analyticsTracker = KoinJavaComponent.inject(TrackingReporter.class);
    public final Lazy<LoginPresenter> loginBehaviourProvider = KoinJavaComponent.inject(LoginPresenter.class);
    public final Lazy<DeviceInfo> offlineProvider = KoinJavaComponent.inject(DeviceInfo.class);
    public final Lazy<SettingsStore> trackingProvider = KoinJavaComponent.inject(SettingsStore.class);
    /**
     * The view handed to the login presenter. Login behaviour comes from a `SignInActivity`
     * listener found from this fragment, finishing closes the host activity, and closing dismisses
     * only this dialog.
     */
    public final LoginView loginCallback = new PriviTixViewBase() {

        @Override
        public LoginBehaviour getLoginRelatedBehaviour() {
            return CursorUtils.findListener(LandingFragment.this, SignInActivity.class);
        }

        @Override
        public void fragmentFinishActivity() {
            LandingFragment.this.finishActivity(); 
        }

        @Override
        public void onClose() {
            LandingFragment.this.dismiss();
        }
    };

    /**
     * Country result waiting for delivery: set in `onActivityResult`, then passed on and cleared
     * in `onResume`.
     */
    public Bundle pendingBundle;
    public CountryListener countryListener;

    @Override
    public int getLayoutId() {
        // `onViewCreated` repeats this check, so the layout inflated here and the binding path
        // chosen there stay paired.
        return inAppFlowProvider.getValue().canOpen(mContext) ? R.layout.fragment_in_app_flow : R.layout.fragment_iaf_landing;
    }

    @Override
    public int getThemeResId() {
        return R.style.InAppFlowLanding;
    }

    @Override
    public void backPressed() {
        // Back closes the whole host activity, not just the dialog.
        finishActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Looked up once the activity exists; `handleClick` and `onResume` both rely on it.
        countryListener = CursorUtils.findListener(this, CountryListener.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only a successful request-301 result is handled; any other result leaves `pendingBundle`
        // as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 301) {
            // Kept until onResume hands it to the country listener
            if (data != null) {
                // A fresh bundle replaces any earlier one that was not yet delivered.
                pendingBundle = new Bundle();
                pendingBundle.putString("", data.getStringExtra(""));
                pendingBundle.putString("FLOW_TYPE", data.getStringExtra("FLOW_TYPE"));
                pendingBundle.putString("", data.getStringExtra(""));
                pendingBundle.putString("",  data.getStringExtra(""));

                Activity activity = getActivity();
                if (activity != null) {
                    // Once a country result has arrived, the host intent's country-changed flag is
                    // set to false.
                    activity.getIntent().putExtra("IS_COUNTRY_CHANGED", false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A null activity means the fragment is detached, and the click is dropped.
        HostActivity activity = (HostActivity) getActivity();
        if (activity != null) {
            handleClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HostActivity activity = (HostActivity) getActivity();
        if (activity != null) {
            // The presenter wires its login button against the decor view and `loginCallback`, but
            // only while an activity is attached.
            loginBehaviourProvider.getValue().setupLoginButton(activity, decorView, loginCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loginBehaviourProvider.getValue().attachView(loginCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        HostActivity activity = (HostActivity) getActivity();
        // Paired with the `onReceive` call in `onViewCreated`, so a `Sink` host is told when this
        // view goes away.
        if (activity instanceof Sink) {
            ((Sink) activity).onSend(this);
        }
    }
    
    @Override
    public void onResume() {
        // Binds the current activity to the in-app flow before the superclass resume runs.
        inAppFlowProvider.getValue().bindActivity(getActivity());
        super.onResume();

        // Delivery waits until both the data and the listener exist; if the listener is missing,
        // the bundle stays for a later resume. Passing a copy and then clearing the field delivers
        // each result once.
        if (pendingBundle != null && countryListener != null) {
            countryListener.onCountryData(new Bundle(pendingBundle));
            pendingBundle = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HostActivity activity = (HostActivity) getActivity();
        if (activity instanceof Sink) {
            ((Sink) activity).onReceive(this);
        }

        // When `canOpen` is true, the in-app layout is bound at once. Otherwise binding waits
        // until the view is laid out, and `LandingViewBinder` binds a layout inflated by the
        // container view.
        if (inAppFlowProvider.getValue().canOpen(view.getContext())) {
            bindLandingViews(view);
        } else {
            ViewFragmentKt.doOnLaidOut(view, new LandingViewBinder(this));
        }
    }


    @Override
    public String getAnalyticsName() {
        return "IN_APP_FLOW_LANDING_DIALOG";
    }


    /**
     * Hides the soft keyboard, then acts on the clicked view's id; unknown ids and a detached
     * fragment do nothing. Every branch except registration reports a deep-link label. Login and
     * skip first apply region settings from the settings store into `AppSettings2`, so both
     * continue with the same region state.
     */
    public final void handleClick(View view) {
        CommonExtensionsKt.hideSoftInput(view, 2);
        
        int id = view.getId();
        TrackingReporter tracker = analyticsTracker.getValue();
        SettingsStore settingsStore = trackingProvider.getValue();
        AppSettings2 appSettings = analyticsProvider.getValue();
        HostActivity hostActivity = (HostActivity) getActivity();

        if (hostActivity != null) {
            if (id == R.id.landing_registration_button) {
                startRegistration();
            } else if (id == R.id.landing_login_button) {
                tracker.reportDeepLink("login_link");
                LocaleSettingsKt.applyRegionSettings(appSettings, settingsStore);

                // Login hands over to the country listener, which resets the country choice.
                countryListener.onCountryReset();
            } else if (id == R.id.changeCountry) {
                tracker.reportDeepLink("change_country");
                countryListener.onChangeCountry();
            } else if (id == R.id.landing_skip_text_view) {
                tracker.reportDeepLink("skip_login");
                LocaleSettingsKt.applyRegionSettings(appSettings, settingsStore);

                // Skip binds the presenter's own result listener to the host activity.
                loginBehaviourProvider.getValue().bindResultListener(hostActivity, loginBehaviourProvider.getValue().getResultListener());
            } else if (id == R.id.login_impressum) {
                tracker.reportDeepLink("impressum");
                showPolicyDialog(EnumContentType.IMPRESSUM);
            } else if (id == R.id.terms_and_conditions) {
                tracker.reportDeepLink("agb");
                showPolicyDialog(EnumContentType.TERMS_AND_CONDITIONS);
            } else if (id == R.id.privacyPolicy) {
                tracker.reportDeepLink("datenshutz");
                showPolicyDialog(EnumContentType.PRIVACY_POLICY);
            }
        }
    }

    /**
     * Every lookup is null-checked because the two landing layouts need not contain the same
     * views. Called directly from `onViewCreated` or later through `LandingViewBinder`.
     */
    public final void bindLandingViews(View rootView) {
        loginBehaviourProvider.getValue().onSkipClick(rootView);

        TextView registrationButton = rootView.findViewById(R.id.landing_registration_button);
        PrimaryButton loginButton = rootView.findViewById(R.id.landing_login_button);
        View forgotPasswordView = rootView.findViewById(R.id.forgotPassword);
        TextView changeCountryView = rootView.findViewById(R.id.changeCountry);
        TextView skipTextView = rootView.findViewById(R.id.landing_skip_text_view);
        TextView privacy;
        TextView terms;

        // With one country name or none there is nothing to switch to, so the change-country link
        // is hidden.
        if (changeCountryView != null && countryProvider.getValue().getCountryNames().length <= 1) {
            changeCountryView.setVisibility(View.GONE);
        }
        if (forgotPasswordView != null) {
            // Forgot password is always hidden on this screen.
            ViewFragmentKt.setGone(forgotPasswordView);
        }
        if (registrationButton != null) {
            registrationButton.setOnClickListener(this);
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(this);
        }
        if (skipTextView != null) {
            skipTextView.setOnClickListener(this);
        }
        if (changeCountryView != null) {
            changeCountryView.setOnClickListener(this);
        }

        terms = rootView.findViewById(R.id.terms_and_conditions);
        privacy = rootView.findViewById(R.id.privacyPolicy);
        boolean isDeviceSupported = capabilitiesProvider.getValue().isDeviceSupported();

        final TextView policy = rootView.findViewById(R.id.landing_policy_desctiption_text_view);
        // The policy text appears only when the config asks for the login accept message.
        if (policy != null && configProvider.getValue().isDisplayLoginAcceptMessage()) {
            policy.setVisibility(View.VISIBLE);
            AppUtilsKt.markImportantForAccessibility(policy);

            String text;
            // A supported device in the German region gets a plain text string, hidden when empty.
            // Other cases build HTML from the format string: two anchor openings with the privacy
            // and use-policy URLs, plus a closing tag. `LinkClickMovementMethod` then opens the
            // links through the dialog controller.
            if (isDeviceSupported && AppUtilsKt.isGermanRegion()) {
                text = getString(R.string.IAF_LANDING_TERMS);
                ViewUtils.setTextOrHide(policy, text, policy);
            } else {
                policy.setLinkTextColor(CommonExtensionsKt.getColorCompat(rootView.getContext(), R.color.Interaction));
                text = getString(
                        R.string.SIGN_IN_PRIVACY,
                        StringUtils.format("<a href=\"%s\">", getString(R.string.SIGN_IN_PRIVACY_URL)),
                        StringUtils.format("<a href=\"%s\">", getString(R.string.SIGN_IN_USE_POLICY_URL)),
                        "</a>");
                ViewUtils.setLinkText(policy, text, new LinkClickMovementMethod(dialogProvider.getValue(), getFragmentManager()));
            }
        }

        // The impressum link is shown and clickable only in the German region; elsewhere it keeps
        // its layout visibility and gets no listener.
        if (AppUtilsKt.isGermanRegion()) {
            TextView impressum = rootView.findViewById(R.id.login_impressum);
            if (impressum != null) {
                impressum.setVisibility(View.VISIBLE);
                impressum.setOnClickListener(this);
            }
        }

        if (terms != null) {
            terms.setOnClickListener(this);
        }
        if (privacy != null) {
            privacy.setOnClickListener(this);
        }
    }

    /**
     * Builds an opt-in dialog for the given content type. It is shown under `OPT_IN_DIALOG_TERMS`
     * only when the host also implements `PlaybackPositionHost`; otherwise the click has no
     * visible effect.
     */
    public final void showPolicyDialog(Serializable contentType) {
        HostActivity act = (HostActivity) getActivity();
        OptInDialogFragment dialog = OptInDialogFragment.newInstance(
                new OptInModel(null, true, true, false, contentType));

        if (act instanceof PlaybackPositionHost) {
            dialogProvider.getValue().showDialog("OPT_IN_DIALOG_TERMS", act.getHostFragmentManager(), dialog, false);
        }
    }

    /**
     * Online, it reports `register` and starts registration or login, passing
     * `DeviceInfo.isCharging`. Offline, it shows a no-internet dialog whose retry button calls
     * this method again and reports the `Titlecard` category view. Nothing is shown when no
     * context is available.
     */
    public final void startRegistration() {
        if (CommonExtensionsKt.isNetworkConnected(getContext())) {
            analyticsTracker.getValue().reportDeepLink("register");
            
            AppUtilsKt.startRegisterOrLogin(getActivity(), offlineProvider.getValue().isCharging());
        } else {
            Context context = getContext();
            if (context != null) {
                ModalDialog dialog = new DialogFactory().createNoInternet(context, new RegisterClickListener(this), null);
                
                dialogProvider.getValue().showDialog("NO_INTERNET", getFragmentManager(), dialog, false);
                analyticsTracker.getValue().reportCategoryView("Titlecard");
            }
        }
    }
}
