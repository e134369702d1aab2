/*
 * Login screen fragment. It inflates a layout chosen from its arguments, wires the input fields
 * and the LiveData of the view model and presenter, and hands most state and click handling to a
 * LoginPresenter2 kept in mILoginViewControl. The lifecycle order matters. onCreate gets the
 * activity-scoped LoginViewModel, onCreateView inflates, and onViewCreated attaches the presenter
 * observers. onActivityCreated finds the views, creates or refreshes the LoginPresenter2, copies
 * the argument flags into it, restores login state and calls showView. Results from launched
 * activities come back through onActivityResult and are routed by request code.
 */
package com.ralrevex.orionandroid.ui.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ui.sheet.ActiveStateSource;
import activity.LoginHostActivity;
import login.LoginBehaviour;
import login.LoginPresenter;
import login.LoginView;
import app.ui.BackOfficeFragment;
import app.cq5.ConfigProvider;
import app.theme2.CursorUtils;
import country.select.CountrySelectDialog;
import session2.CountryChangeHandler;
import credentials.CredentialStore;
import app.activity.ActivityAccess;
import di.inject.DependencyResolver;
import ui.dialog.DialogController;
import callbacks2.Sink;
import kotlin.Lazy;
import app.login.CloseClickListener;
import login.CredentialRequestCallback;
import app.login.OptInCheckListener;
import app.login.LoginEditorActionListener;
import app.login.LoginFragmentParams;
import app.login.LoginPresenter2;
import app.login.LoginStateCallbacks;
import app.login.LoginSuccessObserver;
import app.login.LoginTextWatcher;
import app.login.LoginViewModel;
import app.login.LoginVisibilityObserver;
import app.login.OnboardHelpObserver;
import app.login.PasswordPrefillObserver;
import app.login.PasswordTextWatcher;
import app.login.PasswordTextWatcher2;
import app.login.ProgressVisibilityObserver;
import app.login.SignInCompleteObserver;
import app.login.UsernamePrefillObserver;
import app.login.UsernameSubmitObserver;
import app.login.UsernameTextWatcher;
import app.companion4.PlaybackPositionHost;
import app.optin2.OptInDialogFragment;
import app.optin2.OptInModel;
import app.playback10.PlaybackCallback;
import app.settings2.ConfigDefinition;
import login.LoginResult;
import screen.LoginScreen;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.recording2.RecordingUtils;
import app.query.util.StringUtils;
import trace.StartupTrace;
import app.util.CommonExtensionsKt;
import viewext.AccessibilityUtils;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.playback.ViewUtils;

import com.google.android.gms.auth.api.credentials.Credential;
import com.ralrevex.horizon.ui.error.ErrorView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityEditText;

/**
 * Serves as its own LoginView, LoginScreen and LoginBehaviour, so presenters and observers call
 * back into this instance. Most callbacks cast mILoginViewControl to LoginPresenter2, so they need
 * onActivityCreated to have run with a non-null view.
 */
public class LoginFragment extends BackOfficeFragment implements LoginView, LoginScreen, LoginBehaviour {
    /**
     * closeFragment pops the back stack only when the top fragment name that ViewFragmentKt
     * reports equals this simple class name.
     */
    public static final String           LOGIN_FRAGMENT_TAG         = LoginFragment.class.getSimpleName();
    /**
     * Each dependency is held as a Lazy and read through getValue() where it is used, not during
     * construction.
     */
    public final Lazy<ActiveStateSource> mAccessibilityService;
    public final Lazy<PlaybackCallback>  mCacheHelper;
    public final Lazy<ConfigProvider>    mCountryConfig;
    public final Lazy<ActivityAccess>    mDeviceType;
    public final Lazy<DialogController>  mDialogFacade;
    public final Lazy<LoginPresenter>    mLogin;
    public final Lazy<SettingsStore>     mSettingsPreferences;
    /**
     * Set in onActivityCreated. setLoginVisibility changes it only when SSO login is used.
     */
    public ViewGroup     loginRootContainer;
    /**
     * Created once by getLoginViewControl and then reused when the view is recreated, because
     * onActivityCreated only replaces it while it is null. Its view references are refreshed on
     * every onActivityCreated.
     */
    public LoginStateCallbacks mILoginViewControl;

    public LoginFragment() {
        super(0);
        mAccessibilityService = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);
        mCacheHelper = DependencyResolver.inject(PlaybackCallback.class, null, null, 6);
        mCountryConfig = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
        mDeviceType = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
        mDialogFacade = DependencyResolver.inject(DialogController.class, null, null, 6);
        mLogin = DependencyResolver.inject(LoginPresenter.class, null, null, 6);
        mSettingsPreferences = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    }

    /**
     * LAYOUT is always written. Each Boolean flag is written only when non-null, so an unset flag
     * reads back as false through the getBoolean defaults used later. For example, fromSettings =
     * null and anonLogin = true store only FORCE_ANON_LOGIN, and FROM_SETTINGS then reads false.
     */
    public static LoginFragment newInstance(LoginFragmentParams params) {
        LoginFragment f = new LoginFragment();
        Bundle args = new Bundle();

        args.putInt("LAYOUT", params.layoutId);
        Boolean value = params.fromSettings;
        if (value != null) {
            args.putBoolean("FROM_SETTINGS", value);
        }
        value = params.isInlineLoginView;
        if (value != null) {
            args.putBoolean("IS_INLINE_LOGIN_VIEW", value);
        }
        value = params.anonLogin;
        if (value != null) {
            args.putBoolean("FORCE_ANON_LOGIN", value);
        }
        value = params.countryChanged;
        if (value != null) {
            args.putBoolean("IS_COUNTRY_CHANGED", value);
        }
        value = params.prevCountryScreen;
        if (value != null) {
            args.putBoolean("IS_PREV_COUNTRY_SCREEN", value);
        }
        f.setArguments(args);

        return f;
    }

    @Override
    public void fragmentFinishActivity() {
        finishActivity();
    }

    /**
     * Assigned in onCreate from the activity's ViewModelProvider, so it is shared with the
     * activity and outlives this fragment's views. It stays null if onCreate ran without an
     * activity.
     */
    public LoginViewModel mLoginViewModel;

    @Override
    public LoginBehaviour getLoginRelatedBehaviour() {
        return this;
    }

    /**
     * The bundle is used as given. Without a LAYOUT key, getViewLayout reads 0 and falls back to
     * getDefaultLayout.
     */
    public static LoginFragment newInstance(Bundle args) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These are looked up in onActivityCreated. They are null before that and whenever the
     * inflated layout lacks the matching ids.
     */
    public FormsInputView mPasswordEntryView;
    public FormsInputView mUserNameEntryView;
    public PrimaryButton  mLoginButtonView;

    /**
     * Registers this fragment with the host only when the host implements Sink. removeObserver,
     * called from onDestroyView, is the matching call.
     */
    public final void addObserver() {
        FragmentActivity activity = getActivity();
        if (activity instanceof Sink)
            ((Sink) activity).onReceive(this);
    }

    @Override
    public FormsInputView getPasswordFormInputView() {
        return mPasswordEntryView;
    }

    @Override
    public FormsInputView getUserNameFormInputView() {
        return mUserNameEntryView;
    }

    @Override
    public PrimaryButton getLoginButtonView() {
        return mLoginButtonView;
    }

    @Override
    public void backPressed() {
        // Clears the pending action on the shared country-change holder before finishing, so the
        // singleton is not left holding it.
        CountryChangeHandler.CountryChangeHolder.instance.pendingAction = null;
        finishActivity();
    }

    @Override
    public void blockAccount() {
        // Unlike clearInputFields, this hides the error view and clears the fields only when both
        // the username and the password inputs exist.
        LoginPresenter2 viewControl = (LoginPresenter2) mILoginViewControl;
        ErrorView errorView = viewControl.errorView;
        if (errorView != null) {
            ViewFragmentKt.hide(errorView);
        }
        FormsInputView userNameInput = viewControl.userNameInput;
        if (userNameInput != null && viewControl.passwordInput != null) {
            userNameInput.setText("");
            viewControl.passwordInput.setText("");
        }
    }

    /**
     * Each field is cleared on its own, so a layout with only one of them still gets that one
     * emptied.
     */
    @Override
    public void clearInputFields() {
        FormsInputView userNameFormInputView = getUserNameFormInputView();
        FormsInputView passwordFormInputView = getPasswordFormInputView();
        if (userNameFormInputView != null) {
            userNameFormInputView.setText("");
        }
        if (passwordFormInputView != null) {
            passwordFormInputView.setText("");
        }
    }

    /**
     * Does nothing when the device type can open the activity. Otherwise it pops only if this
     * fragment is on top, so a fragment pushed above it is never removed by mistake.
     */
    public final void closeFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null && !mDeviceType.getValue().canOpen(activity)) {
            final String fragmentClassName = ViewFragmentKt.getTopFragmentName(activity.getSupportFragmentManager());

            if (!LOGIN_FRAGMENT_TAG.equals(fragmentClassName)) {
                return;
            }

            activity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Progress is shown before either branch. With SSO the presenter's opt-in action runs
     * directly. Otherwise this fragment is first hidden through a committed transaction, and then
     * the login action runs with the given credentials.
     */
    @Override
    public void continueLoginAfterOptInCheck(LoginResult loginResult, Credentials credentials) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        showProgress();
        if (isSsoLoginUsed()) {
            mLogin.getValue().createOptInAction(activity).run();
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(this);
            CommonExtensionsKt.commitFragment(transaction, fragmentManager);
            mLogin.getValue().createLoginAction(activity, credentials).run();
        }
    }

    /**
     * Used only when no non-zero LAYOUT argument exists. It picks the SSO or the plain settings
     * layout from the current country config.
     */
    public final int getDefaultLayout() {
        return isSsoLoginUsed() ? R.layout.fragment_login_settings_sso : R.layout.fragment_login_settings;
    }

    /**
     * Returns a new presenter on each call, so callers store it instead of calling this
     * repeatedly.
     */
    public LoginStateCallbacks getLoginViewControl() {
        return new LoginPresenter2(getActivity(), mLogin.getValue(), this);
    }

    /**
     * A missing key and an explicit 0 both read as 0 and fall through. For example, LAYOUT =
     * fragment_login_full_screen is returned as is, while null arguments give the SSO or non-SSO
     * default.
     */
    public int getViewLayout() {
        Bundle arguments = getArguments();

        if (arguments != null
                && arguments.getInt("LAYOUT") != 0) {
            return arguments.getInt("LAYOUT");
        }

        return getDefaultLayout();
    }

    @Override
    public void hideErrorView() {
        ErrorView errorView = ((LoginPresenter2) mILoginViewControl).errorView;
        if (errorView != null) {
            ViewFragmentKt.hide(errorView);
        }
    }

    /**
     * Hides progress through the presenter. The logo and splash are removed only when neither
     * country-change flag is set, and those flags are the ones copied into the presenter by
     * onActivityCreated.
     */
    @Override
    public void hideProgress() {
        ((LoginPresenter2) mILoginViewControl).showProgress(getView(), View.INVISIBLE);
        View rootView = getView();
        LoginPresenter2 viewControl = (LoginPresenter2) mILoginViewControl;
        if (!viewControl.countryChanged && !viewControl.prevCountryScreen && rootView != null) {
            ViewFragmentKt.setVisibilityIfChanged(rootView.findViewById(R.id.hzn_logo), View.GONE);
            ViewFragmentKt.setVisibilityIfChanged(rootView.findViewById(R.id.hzn_splash), View.GONE);
        }
    }

    /**
     * Called only when the screen is opened from a default settings item. The content description
     * repeats the text for accessibility services.
     */
    public final void initLoginDescriptionMessage(View root) {
        TextView loginDescriptionText = root.findViewById(R.id.login_description_text);
        loginDescriptionText.setText(getResources().getText(R.string.LOGIN_DESCRIPTION));
        loginDescriptionText.setContentDescription(getResources().getText(R.string.LOGIN_DESCRIPTION));

    }

    /**
     * Dereferences getArguments() directly, so the arguments must have been set, as both factory
     * methods do.
     */
    public boolean isFromSettings() {
        Bundle arguments = getArguments();
        return arguments.getBoolean("FROM_SETTINGS", false);
    }

    /**
     * Both conditions must hold: FROM_SETTINGS is true and a DEFAULT_SETTINGS_ITEM value is
     * present. A null bundle gives false.
     */
    public final boolean isOpenFromDefaultSettingsItem(Bundle bundle) {
        if (bundle != null) {
            return bundle.getBoolean("FROM_SETTINGS")
                    && bundle.getSerializable("DEFAULT_SETTINGS_ITEM") != null;
        }
        return false;
    }

    /**
     * Read from the config on every call rather than cached, so layout choice, showView and
     * continueLoginAfterOptInCheck all use the current value.
     */
    public final boolean isSsoLoginUsed() {
        return mCountryConfig.getValue().isUseSsoAvailable();
    }

    /**
     * A purchased session posts true to mainMenuEvent, and postValue delivers it to observers on
     * the main thread later. Otherwise the view model is reset. The back stack is popped in both
     * cases when an activity exists.
     */
    public void loadMainMenu() {
        if (SessionState.getInstance().isPurchased()) {
            mLoginViewModel.mainMenuEvent.postValue(true);
        } else {
            mLoginViewModel.reset();
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        View rootView = getView();
        LifecycleOwner owner = getViewLifecycleOwner();
        boolean isOpenFromDefaultSettingsItem = isOpenFromDefaultSettingsItem(arguments);

        // With no view, none of the setup below runs and mILoginViewControl keeps whatever value
        // it had.
        if (rootView == null) return;

        if (isOpenFromDefaultSettingsItem) {
            initLoginDescriptionMessage(rootView);
        }


        // Watchers are added to the views of this view instance, which are new after each
        // recreation, so watchers do not pile up on one view.
        mUserNameEntryView = rootView.findViewById(R.id.userNameEntry);
        if (mUserNameEntryView != null)
            mUserNameEntryView.addTextWatcher(new LoginTextWatcher(this));

        mPasswordEntryView = rootView.findViewById(R.id.passwordEntry);
        if (mPasswordEntryView != null) {
            mPasswordEntryView.addTextWatcher(new PasswordTextWatcher(this));
            mPasswordEntryView.getEditText().setOnEditorActionListener(new LoginEditorActionListener(this));
        }
        // Bound to the view lifecycle owner, so these observers are removed when the view is
        // destroyed and re-added with the next view.
        mLoginViewModel.passwordData.observe(owner, new PasswordPrefillObserver(this));
        mLoginViewModel.usernameData.observe(owner, new UsernamePrefillObserver(this));

        mLoginButtonView = rootView.findViewById(R.id.login_button);

        loginRootContainer = rootView.findViewById(R.id.login_root_container);
        // The presenter survives view recreation. Only the view-bound fields assigned below
        // change.
        if (mILoginViewControl == null) {
            mILoginViewControl = getLoginViewControl();
        }
        LoginPresenter2 viewControl = (LoginPresenter2) mILoginViewControl;
        viewControl.pendingResult = null;
        // The presenter takes the input views through its loginEvents callbacks rather than from
        // this method's locals.
        viewControl.userNameInput = viewControl.loginEvents.getUserNameFormInputView();
        viewControl.passwordInput = viewControl.loginEvents.getPasswordFormInputView();
        viewControl.errorView = rootView.findViewById(R.id.login_error_view);
        // Argument prefill and the extra watchers apply only when the device type can open the
        // context. This branch reads getString from arguments and so expects them to be non-null.
        if (viewControl.deviceType.getValue().canOpen(rootView.getContext())) {
            FormsInputView userNameInput = viewControl.userNameInput;
            if (userNameInput != null && viewControl.passwordInput != null) {
                userNameInput.addTextWatcher(new UsernameTextWatcher(viewControl, arguments));
                viewControl.passwordInput.addTextWatcher(new PasswordTextWatcher2(viewControl, arguments));
            }
            // updateBundle writes these keys. A missing key or one holding null yields "", which
            // the isEmpty checks below skip, leaving any current text in place.
            String userName = arguments.getString("extra_login_username", "");
            String password = arguments.getString("extra_login_password", "");
            if (viewControl.userNameInput != null) {
                if (!userName.isEmpty()) {
                    viewControl.userNameInput.setText(userName);
                }
                EditText editText = (AccessibilityEditText) viewControl.userNameInput.findViewById(R.id.editTextCustom);
                if (editText != null) {
                    // text, e-mail address variation, no suggestions
                    editText.setInputType(524321);
                }
            }
            if (viewControl.passwordInput != null && !password.isEmpty()) {
                viewControl.passwordInput.setText(password);
            }
        }
        if (viewControl.errorView != null) {
            // The two settings layouts get the login_error_margin padding. Any other layout, such
            // as the full-screen one, gets the login_description dimension.
            int layout = getViewLayout();
            if (layout != R.layout.fragment_login_settings && layout != R.layout.fragment_login_settings_sso) {
                viewControl.errorView.setLeftRigftPadding(viewControl.context.getResources()
                        .getDimensionPixelSize(R.dimen.login_description));
            } else {
                viewControl.errorView.setLeftRigftPadding(viewControl.context.getResources()
                        .getDimensionPixelSize(R.dimen.login_error_margin));
            }
        }
        // Missing keys read as false, and a missing DEFAULT_SETTINGS_ITEM leaves
        // defaultSettingsItem null. showView and hideProgress read these values.
        viewControl.fromSettings = arguments.getBoolean("FROM_SETTINGS");
        viewControl.inlineLoginView = arguments.getBoolean("IS_INLINE_LOGIN_VIEW");
        viewControl.countryChanged = arguments.getBoolean("IS_COUNTRY_CHANGED", false);
        viewControl.prevCountryScreen = arguments.getBoolean("IS_PREV_COUNTRY_SCREEN", false);
        viewControl.defaultSettingsItem = (ConfigDefinition) arguments.getSerializable("DEFAULT_SETTINGS_ITEM");
        // Only outside settings is progress shown here, and the RecordingUtils subscription is
        // made only while the activity is still valid.
        if (!viewControl.fromSettings) {
            viewControl.loginEvents.showProgress();
            if (CommonExtensionsKt.isActivityValid(viewControl.context)) {
                RecordingUtils.subscribeUntilReady(viewControl.context, viewControl.deviceInfo.getValue(),
                        viewControl.imageLoader.getValue(), null);
            }
        }
        new StartupTrace().start();
        // This order is required. The flags above are copied into the presenter, then
        // restoreLoginState runs, and showView runs last because it reads fromSettings,
        // inlineLoginView and defaultSettingsItem.
        viewControl.restoreLoginState(arguments);
        viewControl.loginEvents.showView();

        // Registration with the host Sink happens only after the view and presenter are fully set
        // up.
        addObserver();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 13 passes the Play Services Credential extra to the view model only on RESULT_OK.
        // Any other result for this code is ignored.
        if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                mLoginViewModel.onCredentialRetrieved(data.<Credential>getParcelableExtra("com.google.android.gms.credentials.Credential"));
            }
        } else {
            LoginPresenter2 viewControl = (LoginPresenter2) mILoginViewControl;
            SettingsStore settings = viewControl.settingsPreferences.getValue();
            // These defaults remain when a branch below does not set them. For example, loginType
            // stays 0 for a request code not listed in the switch.
            int loginType = 0;
            Bundle bundle = null;
            Credentials credentials = null;
            // A cancelled 208 resets to a logged-out state. It hides progress, clears stored
            // credentials, marks the login anonymous and not logged in, empties the fields and
            // shows the view again. A 208 with any other result code goes to the final branch
            // instead.
            if (requestCode == 208 && resultCode == Activity.RESULT_CANCELED) {
                viewControl.loginEvents.hideProgress();
                viewControl.credentialsManager.getValue().clearCredentials();
                settings.setAnonymousLogin(true);
                settings.setLoggedIn(false);
                viewControl.loginEvents.clearInputFields();
                viewControl.loginEvents.showView();
            } else if (requestCode == 301) {
                if (data != null) {
                    bundle = data.getExtras();
                }
                if (resultCode == Activity.RESULT_OK) {
                    viewControl.restoreLoginState(bundle);
                }
            } else if (requestCode != 10) {
                if (data != null) {
                    credentials = (Credentials) data.getSerializableExtra("credentials");
                }
                LoginResult loginResult = viewControl.sessionConfig.getSubscription();
                // The codes map to opt-in types as 207→2, 208→1, 209→4 and 210→3. For example, 209
                // with a "credentials" extra saves 4, while an unlisted code such as 211 saves 0.
                switch (requestCode) {
                    case 207:
                        loginType = 2;
                        break;
                    case 208:
                        loginType = 1;
                        break;
                    case 209:
                        loginType = 4;
                        break;
                    case 210:
                        loginType = 3;
                        break;
                    default:
                        break;
                }
                viewControl.countryRepository.getValue().saveOptInStatus(loginType);
                viewControl.taskExecutor.getValue().setOnCountChanged(new OptInCheckListener(viewControl, credentials, loginResult));
            }
        }
    }

    @Override
    public void onChangeCountry() {
        Bundle arguments = getArguments();
        // The login container id is passed on so the country dialog can refer back to it. Without
        // arguments it falls back to 0.
        int container = arguments != null ? arguments.getInt("LOGIN_CONTAINER", 0) : 0;
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_SETTINGS", true);
        bundle.putBoolean("IS_CLEAR_DIM_BEHIND_FLAG", false);
        bundle.putInt("LOGIN_CONTAINER", container);


        FragmentManager fragmentManager = getFragmentManager();
        mDialogFacade.getValue().showDialog("COUNTRY_SELECT_DIALOG", fragmentManager,
                CountrySelectDialog.newInstance(bundle), false);
    }

    @Override
    public void onClose() {
        FragmentManager manager = getFragmentManager();

        // Without a fragment manager the view model is not reset either.
        if (manager == null) return;

        mLoginViewModel.reset();

        manager.popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mLoginViewModel = new ViewModelProvider(activity).get(LoginViewModel.class);
            // Only on first creation, not when restoring from saved state, and only when the
            // device type cannot open the context, is the restore-content request set. The item
            // may be null when absent.
            if (savedInstanceState == null && !mDeviceType.getValue().canOpen(getContext())) {
                Bundle args = getArguments();
                ConfigDefinition defaultSettingsItem = args != null ? (ConfigDefinition) args.getSerializable("DEFAULT_SETTINGS_ITEM") : null;
                mLoginViewModel.setRestoreContentRequest(defaultSettingsItem);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getViewLayout(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLogin.getValue().attachView(this);
        // Unregisters from the host Sink, the matching call to addObserver in onActivityCreated.
        removeObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the presenter's stored context, so the presenter must already exist when the
        // fragment pauses.
        FragmentActivity activity = ((LoginPresenter2) mILoginViewControl).context;
        if (activity instanceof LoginHostActivity) {
            ((LoginHostActivity) activity).setLoginPaused(true);
        }
    }

    @Override
    public void onResume() {
        LoginPresenter2 viewControl = (LoginPresenter2) mILoginViewControl;
        // The activity binding and tracking start before super.onResume. requestFocusIfNeed runs
        // after it, once the fragment is resumed.
        viewControl.deviceType.getValue().bindActivity(viewControl.context);
        viewControl.tracker.getValue().startActivityTracking(viewControl.context);
        // the start's sign-in screen (SignInActivity) signs a stored account in again; only the one opened over the app signs out
        if (!viewControl.settingsPreferences.getValue().isSessionActive() && !(getActivity() instanceof SignInActivity)) {
            viewControl.featureToggles.getValue().dismiss();
        }
        // back from the SSO login page: the code it handed back signs in
        mLogin.getValue().release(getActivity());
        super.onResume();
        requestFocusIfNeed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner owner = getViewLifecycleOwner();
        // onViewCreated runs before onActivityCreated. LiveData delivers to these view-lifecycle
        // observers only once that lifecycle is started, and by then mILoginViewControl has been
        // set.
        LoginPresenter presenter = mLogin.getValue();

        presenter.setupLoginButton(getActivity(), view, this);

        presenter.getProgressState().observe(owner, new ProgressVisibilityObserver(this));
        presenter.getCredentialsEvent().observe(owner, new LoginSuccessObserver(this, presenter));
        presenter.getCloseEvent().observe(owner, new OnboardHelpObserver(this));
        presenter.getErrorMessage().observe(owner, new UsernameSubmitObserver(this, presenter));
        presenter.getLoginSuccessEvent().observe(owner, new SignInCompleteObserver(this));
        presenter.getButtonEnabledState().observe(owner, new LoginVisibilityObserver(this));
    }

    /**
     * setText runs only when the text differs, which avoids firing the text watchers needlessly.
     * For example, current "user1" and text "user1" leave the field untouched, while a null
     * current text is always replaced.
     */
    public final void prefill(FormsInputView view, String text) {
        final Editable currentText = view.getText();
        if (currentText == null || !currentText.toString().equals(text)) {
            view.setText(text);
        }
    }

    public final void removeObserver() {
        FragmentActivity activity = getActivity();
        if (activity instanceof Sink)
            ((Sink) activity).onSend(this);
    }

    @Override
    public void requestCredentialsAutoFill() {
        View view = getView();
        // The request goes out only while the view has focus and is visible. awaitingCredentials
        // lives on the activity-scoped view model, so at most one request is made per view model,
        // even across fragment recreation.
        if (view != null && view.hasFocus() && isVisible()) {
            LoginViewModel viewModel = mLoginViewModel;
            if (!viewModel.awaitingCredentials) {
                viewModel.awaitingCredentials = true;
                // The callback receives the view model and reports the result through it.
                viewModel.userSettingsProvider.getValue().requestCredentials(new CredentialRequestCallback(viewModel));
            }
        }
    }

    /**
     * Leaves focus alone unless an accessibility service is active, the layout is not the
     * full-screen one, a view exists and nothing already holds accessibility focus.
     */
    public final void requestFocusIfNeed() {
        View rootView = getView();

        if (!mAccessibilityService.getValue().isActive() || getViewLayout() == R.layout.fragment_login_full_screen
                || rootView == null || AppUtilsKt.findAccessibilityFocused(rootView) != null) {
            return;
        }

        TextView textView = rootView.findViewById(R.id.page_title);
        View view;
        // With a visible page title, as in the settings title bar set in showView, focus goes to
        // the close button. Otherwise it goes to the description text. If the chosen view is
        // absent, nothing is focused.
        if (textView == null
                || textView.getVisibility() != View.VISIBLE) {
            view = rootView.findViewById(R.id.login_description_text);
        } else {
            view = rootView.findViewById(R.id.close_button);
        }

        if (view == null) return;

        AppUtilsKt.requestAccessibilityFocus(view);
    }

    public final void setLoginVisibility(int visibility) {
        // Has no effect outside SSO mode or when the layout has no login_root_container.
        if (isSsoLoginUsed() && loginRootContainer != null) {
            ViewFragmentKt.setVisibilityIfChanged(loginRootContainer, visibility);
        }
    }

    @Override
    public void setSettings(boolean value) {
        ((LoginPresenter2) mILoginViewControl).fromSettings = value;
    }

    @Override
    public void showErrorView(String message) {
        LoginPresenter2 viewControl = (LoginPresenter2) mILoginViewControl;
        ErrorView errorView = viewControl.errorView;
        // The message is set before the view is shown, and the message view is then announced so
        // that screen readers read it.
        if (errorView != null) {
            errorView.setMessage(message);
            viewControl.errorView.setVisibility(View.VISIBLE);
            AccessibilityUtils.announceForAccessibility(viewControl.errorView.messageView);
        }
    }

    @Override
    public void showOnboardHelp() {
        // When the host activity implements LoginBehaviour, it handles onboarding. Otherwise this
        // follows the sign-in completion path and then calls onPrepared and onCompleted on the
        // cache helper, in that order.
        if (getActivity() instanceof LoginBehaviour) {
            ((LoginBehaviour) getActivity()).showOnboardHelp();
        } else {
            loadMainMenu();
            closeFragment();

            mCacheHelper.getValue().onPrepared();
            mCacheHelper.getValue().onCompleted();
        }
    }

    @Override
    public void showPrivacyPolicy(EnumContentType contentType) {
        FragmentActivity activity = getActivity();
        // Opens only when the host is a PlaybackPositionHost. showIfNotShown with a fixed tag
        // keeps a second copy from opening.
        if (activity instanceof PlaybackPositionHost) {
            OptInModel model = new OptInModel(null, true, true, false, contentType);
            OptInDialogFragment fragment = OptInDialogFragment.newInstance(model);
            mDialogFacade.getValue().showIfNotShown("OPT_IN_DIALOG_TERMS", activity.getSupportFragmentManager(), fragment);
        }
    }

    @Override
    public void showProgress() {
        ((LoginPresenter2) mILoginViewControl).showProgress(getView(), View.VISIBLE);
    }

    @Override
    public void showView() {
        // The login-in-progress flag is cleared first, even when the view or activity is gone and
        // nothing else below runs.
        mSettingsPreferences.getValue().setLoginInProgress(false);

        FragmentActivity activity = getActivity();
        View rootView = getView();
        if (activity != null && rootView != null) {
            View loginLogo = rootView.findViewById(R.id.sso_hzn_logo);

            final FormsInputView passwordFormInputView = getPasswordFormInputView();
            final RelativeLayout userNameFormInputView = getUserNameFormInputView();

            boolean ssoUsed = mCountryConfig.getValue().isUseSsoAvailable();

            // SSO hides the logo and both input fields. Without SSO the keyboard opens on the
            // username field, but only when no accessibility service is active.
            if (ssoUsed) {
                ViewUtils.setVisibilityAllNonNull(View.GONE, loginLogo, passwordFormInputView, userNameFormInputView);
            } else if (userNameFormInputView != null) {
                if (!mAccessibilityService.getValue().isActive()) {
                    CommonExtensionsKt.showKeyboard((AccessibilityEditText) userNameFormInputView.findViewById(R.id.editTextCustom));
                }
            }

            mLogin.getValue().showInfoPopup(activity, rootView);

            LoginPresenter2 viewControl = (LoginPresenter2) mILoginViewControl;
            ViewUtils.setVisibilityAllNonNull(View.VISIBLE, rootView.findViewById(R.id.mediabox_relative_container));
            // The presenter is the click listener for every button wired below. Buttons absent
            // from the layout are skipped by the null checks.
            viewControl.loginEvents.hideProgress();
            Button loginButtonView = viewControl.loginEvents.getLoginButtonView();
            if (loginButtonView != null) {
                loginButtonView.setVisibility(View.VISIBLE);
                loginButtonView.requestFocus();
                loginButtonView.setOnClickListener(viewControl);
            }
            View skipButton = rootView.findViewById(R.id.skip_button);
            View orTextView = rootView.findViewById(R.id.or_text_view);
            if (skipButton != null) {
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setOnClickListener(viewControl);
            }
            Button cancelButton = rootView.findViewById(R.id.button_cancel);
            if (cancelButton != null) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(viewControl);
            }
            // This runs after the skip button was made visible above, so in settings with showSkip
            // the later rule wins and both skip and the "or" text are hidden.
            if (skipButton != null && viewControl.showSkip && viewControl.fromSettings) {
                skipButton.setVisibility(View.GONE);
                ViewUtils.setVisibilityAllNonNull(View.GONE, orTextView);
            }
            View registrationButton = rootView.findViewById(R.id.login_registration_button);
            // Registration is shown only with showSkip, and only if in-app registration is on or
            // the impressum is required with a non-empty registration URL.
            if (registrationButton != null && viewControl.showSkip
                    && (viewControl.settingsProvider.getValue().isEnableInAppRegistration()
                    || (AccessibilityUtils.isImpressumRequired()
                    && StringUtils.isNotEmpty(viewControl.settingsProvider.getValue().getRegistrationUrl())))) {
                ViewUtils.setVisibilityAllNonNull(View.VISIBLE, registrationButton, orTextView);
                registrationButton.setOnClickListener(viewControl);
            }
            TextView deTermsTextView = rootView.findViewById(R.id.login_de_terms_text_view);
            // Both terms views are passed as found. Either may be null when the layout lacks it.
            viewControl.setupTermsText((TextView) rootView.findViewById(R.id.login_terms_text_view));
            viewControl.setupTermsText(deTermsTextView);

            TextView registerButton = rootView.findViewById(R.id.register_button_cl);
            TextView forgotPassword = rootView.findViewById(R.id.forgotPassword);
            TextView termsAndConditions = rootView.findViewById(R.id.terms_and_conditions);
            TextView privacyPolicy = rootView.findViewById(R.id.privacyPolicy);
            // An enabled register button also hides terms and privacy here, but their click
            // listeners may still be attached further down.
            if (viewControl.registrationConfig.getValue().isRegisterButtonEnabled()) {
                ViewUtils.setVisibilityAllNonNull(View.VISIBLE, registerButton);
                ViewUtils.setVisibilityAllNonNull(View.GONE, termsAndConditions, privacyPolicy);
                if (registerButton != null) {
                    registerButton.setOnClickListener(viewControl);
                }
            }
            // Whether forgot password is shown depends on settingsProvider's SSO flag, a different
            // source from the mCountryConfig flag used for ssoUsed above.
            if (!viewControl.settingsProvider.getValue().isUseSsoAvailable()) {
                if (forgotPassword != null) {
                    forgotPassword.setOnClickListener(viewControl);
                }
            } else {
                ViewUtils.setVisibilityAllNonNull(View.GONE, forgotPassword);
            }
            View impressum;
            // The impressum view is looked up only when required. Otherwise it stays null and the
            // calls below skip it.
            if (AccessibilityUtils.isImpressumRequired()) {
                impressum = rootView.findViewById(R.id.login_impressum);
            } else {
                impressum = null;
            }
            // An inline login on a device that can open the context hides terms, privacy and
            // impressum. Otherwise all three get click listeners and the impressum is made
            // visible.
            if (viewControl.deviceType.getValue().canOpen(viewControl.context) && viewControl.inlineLoginView) {
                ViewUtils.setVisibilityAllNonNull(View.GONE, termsAndConditions, privacyPolicy, impressum);
            } else {
                if (termsAndConditions != null) {
                    termsAndConditions.setOnClickListener(viewControl);
                }
                if (privacyPolicy != null) {
                    privacyPolicy.setOnClickListener(viewControl);
                }
                if (impressum != null) {
                    impressum.setOnClickListener(viewControl);
                }
                ViewUtils.setVisibilityAllNonNull(View.VISIBLE, impressum);
            }

            TextView changeCountry = rootView.findViewById(R.id.changeCountry);
            String[] countries = viewControl.countryList.getValue().getCountryNames();
            if (changeCountry != null) {
                changeCountry.setOnClickListener(viewControl);
                // The country switch keeps its listener but is hidden with fewer than two
                // countries. One configured name hides it, while two keep it.
                if (countries.length < 2) {
                    ViewFragmentKt.hide(changeCountry);
                }
            }
            mLogin.getValue().onSkipClick(rootView);

            boolean inAppRecoveryEnabled = viewControl.userManager.getValue().isDeviceSupported();
            // Either in-app recovery or a required impressum swaps the generic register and forgot
            // views for the in-app links. Each link is shown only with device support or a
            // non-empty matching URL. For example, no support plus an empty password recovery URL
            // leaves inAppForgotPassword hidden.
            if (inAppRecoveryEnabled || AccessibilityUtils.isImpressumRequired()) {
                TextView inAppForgotEmail = rootView.findViewById(R.id.inAppForgotEmail);
                TextView inAppForgotPassword = rootView.findViewById(R.id.inAppForgotPassword);
                TextView forgotPasswordText = rootView.findViewById(R.id.forgotPassword);
                TextView orText = rootView.findViewById(R.id.or_text_view);
                TextView registerButtonText = rootView.findViewById(R.id.register_button_cl);
                TextView registrationButtonText = rootView.findViewById(R.id.login_registration_button);
                TextView deTermsText = rootView.findViewById(R.id.login_de_terms_text_view);
                if (deTermsText != null && AccessibilityUtils.isImpressumRequired()) {
                    deTermsText.setVisibility(View.VISIBLE);
                }
                ViewUtils.setVisibilityAllNonNull(View.GONE, registerButtonText, forgotPasswordText);
                if (inAppForgotEmail != null && (inAppRecoveryEnabled
                        || StringUtils.isNotEmpty(viewControl.settingsProvider.getValue().getUsernameRecoveryOrDefaultUrl()))) {
                    inAppForgotEmail.setVisibility(View.VISIBLE);
                    inAppForgotEmail.setOnClickListener(viewControl);
                }
                if (inAppForgotPassword != null && (inAppRecoveryEnabled
                        || StringUtils.isNotEmpty(viewControl.settingsProvider.getValue().getPasswordRecoveryOrDefaultUrl()))) {
                    inAppForgotPassword.setVisibility(View.VISIBLE);
                    inAppForgotPassword.setOnClickListener(viewControl);
                }
                if (registrationButtonText != null && (inAppRecoveryEnabled
                        || StringUtils.isNotEmpty(viewControl.settingsProvider.getValue().getRegistrationUrl()))) {
                    ViewUtils.setVisibilityAllNonNull(View.VISIBLE, registrationButtonText, orText);
                    registrationButtonText.setOnClickListener(viewControl);
                }
            }

            // Settings mode shows its own title bar only when the device type cannot open the
            // context and the layout has titleLayout. page_title and close_button are then used
            // without null checks.
            if (isFromSettings()) {
                ConfigDefinition defaultSettingsItem = viewControl.defaultSettingsItem;
                ViewGroup titleLayout = rootView.findViewById(R.id.titleLayout);
                if (!viewControl.deviceType.getValue().canOpen(rootView.getContext()) && titleLayout != null) {
                    int titleRes = R.string.SIGN_IN_LOGIN_TITLE;
                    if (defaultSettingsItem != null) {
                        // The title depends on the enum ordinal of the settings item: 2, 5, 7 and
                        // 9 get their own headers, and any other value keeps SIGN_IN_LOGIN_TITLE.
                        // Reordering the enum constants changes which title appears.
                        switch (defaultSettingsItem.ordinal()) {
                            case 2:
                                titleRes = R.string.SETTINGS_MYCHANNELS_HEADER;
                                break;
                            case 5:
                                titleRes = R.string.USER_SETTINGS_SECTION_MEDIABOX_HEADER;
                                break;
                            case 7:
                                titleRes = R.string.USER_SETTINGS_SECTION_PARENTAL_CONTROL_NOCAPS;
                                break;
                            case 9:
                                titleRes = R.string.USER_SETTINGS_SECTION_BEST_OF_WEB_RECOMMENDATIONS;
                                break;
                            default:
                                break;
                        }
                    }
                    TextView pageTitle = rootView.findViewById(R.id.page_title);
                    pageTitle.setText(titleRes);
                    pageTitle.setContentDescription(viewControl.accessibilityTexts.getValue().getAccessibilityStrings()
                            .getHeadingText(pageTitle.getText().toString()));
                    ((ImageView) rootView.findViewById(R.id.close_button))
                            .setOnClickListener(new CloseClickListener(viewControl));
                    titleLayout.setVisibility(View.VISIBLE);
                }
                // In settings mode the logo, skip button and "or" text are hidden on every device
                // type, overriding the visibility set above.
                ViewUtils.setVisibilityAllNonNull(View.GONE, rootView.findViewById(R.id.login_logo));
                ViewUtils.setVisibilityAllNonNull(View.GONE, rootView.findViewById(R.id.skip_button));
                ViewUtils.setVisibilityAllNonNull(View.GONE, rootView.findViewById(R.id.or_text_view));
            }

            // Credential autofill is requested only without SSO, since SSO hides the input fields.
            if (!ssoUsed) {
                requestCredentialsAutoFill();
            }
        }
    }

    public void signinComplete() {
        // The welcome broadcast goes out through the app-wide LocalBroadcastManager before the
        // main menu loads and this fragment closes.
        LocalBroadcastManager.getInstance(CursorUtils.getAppContext()).sendBroadcast(new Intent("BROADCAST_SHOW_EOS_WELCOME_MESSAGE"));
        loadMainMenu();
        closeFragment();
    }

    @Override
    public void updateBundle(Bundle args) {
        // Copies only the keys present into this fragment's own arguments, which must be non-null.
        // A key holding null is copied as null and later reads as "" in onActivityCreated, so it
        // causes no prefill.
        if (args != null) {
            if (args.containsKey("extra_login_username")) {
                getArguments().putString("extra_login_username", args.getString("extra_login_username"));
            }
            if (args.containsKey("extra_login_password")) {
                getArguments().putString("extra_login_password", args.getString("extra_login_password"));
            }
        }
    }
}
