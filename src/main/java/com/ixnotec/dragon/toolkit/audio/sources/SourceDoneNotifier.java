package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AbstractAudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;

/**
 * Moves a queuing source on from a finished source, unless the queue has already left it.
 */
final class SourceDoneNotifier<AudioChunkType extends AbstractAudioChunk> implements Runnable {
    private final QueuingAudioSource<AudioChunkType> owner;
    private final AudioSource<AudioChunkType> doneSource;

    SourceDoneNotifier(QueuingAudioSource<AudioChunkType> owner, AudioSource<AudioChunkType> doneSource) {
        this.owner = owner;
        this.doneSource = doneSource;
    }

    @Override
    public void run() {
        if (this.owner.currentSource == this.doneSource) {
            this.owner.advanceQueue();
        }
    }
}
