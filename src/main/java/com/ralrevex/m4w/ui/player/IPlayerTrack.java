package com.ralrevex.m4w.ui.player;

/**
 * The tracking of a player screen, handed to its controls.
 */
public interface IPlayerTrack {
}
