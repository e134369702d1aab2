package com.ralrevex.orionandroid.viewmodel.menu;

/**
 * Told when the menu's back control is tapped (MenuFragment).
 */
public interface IBackNavigationListener {

    void onBackClicked();
}
