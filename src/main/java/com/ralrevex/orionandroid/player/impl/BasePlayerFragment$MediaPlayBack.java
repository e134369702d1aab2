/*
 * Host-side hooks that BasePlayerFragment relays for media start, media pause and each edge of
 * buffering.
 */
package com.ralrevex.orionandroid.player.impl;

public interface BasePlayerFragment$MediaPlayBack {
        public void onMediaStarted();
        public void onMediaPause();
        public void onBufferingStart();
        public void onBufferingEnd();
    }
