package com.ixnotec.dragon.toolkit.audio.sources;

import android.util.Pair;

import com.ixnotec.dragon.toolkit.audio.AbstractAudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A pseudo audio source that forwards audio chunks on to a single audio sink from another audio source. While there is no audio
 * source in progress, this source stays idle until the next source is queued. After the queue has been terminated (via the
 * {@link #stop()} method), this source is forever closed.
 */
public class QueuingAudioSource<AudioChunkType extends AbstractAudioChunk> extends AudioSource<AudioChunkType> {
    /** Listener notified when a queued audio source is done. */
    public static interface Listener {
        /**
         * Called when an audio source has been completely processed by the queuing audio source.
         * 
         * @param doneSource
         *            The audio source that is done.
         * @param remainingCount
         *            The number of sources waiting in the queue to be played.
         */
        void onSourceDone(AudioSource<? extends AbstractAudioChunk> doneSource, int remainingCount);
    }

    private final boolean stopWhenDone;
    private final LinkedList<Pair<AudioSource<AudioChunkType>, Listener>> queue;
    private final AudioSink<AudioChunkType> queueSink;
    AudioSource<AudioChunkType> currentSource;
    AudioSink<AudioChunkType> sink;
    private Listener currentListener;
    private final AudioType audioType;
    private boolean stopped;

    /**
     * Creates a queuing audio source which will service a stream of audio sources provided via the
     * {@link #queue(AudioSource)} method and/or any of its overloads. The queue loop ends when the {@link #stop()} method is
     * called or, if stopWhenDone is set, when the last audio source has been finished. After the loop has stopped, this source
     * is forever closed.
     * 
     * @param audioType
     *            The audio type for every audio source in the queue.
     * @param stopWhenDone
     *            If true, stops the queue when the last audio source has been finished. If false, continue queuing forever (until
     *            the {@link #stop()} method is called).
     */
    public QueuingAudioSource(final AudioType audioType, final boolean stopWhenDone) {
        super(null);
        Checker.checkArgForNull("audioType", audioType);
        this.audioType = audioType;
        this.stopWhenDone = stopWhenDone;
        this.stopped = false;
        this.queue = new LinkedList<Pair<AudioSource<AudioChunkType>, Listener>>();
        // All audio from the current source is pulled through queueSink, never straight by the
        // outer sink.
        this.queueSink = new QueueSinkForwarder(this, super._mainThreadHandler);
    }

    /**
     * Terminates this queue. After stopping, this source will no longer honor any subsequent requests to play audio and will
     * never become active again.
     * <p>
     * Any audio source currently playing out will have its audio discarded and its listener notified.
     * <p>
     * Calling this method has no effect if the queue has already been terminated.
     */
    public void stop() {
        if (!this.stopped) {
            Logger.debug(this, "Stopping queue");
            this.stopped = true;
            // Clears the queue before closing the sink, so listeners hear about their sources
            // first.
            this.clearQueue();
            if (this.sink != null) {
                this.sink.sourceClosed(this);
            }
        }
    }

    /**
     * Adds a audio source to the queue without a listener. <i>Note: This queue takes ownership of the provided audio source.
     * Callers should not consume any audio from the source after enqueuing it. Audio chunks consumed are likely to corrupt the
     * queue the next time it is processed.</i>
     * 
     * @param audioSource
     *            The audio source to queue.
     */
    public void queue(final AudioSource<AudioChunkType> audioSource) {
        this.queue(audioSource, null);
    }

    /**
     * Adds a audio source to the queue. <i>Note: This queue takes ownership of the provided audio source. Callers should not
     * consume any audio from the source after enqueuing it. Audio chunks consumed are likely to corrupt the queue the next time
     * it is processed.</i>
     * 
     * @param audioSource
     *            The audio source to queue.
     * @param listener
     *            An optional listener to be notified when the source has been consumed by the destination audio sink, before the
     *            queue moves on to the next audio source. Source watchers will be notified when the queue is terminated via the
     *            {@link #stop()} method.
     */
    public void queue(final AudioSource<AudioChunkType> audioSource, final Listener listener) {
        // Once stopped, queue() throws instead of accepting sources.
        Checker.checkState(this, !this.stopped, "Source is closed");
        Checker.checkArgForNull("audioSource", audioSource);
        // A source must have exactly this queue's audio type.
        Checker.checkArgForCondition("audioSource", "a supported audio type", this.audioType.equals(audioSource.getAudioType()));
        Logger.debug(this, "Queuing audio source");
        this.queue.add(new Pair<AudioSource<AudioChunkType>, Listener>(audioSource, listener));
        // Starts the new source at once only when idle; otherwise it waits for the current one to
        // finish.
        if (this.currentSource == null) {
            this.advanceQueue();
        }
    }

    /**
     * Moves the queue to the next audio source, if any.
     */
    final void advanceQueue() {
        if (!this.stopped) {
            if (this.currentSource != null) {
                Logger.debug(this, "Done with audio source");
                // The old source is disconnected before its listener runs. remainingCount counts
                // the sources still waiting, read before the next one is taken.
                this.queueSink.disconnectAudioSource();
                if (this.currentListener != null) {
                    this.currentListener.onSourceDone(this.currentSource, this.queue.size());
                    this.currentListener = null;
                }
                this.currentSource = null;
            }
            while (!this.queue.isEmpty()) {
                final Pair<AudioSource<AudioChunkType>, Listener> entry = this.queue.remove();
                // A source that is inactive and already empty is dropped, and its listener is
                // never called.
                if (entry.first.isActive() || !entry.first.isEmpty()) {
                    // If the source is not active, but still has audio available, we should still honor it.
                    Logger.debug(this, "Starting next queued audio source");
                    this.currentSource = entry.first;
                    this.currentListener = entry.second;
                    this.queueSink.connectAudioSource(currentSource);
                    break;
                } else {
                    Logger.debug(this, "Discarding dead audio source");
                }
            }
            // Reached when every remaining entry was dead or the queue was already empty.
            if ((this.currentSource == null) && this.queue.isEmpty()) {
                // No more audio sources.
                if (this.stopWhenDone) {
                    Logger.debug(this, "Finished playing final queued audio source, stopping queue");
                    this.stop();
                } else {
                    Logger.debug(this, "Finished playing final queued audio source, going idle");
                }
            }
        } else {
            Logger.warn(this, "Can't begin next source because queuing source is closed");
        }
    }

    @Override
    public AudioType getAudioType() {
        return this.audioType;
    }

    @Override
    public int getChunksAvailableForSink(AudioSink<AudioChunkType> aSink) {
        // Only the connected sink sees chunks; any other sink sees 0 and gets null.
        if (this.sink == aSink) {
            return (this.currentSource != null) ? this.currentSource.getChunksAvailableForSink(this.queueSink) : 0;
        } else {
            return 0;
        }
    }
    
    @Override
    public int getChunksAvailable() {
        // Reports the current source's total, not the count for queueSink.
        return (this.currentSource != null) ? this.currentSource.getChunksAvailable() : 0;
    }

    @Override
    public boolean isActive() {
        // Stays active while idle with an empty queue, until stop() is called.
        return !this.stopped;
    }

    @Override
    public AudioChunkType getAudioChunkForSink(AudioSink<AudioChunkType> aSink) {
        if (this.sink == aSink) {
            AudioChunkType audio = (this.currentSource != null) ? this.currentSource.getAudioChunkForSink(this.queueSink)
                    : null;
            if (this.currentSource != null) {
                // The done notice is posted to the main thread handler rather than run inside this
                // call.
                if (!this.currentSource.isActive() && this.currentSource.isEmptyForSink(this.queueSink)) {
                    // Done with current source, notify.
                    final AudioSource<AudioChunkType> doneSource = this.currentSource;
                    this._mainThreadHandler.post(new SourceDoneNotifier(this, doneSource));
                }
            }
            return audio;
        } else {
            return null;
        }
    }

    @Override
    protected void audioSinkConnected(AudioSink<AudioChunkType> aSink) {
        this.sink = aSink;
    }

    @Override
    protected void audioSinkDisconnected(AudioSink<AudioChunkType> aSink) {
        // Disconnecting clears the queue but does not stop it, so new sources may still be queued.
        if (this.sink == aSink) {
            this.sink = null;
            this.clearQueue();
        }
    }

    /**
     * Each listener gets the number of entries after its own. With a current source and two
     * waiting, the counts are 2, 1 and 0. Waiting entries are notified only when a source is
     * current, but the queue is emptied either way.
     */
    private void clearQueue() {
        int pending = this.queue.size();
        // A snapshot, so the loop below is not affected by listener calls that change queue.
        final List<Pair<AudioSource<AudioChunkType>, Listener>> rest = new ArrayList<Pair<AudioSource<AudioChunkType>, Listener>>(
                pending);
        rest.addAll(this.queue);
        this.queue.clear();
        if (this.currentSource != null) {
            final AudioSource<AudioChunkType> oldSource = this.currentSource;
            this.currentSource = null;
            if (this.currentListener != null) {
                this.currentListener.onSourceDone(oldSource, pending);
            }
            this.currentListener = null;
            this.queueSink.disconnectAudioSource();
            for (final Pair<AudioSource<AudioChunkType>, Listener> entry : rest) {
                pending--;
                this.queueSink.disconnectAudioSource();
                if (entry.second != null) {
                    entry.second.onSourceDone(entry.first, pending);
                }
            }
        }
    }
}
