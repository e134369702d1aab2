/*
 * Host-side hook that the player fragment subclasses call after buffering ends.
 */
package com.ralrevex.orionandroid.player.impl;

public interface BasePlayerFragment$OnBufferingEnd {
        public void onBufferingEnd();
    }
