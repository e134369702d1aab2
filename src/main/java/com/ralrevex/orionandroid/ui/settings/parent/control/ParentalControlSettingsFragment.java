package com.ralrevex.orionandroid.ui.settings.parent.control;

import app.parentalcontrol.ParentalControlFragment2;

/**
 * The settings stage of the parental control screen: the PIN change, the recordings PIN and the
 * age rating. A tap on the PIN change goes to the host's OnChangePinListener.
 */
public class ParentalControlSettingsFragment extends ParentalControlFragment2 {

    /** Implemented by the host; it opens the PIN change. */
    public interface OnChangePinListener extends PinChangeNavigator {
        void onChangePinClick();

        @Override
        default void openChangePin() {
            onChangePinClick();
        }
    }
}
