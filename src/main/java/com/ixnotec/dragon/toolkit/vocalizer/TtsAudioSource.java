/*
 * Buffers the audio chunks of one TTS request and hands them to a single downstream sink.
 * Generated chunks arrive through addChunk, which, while buffering, holds back the availability
 * notice until bufferSize chunks have piled up; getAudioChunk then removes them oldest first.
 * finish ends the request at most once, reporting to the listener and closing the stream only
 * while generation is running, and always tells the owning TtsManager. A sink disconnect ends
 * streaming and cancels the request.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource;

import java.util.LinkedList;

import junit.framework.Assert;

public class TtsAudioSource extends SingleSinkSource<AudioChunk> {
    /**
     * While true, chunks are collected without notifying the sink until bufferSize is reached.
     */
    boolean buffering;
    /**
     * Also what isActive reports; finish clears it.
     */
    boolean generating;
    private boolean streamingStarted;
    private boolean finished;
    final Vocalizer vocalizer;
    final String text;
    final boolean streaming;
    final int frequency;
    final int gender;
    final int speed;
    final int volume;
    final int pitch;
    final int bufferSize;
    private final TtsManager owner;
    final Vocalizer.TtsListener listener;
    final Object context;
    private final LinkedList<AudioChunk> chunks;

    TtsAudioSource(Vocalizer vocalizer, String text, boolean streaming, int frequency, int gender, int speed, int volume, int pitch, int bufferSize, TtsManager owner, Vocalizer.TtsListener listener, Object context) {
        super(null);
        this.vocalizer = vocalizer;
        this.text = text;
        this.streaming = streaming;
        this.frequency = frequency;
        this.gender = gender;
        this.speed = speed;
        this.volume = volume;
        this.pitch = pitch;
        this.bufferSize = bufferSize;
        this.owner = owner;
        this.listener = listener;
        this.context = context;
        this.chunks = new LinkedList<>();
    }

    public synchronized void cancel() {
        finish(false);
    }

    final synchronized void finish(boolean success) {
        // Guards against double completion, so for example a cancel after a normal finish does
        // nothing.
        if (!this.finished) {
            this.finished = true;
            if (this.generating) {
                if (this.listener != null) {
                    this.listener.ttsGenerationFinished(this.text, this.context, this.vocalizer, success);
                }
                this.generating = false;
                // With bufferSize 5 and only 3 chunks generated, buffering was never cleared, so
                // this sends the notice for those 3 before closing.
                if (this.buffering && !this.chunks.isEmpty()) {
                    notifyChunksAvailable();
                }
                notifySourceClosed();
            }
            // Runs on every first finish, whether or not generation was running.
            this.owner.onSourceFinished(this);
        }
    }

    final synchronized boolean isDone() {
        return this.finished;
    }

    final void addChunk(AudioChunk chunk) {
        this.chunks.add(chunk);
        // With bufferSize 3, chunks one and two stay silent, the third clears buffering and
        // notifies, and each later chunk notifies at once.
        if (this.buffering && this.chunks.size() >= this.bufferSize) {
            this.buffering = false;
        }
        if (!this.buffering) {
            notifyChunksAvailable();
        }
    }

    @Override
    public AudioType getAudioType() {
        Assert.assertNotNull(this.vocalizer);
        return this.vocalizer.getAudioType();
    }

    @Override
    public int getChunksAvailable() {
        return this.chunks.size();
    }

    @Override
    public boolean isActive() {
        return this.generating;
    }

    @Override
    public AudioChunk getAudioChunk() {
        if (this.chunks.isEmpty()) {
            return null;
        }
        // The streaming-started callback fires on the first chunk actually handed out, not when
        // generation begins.
        if (!this.streamingStarted) {
            this.streamingStarted = true;
            if (this.listener != null) {
                this.listener.ttsStreamingStarted(this.text, this.context, this.vocalizer);
            }
        }
        return this.chunks.removeFirst();
    }

    @Override
    protected void onSinkDisconnected(AudioSink<AudioChunk> sink) {
        super.onSinkDisconnected(sink);
        // Streaming-finished is reported only if a chunk was ever read; the cancel that follows
        // becomes finish(false).
        if (this.streamingStarted) {
            this.streamingStarted = false;
            if (this.listener != null) {
                this.listener.ttsStreamingFinished(this.text, this.context, this.vocalizer);
            }
        }
        cancel();
    }
}
