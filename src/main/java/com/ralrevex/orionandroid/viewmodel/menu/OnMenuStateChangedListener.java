package com.ralrevex.orionandroid.viewmodel.menu;

/**
 * Told once the menu items have been loaded into the menu (MenuFragment).
 */
public interface OnMenuStateChangedListener {

    void onMenuLoaded();
}
