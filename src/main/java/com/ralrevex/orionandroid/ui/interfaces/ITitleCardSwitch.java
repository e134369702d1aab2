package com.ralrevex.orionandroid.ui.interfaces;

/**
 * Switches the title card to its other type.
 */
public interface ITitleCardSwitch {
    void switchType();
}
