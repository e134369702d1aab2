/*
 * Asks for the account password and sends it for verification. onViewCreated wires the buttons,
 * learn-more link and text watcher, and onActivityCreated opens the keyboard. verifyPassword
 * builds a JSON credential and calls the inherited attemptVerification. The result comes back
 * through the overridden hooks: showErrorDialog for failures, replaceFragmentWhenVerified for
 * success, and getPreference for the stored status keys. The paused flag, switched by the
 * lifecycle methods, stops dialogs from appearing while the fragment is not resumed. The static
 * methods give outside code access to private state and actions.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.PackageConstants;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.VerificationCredential;
import com.ralrevex.orionandroid.model.credentials.CredentialsFactory;
import com.ralrevex.orionandroid.model.credentials.Password;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.view.ExternalLinkHelper;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;
import com.ralrevex.m4w.ui.utils.KeyBoardUtils;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;

import unnamed.PasswordBackStackListener;
import unnamed.IncorrectPasswordDialogListener;
import unnamed.LockedPasswordDialogListener;
import unnamed.PasswordCancelDialogListener;
import unnamed.PasswordFocusChangeListener;
import unnamed.BackButtonClickListener;
import unnamed.PasswordFieldClickListener;
import unnamed.PasswordTextWatcher;

public class PasswordVerificationFragment extends VerificationFragment {

    /**
     * False from view creation and onResume, true after onPause; showErrorDialog checks it.
     */
    private boolean paused;

    protected static final String INCORRECT_PASSWORD_STATUS = "incorrectPasswordStatus";
    protected static final String LAST_INCORRECT_TIME_PASSWORD = "lastIncorrectTimePassword";

    private Handler handler = new Handler();
    private boolean passwordVerified;

    @Override
    protected int getViewLayout() {
        // Here the extra defaults to true, so a missing extra selects the second layout even on a
        // large screen.
        return HorizonConfig.getInstance().isLarge() && getArguments() != null && !getArguments().getBoolean("extra_is_from_settings", true) ? 2130903158 : 2130903157;
    }

    @Override
    public void onViewCreated(View view) {
        paused = false;

        // Small screens get a built header with a title and back button; large-screen layouts may
        // provide edt_btn_back instead, which can be absent.
        if (!HorizonConfig.getInstance().isLarge()) {
            new HeaderViewBuilder(view)
                    .setTitle(getString(2131100076))
                    .setBackBtn(new BackButtonClickListener(this));
        }

        View backButtonPass = view.findViewById(R.id.btn_back_enter_password);
        backButtonPass.requestFocus();
        backButtonPass.setOnClickListener(new PasswordFieldClickListener(this));
        View edt_btn_back = view.findViewById(R.id.edt_btn_back);
        if (edt_btn_back != null) {
            edt_btn_back.setOnClickListener(new BackButtonClickListener(this));
        }

        TextView tv_enter_password_learn_more = (TextView) view.findViewById(R.id.tv_enter_password_learn_more);
        // Puts the link target and link text from two string resources into an anchor;
        // Html.fromHtml turns it into a link span, and the movement method makes it clickable.
        String learnMoreLinkPassword = String.format("<a href=\"%1$s\">%2$s</a>", getString(2131100280), getString(2131100279));
        tv_enter_password_learn_more.setText(Html.fromHtml(learnMoreLinkPassword));
        tv_enter_password_learn_more.setMovementMethod(ExternalLinkHelper.getInstance());

        EditText password = (EditText) view.findViewById(R.id.edt_enter_password_edit);
        // The watcher receives both buttons; edt_btn_back may be null on layouts without it.
        password.addTextChangedListener(new PasswordTextWatcher(backButtonPass, edt_btn_back));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by this point, so showPasswordKeyboard can find the password field.
        showPasswordKeyboard();
    }

    private void showPasswordKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View view = getView();
            if (view != null) {
                View edtPassword = view.findViewById(R.id.edt_enter_password_edit);
                if (edtPassword != null) {
                    KeyBoardUtils.showSoftInput(getActivity(), edtPassword);
                    edtPassword.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * One instance is kept so onStop removes the same listener that onStart added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new PasswordBackStackListener(this);

    @Override
    public void onStart() {
        super.onStart();
        if (!HorizonConfig.getInstance().isLarge()) {
            // Registered only on small screens, matching the removal in onStop.
            getFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
        // Clearing on every start means a returning user always sees an empty password field.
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
    public String getPreference(VerificationFragment$Types type) {
        String value = null;
        // Maps each verification type to its preference key, for example STATUS to
        // "password_status"; any other type gives null.
        switch (type) {
            case END_TIME:
                value = "password_time";
                break;
            case STATUS:
                value = "password_status";
                break;
            case LAST_INCORRECT_TIME:
                value = LAST_INCORRECT_TIME_PASSWORD;
                break;
            case INCORRECT_STATUS:
                value = INCORRECT_PASSWORD_STATUS;
                break;
        }
        return value;
    }

    @Override
    public ProgressBar getProgressBar() {
        View view = getView();
        // Returns null once the view is gone, so callers must check.
        return view != null ? (ProgressBar) view.findViewById(android.R.id.progress) : null;
    }

    @Override
    public void showErrorDialog(int errorType) {
        // A non-positive type or a paused fragment shows nothing. Type 2 is an incorrect password,
        // 3 a lock whose message includes the remaining minutes, and 5 offers a cancel action.
        if (errorType > 0 && !paused) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                CustomAlertDialog dialog = new CustomAlertDialog(activity);
                if (errorType == 2) {
                    dialog.setTitle(2131100078);
                    dialog.setMessage(2131100077);
                    dialog.setPositiveButton(2131099762, new IncorrectPasswordDialogListener(this));
                } else if (errorType == 3) {
                    dialog.setTitle(2131100273);
                    dialog.setMessage(String.format(getString(2131100272), getRemainingLockTimeInMinutes()));
                    dialog.setPositiveButton(2131099762, new LockedPasswordDialogListener(this));
                } else if (errorType == 5) {
                    dialog.setTitle(2131099822);
                    dialog.setMessage(2131099821);
                    dialog.setPositiveButton(2131099763, null);
                    dialog.setNegativeButton(2131099754, new PasswordCancelDialogListener(this));
                }
                dialog.show();
                // The password field is emptied after every dialog shown, so the next attempt
                // starts blank.
                clear();
            }
        }
    }

    @Override
    public void clear() {
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.edt_enter_password_edit)).setText("");
        }
    }

    /**
     * Needs the window token of a view; a missing activity or token makes this a no-op.
     */
    public static void hideKeyboard(PasswordVerificationFragment fragment, IBinder binder) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && binder != null) {
            InputMethodManager in = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * Null text becomes an empty string, and the password is built with the account type string.
     * It is sent as JSON to the profile credential verification URI; without a view nothing is
     * sent.
     */
    public static void verifyPassword(PasswordVerificationFragment fragment) {
        View view = fragment.getView();
        if (view != null) {
            Editable content = ((EditText) view.findViewById(R.id.edt_enter_password_edit)).getText();
            Password pass = CredentialsFactory.createPassword(content != null ? content.toString() : "",
                    fragment.getString(PackageConstants.RES_STRING_ACCOUNT_TYPE));

            String params = GsonFactory.getInstance().toJson(new VerificationCredential(pass.getValue()));

            fragment.attemptVerification(Api.getProfileCredentialVerifyUri(), params);
        }
    }

    public static void focusPasswordInput(PasswordVerificationFragment fragment) {
        fragment.showPasswordKeyboard();
    }

    public static boolean isPasswordVerified(PasswordVerificationFragment fragment) {
        return fragment.passwordVerified;
    }

    /**
     * Records success for isPasswordVerified and returns true so the base class goes on to replace
     * the fragment.
     */
    @Override
    public boolean replaceFragmentWhenVerified() {
        passwordVerified = true;
        return true;
    }

    public static void finishVerificationActivity(PasswordVerificationFragment fragment) {
        fragment.finishActivity();
    }

    public static Handler getHandler(PasswordVerificationFragment fragment) {
        return fragment.handler;
    }
    
	/**
	 * Framework overload: runs the superclass setup, then sets up the search control, unlike the
	 * parental screen, which hides it.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		CommonSettingsFragment.initSearch(view);
	}
}
