/*
 * Subtitle changes go straight to the controller, while audio changes take one of two paths
 * depending on the current item's cpeId.
 */
package app.util;

import cast.language.BaseLanguage;

import app.playback3.PlaybackItem;

import track.selection.TrackSelector;

/**
 * Forwards track selection callbacks to the player controller.
 */

public final class PlaybackListenerAdapter implements TrackSelector.SelectionListener {
    public final PlayerController controller;

    @Override
    public void onSubsChanged(BaseLanguage track) {
        controller.selectSubtitleTrack(track);
    }

    @Override
    public void onAudioChanged(BaseLanguage track) {
        if (track != null) {
            track.getDisplayName();
        }
        controller.getPosition();
        controller.getPlaybackController().getPlaybackItem();

        PlaybackItem playbackItem = controller.getPlaybackController().getPlaybackItem();
        // With a non-empty cpeId, the track is only stored in pendingAudioInfo and the player
        // seeks 100 past the current position (e.g. 60000 becomes 60100) instead of switching
        // directly. Otherwise selectAudioTrack applies the track at once.
        if (playbackItem != null && playbackItem.cpeId != null && playbackItem.cpeId.length() > 0) {
            controller.pendingAudioInfo = track;
            controller.seekTo(controller.getPosition() + 100);
        } else {
            controller.selectAudioTrack(track);
        }
    }

    public PlaybackListenerAdapter(PlayerController controller) {
        this.controller = controller;
    }
}
