package com.ralrevex.orionandroid.ui.playernew;

/**
 * The view a player draws its video into.
 */
public interface IPlayerView {
}
