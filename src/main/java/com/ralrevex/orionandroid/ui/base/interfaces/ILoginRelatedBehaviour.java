package com.ralrevex.orionandroid.ui.base.interfaces;

/**
 * What the sign-in screens ask of the screen that hosts them: open the main menu after sign-in,
 * show the onboarding help, change the country.
 */
public interface ILoginRelatedBehaviour {

    void loadMainMenu();

    void showOnboardHelp();

    void onChangeCountry();
}
