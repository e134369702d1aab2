// Stand-in for the voice toolkit's Speex decoder pipe: a sink for Speex chunks and a source of 16 kHz PCM. No Speex
// decoder is in the build, so the chunks it takes give no PCM; it closes when its input closes.
package com.ixnotec.dragon.toolkit.audio.pipes;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;

public class SpeexDecoderPipe extends AudioSource<AudioChunk> {
    private final AudioSink<AudioChunk> input = new AudioSink<AudioChunk>() {
        @Override
        public void chunksAvailable(AudioSource<AudioChunk> audioSource) {
            while (audioSource.getAudioChunkForSink(this) != null) {
                // Speex audio is dropped: it cannot be decoded here.
            }
        }

        @Override
        public void sourceClosed(AudioSource<AudioChunk> audioSource) {
            SpeexDecoderPipe.this.closed = true;
            if (SpeexDecoderPipe.this.output != null) {
                SpeexDecoderPipe.this.output.sourceClosed(SpeexDecoderPipe.this);
            }
        }
    };
    private AudioSink<AudioChunk> output;
    private boolean closed;

    public SpeexDecoderPipe() {
        super(null);
    }

    public void connectAudioSource(AudioSource<AudioChunk> source) {
        this.input.connectAudioSource(source);
    }

    public void disconnectAudioSource() {
        this.input.disconnectAudioSource();
    }

    public void release() {
        this.input.disconnectAudioSource();
        this.closed = true;
    }

    @Override
    public AudioType getAudioType() {
        return AudioType.PCM_16k;
    }

    @Override
    public int getChunksAvailable() {
        return 0;
    }

    @Override
    public int getChunksAvailableForSink(AudioSink<AudioChunk> sink) {
        return 0;
    }

    @Override
    public AudioChunk getAudioChunkForSink(AudioSink<AudioChunk> sink) {
        return null;
    }

    @Override
    public boolean isActive() {
        return !this.closed;
    }

    @Override
    protected void audioSinkConnected(AudioSink<AudioChunk> sink) {
        this.output = sink;
    }

    @Override
    protected void audioSinkDisconnected(AudioSink<AudioChunk> sink) {
        if (this.output == sink) {
            this.output = null;
        }
    }
}
