/*
 * Runs the password stage of parental control in one of two layouts. The SSO layout has a login
 * button, and the password layout has a field with confirm, forgot-password and debug buttons. In
 * the password layout, typing enables confirm through PasswordTextWatcher. Confirm then posts the
 * password when signed in, and otherwise offers a sign-in dialog. An SSO flow left pending in the
 * session-wide SsoFlowStore is finished in onResume by posting its grant. The entered text
 * survives recreation through the saved bundle or the PasswordStateModel in the arguments.
 */
package app.parentalcontrol;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.activity.ActivityAccess;
import credentials3.EncryptedPassword;
import app.network.interceptors.NoContentClient;
import request.cache.PostRequest;
import app.debug.DebugCredentialsProvider;
import app.authorization.AuthorizationUrlProvider;
import ui.dialog.DialogController;
import app.link.ExternalLink;
import app.fragment.AppUtilsKt;
import app.parse.gson.EmptyResultCallback;
import by.eltafen.android.xcore.source.DataSourceRequest;
import provider2.Provider2;
import app.session5.SessionState;
import app.sso.SsoFlowStore;
import app.query.util.StringUtils;
import app.style.StyleConfig;
import app.cq5.ConfigProvider;
import app.util.CommonExtensionsKt;
import com.ralrevex.horizon.common.util.UiUtil;

import by.eltafen.android.xcore.service.DataSourceService;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.error.ErrorView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.VerificationCredential;
import com.ralrevex.orionandroid.model.authorization.AuthorizationGrant;
import com.ralrevex.orionandroid.model.authorization.ISsoFlowDetails;
import com.ralrevex.orionandroid.model.authorization.SsoCredentials;
import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;

import kotlin.Lazy;
import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

/**
 * This is the password stage. The SSO setting picks between a sign-in button layout and a password
 * field layout. A password check posts to the authorization URL, and failures are shown through
 * applyIncorrectAttempts.
 */
public class ParentalControlPasswordFragment extends app.settings2.ParentalControlFragment implements View.OnClickListener, PinEventCallbacks {
    /**
     * Set in onPause and cleared in onResume and onViewCreated. While it is set, applyIncorrectAttempts shows
     * nothing.
     */
    public boolean isPaused;
    /**
     * passwordEditText, confirmButton and errorView are bound only in the password layout and stay
     * null in the SSO layout. loginButton is looked up in both layouts.
     */
    public EditText passwordEditText;
    public Button confirmButton;
    public ErrorView errorView;
    public TextView loginButton;
    public final Lazy<ConfigProvider> userSettings = KoinJavaComponent.inject(ConfigProvider.class);
    public final Lazy<DebugCredentialsProvider> debugCredentials = KoinJavaComponent.inject(DebugCredentialsProvider.class);
    public final Lazy<ActivityAccess> screenConfig = KoinJavaComponent.inject(ActivityAccess.class);
    public final Lazy<Provider2> serializerProvider = KoinJavaComponent.inject(Provider2.class);
    public final Lazy<StyleConfig> styleConfig = KoinJavaComponent.inject(StyleConfig.class);
    public final Lazy<AuthorizationUrlProvider> endpointProvider = KoinJavaComponent.inject(AuthorizationUrlProvider.class);
    /**
     * Taken from the SessionState singleton when the fragment is built. onResume reads it and may
     * clear its pending flag.
     */
    public final SsoFlowStore ssoState = SessionState.getInstance().stateHolder;

    public ParentalControlPasswordFragment() {
        super(0);
    }

    /**
     * Maps the key's ordinal to the password variants of the preference names, and any ordinal
     * above 3 gives null. For example, ordinal 2 maps to lastIncorrectTimePassword. Because this
     * switches on ordinal, reordering the ParamKey constants changes the name each one gets.
     */
    @Override
    public String getPreferenceKey(app.settings2.ParentalControlFragment.ParamKey key) {
        switch (key.ordinal()) {
            case 0:
                return "password_time";
            case 1:
                return "password_status";
            case 2:
                return "lastIncorrectTimePassword";
            case 3:
                return "incorrectPasswordStatus";
            default:
                return null;
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        // Looked up on every call. It returns null before the view exists and after it is
        // destroyed.
        View view = getView();
        if (view != null) {
            return (ProgressBar) view.findViewById(R.id.parental_control_progress_bar);
        }
        return null;
    }

    @Override
    public void applyIncorrectAttempts(int errorCode, boolean announce) {
        // Does nothing for a code of zero or less, while paused, or when detached. Code 2 shows
        // the wrong-password texts, and code 3 shows the locked texts with the remaining minutes
        // filled in. Each of these two also reports a tracking event. Any other positive code
        // shows the no-service texts. Each shown case clears the field, and announce moves
        // accessibility focus to the message.
        if (errorCode > 0 && !isPaused && isAdded()) {
            String title;
            String message;
            if (errorCode == 2) {
                title = getString(R.string.PARENTAL_CONTROL_PARENTAL_SETTINGS_AGES_INCORRECT_PASSWORD_HEADER);
                message = getString(R.string.PARENTAL_CONTROL_PARENTAL_SETTINGS_AGES_INCORRECT_PASSWORD_BODY);
                getTrackingReporter().reportLocation("Settings");
            } else if (errorCode == 3) {
                title = getString(R.string.SIGN_IN_ACCOUNT_LOCKED_HEADER);
                message = StringUtils.format(getString(R.string.SIGN_IN_ACCOUNT_LOCKED_BODY), getRemainingMinutes());
                getTrackingReporter().reportDeviceInfo("Settings");
            } else {
                title = getString(R.string.GENERAL_NO_SERVICE_HEADER);
                message = getString(R.string.GENERAL_NO_SERVICE_ERROR);
            }
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setTitle(title);
                errorView.setMessage(message);
                if (announce) {
                    AppUtilsKt.requestAccessibilityFocus(errorView.messageView);
                }
            }
            if (passwordEditText != null) {
                passwordEditText.getText().clear();
            }
        }
    }

    /**
     * The JSON VerificationCredential goes to the authorization URL. This fragment receives the
     * loading callbacks as the PinEventCallbacks.
     */
    public final void verifyPassword() {
        EncryptedPassword password = new EncryptedPassword(getEnteredPassword());
        String body = serializerProvider.getValue().get().toJson(new VerificationCredential(password.getDecryptedValue()));
        submitCredentials(endpointProvider.getValue().authorizationUrl(), body, this);
    }

    @Override
    public void onCancel() {
        // Confirm stays disabled while the request runs, so it cannot be resubmitted.
        // onGroupsChanged enables it again.
        confirmButton.setEnabled(false);
    }

    public final String getEnteredPassword() {
        // Gives an empty string in the SSO layout, where no field exists, so saving state never
        // gets null.
        return passwordEditText != null ? passwordEditText.getText().toString() : "";
    }

    public final void setEnteredPassword(CharSequence password) {
        // Does nothing in the SSO layout.
        if (passwordEditText != null) {
            passwordEditText.setText(password);
        }
    }

    @Override
    public void onClick(View view) {
        // The enter call and the exit call in finally bracket every branch, so the exit runs even
        // if a branch throws.
        Callback.onClick_ENTER(view);
        try {
            switch (view.getId()) {
                case R.id.parental_control_confirm_button: {
                    // When signed in, this hides any earlier error and submits only if the field
                    // holds text, hiding the soft keyboard first. An empty field means nothing is
                    // sent.
                    if (SessionState.getInstance().isSignedIn()) {
                        errorView.setVisibility(View.GONE);
                        if (passwordEditText != null && !StringUtils.isEmpty(passwordEditText.getText())) {
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            verifyPassword();
                        }
                        break;
                    }
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        break;
                    }
                    // Not signed in: offer to sign in first
                    ModalDialog alert = new DialogFactory()
                            .createModalWithSecondary("PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_DIALOG",
                                    activity.getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_IN_HEADER),
                                    activity.getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_IN_SETTINGS_BODY),
                                    activity.getString(R.string.SIGN_IN_BUTTON_NO_CAPITALS), new SignInClickListener(this, activity),
                                    activity.getString(R.string.BUTTON_CANCEL));
                    getDialogController().showIfNotShown("PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_DIALOG", activity.getSupportFragmentManager(), alert);
                    break;
                }
                case R.id.parental_control_debug_button:
                    // Setting the text fires PasswordTextWatcher, so the debug password also
                    // enables confirm.
                    setEnteredPassword(debugCredentials.getValue().getCredentials().getPassword());
                    break;
                // The forgot-password URL opens through an external-link dialog. When it equals
                // the AGB privacy URL and the region is German, a DialogActivity of type AGB opens
                // instead. With no fragment manager, nothing opens.
                case R.id.parental_control_forgot_password_button: {
                    String url = getString(R.string.SIGN_IN_FORGOT_URL);
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        Context context = view.getContext();
                        DialogController dialogFacade = getDialogController();
                        if (url.equals(context.getString(R.string.PRIVACY_DE_AGB_URL_UM)) && AppUtilsKt.isGermanRegion()) {
                            context.startActivity(CommonExtensionsKt.createIntent(context, DialogActivity.class,
                                    new Pair[]{new Pair<>("keyDialogType", "AGB")}));
                            break;
                        }
                        dialogFacade.showIfNotShown("EXTERNAL_LINK_NOTIFICATION_DIALOG", fragmentManager,
                                new DialogFactory().createExternalLinkNotification(context, new ExternalLink(url), null));
                    }
                    break;
                }
                default:
                    break;
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Without SSO, the password layout is used. With SSO, the fullscreen layout is used only
        // when the screen config allows opening, arguments exist and FROM_SETTINGS is explicitly
        // false. Otherwise the regular SSO layout is used. A missing FROM_SETTINGS counts as true.
        return inflater.inflate(userSettings.getValue().isUseSsoAvailable()
                ? screenConfig.getValue().canOpen(getContext()) && getArguments() != null
                && !getArguments().getBoolean("FROM_SETTINGS", true) ? R.layout.fragment_login_sso_verify_fullscreen
                : R.layout.fragment_login_sso_verify : R.layout.fragment_parental_control_password, group, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, applyIncorrectAttempts shows no errors.
        isPaused = true;
    }

    @Override
    public void onResume() {
        FragmentActivity activity = getActivity();
        super.onResume();
        isPaused = false;
        if (activity == null) {
            return;
        }
        SsoFlowStore ssoState = this.ssoState;
        String state = ssoState.getState();
        String code = ssoState.getToken();
        // A pending flow without both state and token is dropped first, so only a complete pair
        // reaches the request below. For example, pending with a state but an empty token clears
        // the flag and sends nothing.
        if (ssoState.isPending() && (StringUtils.isEmpty(state) || StringUtils.isEmpty(code))) {
            ssoState.setPending(false);
        }
        // Finish a pending SSO flow once the state and code are available
        if (!StringUtils.isEmpty(state) && !StringUtils.isEmpty(code) && ssoState.isPending()) {
            ISsoFlowDetails details = ssoState.getFlowDetails();
            // With no stored flow details, nothing is sent and the pending flag stays set.
            if (details != null) {
                String validityToken = details.getValidityToken();
                String body = serializerProvider.getValue().get().toJson(new SsoCredentials(new AuthorizationGrant(code, state, validityToken)));
                DataSourceRequest request = new PostRequest(endpointProvider.getValue().authorizationUrl(), body);
                request.setCacheable(false);
                request.setForceUpdateData(true);
                DataSourceService.execute(getActivity(), request, EmptyResultCallback.class, NoContentClient.class, new ProgressResultReceiver());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The entry is kept in the bundle for onViewCreated and is also handed to saveChildFragmentState as a
        // Password stage.
        bundle.putString("ENTERED_PASSWORD_KEY", getEnteredPassword());
        saveChildFragmentState(new PinStateModel.PasswordStateModel(getEnteredPassword()));
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Reset here as well as in onResume, so errors can show as soon as the view exists.
        isPaused = false;
        loginButton = (TextView) view.findViewById(R.id.button_login);
        // The title row is hidden wherever the screen config does not allow opening.
        if (!screenConfig.getValue().canOpen(view.getContext())) {
            UiUtil.setVisibility(View.GONE, view.findViewById(R.id.titleLayout));
        }
        if (userSettings.getValue().isUseSsoAvailable()) {
            // Without an activity, the login button gets no listener.
            if (getActivity() != null) {
                if (styleConfig.getValue().disableAllCaps()) {
                    loginButton.setAllCaps(false);
                }
                loginButton.setOnClickListener(new SsoLoginClickListener(this));
            }
        } else {
            errorView = (ErrorView) view.findViewById(R.id.parental_control_password_error_view);
            passwordEditText = (EditText) view.findViewById(R.id.parental_control_password_edit_text);
            confirmButton = (Button) view.findViewById(R.id.parental_control_confirm_button);
            Button forgotPasswordButton = (Button) view.findViewById(R.id.parental_control_forgot_password_button);
            // Confirm starts disabled and is enabled by PasswordTextWatcher once the field holds
            // text.
            confirmButton.setEnabled(false);
            passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
            passwordEditText.setAccessibilityDelegate(new View.AccessibilityDelegate());
            confirmButton.setOnClickListener(this);
            forgotPasswordButton.setOnClickListener(this);
            initDebugButton();
        }
        // Restoring happens after the watcher is attached, so restored text also enables confirm.
        // A saved bundle takes priority over the PasswordStateModel in the arguments, and in the
        // SSO layout both restores do nothing.
        if (bundle != null) {
            setEnteredPassword(bundle.getString("ENTERED_PASSWORD_KEY"));
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                PinStateModel.PasswordStateModel state = arguments.getParcelable("PARENTAL_CONTROL_SAVE_STATE_KEY");
                if (state != null) {
                    setEnteredPassword(state.password);
                }
            }
        }
    }

    @Override
    public void onGroupsChanged() {
        confirmButton.setEnabled(true);
    }

    @Override
    public boolean hasNextFragment() {
        return true;
    }

    public final void initDebugButton() {}

    @Override
    public String getOmniturePage() {
        return "Parental Control";
    }

    /**
     * ParentalControlFragment implements this to show the sign-in dialog on the given activity.
     */
    public interface SignInListener {
        void openSignIn(FragmentActivity activity);
    }
}
