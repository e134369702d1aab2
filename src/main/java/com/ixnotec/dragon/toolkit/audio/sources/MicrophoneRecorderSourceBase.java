package com.ixnotec.dragon.toolkit.audio.sources;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.ixnotec.dragon.toolkit.audio.AbstractAudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.util.internal.ObjectUtils;

import junit.framework.Assert;

/*
 * Base class for recorder sources that read PCM_16 audio from the microphone.
 */
public abstract class MicrophoneRecorderSourceBase<AudioChunkType extends AbstractAudioChunk> extends RecorderSource<AudioChunkType> {
    /**
     * Subclasses that change channelConfig must keep this count in step, since both feed the
     * buffer sizes.
     */
    protected int channelCount = 1;
    private int framesRead;
    private int audioSource; // type of audio source
    private int bufferSize;
    private final int notificationPeriodMs;

    private final int bufferLengthInMs;
    private AudioType audioType; // input audio type

    private long startTime;
    AudioRecord audioRecord;
    Handler handler2;
    boolean stopped;
    Runnable readTask;
    protected int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    /**
     * bufferLengthInMs must be positive. notificationPeriodMs is not checked, and it sets the size
     * of every read.
     */
    protected MicrophoneRecorderSourceBase(int source, final AudioType audioType, int bufferLengthInMs_, int notificationPeriodMs_, NMTHandler handler) {
        // handler is passed as the worker handler, so a null handler means main-thread-only
        // operation.
        super(audioType, handler);
        Checker.checkArgForCondition("bufferLengthInMs", "stricly greater than 0", bufferLengthInMs_ > 0);
        audioSource = source;
        bufferLengthInMs = bufferLengthInMs_;
        notificationPeriodMs = notificationPeriodMs_;
    }

    protected MicrophoneRecorderSourceBase(final AudioType audioType) {
        this(audioType, 400, null);
    }

    protected MicrophoneRecorderSourceBase(int source, final AudioType audioType) {
        this(source, audioType, 400, null); // defaulting buffer of 400 milliseconds
    }

    protected MicrophoneRecorderSourceBase(final AudioType audioType, final NMTHandler handler) {
        this(audioType, 400, handler);
    }

    protected MicrophoneRecorderSourceBase(final AudioType audioType, final int bufferLengthInMs, final NMTHandler handler) {
        this(MediaRecorder.AudioSource.VOICE_RECOGNITION, audioType, bufferLengthInMs, handler);
    }

    /**
     * Creates an MicrophoneRecorderSourceBase with the given AudioType and the specified buffer size for collecting PCM samples.
     * 
     * @param audioType
     *            - the input audio type, it must be PCM_16 audio type.
     * 
     */
    protected MicrophoneRecorderSourceBase(int source, final AudioType audioType, final int bufferLengthInMs, final NMTHandler handler) {
        this(source, audioType, bufferLengthInMs, 20, handler); // notification period defaults to 20 ms
    }

    @Override
    protected boolean startRecordingInternal(AudioType codecToDecode_) {
        // Only PCM_16 can be recorded; isCodecSupported enforces the same rule at construction.
        Assert.assertTrue(codecToDecode_.encoding == AudioType.Encoding.PCM_16);
        stopped = false;

        audioType = codecToDecode_;
        framesRead = 0;

        int maxRecordFreq = 8000;

        if (audioType.frequency == 8000) {
            maxRecordFreq = 8000;
        } else if (audioType.frequency == 11025) {
            maxRecordFreq = 11025;
        } else if (audioType.frequency == 22050) {
            maxRecordFreq = 22050;
        } else if (audioType.frequency == 44100) {
            maxRecordFreq = 44100;
        } else if (audioType.frequency == 48000) {
            maxRecordFreq = 48000;
        } else {
            // 16000 and any frequency not listed above record at 16000 Hz.
            maxRecordFreq = 16000;
        }

        // calculate minimum buffer
        final int sampleRate = maxRecordFreq;
        final int encoding = AudioFormat.ENCODING_PCM_16BIT;

        // calculate buffer length (2 bytes per 16-bit sample)
        int desiredBufferSize = bufferLengthInMs * ((2 * sampleRate) * channelCount) / 1000;

        // Counted in 16-bit samples, not bytes: 20 ms at 16000 Hz mono gives 320.
        bufferSize = (notificationPeriodMs * sampleRate * channelCount) / 1000;

        // create audio input stream
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
        // Uses the larger of the platform minimum and the desired size, and falls back to the
        // desired size when the platform reports an error.
        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE
                || (minBufferSize <= desiredBufferSize)) {
            minBufferSize = desiredBufferSize;
        }
        
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, encoding, minBufferSize);

        // check created audio input stream
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Logger.error(this, "startRecordingInternal() instantiate AudioRecord failed!!!");
            // Releases the recorder. Returning false makes RecorderSource clear the listener and
            // report onError.
            cleanup2();
            return false;
        }

        // create task and notifier for reading buffers
        final int readBufferSize = bufferSize / 2;
        final int readPeriodMs = notificationPeriodMs / 2;
        // new Handler() binds to the looper of the thread running this method, so that thread must
        // have one.
        handler2 = new Handler();
        readTask = new MicrophoneReadTask(this, readBufferSize, readPeriodMs);

        AudioRecord.OnRecordPositionUpdateListener notifier = new RecordPositionListener(this, readBufferSize, readPeriodMs);

        audioRecord.setRecordPositionUpdateListener(notifier);
        audioRecord.startRecording();
        
        // run it once now
        notifier.onMarkerReached(audioRecord);

        return true;
    }

    @Override
    protected void stopRecordingInternal() {
        // stopped is also set by cleanup2, so a stop after a failed read or a second stop does
        // nothing.
        if (!stopped) {
            // Cancel scheduled reads before the final read and the release of the recorder.
            handler2.removeCallbacks(readTask);

            // read the last bit of data
            AudioChunkType lastChunk = readBuffer2();
            if (lastChunk != null) {
                handleNewAudio(lastChunk);
            }

            // readBuffer2 has already cleaned up when it read no audio. Its close does not tell
            // the sink, so the sink is still told here.
            if (!stopped) {
                cleanup2();
            }
            handleSourceClosed();
        }
    }

    private void cleanup2() {
        // Set first so readBuffer2 returns null from here on.
        stopped = true;
        if (null != audioRecord) {

            // stop() is called only on an initialized recorder; release() is called in every case.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                Logger.debug(this, "cleanup() stop _recorder.");
                audioRecord.stop();
            }

            Logger.debug(this, "cleanup() release _recorder.");
            audioRecord.release();

        }
    }

    protected abstract AudioChunkType createNewAudioChunk(final AudioType audioType, final short[] buffer, final long startTime);
    
    @Override
    protected boolean isCodecSupported(AudioType audioType) {
        return audioType.encoding == AudioType.Encoding.PCM_16;
    }

    /**
     * Blocks until bufferSize samples are read or the recorder reports an error, and returns null
     * once stopped.
     */
    final AudioChunkType readBuffer2() {
        // make sure the recorder has been created successfully
        AudioChunkType chunk = null;
        if (!stopped) {
            int lengthToRead = bufferSize;
            int lengthActuallyRead = 0;
            short[] outputBuffer = new short[bufferSize];

            // try to read if _recorder is still recording and mActualReadLen hasn't reach to bufferLength required
            do {
                // AudioRecord.read on a short[] returns a count of shorts, and a negative value on
                // error.
                int bytesRead = audioRecord.read(outputBuffer, lengthActuallyRead, lengthToRead);

                // check the number of bytes actually read
                if (bytesRead < 0) { // error when reading
                    break;
                }

                lengthActuallyRead += bytesRead;
                lengthToRead -= bytesRead;
            } while (lengthToRead > 0);

            // check the actual length of PCM encoded data
            if (lengthActuallyRead <= 0) { // no audio data
                Logger.error(this, "readBuffer() _recorder.read() didn't read any audio!!!");
                cleanup2();
                handleSourceClosed(false);
                return null;
            } else if (lengthActuallyRead < bufferSize) {
                Logger.warn(this, "readBuffer() _recorder.read() didn't read expected len!!! " + lengthActuallyRead);
                outputBuffer = ObjectUtils.createSubArray(outputBuffer, 0, lengthActuallyRead);
            }

            // The first chunk's start is backdated by its own duration, so its timestamp is the
            // time of its first sample rather than the time the read finished.
            if (framesRead == 0) {
                startTime = SystemClock.uptimeMillis() - audioType.getDuration(lengthActuallyRead);
            }

            // Each timestamp is the start time plus the duration of all earlier samples, so
            // scheduling delays between reads do not shift it.
            long currentTimestamp = startTime + audioType.getDuration(framesRead);
            framesRead += lengthActuallyRead;
            chunk = createNewAudioChunk(audioType, outputBuffer, currentTimestamp);
        }

        return chunk;
    }
}
