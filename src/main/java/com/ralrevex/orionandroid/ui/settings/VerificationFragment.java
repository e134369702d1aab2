package com.ralrevex.orionandroid.ui.settings;

import androidx.fragment.app.Fragment;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;

import app.settings2.ParentalControlFragment;

/**
 * Base of the settings pages that check the user's credentials before the page behind them opens.
 */
public abstract class VerificationFragment extends OmniturePageFragment {

    /**
     * Empties what the user has entered.
     */
    public abstract void clear();

    /**
     * Minutes until the locked credentials open again ("norvaRen_time", as PinDialog reads it),
     * rounded up and at most 10, as the tablet VerificationFragment shows them.
     */
    public Integer getRemainingLockTimeInMinutes() {
        final long lockTimeInMinutes = (PreferenceHelper.getLong("norvaRen_time", 0L) - ServerTimeUtils.getServerTime()) / 60000L + 1L;
        return (int) (lockTimeInMinutes > 10 ? 10 : lockTimeInMinutes);
    }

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
