package com.ralrevex.orionandroid.ui.countrySelect;

/**
 * The country confirmation screen (full-screen or dialog) as ISelectedCountryControl drives it.
 */
public interface CountrySelectionCallback {

    /**
     * true after a confirmed change (the app restarts), false to only close this screen.
     */
    void closeFragment(boolean clearDialogs);

    void finishActivity();
}
