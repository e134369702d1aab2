package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AbstractAudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.WorkerThread;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.LinkedList;
import java.util.List;

/**
 * Defines the common logic for audio sources that record audio data. This class defines the base
 * behavior that other sources should provide, but it is up to the subclasses to decide how audio chunks will ultimately be
 * delivered.
 * 
 */
public abstract class RecorderSource<AudioChunkType extends AbstractAudioChunk> extends SingleSinkSource<AudioChunkType> {
    /**
     * Provides state change updates for the audio source.
     */
    public static interface Listener<AudioChunkType extends AbstractAudioChunk> {
        /**
         * Notification that the audio source has begun recording.
         * 
         * @param recorderSource
         *            Reference to the audio source.
         */
        void onStarted(RecorderSource<AudioChunkType> recorderSource);

        /**
         * Notification that the audio source has stopped (or been canceled) and will provide no further audio data.
         * 
         * @param recorderSource
         *            Reference to the audio source.
         */
        void onStopped(RecorderSource<AudioChunkType> recorderSource);

        /**
         * Notification that the audio source has encountered a fatal error and will provide no further audio data.
         * 
         * @param recorderSource
         *            Reference to the audio source.
         */
        void onError(RecorderSource<AudioChunkType> recorderSource);
    }

    /**
     * Session state, only touched on the main thread handler. listener is non-null during a
     * session started with one. stopping runs from a stop request until close. inactive is set on
     * close and never cleared.
     */
    final AudioType audioType;
    Listener<AudioChunkType> listener;
    NMTHandler handler;
    WorkerThread workerThread;
    boolean mainThreadOnly;
    final List<AudioChunkType> chunks;
    boolean stopping;
    boolean started;
    boolean inactive;

    /**
     * Creates a RecorderSource for the given {@link AudioType} that will execute its operations on the provided
     * {@link NMTHandler}.
     * 
     * @param audioType
     *            A non-null {@link AudioType} with that can be supported by this implementation.
     * @param handlerTrans
     *            An NMTHandler which to execute on, or null.
     */
    public RecorderSource(AudioType audioType, NMTHandler handlerTrans) {
        this(audioType, handlerTrans, null);
    }

    /**
     * Creates a RecorderSource for the given {@link AudioType} that will execute its operations on the provided
     * {@link NMTHandler} but deliver audio samples to the given handler.
     * 
     * @param audioType
     *            A non-null {@link AudioType} with that can be supported by this implementation.
     * @param trans
     *            An NMTHandler which to execute on, or null.
     * @param handler
     *            An NMTHandler which to deliver audio chunks on.
     */
    public RecorderSource(AudioType audioType, NMTHandler trans, NMTHandler handler) {
        super(handler);
        Checker.checkArgForNull("audioType", audioType);
        // Called from the constructor before subclass fields are set, so overrides must not read
        // instance fields of the subclass.
        Checker.checkArgForCondition("audioType", "a type supported by this player", isCodecSupported(audioType));
        this.audioType = audioType;
        this.chunks = new LinkedList<AudioChunkType>();
        // workerThread is always null here. handler is kept only when one is given, and
        // mainThreadOnly is set only when none is.
        if (trans == null) {
            mainThreadOnly = true;
            workerThread = null;
        } else {
            workerThread = null;
            this.handler = trans;
        }
        this.inactive = false;
    }

    @Override
    public AudioType getAudioType() {
        return this.audioType;
    }

    @Override
    public int getChunksAvailable() {
        return this.chunks.size();
    }

    @Override
    public boolean isActive() {
        return !this.inactive;
    }

    @Override
    protected AudioChunkType getAudioChunk() {
        return (!this.chunks.isEmpty()) ? this.chunks.remove(0) : null;
    }

    /**
     * Informs the source to begin recording audio data without registering a listener to be notified of the audio state.
     */
    public void startRecording() {
        startRecording(null);
    }

    /**
     * Informs the source to begin recording audio data and register a listener to be notified of the audio state.
     * 
     * @param lis
     *            A listener to be notified of the audio state during recording.
     */
    public void startRecording(Listener<AudioChunkType> lis) {
        // Start and stop are posted rather than run here, so they take effect on the main thread
        // in the order called.
        _mainThreadHandler.postToLooper(new StartRecordingTask(lis));
    }

    /**
     * Informs the source to stop recording audio data and signals the registered listener of the same.
     */
    public void stopRecording() {
        _mainThreadHandler.postToLooper(new StopRecordingTask());
    }

    /**
     * Gets whether the given {@link AudioType} is supported by the derived implementation.
     * 
     * @param audioType
     *            A non-null audio type to be queried for support.
     * @return Boolean indicating if the given type is supported.
     */
    protected abstract boolean isCodecSupported(AudioType audioType);

    /**
     * Implements logic for beginning the recording of audio data.
     * 
     * @param audioType
     *            The {@link AudioType} with which to initialize the recording format.
     * @return True if recording was successfully initialized.
     */
    protected abstract boolean startRecordingInternal(AudioType audioType);

    /**
     * Implements logic for stopping the recording of audio data.
     */
    protected abstract void stopRecordingInternal();

    /**
     * Informs listeners that the source has begun recording audio data. This function safely executes on the same thread as its
     * listeners.
     */
    public void handleStarted() {
        // The listener is read when the task runs, not when it is posted.
        _mainThreadHandler.post(new StartedNotifyTask());
    }

    /**
     * Transfers the given audio chunk to interested listeners. This function safely executes on the same thread as its
     * listeners. If the audio source supports setting the parameters of an audio chunk (e.g. VolumeAudioSource), those
     * operations should be performed prior to calling this function.
     * 
     * @param audio
     *            The audio chunk to deliver.
     */
    public void handleNewAudio(AudioChunkType audio) {
        Logger.verbose(this, "[LATCHK] handleNewAudio() audio:" + audio);
        // Null is accepted and adds nothing when the task runs.
        _mainThreadHandler.post(new NewAudioNotifyTask(audio));
    }

    /**
     * Informs the source to close and notify listeners that it will provide no more audio data. This function safely executes
     * on the same thread as its listeners and sets the overall state of the source to closed.
     */
    protected void handleSourceClosed() {
        handleSourceClosed(true);
    }

    /**
     * With doStopSink false the source is marked closed, but the sink is not told.
     */
    protected void handleSourceClosed(boolean doStopSink) {
        Logger.debug(this, "handleSourceClosed()");
        _mainThreadHandler.post(new SourceClosedNotifyTask(doStopSink));
    }

    /**
     * Informs the source to notify listeners that it has dropped out-of-order audio frames. This function safely executes on
     * the same thread as its listeners.
     */
    protected void handleFramesDropped() {
        _mainThreadHandler.post(new FramesDroppedNotifyTask());
    }
    
    /********************************************************************************/
    /***************************** NESTED CLASSES ***********************************/
    /********************************************************************************/

    private final class StartRecordingTask implements Runnable {
        private final Listener<AudioChunkType> lis;

        StartRecordingTask(Listener<AudioChunkType> lis2) {
            this.lis = lis2;
        }

        @Override
        public void run() {
            // A second start is refused while a listener is registered or a stop is pending. The
            // listener is set before startRecordingInternal so that notifications it posts can
            // reach it.
            if (listener == null && !stopping) {
                listener = this.lis;
                if (startRecordingInternal(audioType)) {
                    started = true;
                } else {
                    // Cleared so a later startRecording can try again.
                    listener = null;
                    Logger.error(RecorderSource.this, "Failed to start recording");
                    if (this.lis != null) {
                        this.lis.onError(RecorderSource.this);
                    }
                }
            } else {
                Logger.error(RecorderSource.this, "startRecording() called in wrong state!!!");
                if (this.lis != null) {
                    this.lis.onError(RecorderSource.this);
                }
            }
        }
    }

    private final class StopRecordingTask implements Runnable {
        @Override
        public void run() {
            if (started && !stopping) {
                // Stop runs once per session: stopping stays true until SourceClosedNotifyTask
                // resets it.
                stopping = true;
                stopRecordingInternal();
            } else {
                // A stop in the wrong state reports onError and drops the listener.
                Logger.error(this, "stopRecording() called in wrong state!!!");
                if (listener != null) {
                    listener.onError(RecorderSource.this);
                }
                listener = null;
            }
        }
    }

    private final class StartedNotifyTask implements Runnable {
        @Override
        public void run() {
            if (listener != null) {
                listener.onStarted(RecorderSource.this);
            }
        }
    }

    private final class NewAudioNotifyTask implements Runnable {
        private final AudioChunkType audio;

        public NewAudioNotifyTask(AudioChunkType audio2) {
            this.audio = audio2;
        }

        @Override
        public void run() {
            Logger.verbose(this, "run() notify for a new chunk!");
            if (this.audio != null) {
                // Chunks are still stored while stopping, but the sink is not told of them until
                // stopping is reset.
                chunks.add(this.audio);
                if (!stopping) {
                    tryToChunksAvailable();
                }
            }
        }
    }

    private final class SourceClosedNotifyTask implements Runnable {
        private final boolean doStopSink;

        public SourceClosedNotifyTask(boolean doStopSink) {
            this.doStopSink = doStopSink;
        }

        @Override
        public void run() {
            // Resets the session, but inactive stays true, so isActive stays false from now on.
            Listener<AudioChunkType> lis = listener;
            listener = null;
            started = false;
            stopping = false;
            if (!chunks.isEmpty()) {
                tryToChunksAvailable();
            }
            inactive = true;
            if (this.doStopSink) {
                trySendSourceClosed();
            }
            if (lis != null) {
                lis.onStopped(RecorderSource.this);
            }
        }
    }

    private final class FramesDroppedNotifyTask implements Runnable {
        @Override
        public void run() {
            // Dropped frames are reported to the listener as an error.
            if (listener != null) {
                listener.onError(RecorderSource.this);
            }
        }
    }
}
