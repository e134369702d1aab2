package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

/**
 * An item the player plays (a listing, a VOD or a network recording), as the playback
 * executables build it and the player's event listeners receive it.
 */
public interface IPlaybackItem {
}
