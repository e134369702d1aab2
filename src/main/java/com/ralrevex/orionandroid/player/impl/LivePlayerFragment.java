/*
 * Live-player variant that also forwards playback completion and buffering end to the nearest host
 * implementing the matching callback interface. Its factory records a video type in a static field
 * before building the fragment through the base factory.
 */
package com.ralrevex.orionandroid.player.impl;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.player.model.PlaybackContent;

public class LivePlayerFragment extends BasePlayerFragment {

    /**
     * Static, so shared by all instances: getVideoType returns the type from the most recent
     * newInstance call.
     */
    private static int videoType;

    public static Fragment newInstance(PlaybackContent content, int type) {

        videoType = type;
        return newInstance(content, LivePlayerFragment.class);
    }

    public static int getVideoType(){
        return videoType;
    }
    
    @Override
    public void onPlaybackCompleted() {
        super.onPlaybackCompleted();
        // The base implementation is empty; only the host lookup does any work here.
        BasePlayerFragment$OnPlaybackCompleted onPlaybackCompleted = findFirstResponderFor(BasePlayerFragment$OnPlaybackCompleted.class);
        if (onPlaybackCompleted != null) {
            onPlaybackCompleted.onPlaybackCompleted();
        }
    }
    
    @Override
    public void onBufferingEnd() {
        // The base handling (host notification, check cancel, timestamp) runs first. A host
        // implementing both BasePlayerFragment$MediaPlayBack and BasePlayerFragment$OnBufferingEnd
        // hears the end twice.
        super.onBufferingEnd();
        BasePlayerFragment$OnBufferingEnd onBufferingEnd = findFirstResponderFor(BasePlayerFragment$OnBufferingEnd.class);
        if (onBufferingEnd != null) {
            onBufferingEnd.onBufferingEnd();
        }
    }
}
