/*
 * Shows the in-app-flow landing screen, either as a dialog or inside a container that sizes it.
 * From there the user can register, log in, skip with an anonymous login, change country, or open
 * the imprint, terms and privacy pages. Views are wired either in onDialogCreated or once the
 * LandingContainerView has been measured. Clicks are routed by view id to the navigator, the
 * ILogin instance or an OptInDialogFragment. A successful in-app-flow result from onActivityResult
 * is held in pendingResultBundle and forwarded to navigator.goToLogin on the next onResume.
 */
package com.ralrevex.orionandroid.inAppFlow.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.externalbudnlemodule.inappmodule.ui.INavigator;
import com.ralrevex.horizon.ui.accessibility.AccessibilityUtil;
import com.ralrevex.horizon.ui.backPressed.IBackPressedAction;
import com.ralrevex.horizon.ui.base.PrimaryButton;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.extensions.ViewKt;
import com.ralrevex.orionandroid.extensions.common.IActionObserver;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.inAppFlow.services.InAppFlowAnalyticsServiceImpl;
import com.ralrevex.orionandroid.inAppFlow.utils.ConfigOverlaperUtils;
import com.ralrevex.orionandroid.inAppFlow.utils.LandingUtils;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;
import com.ralrevex.orionandroid.ui.base.view.ExternalLinkHelper;
import com.ralrevex.orionandroid.ui.landing.LandingContainerView;
import com.ralrevex.orionandroid.ui.settings.terms.OptInDialogFragment;
import com.ralrevex.orionandroid.ui.settings.terms.OptInModel;
import com.ralrevex.orionandroid.ui.startup.ILogin;
import com.ralrevex.orionandroid.ui.startup.ILoginView;
import com.ralrevex.orionandroid.ui.startup.OverlayDetectionHandler;
import com.ralrevex.orionandroid.ui.startup.SignInActivity;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.utils.ResourceHelper;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.io.Serializable;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

/**
 * Back presses close the whole host activity rather than just this fragment.
 */
public class InAppFlowLandingFragment extends BaseDialogFragment implements View.OnClickListener, IBackPressedAction {
    /**
     * Koin resolves the manager lazily; it is handed to ILogin.Impl.newInstance still as a Lazy.
     */
    private final Lazy<IBulkListingManager> bulkListingManager = KoinJavaComponent.inject(IBulkListingManager.class);
    private final HorizonConfig horizonConfig = HorizonConfig.getInstance();
    /**
     * Callbacks that ILogin uses to drive this screen. Progress calls cast the host activity to
     * ILoginView, so any host must implement it or these casts throw ClassCastException.
     */
    private final ILoginView loginView = new LandingView() {
        @Override
        public final void showProgress() {
            if (mDialogWindow != null) {
                // While progress shows, FLAG_NOT_TOUCHABLE makes the dialog window ignore touches;
                // hideProgress clears the flag again.
                mDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            ((ILoginView) getActivity()).showProgress();
        }

        @Override
        public final void hideProgress() {
            if (mDialogWindow != null) {
                mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            ((ILoginView) getActivity()).hideProgress();
        }

        @Override
        public final ILoginRelatedBehaviour getLoginRelatedBehaviour() {
            // The first responder found for SignInActivity is cast to ILoginRelatedBehaviour.
            return (ILoginRelatedBehaviour) findFirstResponderFor(SignInActivity.class);
        }

        @Override
        public final void fragmentFinishActivity() {
            finishActivity();
        }

        @Override
        public final void closeDialog() {
            if (mDialogManager != null) {
                mDialogManager.closeDialog();
            }
        }

        @Override
        public final void requestCredentialsAutoFill() {
            //not needed
        }
    };
    /**
     * Null until onActivityCreated resolves it; onResume checks for null, but the click handlers
     * use it directly.
     */
    private INavigator navigator;
    private ILogin login;
    /**
     * Stays false unless onDialogCreated runs, so only the dialog form reports itself as
     * dismissible through canBeDismissed.
     */
    private boolean dismissible;
    // Result of the in-app flow, forwarded to the login screen on the next resume
    private Bundle pendingResultBundle;

    public static InAppFlowLandingFragment newInstance() {
        return new InAppFlowLandingFragment();
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        // Registration as an observer is paired with removeObserver in onDestroyView.
        if (activity instanceof IActionObserver) {
            ((IActionObserver) activity).addObserver(this);
        }
        // Wiring waits until the container has been measured. The view returned by inflateSizedLayout
        // becomes the root for all lookups.
        ViewKt.afterMeasured(view, landingContainer -> {
            // The cast requires the fragment's root view to be a LandingContainerView.
            View rootView = ((LandingContainerView) landingContainer).inflateSizedLayout();
            initInAppFlowLanding(rootView);
            return null;
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigator = findFirstResponderFor(INavigator.class);
    }

    @Override
    public void onDialogCreated(View v) {
        mDialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Transparent background, no dimming and NOT_TOUCH_MODAL together let touches outside the
        // dialog reach the windows behind it.
        mDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        dismissible = true;
        initInAppFlowLanding(v);
    }

    public void initInAppFlowLanding(View rootView) {
        // ILogin is built before the null check on rootView, so the skip handler's login field
        // exists even when no views are wired.
        login = ILogin.Impl.newInstance(getActivity(), rootView, loginView, bulkListingManager);
        new InAppFlowAnalyticsServiceImpl().trackLandingPageState();
        if(rootView != null) {
            TextView register = rootView.findViewById(R.id.landing_registration_button);
            // Inside this block the local PrimaryButton named login shadows the ILogin field.
            PrimaryButton login = rootView.findViewById(R.id.landing_login_button);
            TextView change = rootView.findViewById(R.id.changeCountry);
            TextView skip = rootView.findViewById(R.id.landing_skip_text_view);
            // The change-country link is hidden when one or zero countries are available, e.g. a
            // names array of length 1 gives GONE.
            if (change != null && ResourceHelper.getCountriesName(getContext()).length <= 1) {
                change.setVisibility(View.GONE);
            }
            AccessibilityUtil.addControlTypeView(getContext().getString(R.string.ACCESSIBILITY_BUTTON), register, login, change, skip);
            login.setOverlayDetectionHandler(new OverlayDetectionHandler(getContext()));
            setClickListener(register);
            setClickListener(login);
            setClickListener(skip);
            setClickListener(change);

            TextView tearms = rootView.findViewById(R.id.terms_and_conditions);
            TextView policy = rootView.findViewById(R.id.privacyPolicy);
            boolean isPrivacyInAppFlowEnabled = ConfigOverlaperUtils.isInAppFlowEnabled();
            AccessibilityUtil.addControlTypeView(getContext().getString(R.string.ACCESSIBILITY_BUTTON), tearms, policy);
            TextView landingPolicyDescription = rootView.findViewById(R.id.landing_policy_desctiption_text_view);
            // The policy description appears only when the config asks to display the login accept
            // message.
            if (landingPolicyDescription != null && horizonConfig.isDisplayLoginAcceptMessage()) {
                landingPolicyDescription.setVisibility(View.VISIBLE);
                // With the in-app flow enabled and the DE setting active, a plain
                // IAF_LANDING_TERMS text is shown. Otherwise SIGN_IN_PRIVACY is filled with an
                // opening anchor for the privacy URL, one for the use-policy URL, and a closing
                // tag.
                if (isPrivacyInAppFlowEnabled && SettingsUtil.isDe()) {
                    UiUtil.setTextOrHide(landingPolicyDescription, getString(R.string.IAF_LANDING_TERMS));
                } else {
                    landingPolicyDescription.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.Interaction));
                    UiUtil.initClickableTextView(landingPolicyDescription, getString(R.string.SIGN_IN_PRIVACY, StringUtil.format("<a href=\"%s\">", getString(R.string.SIGN_IN_PRIVACY_URL)),
                            StringUtil.format("<a href=\"%s\">", getString(R.string.SIGN_IN_USE_POLICY_URL)), "</a>"), ExternalLinkHelper.getInstance());
                }
            }
            // The imprint link is shown and made clickable only under the DE setting.
            if (SettingsUtil.isDe()) {
                TextView impressum = rootView.findViewById(R.id.login_impressum);
                if (impressum != null) {
                    impressum.setVisibility(View.VISIBLE);
                    impressum.setOnClickListener(this);
                }
            }
            setClickListener(tearms);
            setClickListener(policy);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Activity activity = getActivity();
        if (activity instanceof IActionObserver) {
            ((IActionObserver) activity).removeObserver(this);
        }
    }

    @Override
    public void backPressed() {
        finishActivity();
    }

    @Override
    public void onResume() {
        // Orientation is applied before super.onResume.
        horizonConfig.setupOrientation(getActivity());
        super.onResume();
        // A copy of the stored result is passed on and the field is cleared, so each result is
        // delivered once. If the navigator is still null, the result waits for a later resume.
        if (pendingResultBundle != null && navigator != null) {
            navigator.goToLogin(new Bundle(pendingResultBundle));
            pendingResultBundle = null;
        }
    }

    private void setClickListener(@Nullable View clickListener) {
        if (clickListener != null) {
            clickListener.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving while the fragment is detached from an activity are ignored.
        if (getActivity() != null) {
            KeyboardKt.hideSoftKeyboard(v, InputMethodManager.HIDE_NOT_ALWAYS);
            int id = v.getId();
            if (id == R.id.landing_registration_button) {
                startRegistration();
            } else if (id == R.id.landing_login_button) {
                ILgiTracker.Impl.get().trackActionLandingPage("login_link");
                // Login and skip mark the landing as completed; registration and change country do
                // not.
                LandingUtils.setLandingCompleted();
                navigator.goToLogin();
            } else if (id == R.id.changeCountry) {
                ILgiTracker.Impl.get().trackActionLandingPage("change_country");
                navigator.onChangeCountry();
            } else if (id == R.id.landing_skip_text_view) {
                ILgiTracker.Impl.get().trackActionLandingPage("skip_login");
                LandingUtils.setLandingCompleted();
                // Anonymous login reports back through the completion listener of the same ILogin
                // instance.
                login.attemptAnonLogin(login.getOnAnonLoginCompleteListener());
            } else if (id == R.id.login_impressum) {
                ILgiTracker.Impl.get().trackActionLandingPage("impressum");
                showContentPage(EnumContentType.IMPRESSUM);
            } else if (id == R.id.terms_and_conditions) {
                ILgiTracker.Impl.get().trackActionLandingPage("agb");
                showContentPage(EnumContentType.TERMS_AND_CONDITIONS);
            } else if (id == R.id.privacyPolicy) {
                ILgiTracker.Impl.get().trackActionLandingPage("datenshutz");
                showContentPage(EnumContentType.PRIVACY_POLICY);
            }
        }
    }

    @Override
    public boolean canBeDismissed() {
        return dismissible;
    }

    private void startRegistration() {
        // Without a connection, a no-internet dialog is shown. Its retry callback calls this
        // method again, so connectivity is checked again and the register event is tracked only
        // once the flow actually starts.
        if (NetworkTypeUtils.isConnected(getContext())) {
            ILgiTracker.Impl.get().trackActionLandingPage("register");
            InAppFlowLauncher.startActivityWithRegistrationFlow(getActivity());
        } else {
            DialogHelper.showNoInternetDialog(getContext(), v -> startRegistration(), null);
        }
    }

    private void showContentPage(Serializable contentItem) {
        // A read-only opt-in model that only displays the requested content type.
        OptInModel optInModel = OptInModel.builder()
                .setForRead(true)
                .setEnumContentType(contentItem)
                .build();
        OptInDialogFragment optInDialogFragment = OptInDialogFragment.newInstance(optInModel);
        // The content page replaces frame_content and is added to the back stack under the tag
        // "policy", so Back returns to the landing screen.
        FragmentManagerExtension.replaceFragmentWithBackStack(getFragmentManager(), R.id.frame_content, optInDialogFragment, "policy");
    }

    @Override
    public boolean isFromSettings() {
        return false;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        // Large screens get the dialog layout; all others get the full-screen fragment layout.
        return HorizonConfig.getInstance().isLarge()
                ? R.layout.dialog_iaf_landing
                : R.layout.fragment_iaf_landing;
    }

    @Override
    public int getStyleId() {
        return R.style.InAppFlowLanding;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for the in-app-flow request code that carry data are handled. The four
        // string extras are copied into a new bundle, and IS_COUNTRY_CHANGED is reset on the host
        // intent.
        if (resultCode == Activity.RESULT_OK && requestCode == InAppFlowLauncher.IN_APP_FLOW_ACTIVITY_REQUEST_CODE && data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", data.getStringExtra("action"));
            bundle.putString("FLOW_TYPE", data.getStringExtra("FLOW_TYPE"));
            bundle.putString("response login", data.getStringExtra("response login"));
            bundle.putString("response password", data.getStringExtra("response password"));
            FragmentActivity activity = getActivity();
            if(activity != null) {
                activity.getIntent().putExtra("IS_COUNTRY_CHANGED", false);
            }
            // Navigation is deferred to onResume, which Android runs after this callback when
            // returning from the started activity.
            pendingResultBundle = bundle;
        }
    }
}
