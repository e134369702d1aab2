// Stand-in for the voice toolkit's device speaker sink (a host): takes the chunks of its source as they come and plays
// no sound; it stops when the source closes or stopPlaying is called.
package com.ixnotec.dragon.toolkit.audio.sinks;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;

public class SpeakerPlayerSink extends PlayerSink {
    private final AudioType audioType;
    private Listener listener;
    private boolean playing;

    public SpeakerPlayerSink(AudioType audioType) {
        this.audioType = audioType;
    }

    @Override
    public void startPlaying(Listener playListener) {
        this.listener = playListener;
        this.playing = true;
        if (playListener != null) {
            playListener.onStarted(this);
        }
    }

    @Override
    public void stopPlaying() {
        if (this.playing) {
            this.playing = false;
            Listener stopped = this.listener;
            this.listener = null;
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
        stopPlaying();
    }
}
