/*
 * Video-player variant that also forwards player readiness, playback completion and buffering end
 * to the nearest host implementing each matching callback interface, on top of the base behaviour.
 */
package com.ralrevex.orionandroid.player.impl;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.model.PlaybackContent;

public class VideoPlayerFragment extends BasePlayerFragment {

    public static Fragment newInstance(PlaybackContent content) {

        // The reflective base factory stores the content in the arguments under
        // EXTRA_PLAYBACK_CONTENT.
        return newInstance(content, VideoPlayerFragment.class);
    }

    @Override
    public void onPlayerReady(PlaybackContent content, OrionPlayer player) {
        // The base hook is empty; the host gets onPlayerReady without the content or the player.
        super.onPlayerReady(content, player);
        BasePlayerFragment$OnPlayerReady onPlayerReady = findFirstResponderFor(BasePlayerFragment$OnPlayerReady.class);
        if (onPlayerReady != null) {
            onPlayerReady.onPlayerReady();
        }
    }
    
    @Override
    public void onPlaybackCompleted() {
        super.onPlaybackCompleted();
        // The host is notified only if one implements BasePlayerFragment$OnPlaybackCompleted;
        // otherwise completion is ignored.
        BasePlayerFragment$OnPlaybackCompleted onPlaybackCompleted = findFirstResponderFor(BasePlayerFragment$OnPlaybackCompleted.class);
        if (onPlaybackCompleted != null) {
            onPlaybackCompleted.onPlaybackCompleted();
        }
    }
    
    @Override
    public void onBufferingEnd() {
        // The base handling runs first. A host implementing both BasePlayerFragment$MediaPlayBack
        // and BasePlayerFragment$OnBufferingEnd is told of the end twice, once through each
        // interface.
        super.onBufferingEnd();
        BasePlayerFragment$OnBufferingEnd onBufferingEnd = findFirstResponderFor(BasePlayerFragment$OnBufferingEnd.class);
        if (onBufferingEnd != null) {
            onBufferingEnd.onBufferingEnd();
        }
    }

}
