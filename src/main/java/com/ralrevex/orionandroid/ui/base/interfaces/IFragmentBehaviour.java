/*
 * Methods a fragment host implements. FROM values are passed to onCountrySelected together with
 * whether filling the database succeeded.
 */
package com.ralrevex.orionandroid.ui.base.interfaces;

public interface IFragmentBehaviour {

    enum FROM {
        NONE, FIRST_START, START, SETTINGS;
    }

    void loadMainMenu();
    void showOnboardHelp();
    void onChangeCountry();
    void onCountrySelected(final boolean databaseFillSuccess, final FROM from);
}
