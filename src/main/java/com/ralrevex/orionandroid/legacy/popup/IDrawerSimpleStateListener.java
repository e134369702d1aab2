package com.ralrevex.orionandroid.legacy.popup;

/** Told when the side drawer has opened. */
public interface IDrawerSimpleStateListener {
    void onDrawerOpened();
}
