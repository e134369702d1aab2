package com.ralrevex.ui.bar;

/** A screen whose action bar has a switch action (BaseActionBar.initSwitchAction): what it does. */
public interface IBarSwitchAction {
    void switchAction();
}
