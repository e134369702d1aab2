package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.cloudservices.vocalizer.CloudVocalizer;

/**
 * Moves an SKCloudVocalizer on to its next queued request once the current one has played.
 */
final class TtsPlayCallback implements PlayerSink.Listener {
    private final SKCloudVocalizer owner;
    private final CloudVocalizer vocalizer;
    private final PendingTts request;

    TtsPlayCallback(SKCloudVocalizer owner, CloudVocalizer vocalizer, PendingTts request) {
        this.owner = owner;
        this.vocalizer = vocalizer;
        this.request = request;
    }

    @Override
    public void onStarted(PlayerSink player) {
    }

    @Override
    public void onStopped(PlayerSink player) {
        player.disconnectAudioSource();
        if (this.owner.currentVocalizer == this.vocalizer) {
            this.owner.currentVocalizer = null;
            this.owner.playNext();
        }
    }
}
