package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AbstractAudioChunk;

/**
 * Reads the microphone's next chunk, hands it to the recorder and comes back after the read
 * period, until recording stops.
 */
final class MicrophoneReadTask<AudioChunkType extends AbstractAudioChunk> implements Runnable {
    private final MicrophoneRecorderSourceBase<AudioChunkType> owner;
    private final int readPeriodMs;

    MicrophoneReadTask(MicrophoneRecorderSourceBase<AudioChunkType> owner, int readBufferSize, int readPeriodMs) {
        this.owner = owner;
        this.readPeriodMs = readPeriodMs;
    }

    @Override
    public void run() {
        if (this.owner.stopped) {
            return;
        }
        AudioChunkType chunk = this.owner.readBuffer2();
        if (chunk != null) {
            this.owner.handleNewAudio(chunk);
        }
        if (!this.owner.stopped) {
            this.owner.handler2.postDelayed(this, this.readPeriodMs);
        }
    }
}
