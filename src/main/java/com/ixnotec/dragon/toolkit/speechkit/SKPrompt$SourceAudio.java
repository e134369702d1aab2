/*
 * Prompt that plays a supplied audio source on the speaker through a new SpeakerPlayerSink started
 * with a SourceAudioCallback; cancelling stops and drops the player.
 */
package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.audio.sinks.SpeakerPlayerSink;

public class SKPrompt$SourceAudio extends SKPrompt {

    private final AudioSource<AudioChunk> source;
    PlayerSink player;

    public SKPrompt$SourceAudio(AudioSource<AudioChunk> audioSource) {
        this.source = audioSource;
    }

    @Override
    protected void onStart() {
        player = new SpeakerPlayerSink(source.getAudioType());
        player.connectAudioSource(this.source);
        player.startPlaying(new SourceAudioCallback(this));
    }

    @Override
    protected void onCancel() {
        // The null check makes cancel before start, or a second cancel, do nothing.
        if (player != null) {
            player.stopPlaying();
            player.disconnectAudioSource();
            player = null;
        }
    }
}
