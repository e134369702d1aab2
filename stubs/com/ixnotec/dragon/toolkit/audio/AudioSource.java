// Stand-in for the voice toolkit's audio source: chunks are pulled by the connected sinks, which are told when chunks
// arrive and when the source closes. Notices run through _mainThreadHandler: the handler given, else the main looper.
package com.ixnotec.dragon.toolkit.audio;

import android.os.Handler;
import android.os.Looper;

import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

public abstract class AudioSource<AudioChunkType extends AbstractAudioChunk> {
    protected final MainThreadHandler _mainThreadHandler;

    protected AudioSource(NMTHandler handler) {
        this._mainThreadHandler = new MainThreadHandler(handler);
    }

    public abstract AudioType getAudioType();

    public abstract int getChunksAvailable();

    public abstract int getChunksAvailableForSink(AudioSink<AudioChunkType> sink);

    public abstract AudioChunkType getAudioChunkForSink(AudioSink<AudioChunkType> sink);

    public abstract boolean isActive();

    public boolean isEmpty() {
        return getChunksAvailable() == 0;
    }

    public boolean isEmptyForSink(AudioSink<AudioChunkType> sink) {
        return getChunksAvailableForSink(sink) == 0;
    }

    protected void audioSinkConnected(AudioSink<AudioChunkType> sink) {
    }

    protected void audioSinkDisconnected(AudioSink<AudioChunkType> sink) {
    }

    /** Posts tasks to the given handler, or to the main looper when none is given. */
    public static final class MainThreadHandler {
        private final NMTHandler handler;
        private final Handler looperHandler;

        MainThreadHandler(NMTHandler handler) {
            this.handler = handler;
            this.looperHandler = handler == null ? new Handler(Looper.getMainLooper()) : null;
        }

        public void post(Runnable task) {
            if (this.handler != null) {
                this.handler.post(task);
            } else {
                this.looperHandler.post(task);
            }
        }

        /** Runs the task on the looper thread: at once when already there, else posted. */
        public void postToLooper(Runnable task) {
            if (this.handler == null && Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                post(task);
            }
        }
    }
}
