package com.ralrevex.orionandroid.ui.settings.pin;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.norvaren.PinType;

/**
 * Shows the PIN verification screen over an activity, once: a second request while one is shown,
 * or after the state is saved, is dropped.
 */
public final class PinHelper {

    private PinHelper() {
    }

    public static void showPinDialog(FragmentActivity activity, NorvaRenVerificationFragment.IPinVerificationListener listener, PinType pinType) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final String fragmentTag = NorvaRenVerificationFragment.class.getSimpleName();
        if (fragmentManager.findFragmentByTag(fragmentTag) == null && !fragmentManager.isStateSaved()) {
            NorvaRenVerificationFragment.newInstance(new PinArguments(pinType, false, 1), listener)
                    .show(fragmentManager, fragmentTag);
        }
    }

    /**
     * The companion device asks for adult content verification: the adult PIN.
     */
    public static void handleAdultVerification(FragmentActivity activity, NorvaRenVerificationFragment.IPinVerificationListener listener) {
        showPinDialog(activity, listener, PinType.ADULT);
    }
}
