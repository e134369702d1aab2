package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AbstractAudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;

/**
 * The sink a queuing source reads its current source through: arriving chunks are announced to
 * the queue's own sink, and a closed source that has nothing left moves the queue on.
 */
final class QueueSinkForwarder<AudioChunkType extends AbstractAudioChunk> extends AudioSink<AudioChunkType> {
    private final QueuingAudioSource<AudioChunkType> owner;
    private final AudioSource.MainThreadHandler handler;

    QueueSinkForwarder(QueuingAudioSource<AudioChunkType> owner, AudioSource.MainThreadHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void chunksAvailable(AudioSource<AudioChunkType> audioSource) {
        if (audioSource == this.owner.currentSource && this.owner.sink != null) {
            this.owner.sink.chunksAvailable(this.owner);
        }
    }

    @Override
    public void sourceClosed(AudioSource<AudioChunkType> audioSource) {
        if (audioSource != this.owner.currentSource) {
            return;
        }
        if (audioSource.isEmptyForSink(this)) {
            this.handler.post(new SourceDoneNotifier<AudioChunkType>(this.owner, audioSource));
        } else if (this.owner.sink != null) {
            // The rest is still to be read; the queue moves on once it is drained.
            this.owner.sink.chunksAvailable(this.owner);
        }
    }
}
