/*
 * Bridges player events to the analytics callbacks of
 * CommonPlayerContainerFragment$IOmnitureEventListener. initPlayer registers one instance on each
 * new player fragment. Each override calls the adapter's own handler first and logs. It then looks
 * up the responder through the container fragment on every event, so a responder added or removed
 * later is picked up. Four player events are mapped; onScrub is never called from here.
 */
package com.ralrevex.orionandroid.ui.player.containers;

import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.ui.player.liveplayer.PlayerEventAdapter;

public class CommonPlayerContainerFragment$OmnitureEventListener extends PlayerEventAdapter {

    /**
     * Container whose responder chain is searched on every event; the listener keeps no other
     * state.
     */
    final CommonPlayerContainerFragment fragment;

    public CommonPlayerContainerFragment$OmnitureEventListener(CommonPlayerContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaStarted(IPlaybackItem playbackContent, OrionPlayer player) {
        super.onMediaStarted(playbackContent, player);
        Log.xd(this, "onMediaStarted");
        // A missing responder is not an error; the event is simply not reported.
        CommonPlayerContainerFragment$IOmnitureEventListener eventListener = fragment.findFirstResponderFor(CommonPlayerContainerFragment$IOmnitureEventListener.class);
        if (eventListener != null) {
            eventListener.onPlaybackStart();
        }
    }

    @Override
    public void onPlaybackResume(IPlaybackItem playbackContent, OrionPlayer player) {
        super.onPlaybackResume(playbackContent, player);
        Log.xd(this, "onResume");
        CommonPlayerContainerFragment$IOmnitureEventListener eventListener = fragment.findFirstResponderFor(CommonPlayerContainerFragment$IOmnitureEventListener.class);
        if (eventListener != null) {
            eventListener.onPlaybackResume();
        }
    }

    @Override
    public void onPlaybackPause(IPlaybackItem playbackContent, OrionPlayer player) {
        super.onPlaybackPause(playbackContent, player);
        Log.xd(this, "onPause");
        CommonPlayerContainerFragment$IOmnitureEventListener eventListener = fragment.findFirstResponderFor(CommonPlayerContainerFragment$IOmnitureEventListener.class);
        if (eventListener != null) {
            eventListener.onPlaybackPause();
        }
    }

    /**
     * A player disconnect is reported to analytics as a playback stop, since the interface has no
     * separate disconnect callback.
     */
    @Override
    public void onDisconnect(IPlaybackItem playbackContent, OrionPlayer player) {
        super.onDisconnect(playbackContent, player);
        Log.xd(this, "onDisconnect");
        CommonPlayerContainerFragment$IOmnitureEventListener eventListener = fragment.findFirstResponderFor(CommonPlayerContainerFragment$IOmnitureEventListener.class);
        if (eventListener != null) {
            eventListener.onPlaybackStop();
        }
    }
}
