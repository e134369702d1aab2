/*
 * Password check screen. onViewCreated wires the verify, cancel and forgot-password views.
 * verifyPassword turns the typed text into a JSON credential and passes it, with the profile
 * verification URI, to the base class's attemptVerification. showErrorDialog maps error codes to
 * dialogs. getPreference supplies the keys under which the base class keeps password status and
 * timing. isPaused suppresses dialogs while paused, and on phones a back stack listener is
 * attached between onStart and onStop.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

import com.ralrevex.horizon.common.util.HtmlUtils;
import com.ralrevex.m4w.ui.utils.KeyBoardUtils;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.VerificationCredential;
import com.ralrevex.orionandroid.model.credentials.CredentialsFactory;
import com.ralrevex.orionandroid.model.credentials.Password;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.base.view.ExternalLinkHelper;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;
import com.ralrevex.ui.bar.BaseActionBar;

public class PasswordVerificationFragment extends VerificationFragment {

    /**
     * Returned by getPreference for LAST_INCORRECT_TIME; INCORRECT_PASSWORD_STATUS plays the same
     * role for INCORRECT_STATUS.
     */
    protected static final String LAST_INCORRECT_TIME_PASSWORD = "lastIncorrectTimePassword";
    protected static final String INCORRECT_PASSWORD_STATUS = "incorrectPasswordStatus";
    final Handler handler = new Handler();
    /**
     * Set to true whenever replaceFragmentWhenVerified is called.
     */
    boolean isVerified;
    /**
     * True between onPause and onResume; showErrorDialog checks it so no dialog opens over a
     * paused screen.
     */
    private boolean isPaused;
    private final FragmentManager.OnBackStackChangedListener backStackListener = new BackStackChangedListener(this);

    void hideKeyboard(IBinder windowToken) {
        FragmentActivity activity = getActivity();
        // Hiding the soft keyboard needs both an activity for the input method service and a
        // window token, so either one missing makes this a no-op.
        if (activity != null && windowToken != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
        }
    }

    // Sends the entered password to the profile credential verification endpoint.
    void verifyPassword() {
        View view = getView();
        if (view != null) {
            Editable text = ((EditText) view.findViewById(R.id.id_password_input)).getText();
            // Null editor text becomes an empty string, so a Password is always created and
            // serialized.
            Password password = CredentialsFactory.createPassword(text != null ? text.toString() : "");
            String body = GsonFactory.getInstance().toJson(new VerificationCredential(password.getValue()));
            // The base class receives the verification URI and JSON body and handles the request
            // and its outcome.
            attemptVerification(Api.User.getProfileCredentialVerifyUri(), body);
        }
    }

    @Override
    public void onViewCreated(View view) {
        // Reset here as well as in onResume, so a freshly created view starts unpaused.
        isPaused = false;
        // Only phone layouts have the action bar, so tablets skip this listener.
        if (!HorizonConfig.getInstance().isLarge()) {
            BaseActionBar mActionBar = view.findViewById(R.id.id_action_bar);
            mActionBar.addOnActionClickListener(4, new ActionClickListener());
        }
        View mVerifyButton = view.findViewById(R.id.id_verify);
        mVerifyButton.requestFocus();
        mVerifyButton.setOnClickListener(new SubmitClickListener());
        View mClearButton = view.findViewById(R.id.id_cancel);
        // The cancel button is absent in some layouts and is null-checked here, while the verify
        // and forgot-password views are used directly.
        if (mClearButton != null) {
            mClearButton.setOnClickListener(new ActionClickListener());
        }
        TextView mForgotPassword = view.findViewById(R.id.id_forgot_password);
        // Builds an HTML anchor whose href is the help URL string and whose text is the
        // forgot-password label. The movement method makes the link respond to taps.
        mForgotPassword.setText(HtmlUtils.fromHtmlCompat(StringUtil.format("<a href=\"%1$s\">%2$s</a>", getString(R.string.lgi_tv_url_help), getString(R.string.IDS_FORGOT_PASSWORD))));
        mForgotPassword.setMovementMethod(ExternalLinkHelper.getInstance());
        final EditText mPasswordInput = view.findViewById(R.id.id_password_input);
        // The watcher gets both buttons, so typing can update them as the text changes.
        mPasswordInput.addTextChangedListener(new PasswordTextWatcher(mVerifyButton, mClearButton));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keyboard is shown only after the activity exists, because showKeyboard needs both
        // the activity and the view.
        showKeyboard();
        enableVerifyButton();
    }

    @Override
    protected int getViewLayout() {
        final HorizonConfig instance = HorizonConfig.getInstance();
        // Here a missing extra_is_from_settings counts as true. Tablets therefore use the PIN
        // request layout only when arguments carry the flag explicitly as false.
        return instance.isLarge() && getArguments() != null && !getArguments().getBoolean("extra_is_from_settings", true) ?
                R.layout.fragment_password_pin_request : R.layout.fragment_password_verification;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!HorizonConfig.getInstance().isLarge()) {
            // The listener is added in onStart and removed in onStop under the same isLarge check,
            // so each registration is paired with a removal.
            getFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
        // Any text left in the field is cleared each time the fragment starts.
        clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!HorizonConfig.getInstance().isLarge()) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    protected String getPreference(VerificationFragment.Types type) {
        // Each verification type maps to a fixed key; for example STATUS reads and writes under
        // password_status and END_TIME under password_time.
        switch (type) {
            case STATUS:
                return "password_status";
            case END_TIME:
                return "password_time";
            case LAST_INCORRECT_TIME:
                return LAST_INCORRECT_TIME_PASSWORD;
            case INCORRECT_STATUS:
                return INCORRECT_PASSWORD_STATUS;
        }
        // A type with no matching case yields null.
        return null;
    }

    @Override
    protected ProgressBar getProgressBar() {
        final View view = getView();
        return view != null ? (ProgressBar) view.findViewById(android.R.id.progress) : null;
    }

    @Override
    protected void showErrorDialog(int errorCode) {
        // Codes of zero or below, or a paused fragment, produce no dialog.
        if (errorCode > 0 && !isPaused) {
            final FragmentActivity context = getActivity();
            if (context != null) {
                final IDialogManager manager = IDialogManager.Impl.get(context);
                final ICustomAlertDialog dialog = manager.getCustomAlertDialog(context);
                // Code 2 is an incorrect password, 3 a locked account, and 5 a required password
                // change; each sets its own texts, buttons and tracking.
                if (errorCode == 2) {
                    dialog.setTitleText(R.string.INCORRECT_PASSWORD);
                    dialog.setMessage(R.string.INVALID_PASSWORD_DESCRIPTION);
                    dialog.setPositiveButton(R.string.OK, new InvalidCredentialsDismissListener(this));
                    ILgiTracker.Impl.get().trackErrorInvalidCredentials("Settings");
                } else if (errorCode == 3) {
                    dialog.setTitleText(R.string.ABORTED);
                    // The remaining lock time in minutes, from the base class, is formatted into
                    // the locked-account message.
                    dialog.setMessage(StringUtil.format(getString(R.string.OP_ACCOUNT_LOCKED), getRemainingLockTimeInMinutes()));
                    dialog.setPositiveButton(R.string.OK, new AccountLockedDismissListener());
                    ILgiTracker.Impl.get().trackErrorAccountLocked("Settings");
                } else if (errorCode == 5) {
                    dialog.setTitleText(R.string.OP_PASSWORD_CHANGE_REQUIRED);
                    dialog.setMessage(R.string.OP_PASSWORD_CHANGE_REQUIRED_MESSAGE);
                    dialog.setPositiveButton(R.string.IDS_OK, new PasswordDialogOkListener());
                    // Only the password-change dialog gets a Cancel button, and it receives the
                    // dialog so it can act on it.
                    dialog.setNegativeButton(R.string.CANCEL, new PasswordDialogCancelListener(dialog));
                }
                dialog.setCancelListener(new PasswordDialogCancelHandler());
                manager.showAlertDialog(dialog);
                // The field is emptied after every dialog, so the next attempt starts blank.
                clear();
            }
        }
    }

    @Override
    public void clear() {
        final View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.id_password_input)).setText("");
        }
    }

    @Override
    protected boolean replaceFragmentWhenVerified() {
        // Sets isVerified each time it is called and always answers true.
        isVerified = true;
        return true;
    }

    @Override
    protected void onError(Exception e) {

    }

    final void showKeyboard() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final View view = getView();
            if (view != null) {
                final View viewById = view.findViewById(R.id.id_password_input);
                if (viewById != null) {
                    // The focus listener is attached only after the keyboard is requested, and
                    // only when the input view exists.
                    KeyBoardUtils.showSoftInput(activity, viewById);
                    viewById.setOnFocusChangeListener(new PasswordFocusChangeListener());
                }
            }
        }
    }

    final void enableVerifyButton() {
        final View view = getView();
        if (view != null) {
            final View mVerifyButton = view.findViewById(R.id.id_verify);
            // Runs from onActivityCreated; the verify button is assumed present in every layout.
            mVerifyButton.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
