package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.vocalizer.Vocalizer;

/**
 * Moves an SKVocalizer on to its next queued text once the current one has played.
 */
final class VocalizerPlayCallback implements PlayerSink.Listener {
    private final SKVocalizer owner;
    private final Vocalizer vocalizer;
    private final PendingText text;

    VocalizerPlayCallback(SKVocalizer owner, Vocalizer vocalizer, PendingText text) {
        this.owner = owner;
        this.vocalizer = vocalizer;
        this.text = text;
    }

    @Override
    public void onStarted(PlayerSink player) {
    }

    @Override
    public void onStopped(PlayerSink player) {
        player.disconnectAudioSource();
        this.owner.playNext();
    }
}
