package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;

/**
 * The sink an earcon source reads its segment queue through: arriving chunks are announced
 * downstream, and the queue's close ends the session.
 */
final class SourceSink extends AudioSink<AudioChunk> {
    private final EarconTtsAudioSource owner;

    SourceSink(EarconTtsAudioSource owner, AudioSource.MainThreadHandler handler) {
        this.owner = owner;
    }

    @Override
    public void chunksAvailable(AudioSource<AudioChunk> audioSource) {
        if (this.owner.downstream != null) {
            this.owner.downstream.chunksAvailable(this.owner);
        }
    }

    @Override
    public void sourceClosed(AudioSource<AudioChunk> audioSource) {
        this.owner.stop();
    }
}
