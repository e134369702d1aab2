package com.ralrevex.horizon.ui.player.bar;

/** Clicks on the player's action bar: the back button, or an item by its descriptor's id. */
public interface IPlayerActionBarListener {
    void onBackClick();

    void onPlayerBarItemClick(int id);
}
