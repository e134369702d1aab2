// Stand-in for the voice toolkit's audio chunk base: the audio type every chunk carries.
package com.ixnotec.dragon.toolkit.audio;

public abstract class AbstractAudioChunk {
    public final AudioType audioType;

    protected AbstractAudioChunk(AudioType audioType) {
        this.audioType = audioType;
    }
}
