package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;

/**
 * A text-to-speech engine: the audio type it speaks in, and the audio source it generates for a
 * text, reporting generation and streaming to the listener; cancelTts drops what is still being
 * generated.
 */
public interface Vocalizer {
    AudioType getAudioType();

    AudioSource<AudioChunk> generateTts(String text, TtsListener listener, Object context);

    void cancelTts();

    interface TtsListener {
        void ttsGenerationFinished(String text, Object context, Vocalizer vocalizer, boolean success);

        void ttsStreamingStarted(String text, Object context, Vocalizer vocalizer);

        void ttsStreamingFinished(String text, Object context, Vocalizer vocalizer);
    }
}
