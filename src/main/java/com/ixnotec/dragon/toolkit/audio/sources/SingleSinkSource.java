package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AbstractAudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

/**
 * An audio source that serves one sink at a time: only the connected sink sees its chunks, and
 * only it is told when chunks arrive or the source closes.
 */
public abstract class SingleSinkSource<AudioChunkType extends AbstractAudioChunk> extends AudioSource<AudioChunkType> {
    private AudioSink<AudioChunkType> sink;

    protected SingleSinkSource(NMTHandler handler) {
        super(handler);
    }

    protected abstract AudioChunkType getAudioChunk();

    @Override
    public int getChunksAvailableForSink(AudioSink<AudioChunkType> audioSink) {
        return audioSink == this.sink ? getChunksAvailable() : 0;
    }

    @Override
    public AudioChunkType getAudioChunkForSink(AudioSink<AudioChunkType> audioSink) {
        return audioSink == this.sink ? getAudioChunk() : null;
    }

    @Override
    protected final void audioSinkConnected(AudioSink<AudioChunkType> audioSink) {
        this.sink = audioSink;
        onSinkConnected(audioSink);
    }

    @Override
    protected final void audioSinkDisconnected(AudioSink<AudioChunkType> audioSink) {
        if (audioSink == this.sink) {
            this.sink = null;
            onSinkDisconnected(audioSink);
        }
    }

    protected void onSinkConnected(AudioSink<AudioChunkType> audioSink) {
    }

    protected void onSinkDisconnected(AudioSink<AudioChunkType> audioSink) {
    }

    protected void notifyChunksAvailable() {
        if (this.sink != null) {
            this.sink.chunksAvailable(this);
        }
    }

    protected void notifySourceClosed() {
        if (this.sink != null) {
            this.sink.sourceClosed(this);
        }
    }

    /** Tells the sink, if one is connected, that chunks arrived. */
    protected void tryToChunksAvailable() {
        notifyChunksAvailable();
    }

    /** Tells the sink, if one is connected, that the source closed. */
    protected void trySendSourceClosed() {
        notifySourceClosed();
    }
}
