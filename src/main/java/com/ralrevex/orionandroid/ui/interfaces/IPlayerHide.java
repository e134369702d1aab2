package com.ralrevex.orionandroid.ui.interfaces;

/**
 * Player hide actions, plus a check whether hiding was called.
 */
public interface IPlayerHide {
    void onHide();
    boolean isHideCalled();
    void hidePlayer();
}
