// Stand-in for the voice toolkit's audio sink: takes chunks from the one source connected to it.
package com.ixnotec.dragon.toolkit.audio;

public abstract class AudioSink<AudioChunkType extends AbstractAudioChunk> {
    private AudioSource<AudioChunkType> source;

    /** Connects the source (dropping any earlier one); chunks it already holds are announced at once. */
    public void connectAudioSource(AudioSource<AudioChunkType> audioSource) {
        disconnectAudioSource();
        this.source = audioSource;
        audioSource.audioSinkConnected(this);
        if (audioSource.getChunksAvailableForSink(this) > 0) {
            chunksAvailable(audioSource);
        }
    }

    public void disconnectAudioSource() {
        AudioSource<AudioChunkType> old = this.source;
        if (old != null) {
            this.source = null;
            old.audioSinkDisconnected(this);
        }
    }

    public abstract void chunksAvailable(AudioSource<AudioChunkType> audioSource);

    public abstract void sourceClosed(AudioSource<AudioChunkType> audioSource);
}
