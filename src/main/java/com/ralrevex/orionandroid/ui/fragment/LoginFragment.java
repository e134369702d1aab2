/*
 * Runs the sign-in screen and decides whether the form is shown at all. Opened from settings, it
 * shows the form at once and raises the keyboard; otherwise it locks the UI and loads the CQ5
 * configuration with a callback bound to this fragment. checkAppVersionAndContinue runs the update
 * check. When no update dialog blocks, proceedAfterUpdateCheck either resumes a saved named
 * session, logs in anonymously for a deep link, or shows the form. Sign-in, cancel, receiver and
 * CQ5 callbacks live in separate classes and act on the fragment through the static helpers here.
 * The update dialog answers through the OnUpdateDialog methods at the end.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.Intents;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.PackageConstants;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.helper.DeepLinkingManager;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.model.credentials.CredentialsFactory;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.dialogs.UpdateDialogHelper;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MissedHelper;
import com.ralrevex.orionandroid.ui.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.ui.utils.LockUI;
import com.ralrevex.orionandroid.ui.view.ExternalLinkHelper;
import com.ralrevex.m4w.ui.utils.KeyBoardUtils;
import com.ralrevex.orionandroid.utils.OnDemandUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.BulkListingManager;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.impl.CQ5Helper;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.xcore.impl.CredentialsHelper;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import unnamed.LoginBroadcastReceiver;
import unnamed.LoginCallback;
import unnamed.CancelListener;
import unnamed.AnonLoginCallback;
import unnamed.LoginResultCallback;
import unnamed.CredentialsSaveTask;
import unnamed.CQ5LoadCallback;

public class LoginFragment extends AbstractFragment implements View.OnClickListener, UpdateDialogHelper.OnUpdateDialog {

    public static final String IS_CHANGE_COUNTRY = "isChangeCountry";
    /**
     * Broadcast actions accepted by mReciever, collected in getIntentFilter.
     */
    public static final String BROADCAST_USE_POLICY = "broadcast_show_policy";
    public static final String BROADCAST_PRIVACY = "broadcast_show_privacy";

    private static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * One cancel listener shared by every SessionManager.login call made here.
     */
    private AuthDialogHelper.OnCancelClickListener cancelListener = new CancelListener(this);

    /**
     * Read from arguments in onActivityCreated. When set, the CQ5 load and update check are
     * skipped, the change-country button stays hidden, and the bulk listing manager is restarted
     * on pause.
     */
    private boolean isFromSettings;
    private boolean isCountryChanged;

    /**
     * Set by onUpdate when the user leaves for the update page, so onResume re-runs the version
     * check on return.
     */
    private boolean isUpdateRequired;
    /**
     * Set only through enableLoginFlag; while true, the sign-in click skips the comparison with
     * stored credentials.
     */
    private boolean isLoginInProgress;

    /**
     * Registered in onResume and unregistered in onPause, so each registration is balanced while
     * the fragment is in the foreground.
     */
    public BroadcastReceiver mReciever = new LoginBroadcastReceiver(this);

    // Accessor used by the receiver and callback classes.
    public static Object findResponder(LoginFragment fragment, Class clazz) {
        return fragment.findFirstResponderFor(clazz);
    }

    public static LoginFragment newInstance(Bundle args) {
        LoginFragment fragment = new LoginFragment();
        // A null bundle is replaced with an empty one, so later getArguments calls do not return
        // null; reads of absent keys then fall back to false or 0.
        fragment.setArguments(args != null ? args : new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        // The stored purchase count is reset to 0 on every resume.
        PreferenceUtils.savePurchaseCount(0);
        HorizonConfig.getInstance().setupOrientation(getActivity());
        // Re-checks the app version after returning from the update page opened by onUpdate.
        if (isUpdateRequired) {
            checkAppVersionAndContinue(HorizonConfig.getInstance().getCq5());
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.registerReceiver(mReciever, getIntentFilter());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(mReciever);
            // When the screen was opened from settings, leaving it restarts bulk listing loading.
            if (isFromSettings) {
                BulkListingManager bulkListingManager = BulkListingManager.getInstance();
                if (bulkListingManager != null) {
                    bulkListingManager.start();
                }
            }
        }
    }

    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_PRIVACY);
        intentFilter.addAction(BROADCAST_USE_POLICY);
        return intentFilter;
    }

    /**
     * Intentionally empty: the form is wired up later in showView, once it is known that it should
     * be shown.
     */
    @Override
    protected void onViewCreated(final View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            HorizonConfig.getInstance().setupOrientation(activity);
            isFromSettings = getArguments().getBoolean("extra_is_from_settings");
            isCountryChanged = getArguments().getBoolean("extra_is_country_changed", false);
            if (isFromSettings) {
                showView();
            } else {
                // The UI stays locked behind the progress view until the CQ5 load's callback
                // continues the flow.
                showProgress();
                DataSourceExecuteHelper.load(activity, true, new CQ5Helper(new CQ5LoadCallback(this)));
            }
            // From settings the form is already visible, so the keyboard is raised for the email
            // box immediately.
            if (isFromSettings) {
                FragmentActivity contextActivity = getActivity();
                if (contextActivity != null) {
                    View view = getView();
                    if (view != null) {
                        View loginEditText = view.findViewById(R.id.monster_signin_email_box);
                        if (loginEditText != null) {
                            KeyBoardUtils.showSoftInput(contextActivity, loginEditText);
                        }
                    }
                }
            }
        }
    }

    public void checkAppVersionAndContinue(CQ5 cq5) {
        FragmentActivity activity = getActivity();
        // When checkUpdate returns false the flow continues at once; otherwise the dialog's answer
        // arrives later through onUpdate, onIgnore, onRemind, onClose or onCancel.
        if (activity != null && !UpdateDialogHelper.checkUpdate(activity, cq5, getFragmentManager(), this)) {
            isUpdateRequired = false;
            proceedAfterUpdateCheck();
        }
    }

    private void proceedAfterUpdateCheck() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A stored non-anonymous identity is logged in directly without showing the form. An
            // anonymous one is logged in only when the launching intent carries a deep link;
            // otherwise the form is shown.
            if (!ICredentialManager.Impl.get().getCredentials(activity).isAnon()) {
                SessionManager.instance.login(activity, new LoginCallback(this), cancelListener);
            } else {
                if (DeepLinkingManager.hasDeepLinking(getActivity().getIntent())) {
                    loginAnonymously();
                } else {
                    showView();
                }
            }
        }
    }

    /**
     * Reveals the form, unlocks the UI and wires click handlers and legal links; it does nothing
     * when the fragment is detached or has no view yet.
     */
    public void showView() {
        FragmentActivity activity = getActivity();
        View view = getView();

        if (activity != null && view != null) {
            View fragmentContainer = view.findViewById(R.id.fragment_container);
            fragmentContainer.setVisibility(View.VISIBLE);
            hideProgress();

            TextView signIn = (TextView) view.findViewById(R.id.monster_signin_btn);
            signIn.requestFocus();
            signIn.setOnClickListener(this);

            // Anonymous button
            TextView anonymousBtn = (TextView) view.findViewById(R.id.anonymous_btn);
            if (anonymousBtn != null) {
                anonymousBtn.setOnClickListener(this);
            }

            // Country button
            View changeCountry = view.findViewById(R.id.change_country);
            // The change-country button shows only after a country change outside settings.
            // Otherwise, if the layout has a change_now TextView, it is shown with the HTML link
            // text instead and the button is hidden.
            if (changeCountry != null && isCountryChanged && !isFromSettings) {
                changeCountry.setVisibility(View.VISIBLE);
                changeCountry.setOnClickListener(this);
            } else if (changeCountry != null) {
                View changeNow = view.findViewById(R.id.change_now);
                if (changeNow != null && changeNow instanceof TextView) {
                    TextView changeNowTextView = (TextView) changeNow;
                    Spanned changeNowText = Html.fromHtml(getString(R.string.loginChangeCountryLink));
                    changeNowTextView.setText(changeNowText);
                    changeNowTextView.setVisibility(View.VISIBLE);
                    changeNowTextView.setOnClickListener(this);
                    changeCountry.setVisibility(View.GONE);
                }
            }

            //Terms & Condition
            TextView textTC = (TextView) view.findViewById(R.id.t_and_cLink);
            // %1$s receives the link URL and %2$s the visible title, giving a single anchor that
            // Html.fromHtml turns into a clickable span.
            String termsAndConditionsFormat = String.format("<a href=\"%1$s\">%2$s</a>", getString(R.string.openTermsAndConditionsLink), getString(R.string.termsAndConditionsTitle));
            textTC.setText(Html.fromHtml(termsAndConditionsFormat));
            textTC.setMovementMethod(ExternalLinkHelper.getInstance());

            TextView textLegalBottom = (TextView) view.findViewById(R.id.legal_bottom1);
            // Links take the surrounding text colour so they read as plain legal text.
            textLegalBottom.setLinkTextColor(textLegalBottom.getCurrentTextColor());
            String privacyTxt = String.format("<a href=\"%s\">", getString(R.string.privacyLink));
            String termsOfUse = String.format("<a href=\"%s\">", getString(R.string.termsOfuseLink));
            // The loginLegals string takes three arguments: the opening privacy anchor, the
            // opening terms-of-use anchor and the shared closing tag.
            String legalsTxt = getString(R.string.loginLegals, privacyTxt, termsOfUse, "</a>");
            textLegalBottom.setText(Html.fromHtml(legalsTxt));
            textLegalBottom.setMovementMethod(ExternalLinkHelper.getInstance());
            // Custom-country builds hide both change-country controls, overriding the choices made
            // above.
            if (PackageConstants.IS_CUSTOM_COUNTRY) {
                if (changeCountry != null) {
                    changeCountry.setVisibility(View.GONE);
                }
                View changeNowLink = view.findViewById(R.id.change_now);
                if (changeNowLink != null) {
                    changeNowLink.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * showProgress and hideProgress pair a LockUI lock or unlock with the progress view's
     * visibility.
     */
    public void showProgress() {
        LockUI.lock(getActivity());
        setProgressVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        LockUI.unlock(getActivity());
        setProgressVisibility(View.INVISIBLE);
    }

    private void setProgressVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            // The progress view is optional; layouts without android.R.id.progress are left
            // untouched.
            View progress = view.findViewById(android.R.id.progress);
            if (progress != null) {
                progress.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onClick(View view) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) AppUtils.get(activity, Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden on every click before the action runs.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (view.getId() == R.id.change_country) {
                changeCountry();
            } else if (view.getId() == R.id.change_now) {
                changeCountry();
            } else if (view.getId() == R.id.anonymous_btn) {
                showProgress();
                loginAnonymously();
            } else if (view.getId() == R.id.monster_signin_btn) {
                final Activity act = getActivity();
                final View view1 = getView();
                if (act != null && view1 != null) {
                    Credentials savedCredentials = null;
                    try {
                        savedCredentials = ICredentialManager.Impl.get().getCredentials(act);
                    } catch (Exception e) {
                    }

                    String username = null;
                    String password = null;
                    EditText editUsername = (EditText) view1.findViewById(R.id.monster_signin_email_box);
                    EditText editPsssword = (EditText) view1.findViewById(R.id.monster_signin_password_box);
                    if (editUsername != null && editUsername.getText() != null) {
                        // The username is trimmed and written back to the field; the password is
                        // used exactly as typed.
                        username = editUsername.getText().toString().trim();
                        editUsername.setText(username);
                    }
                    if (editPsssword != null && editPsssword.getText() != null) {
                        password = editPsssword.getText().toString();
                    }

                    // Both fields must be non-empty; otherwise an alert is shown and no login is
                    // attempted.
                    if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(password)) {
                        if (savedCredentials != null && !isLoginInProgress) {
                            String savedUsername = savedCredentials.getUsername();
                            String savedPassword = savedCredentials.getPassword();
                            if (!StringUtil.isEmpty(savedUsername) && !StringUtil.isEmpty(savedPassword)) {
                                if (StringUtil.isEquals(savedUsername, username) && StringUtil.isEquals(savedPassword, password)) {
                                    if (isFromSettings) {
                                        act.onBackPressed();
                                    }
                                }
                            }
                        }
                        // The password is wrapped together with the account-type string resource
                        // before the credentials model is built.
                        Credentials credentialsModel = CredentialsFactory.getInstance(username, CredentialsFactory.createPassword(password, getString(PackageConstants.RES_STRING_ACCOUNT_TYPE)));

                        showProgress();
                        // The callback receives the same credentials model that is passed to the
                        // login call.
                        SessionManager.instance.login(act, credentialsModel, new LoginResultCallback(this, credentialsModel), cancelListener);
                    } else {
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(fragmentActivity);
                            customAlertDialog.setTitle(R.string.login_failed_dialog_title);
                            customAlertDialog.setMessage(R.string.login_empty_dialog_message);
                            customAlertDialog.setPositiveButton(R.string.ok, null);
                            customAlertDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires both an attached activity and a view; progress is shown before the anonymous login
     * starts.
     */
    private void loginAnonymously() {
        final FragmentActivity activity = getActivity();
        if (activity != null && getView() != null) {
            showProgress();
            Credentials credentials = CredentialsFactory.getAnonInstance();
            SessionManager.instance.login(activity, credentials, new AnonLoginCallback(this, activity), cancelListener);
        }
    }

    /**
     * Called from the login callbacks after success. It drops focus and the keyboard, starts
     * preloading and then asks the first IFragmentBehaviour responder, if any, to show onboarding
     * help.
     */
    public static void onLoginComplete(LoginFragment loginFragment) {
        final FragmentActivity activity = loginFragment.getActivity();
        if (activity != null) {
            View view = loginFragment.getView();
            if (view != null) {
                View focus = view.findFocus();
                view.clearFocus();
                if (focus != null) {
                    focus.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager) AppUtils.get(activity, Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            loginFragment.preloadData(activity);
            IFragmentBehaviour responder = loginFragment.findFirstResponderFor(IFragmentBehaviour.class);
            if (responder != null) {
                responder.showOnboardHelp();
            }
        }
    }

    /**
     * Always returns true after marking a login as in progress.
     */
    public static boolean enableLoginFlag(LoginFragment loginFragment) {
        loginFragment.isLoginInProgress = true;
        return true;
    }

    /**
     * Clears the logged-in flag and session in HorizonConfig, then shows the login-failed title as
     * a short toast.
     */
    public static void logout(LoginFragment loginFragment) {
        FragmentActivity activity = loginFragment.getActivity();
        if (activity != null) {
            final HorizonConfig horizonConfig = HorizonConfig.getInstance(activity);
            horizonConfig.setLoggedIn(false);
            horizonConfig.setSession(null);
            Toast.makeText(activity, loginFragment.getResources().getString(R.string.login_failed_dialog_title), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the caches the app needs after login. The watch list is prepared only when watching
     * is enabled and the user is logged in, and the bulk listing manager, if one exists, is
     * started last.
     */
    public void preloadData(final Activity activity) {
        // The credentials are stored by the load itself; no step waits on it.
        CredentialsHelper.load(null);
        CacheHelper.prepareRatingGroups(activity);
        new CacheHelper().prepareListingGenres(activity);
        if (VersionUtils.isShowMissed()) {
            MissedHelper.prepareProviders(activity);
        }
        OnDemandUtils.prepareOnDemand(activity);
        if (VersionUtils.isWatchEnabled()) {
            if (HorizonConfig.getInstance().isLoggedIn()) {
                CacheHelper.prepareWatchList(activity);
            }
        }
        BulkListingManager bulkListingManager = BulkListingManager.getInstance();
        if (bulkListingManager != null) {
            bulkListingManager.start();
        }
    }

    /**
     * Saving runs on a new minimum-priority thread that is not joined, so the caller returns
     * before the credentials are written.
     */
    public static void saveCredentialsOnThread(Context context, Credentials credentialsModel) {
        Thread thread = new Thread(new CredentialsSaveTask(context, credentialsModel));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Does nothing when no IFragmentBehaviour responder is found.
     */
    private void changeCountry() {
        IFragmentBehaviour responder = findFirstResponderFor(IFragmentBehaviour.class);
        if (responder != null) {
            responder.onChangeCountry();
        }
    }

    @Override
    protected int getViewLayout() {
        // The layout id comes from the "extra_layout" argument; when it is absent, getInt returns
        // 0.
        return getArguments().getInt("extra_layout");
    }

    @Override
    public void onUpdate(String updateUrl) {
        FragmentActivity activity = getActivity();
        // An empty URL is ignored. Otherwise the flag is set so the version is checked again when
        // the user returns from the browser.
        if (activity != null && !StringUtil.isEmpty(updateUrl)) {
            isUpdateRequired = true;
            Intents.openBrowser(activity, updateUrl);
        }
    }

    /**
     * Closing and cancelling the update dialog both finish the activity instead of continuing the
     * login flow.
     */
    public void onClose() {
        finishActivity();
    }

    public void onCancel() {
        finishActivity();
    }

    @Override
    public void onIgnore() {
        if (getActivity() != null) {
            proceedAfterUpdateCheck();
        }
    }

    @Override
    public void onRemind() {
        // Resets the reminder launch count to 0 and stamps the current server time before
        // continuing.
        PreferenceHelper.set("reminder_launches", 0);
        PreferenceHelper.set("reminder_date", ServerTimeUtils.getServerTime());
        if (getActivity() != null) {
            proceedAfterUpdateCheck();
        }
    }
}
