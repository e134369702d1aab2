// Stand-in for the voice toolkit's audio chunk (com.ixnotec.dragon.toolkit.audio): PCM samples with their time stamp,
// or encoded bytes with their duration in milliseconds.
package com.ixnotec.dragon.toolkit.audio;

public class AudioChunk extends AbstractAudioChunk {
    public final short[] audioShorts;
    public final byte[] audioBytes;
    public final long audioTimestamp;
    public final int audioDuration;

    public AudioChunk(AudioType audioType, short[] audioShorts, long audioTimestamp) {
        super(audioType);
        this.audioShorts = audioShorts;
        this.audioBytes = null;
        this.audioTimestamp = audioTimestamp;
        this.audioDuration = audioType.getDuration(audioShorts.length);
    }

    public AudioChunk(AudioType audioType, byte[] audioBytes, int audioDuration) {
        super(audioType);
        this.audioShorts = null;
        this.audioBytes = audioBytes;
        this.audioTimestamp = 0;
        this.audioDuration = audioDuration;
    }
}
