package com.ixnotec.dragon.toolkit.audio.sources;

import android.media.AudioRecord;

import com.ixnotec.dragon.toolkit.audio.AbstractAudioChunk;

/**
 * Starts the microphone's read loop once recording has begun and tells the recorder it started.
 */
final class RecordPositionListener<AudioChunkType extends AbstractAudioChunk> implements AudioRecord.OnRecordPositionUpdateListener {
    private final MicrophoneRecorderSourceBase<AudioChunkType> owner;
    private final int readPeriodMs;

    RecordPositionListener(MicrophoneRecorderSourceBase<AudioChunkType> owner, int readBufferSize, int readPeriodMs) {
        this.owner = owner;
        this.readPeriodMs = readPeriodMs;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
        if (!this.owner.stopped) {
            this.owner.handleStarted();
            this.owner.handler2.postDelayed(this.owner.readTask, this.readPeriodMs);
        }
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
    }
}
