/*
 * Runs the login form as a dialog fragment, with most of the work handed to two helpers built in
 * onCreateDialog: an ILogin and an ILoginViewControl that wraps it. The helpers call back into
 * this class through ILoginView for progress, errors, menu refresh and completion. onDialogCreated
 * caches the two input views and the login button and attaches one shared overlay detection
 * handler to them. These fields stay null until it has run. showView switches between SSO and form
 * mode, wires the helpers to the decoration view and then asks Smart Lock for saved credentials.
 * Those credentials come back through a callback or through onActivityResult with request code 13.
 */
package com.ralrevex.orionandroid.ui.startup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.credentials.Credential;
import com.ralrevex.horizon.ui.base.PrimaryButton;
import com.ralrevex.horizon.ui.base.forms.FormsInputView;
import com.ralrevex.horizon.ui.base.forms.IOverlayDetectionHandler;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.auth.LoginHelper;
import com.ralrevex.orionandroid.auth.LoginRunnableHelper;
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IBackPressedDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.basedialogfragment.model.LayoutDimens;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.inAppFlow.utils.ConfigOverlaperUtils;
import com.ralrevex.orionandroid.login.smartlock.ISmartLockApi;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.activity.BaseMenuFragment;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;
import country.select.CountrySelectDialog;
import com.ralrevex.orionandroid.ui.settings.terms.OptInDialog;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class LoginDialog extends BaseDialogFragment implements IBackPressedDialog, ILoginRelatedBehaviour, ILoginView {

    /**
     * Resolved lazily through Koin and passed to ILogin.Impl.newInstance still unresolved.
     */
    private final Lazy<IBulkListingManager> bulkListingManager = KoinJavaComponent.inject(IBulkListingManager.class);
    private ILogin login;
    private ILoginViewControl loginViewControl;
    private FormsInputView userNameInputView;
    private FormsInputView passwordInputView;
    private PrimaryButton loginButton;
    /**
     * Stored by setUpdateRequested and handed to loginViewControl on every resume.
     */
    private boolean updateRequested;
    /**
     * Read from IS_CLEAR_DIM_BEHIND_FLAG in onCreateDialog. When true, the window is not dimmed,
     * the SSO logo stays hidden, and a back press also finishes the activity.
     */
    private boolean clearDimBehind;
    private IOverlayDetectionHandler overlayDetectionHandler;

    public static LoginDialog newInstance(Bundle bundle) {
        LoginDialog dialogFragment = new LoginDialog();
        // A null bundle is replaced by an empty one, so getArguments is non-null for later reads
        // such as getLayoutId and getDialogHeight. A missing LAYOUT key makes getLayoutId return
        // 0.
        if (bundle == null) {
            bundle = new Bundle();
        }

        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onResume() {
        // loginViewControl is only created in onCreateDialog, so a resume before that skips the
        // helper call.
        if (loginViewControl != null) {
            loginViewControl.onResumeAction(updateRequested);
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 13 matches the one passed to Smart Lock in requestCredentialsAutoFill. Only
        // RESULT_OK (-1) prefills; other results for code 13 are dropped, and that code never
        // reaches loginViewControl.
        if (requestCode == 13) {
            if (resultCode == -1) {
                Credential googleCredential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                LoginHelper.prefillCredentials(this, googleCredential);
            }
            return;
        }
        loginViewControl.onActivityResultAction(requestCode, resultCode, data);
    }

    @Override
    public void onChangeCountry() {
        // Opens country selection as if from settings, with the dim behind kept (flag false).
        final Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_SETTINGS", true);
        bundle.putBoolean("IS_CLEAR_DIM_BEHIND_FLAG", false);
        mDialogManager.showDialog(0, getFragmentManager(), bundle
                , CountrySelectDialog::newInstance);
    }

    @Override
    public void loadMainMenu() {
        // When detached, the activity that the login helper holds is used instead.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            activity = login.getLocalActivity();
        }

        // A BaseMenuActivity gets its menu items and drawer refreshed. A TitleCardActivity with a
        // pending login runnable has that runnable started with LOGIN_RUNNABLE_ENABLED set. Any
        // other activity is left untouched.
        if (activity instanceof BaseMenuActivity) {
            final BaseMenuFragment fragment = ((BaseMenuActivity) activity).getMenuFragment();
            if (fragment != null) {
                fragment.updateMenuItems();
                fragment.resetNavigationDrawer();
            }
        } else if (activity instanceof TitleCardActivity && LoginRunnableHelper.getInstance().withRunnable()) {
            Intent intent = new Intent();
            intent.putExtra("LOGIN_RUNNABLE_ENABLED", true);
            LoginRunnableHelper.getInstance().startRunnable(activity, intent);
        }

    }

    @Override
    public void showOnboardHelp() {
        // Refreshes the menu, drops the progress state and closes every dialog, including this
        // one.
        loadMainMenu();
        hideProgress();
        mDialogManager.clearDialogs();
    }

    @Override
    public void clearInputFields() {
        final FormsInputView inputView = getUserNameFormInputView();
        final FormsInputView passwordView = getPasswordFormInputView();

        if (passwordView != null) {
            passwordView.setText("");
        }
        if (inputView != null) {
            inputView.setText("");
        }
    }

    @Override
    public void continueLoginAfterOptInCheck(WebSession session, Credentials credentials) {
        FragmentActivity activity = getActivity();
        showProgress();

        // Runs the login runnable with the attached activity, or else with the login helper's
        // activity if it is still alive. If neither is usable, no login runs.
        if (activity != null) {
            login.getLoginRunnable(activity, credentials).run();
        } else if (ContextKt.isContextAlive(login.getLocalActivity())) {
            login.getLoginRunnable(login.getLocalActivity(), credentials).run();
        }
    }

    @Override
    public void showPrivacyPolicy(Bundle args) {
        IDialogManager.Impl.get().showDialog(0, getFragmentManager(),
                args, OptInDialog::newInstance);
    }

    @Override
    public void updateBundle(Bundle extras) {
        // Null extras change nothing. Only the username and password keys that are present are
        // copied into the existing arguments; other keys are ignored.
        if (extras != null) {
            Bundle bundle = getArguments();

            if (extras.containsKey("extra_login_username")) {
                bundle.putString("extra_login_username", extras.getString("extra_login_username"));
            }

            if (extras.containsKey("extra_login_password")) {
                bundle.putString("extra_login_password", extras.getString("extra_login_password"));
            }
        }
    }

    @Override
    public void signinComplete() {
        loadMainMenu();
        // After the menu refresh, a local broadcast with action_login_logout notifies in-process
        // listeners.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_login_logout"));
    }

    @Override
    public void onPause() {
        super.onPause();
        loginViewControl.onPauseAction();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // login is built before loginViewControl because the control takes it as a dependency.
        // Both receive the activity, which may be null at this point.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Bundle bundle = getArguments();
        login = ILogin.Impl.newInstance(activity, mDecorationView, this, bulkListingManager);
        loginViewControl = ILoginViewControl.Impl.newInstance(activity, login, this);
        loginViewControl.onActivityCreatedTabletAction(mDecorationView, bundle);
        clearDimBehind = bundle.getBoolean("IS_CLEAR_DIM_BEHIND_FLAG", false);

        // With clearDimBehind, the dim is removed and FLAG_NOT_TOUCH_MODAL lets touches outside
        // the dialog reach the windows behind it. Outside-touch watching is also switched off.
        if (clearDimBehind && mDialogWindow != null) {
            mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
        // With no activity, orientation and view setup are skipped and the bare dialog is
        // returned.
        if (activity == null) {
            return dialog;
        }

        HorizonConfig.getInstance().setupOrientation(activity);

        if (mDecorationView != null) {
            showView();
        }

        return dialog;
    }

    @Override
    public int getLayoutId() {
        return getArguments().getInt("LAYOUT");
    }

    @Override
    @SuppressLint("ResourceType")
    public LayoutDimens getDialogDimensions() {
        return new LayoutDimens(mResources.getDimensionPixelSize(R.dimen.DIALOG_CONTENT_FRAGMENT_WIDTH)
                , getDialogHeight());
    }

    @Override
    public int getDialogHeight() {
        // A fixed login_dialog_height is used only when the dialog was not opened from settings
        // and SSO is off. Otherwise layout_height is read from the getStyleId style (BaseDialog),
        // falling back to WRAP_CONTENT (-2) when the style does not set it.
        if (!getArguments().getBoolean("FROM_SETTINGS", false) && !HorizonConfig.getInstance().isUseSso()) {
            return mResources.getDimensionPixelSize(R.dimen.login_dialog_height);
        } else {
            // read layout_height from the dialog style
            int[] attrs = {android.R.attr.layout_height};
            TypedArray typedArray = getActivity().getTheme()
                    .obtainStyledAttributes(getStyleId(), attrs);
            int dimen = typedArray.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            typedArray.recycle();
            return dimen;
        }
    }

    @Override
    public void showProgress() {
        // Does nothing in SSO mode or when detached. Setting FLAG_NOT_TOUCHABLE on both the
        // activity and dialog windows blocks input while the request runs, and hideProgress clears
        // both flags.
        if (getActivity() == null || HorizonConfig.getInstance().isUseSso()) {
            return;
        }

        Window window = getActivity().getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        mDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loginViewControl.setProgressAction(mDecorationView, View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (getActivity() == null || HorizonConfig.getInstance().isUseSso()) {
            return;
        }

        Window window = getActivity().getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loginViewControl.setProgressAction(mDecorationView, View.INVISIBLE);
    }

    @Override
    public void showView() {
        // The removed-account preference is reset even when the method returns early below.
        PreferenceUtils.setUserRemovedAccount(false);
        FragmentActivity activity = getActivity();
        if (activity == null || mDecorationView == null) {
            return;
        }

        Button cancelBtn = mDecorationView.findViewById(R.id.button_cancel);
        // SSO mode hides the username and password fields and leaves the button text in normal
        // case. The logo is shown only when dimming is kept. Form mode puts both buttons in all
        // caps.
        if (HorizonConfig.getInstance().isUseSso()) {
            if (!clearDimBehind) {
                UiUtil.setVisibility(mDecorationView.findViewById(R.id.sso_hzn_logo), View.VISIBLE);
            }
            UiUtil.setVisibilityWithNPECheck(View.GONE, getUserNameFormInputView());
            UiUtil.setVisibilityWithNPECheck(View.GONE, getPasswordFormInputView());
            UiUtil.setTextAllCapsSafely(false, loginButton, cancelBtn);
        } else {
            UiUtil.setTextAllCapsSafely(loginButton, true);
            UiUtil.setTextAllCapsSafely(cancelBtn, true);

            UiUtil.setTextAllCapsSafely(true, loginButton, cancelBtn);
        }

        // The form is filled from stored credentials before the helpers wire buttons, links,
        // country list and debug users. The in-app flow controls are added only when enabled, and
        // the autofill request comes last.
        login.fillUiFromCredential(activity, mDecorationView);
        loginViewControl.initButtonAndContainer(mDecorationView);
        loginViewControl.initNavigationLinksClickListener(mDecorationView);
        loginViewControl.initChangeCountryList(mDecorationView);
        login.initDebugUsers(mDecorationView);
        if (ConfigOverlaperUtils.isInAppFlowEnabled()) {
            loginViewControl.initInAppFlowControl(mDecorationView);
        }

        requestCredentialsAutoFill();
    }

    @Override
    public ILoginRelatedBehaviour getLoginRelatedBehaviour() {
        return findFirstResponderFor(ILoginRelatedBehaviour.class);
    }

    @Override
    public boolean backPressedBtn(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key release is consumed. It clears all dialogs and, with clearDimBehind,
        // also finishes the host activity. Every other key event returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            if(clearDimBehind) {
                finishActivity();
            }
            mDialogManager.clearDialogs();
            return true;
        }
        return false;
    }

    @Override
    public FormsInputView getUserNameFormInputView() {
        return userNameInputView;
    }

    @Override
    public FormsInputView getPasswordFormInputView() {
        return passwordInputView;
    }

    @Override
    public PrimaryButton getLoginButtonView() {
        return loginButton;
    }

    @Override
    public void setIsSettings(boolean isSettings) {
        loginViewControl.setIsSettings(isSettings);
    }

    @Override
    public void setUpdateRequested(boolean isUpdateRequested) {
        updateRequested = isUpdateRequested;
    }

    @Override
    public void fragmentFinishActivity() {
        finishActivity();
    }

    @Override
    public void closeDialog() {
        mDialogManager.closeDialog();
    }

    @Override
    public void showErrorView(String errorMessage) {
        loginViewControl.showErrorViewAction(errorMessage);
    }

    @Override
    public void hideErrorView() {
        loginViewControl.hideErrorViewAction();
    }

    @Override
    public void blockAccount() {
        loginViewControl.blockAccountAction(getView());
    }

    @Override
    public void onDialogCreated(View decorationView) {
        super.onDialogCreated(decorationView);

        if (mDecorationView != null) {
            // One handler instance is shared by both inputs and the login button, and onDestroy
            // drops the reference.
            overlayDetectionHandler = new OverlayDetectionHandler(getContext());

            userNameInputView = mDecorationView.findViewById(R.id.userNameEntry);
            if (userNameInputView != null) {
                userNameInputView.setOverlayDetectionEnabled(true);
                userNameInputView.setOnOverlayDetectionHandler(overlayDetectionHandler);
            }

            passwordInputView = mDecorationView.findViewById(R.id.passwordEntry);
            if (passwordInputView != null) {
                passwordInputView.setOverlayDetectionEnabled(true);
                passwordInputView.setOnOverlayDetectionHandler(overlayDetectionHandler);
            }

            loginButton = mDecorationView.findViewById(R.id.login_button);
            if (loginButton != null) {
                loginButton.setOverlayDetectionHandler(overlayDetectionHandler);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overlayDetectionHandler = null;
    }

    @Override
    public void requestCredentialsAutoFill() {
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // Uses the same request code 13 that onActivityResult checks. Credentials delivered to
            // the callback are prefilled the same way as those arriving there. The lambda returns
            // null to satisfy a Kotlin function type that returns Unit.
            ISmartLockApi.Utils.getInstance().retrieve(fragmentActivity, 13, googleCredential -> {
                LoginHelper.prefillCredentials(this, googleCredential);
                return null;
            });
        }
    }

    @Override
    public int getStyleId() {
        return R.style.BaseDialog;
    }

    @Override
    public boolean isSettings() {
        // Always false for this dialog. setIsSettings forwards its flag to loginViewControl and
        // does not change this value.
        return false;
    }
}
