package com.ralrevex.orionandroid.ui.settings.pin;

/**
 * A screen that can ask for the parental or the adult PIN; the listener gets the outcome.
 */
public interface IShowPinDialog {

    void showNorvaRenDialog(NorvaRenVerificationFragment.IPinVerificationListener listener);

    void showAdultPinDialog(NorvaRenVerificationFragment.IPinVerificationListener listener);
}
