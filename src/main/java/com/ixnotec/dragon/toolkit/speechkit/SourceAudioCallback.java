package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;

/**
 * Ends a source audio prompt once its audio has played.
 */
final class SourceAudioCallback implements PlayerSink.Listener {
    private final SKPrompt$SourceAudio prompt;

    SourceAudioCallback(SKPrompt$SourceAudio prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onStarted(PlayerSink player) {
    }

    @Override
    public void onStopped(PlayerSink player) {
        this.prompt.player = null;
        this.prompt.done();
    }
}
