/*
 * Playback analytics callbacks that OmnitureEventListener fires in response to player start,
 * pause, resume and disconnect events.
 */
package com.ralrevex.orionandroid.ui.player.containers;

public interface CommonPlayerContainerFragment$IOmnitureEventListener {
    void onPlaybackStart();

    void onPlaybackStop();

    void onPlaybackPause();

    void onPlaybackResume();

    void onScrub();
}
