package com.ralrevex.orionandroid.ui.settings;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;

import app.settings2.ParentalControlFragment;

/**
 * Base of the settings pages that check the user's credentials before the page behind them opens.
 */
public abstract class VerificationFragment extends OmniturePageFragment {

    /**
     * Implemented by the settings host; it shows the page that the verification opens (the
     * verification pages hand it on as their FragmentSwitchListener).
     */
    public interface OnVerifiedListener extends ParentalControlFragment.FragmentSwitchListener {
        void onVerified(Fragment nextFragment);

        @Override
        default void showNextFragment(Fragment fragment) {
            onVerified(fragment);
        }
    }
}
