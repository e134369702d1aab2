/*
 * Runs the tablet login screen. onViewCreated reads the fragment arguments, connects the footer
 * links and sets which of them show, based on the number of countries, VTR mode, the in-app flow,
 * SSO and the dim-behind flag. It then asks the dialog manager to show either the in-app landing
 * fragment or a LoginDialog on top of this fragment. onClick sends each link to one of three
 * places: the change-country handler, a confirmation before an external link, or a read-only
 * OptInDialog for legal content. Resume and activity-result callbacks are passed on to loginDialog
 * when it is set.
 */
package com.ralrevex.orionandroid.ui.startup;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.horizon.ui.accessibility.AccessibilityUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.inAppFlow.ui.InAppFlowLandingFragment;
import com.ralrevex.orionandroid.inAppFlow.utils.ConfigOverlaperUtils;
import com.ralrevex.orionandroid.inAppFlow.utils.LandingUtils;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;
import com.ralrevex.orionandroid.ui.settings.terms.OptInDialog;
import com.ralrevex.orionandroid.utils.ResourceHelper;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.io.Serializable;

public class LoginTabletFragment extends OmniturePageFragment implements
        View.OnClickListener {

    /**
     * Read from "IS_CLEAR_DIM_BEHIND_FLAG" with a default of true, but it stays false when there
     * are no arguments. When false, the background is transparent, the footer links are hidden and
     * the titlecard login layout is used.
     */
    private boolean clearDimBehind;

    private TextView changeCountryView;
    private TextView forgotPasswordView;
    private TextView privacyPolicyView;
    private TextView impressumView;
    /**
     * Set in onViewCreated: true when the landing fragment was shown, false when LoginDialog was
     * shown. trackLoginAction uses it to pick the tracker method.
     */
    private boolean isLandingPage;
    /**
     * Used only as a target for forwarded lifecycle calls; each forward first checks it for null.
     */
    LoginDialog loginDialog;

    /**
     * A null params value is replaced by an empty Bundle, so getArguments() returns a Bundle when
     * onViewCreated reads it later.
     */
    public static LoginTabletFragment newInstance(Bundle params) {
        LoginTabletFragment fragment = new LoginTabletFragment();
        if (params == null) {
            params = new Bundle();
        }
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_login_tablet;
    }

    /**
     * Passes resume on to the login dialog so it can refresh its state together with this host.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loginDialog != null) {
            loginDialog.onResume();
        }
    }

    /**
     * Returns early when there is no activity, because the external-link branch uses the activity
     * in its YES callback to start the browser intent.
     */
    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Each click first shows the bottom container again. Only a handled change-country click
        // hides it afterwards.
        setBottomContainerVisibility(View.VISIBLE);
        int id = view.getId();

        if (id == R.id.changeCountry) {
            // If no responder implements ILoginRelatedBehaviour, the click does nothing further
            // and the bottom container stays visible.
            ILoginRelatedBehaviour behaviour = findFirstResponderFor(ILoginRelatedBehaviour.class);
            if (behaviour != null) {
                behaviour.onChangeCountry();
                setBottomContainerVisibility(View.GONE);
            }

        } else if (id == R.id.forgotPassword || id == R.id.register_button_cl) {
            // Forgot-password and register both open the same SIGN_IN_FORGOT_URL. The intent is
            // started only after the user taps YES in the external-link dialog; cancel has no
            // listener and only closes the dialog.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.SIGN_IN_FORGOT_URL)));
            IDialogManager manager = IDialogManager.Impl.get();
            ICustomAlertDialog customAlertDialog = manager.getCustomAlertDialog(getActivity());
            customAlertDialog.setTitleText(R.string.EXTERNAL_LINK_NOTIFICATION_HEADER);
            customAlertDialog.setMessage(R.string.EXTERNAL_LINK_NOTIFICATION_BODY);
            customAlertDialog.setPositiveButton(R.string.YES, v -> activity.startActivity(intent));
            customAlertDialog.setNegativeButton(R.string.BUTTON_CANCEL, null);
            manager.showAlertDialog(customAlertDialog);

        } else if (id == R.id.login_impressum) {
            // The action is tracked before the content dialog opens. Tracking is skipped unless
            // the in-app flow is enabled.
            trackLoginAction("impressum");
            showContentDialog(EnumContentType.IMPRESSUM);

        } else if (id == R.id.terms_and_conditions) {
            trackLoginAction("agb");
            showContentDialog(EnumContentType.TERMS_AND_CONDITIONS);

        } else if (id == R.id.privacyPolicy){
            trackLoginAction("datenshutz");
            showContentDialog(EnumContentType.PRIVACY_POLICY);

        }
    }

    /**
     * Does nothing when the view is not yet created or the layout has no include_bottom_container.
     */
    private void setBottomContainerVisibility(int visibility) {
        View view = getView();
        if (view == null) {
            return;
        }
        View bottomContainer = view.findViewById(R.id.include_bottom_container);
        if (bottomContainer != null) {
            UiUtil.setVisibility(bottomContainer, visibility);
        }
    }

    /**
     * With the in-app flow on, the action goes to the landing-page tracker or the login-screen
     * tracker, depending on which one onViewCreated showed.
     */
    private void trackLoginAction(String action) {
        if (ConfigOverlaperUtils.isInAppFlowEnabled()) {
            if (isLandingPage) {
                ILgiTracker.Impl.get().trackActionLandingPage(action);
            } else {
                ILgiTracker.Impl.get().trackActionLoginScreen(action);
            }
        }

    }

    @Override
    public void onViewCreated(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing flag counts as true, which gives the full-screen login with a dimmed
            // background.
            clearDimBehind = arguments.getBoolean("IS_CLEAR_DIM_BEHIND_FLAG", true);
        }

        if (view != null) {
            TextView termConditions = (TextView) view
                    .findViewById(R.id.terms_and_conditions);
            changeCountryView = (TextView) view.findViewById(R.id.changeCountry);
            forgotPasswordView = (TextView) view.findViewById(R.id.forgotPassword);
            View registerButtonView = view.findViewById(R.id.register_button_cl);
            privacyPolicyView = (TextView) view.findViewById(R.id.privacyPolicy);
            impressumView = (TextView) view.findViewById(R.id.login_impressum);

            AccessibilityUtil.addControlTypeView(
                    getContext().getString(R.string.ACCESSIBILITY_BUTTON)
                    , termConditions
                    , changeCountryView
                    , forgotPasswordView
                    , privacyPolicyView
                    , impressumView
            );

            if (changeCountryView != null) {
                changeCountryView.setOnClickListener(this);
            }

            // Change-country is hidden when fewer than two countries are listed; for example, a
            // list of length 1 leaves nothing to switch to.
            if (ResourceHelper.getCountriesName(getContext()).length < 2) {
                if (changeCountryView != null) {
                    changeCountryView.setVisibility(View.GONE);
                }
            }

            // VTR mode shows the register button and hides the terms and privacy links. Their
            // click listeners are still attached below, but views that are GONE get no clicks.
            if (IConfiguration.Impl.get().isVtr()) {
                UiUtil.setVisibility(registerButtonView, View.VISIBLE);
                UiUtil.setVisibilityWithNPECheck(View.GONE, termConditions, privacyPolicyView);
                registerButtonView.setOnClickListener(this);
            }

            forgotPasswordView.setOnClickListener(this);

            boolean isDe = SettingsUtil.isDe();

            // This runs after the VTR block, so with the in-app flow or SSO, register and
            // forgot-password are hidden even if VTR just showed register.
            if (ConfigOverlaperUtils.isInAppFlowEnabled() || HorizonConfig.getInstance().isUseSso()) {
                UiUtil.setVisibilityWithNPECheck(View.GONE, registerButtonView, forgotPasswordView);
            }
            // The impressum link is shown and clickable only for the German setting.
            if (isDe && null != impressumView) {
                impressumView.setVisibility(View.VISIBLE);
                impressumView.setOnClickListener(this);
            }
            termConditions.setOnClickListener(this);
            privacyPolicyView.setOnClickListener(this);

            // Runs last, so a false dim-behind flag hides these links whatever the checks above
            // decided.
            if (!clearDimBehind) {
                view.setBackgroundColor(Color.TRANSPARENT);

                hideView(changeCountryView);
                hideView(forgotPasswordView);
                hideView(impressumView);
                hideView(privacyPolicyView);
            }
        }

        boolean completedForCurrentCountry = LandingUtils.isLandingCompletedForCurrentCountry();

        // The landing is shown only when the dim-behind flag is set, the in-app flow is on and
        // landing is not yet completed for the current country; every other case shows
        // LoginDialog.
        if (clearDimBehind && ConfigOverlaperUtils.isInAppFlowEnabled() && !completedForCurrentCountry) {
            // The landing and LoginDialog are both shown with the same first argument, 1.
            // Content dialogs use 0.
            IDialogManager.Impl.get().showDialog(1,
                    getFragmentManager(), new Bundle(),
                    new IMakeNewDialogFragment() {
                        @Override
                        public DialogFragment makeNewInstance(Bundle bundle) {
                            return InAppFlowLandingFragment.newInstance();
                        }
                    });
            isLandingPage = true;
        } else {
            // Builds the arguments for LoginDialog from this fragment's own arguments and the
            // resolved flags.
            Bundle params = new Bundle();

            boolean fromSettings = getArguments().getBoolean("FROM_SETTINGS", false);
            boolean isCountryChanged = getArguments().getBoolean("IS_COUNTRY_CHANGED", false);

            boolean isUseSso = HorizonConfig.getInstance().isUseSso();

            // Picks the layout: the SSO tablet layout when dimmed with SSO, the plain tablet
            // layout when dimmed without SSO, and the titlecard layout when the dim-behind flag is
            // false.
            if (clearDimBehind) {
                if (isUseSso) {
                    params.putInt("LAYOUT", R.layout.view_start_login_tablet_sso);
                } else {
                    params.putInt("LAYOUT", R.layout.view_start_login_tablet);
                }
            } else {
                params.putInt("LAYOUT", R.layout.view_titlecard_login);
            }
            // Copies the action, flow type and the given login and password responses through
            // unchanged; missing keys are passed on as null.
            params.putString("action",
                    getArguments().getString("action"));
            params.putString("FLOW_TYPE", getArguments().getString("FLOW_TYPE"));
            params.putString("response login",
                    getArguments().getString("response login"));
            params.putString("response password",
                    getArguments().getString("response password"));
            params.putString("action",
                    getArguments().getString("action"));
            params.putString("response login",
                    getArguments().getString("response login"));
            params.putString("response password",
                    getArguments().getString("response password"));
            // The settings, country-change and dim-behind flags go to the dialog so it can tell
            // how it was opened.
            params.putBoolean("FROM_SETTINGS",
                    fromSettings);
            params.putBoolean("IS_COUNTRY_CHANGED",
                    isCountryChanged);
            params.putBoolean("IS_CLEAR_DIM_BEHIND_FLAG",
                    clearDimBehind);

            IDialogManager.Impl.get().showDialog(1,
                    getFragmentManager(), params, new IMakeNewDialogFragment() {
                        @Override
                        public DialogFragment makeNewInstance(Bundle bundle) {
                            return LoginDialog.newInstance(bundle);
                        }
                    });
            isLandingPage = false;
        }

    }

    /**
     * Passes activity results on, for example the results of flows the login dialog started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(loginDialog != null) {
            loginDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Null-safe, because some footer views may not exist in every layout.
     */
    private static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Opens OptInDialog read-only: FOR_READ is true, and CONTENT_TYPE selects impressum, terms or
     * privacy. It uses dialog manager id 0, not the 1 used for the login dialogs.
     */
    private void showContentDialog(Serializable contentType) {
        Bundle params = new Bundle();
        params.putSerializable("CONTENT_TYPE", contentType);
        params.putBoolean("FOR_READ", true);
        IDialogManager.Impl.get().showDialog(0,
                getFragmentManager(), params,
                new IMakeNewDialogFragment() {

                    @Override
                    public DialogFragment makeNewInstance(Bundle bundle) {
                        return OptInDialog.newInstance(bundle);
                    }
                }
        );
    }

}
