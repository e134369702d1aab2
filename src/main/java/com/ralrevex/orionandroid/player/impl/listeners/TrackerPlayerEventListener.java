package com.ralrevex.orionandroid.player.impl.listeners;

import com.ralrevex.orionandroid.ui.player.liveplayer.PlayerEventAdapter;

/**
 * The tracking listener every OrionPlayerEventListeners notifies first. Guess: no file shows what
 * it reports, so it takes every event and reports none.
 */
public class TrackerPlayerEventListener extends PlayerEventAdapter {
}
