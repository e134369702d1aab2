/*
 * Host-side hook that the player fragment subclasses call when playback completes.
 */
package com.ralrevex.orionandroid.player.impl;

public interface BasePlayerFragment$OnPlaybackCompleted {
        public void onPlaybackCompleted();
    }
