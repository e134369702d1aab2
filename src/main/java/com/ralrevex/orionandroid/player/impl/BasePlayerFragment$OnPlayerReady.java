/*
 * Host-side hook that the video player fragment calls once the player is ready.
 */
package com.ralrevex.orionandroid.player.impl;

public interface BasePlayerFragment$OnPlayerReady {
        public void onPlayerReady();
    }
