package com.ralrevex.orionandroid.ui.base.interfaces;

/** A screen holding a player that can be told to hide it: onHide first, then hidePlayer. */
public interface IPlayerHide {

    void onHide();

    void hidePlayer();
}
