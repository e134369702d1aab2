// Stand-in for the voice toolkit's device speaker sink (a host): takes the chunks of its source as they come and plays
// no sound; the listener is told once the source has closed and played out.
package com.ixnotec.dragon.toolkit.audio.sinks;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;

public class SpeakerPlayerSink extends PlayerSink {
    private final AudioType audioType;
    private AudioSource<AudioChunk> source;
    private Listener listener;
    private boolean playing;

    public SpeakerPlayerSink(AudioType audioType) {
        this.audioType = audioType;
    }

    @Override
    public void connectAudioSource(AudioSource<AudioChunk> audioSource) {
        this.source = audioSource;
        super.connectAudioSource(audioSource);
    }

    /** Starts playing what the source holds; a source already closed ends it at once. */
    @Override
    public void startPlaying(Listener playListener) {
        this.listener = playListener;
        this.playing = true;
        if (playListener != null) {
            playListener.onStarted(this);
        }
        if (this.source != null) {
            chunksAvailable(this.source);
            if (!this.source.isActive() && this.source.isEmptyForSink(this)) {
                finishPlaying();
            }
        }
    }

    /** Stops without a notice: the listener hears only of a source that has played out. */
    @Override
    public void stopPlaying() {
        this.playing = false;
        this.listener = null;
    }

    private void finishPlaying() {
        if (this.playing) {
            Listener stopped = this.listener;
            stopPlaying();
            if (stopped != null) {
                stopped.onStopped(this);
            }
        }
    }

    @Override
    public void chunksAvailable(AudioSource<AudioChunk> audioSource) {
        while (this.playing && audioSource.getAudioChunkForSink(this) != null) {
            // The chunk is taken and not played.
        }
    }

    @Override
    public void sourceClosed(AudioSource<AudioChunk> audioSource) {
        chunksAvailable(audioSource);
        finishPlaying();
    }
}
