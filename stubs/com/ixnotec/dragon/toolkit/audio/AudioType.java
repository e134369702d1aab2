// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.audio.AudioType): an audio encoding and sample
// rate. sse is the frame size in samples the recognizer is started with (20 ms of audio).
package com.ixnotec.dragon.toolkit.audio;

public class AudioType {
    public enum Encoding {
        PCM_16, SPEEX, OPUS, ULAW, GSM_FR, MP3_128KBPS, AMR0, AMR1, AMR2, AMR3, AMR4, AMR5, AMR6, AMR7
    }

    public static final AudioType PCM_8k = new AudioType(Encoding.PCM_16, 8000);
    public static final AudioType PCM_11k = new AudioType(Encoding.PCM_16, 11025);
    public static final AudioType PCM_16k = new AudioType(Encoding.PCM_16, 16000);
    public static final AudioType PCM_22k = new AudioType(Encoding.PCM_16, 22050);
    public static final AudioType SPEEX_NB = new AudioType(Encoding.SPEEX, 8000);
    public static final AudioType SPEEX_WB = new AudioType(Encoding.SPEEX, 16000);
    public static final AudioType UNKNOWN = new AudioType(Encoding.PCM_16, 0);

    public final Encoding encoding;
    public final int frequency;
    public final int sse;

    public AudioType(Encoding encoding, int frequency) {
        this.encoding = encoding;
        this.frequency = frequency;
        this.sse = frequency / 50;
    }

    /** Duration in milliseconds of the given number of 16-bit PCM samples. */
    public int getDuration(int samples) {
        return frequency <= 0 ? 0 : (int) (samples * 1000L / frequency);
    }

    public boolean isSpeex() {
        return encoding == Encoding.SPEEX;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioType)) {
            return false;
        }
        AudioType other = (AudioType) o;
        return encoding == other.encoding && frequency == other.frequency;
    }

    @Override
    public int hashCode() {
        return encoding.hashCode() * 31 + frequency;
    }

    @Override
    public String toString() {
        return encoding + "@" + frequency;
    }
}
