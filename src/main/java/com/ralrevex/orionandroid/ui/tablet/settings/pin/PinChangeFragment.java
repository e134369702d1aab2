/*
 * Runs a three-step PIN change on top of the shared keypad. The four-digit entry is first checked
 * against the parental verify-PIN endpoint, then taken twice as the new PIN, and if both entries
 * match it is sent to the set-credentials endpoint. Results come back through
 * replaceFragmentWhenVerified and showErrorDialog, which move pinStep forward or show dialogs, so
 * onPinEntered and those callbacks share pinStep and firstPin. The resumed flag is set in
 * onActivityCreated and onResume and cleared on pause or exit, and it keeps those dialogs from
 * showing while the screen is not active. On resume, the screen stays open only when the
 * hasPassVerified argument is set.
 */
package com.ralrevex.orionandroid.ui.tablet.settings.pin;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.ResponderUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.VerificationCredential;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.VerificationFragment;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;

import unnamed.BackClickListener6;
import unnamed.FragmentResetListener;
import com.ralrevex.orionandroid.ui.tablet.settings.VerificationFragment$Types;

public class PinChangeFragment extends PinFragment {

    // 0: verifying the current PIN, 1: entering the new PIN, 2: confirming the new PIN
    private int pinStep = 0;
    /**
     * Holds the new PIN from step 1, which is compared against the confirmation entry in step 2.
     */
    private String firstPin;
    /**
     * True only between activity creation or resume and a pause or exit; it gates the success and
     * error dialogs.
     */
    boolean resumed = false;

    @Override
    protected void onPinEntered(String pInput) {
        // Serializes the four-digit input into the credential body shared by the verify and set
        // requests.
        String body = GsonFactory.getInstance().toJson(new VerificationCredential(pInput));

        if (pinStep == 0) {
            attemptVerification(Api.getProfileParentalVerifyPinUri(), body);

        } else {

            View view = getView();
            if (view != null) {
                // Example: after verification succeeds, pinStep is 1; entering 5678 stores it as
                // firstPin and moves to step 2, and entering 5678 again submits it.
                if (pinStep == 1) {
                    pinStep = 2;
                    firstPin = pInput;
                    TextView tv = (TextView) view.findViewById(R.id.tvPinDescriptionText);
                    tv.setText(R.string.NEW_PIN_DESCRIPTION);
                    // clear() empties the four digits and their masks, so the confirmation starts
                    // from the first position.
                    clear();
                } else if (pinStep == 2 && firstPin.equals(pInput)) {
                    attemptVerification(Api.setProfileParentalCredentialsUri(), body);
                } else {
                    // A confirmation that differs from firstPin, for example 5678 then 5687, drops
                    // back to step 1, so the next four digits are taken as a fresh firstPin.
                    pinStep = 1;
                    CustomAlertDialog cad = new CustomAlertDialog(getActivity());
                    cad.setTitle(R.string.PIN_MISMATCH_TITLE);
                    cad.setMessage(R.string.PIN_MISMATCH_MESSAGE);
                    cad.setPositiveButton(R.string.GOT_IT, null);
                    cad.show();

                    clear();
                    TextView tv = (TextView) view.findViewById(R.id.tvPinDescriptionText);
                    tv.setText(R.string.CONFIRM_NEW_PIN);
                }
            }
        }
    }

    @Override
    public void onBackClick() {
        // On large screens the tablet settings host switches its content back to the settings page
        // instead of popping the back stack.
        if (HorizonConfig.getInstance().isLarge()) {
            TabletSettingsFragment f = findFirstResponderFor(TabletSettingsFragment.class);
            if (f != null) {
                f.setFragment(R.string.SETTINGS);
            }
        } else {
            finishFragment();
        }
    }

    public void finishFragment() {
        if (getActivity() != null) {
            resumed = false;
            // Pops down to the entry named by the backStackTarget argument; flag 0 keeps that
            // entry itself on the stack. Requires arguments to be set.
            String target = getArguments().getString("backStackTarget");
            getActivity().getSupportFragmentManager().popBackStack(target, 0);
        }
    }

    /**
     * Clears resumed before leaving, so a pending verification result shows no dialog; on small
     * screens it goes through onBackClick and so finishFragment.
     */
    public static void returnToSettings(PinChangeFragment f) {
        f.resumed = false;
        if (HorizonConfig.getInstance().isLarge()) {
            TabletSettingsFragment settings = f.findFirstResponderFor(TabletSettingsFragment.class);
            if (settings != null) {
                settings.setFragment(R.string.SETTINGS);
            }
        } else {
            f.onBackClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // hasPassVerified is consumed once and reset to false here. A later resume without a
            // fresh verification sends the user to login on large screens, or pops the back stack
            // otherwise.
            boolean hasPassVerified = arguments.getBoolean("hasPassVerified");
            if (hasPassVerified) {
                arguments.putBoolean("hasPassVerified", false);
            } else {
                if (HorizonConfig.getInstance().isLarge()) {
                    TabletSettingsFragment settings = ResponderUtils.findFirstResponderFor(PinChangeFragment.this, TabletSettingsFragment.class);
                    if (settings != null) {
                        settings.requireLoginActivity(PinChangeFragment.class, null, true, R.string.SETTINGS);
                    }
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resumed = true;
        // Large and small layouts report the screen under different analytics state paths.
        if (HorizonConfig.getInstance().isLarge()) {
            OmnitureHelper.trackState("Settings", "Change PIN");
        } else {
            OmnitureHelper.trackState("Settings", "Parental Control", "Change PIN", null);
        }
    }

    @Override
    protected void onViewCreated(View pRootView) {
        View backLayout = pRootView.findViewById(R.id.backLayout);
        if (backLayout != null) {
            backLayout.setOnClickListener(new BackClickListener6(this));
        }
        TextView enterPinText = (TextView) pRootView.findViewById(R.id.tvPinDescriptionText);
        if (enterPinText != null) {
            enterPinText.setText(R.string.ENTER_CURRENT_PIN);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.vp_fragment_login_pin_screen;
    }

    @Override
    protected int getContentId() {
        return R.id.content;
    }

    @Override
    public String getPreference(VerificationFragment$Types type) {
        // Maps each verification type to its preference key; the last two use the parental keys
        // from PinFragment, and any other type yields null.
        String key = null;
        switch (type) {
            case STATUS:
                key = "norvaRen_status";
                break;
            case END_TIME:
                key = "norvaRen_time";
                break;
            case LAST_INCORRECT_TIME:
                key = LAST_INCORRECT_TIME_PARENTAL;
                break;
            case INCORRECT_STATUS:
                key = INCORRECT_PARENTAL_STATUS;
                break;
        }
        return key;
    }

    @Override
    public ProgressBar getProgressBar() {
        View view = getView();
        // Null when the view has not been created.
        return view != null ? (ProgressBar) view.findViewById(android.R.id.progress) : null;
    }

    @Override
    public void showErrorDialog(int pCountdown) {
        // Shown only during the current-PIN step, while resumed, and for a positive countdown;
        // zero or a negative countdown shows nothing.
        if (resumed && pinStep == 0 && pCountdown > 0) {
            createAndShowError(pCountdown, new FragmentResetListener(this, (byte) 0));
        }
    }

    @Override
    public boolean replaceFragmentWhenVerified() {
        // Step 0 success moves to new-PIN entry: the digits are cleared, the caption asks for a
        // different PIN and the divider is hidden. Step 2 success shows the confirmation dialog
        // only while resumed, and step 1 does nothing.
        if (pinStep == 0) {
            pinStep = 1;
            clear();
            View view = getView();
            if (view != null) {
                initPinEntry(view, getString(R.string.NEW_DIFFERENT_PIN));
                View divider = view.findViewById(R.id.v_pinDivider);
                divider.setVisibility(View.INVISIBLE);
            }
        } else if (pinStep == 2 && resumed) {
            CustomAlertDialog cad = new CustomAlertDialog(getActivity());
            cad.setTitle(R.string.SUCCESS);
            cad.setMessage(R.string.PIN_CHANGE_SUCCESSFUL);
            cad.setPositiveButton(R.string.OK, new FragmentResetListener(this, (byte) 0));
            cad.show();
        }

        // Always returns false, whichever step handled the result.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super sets up the keypad and PIN masks before the search view is hidden.
        super.onViewCreated(view, savedInstanceState);
        CommonSettingsFragment.hideSearch(view);
    }
}
