/*
 * Declares one operation, switchType, which takes no arguments and returns nothing.
 */
package com.ralrevex.orionandroid.ui.base.interfaces;

public interface ITitleCardSwitch {
    void switchType();
}
