package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;

/**
 * A piece of earcon text: plain text to speak, or the earcon's own audio source.
 */
final class TextSegment {
    final EarconTtsAudioSource owner;
    final String text;
    final AudioSource<AudioChunk> source;

    TextSegment(EarconTtsAudioSource owner, String text, AudioSource<AudioChunk> source) {
        this.owner = owner;
        this.text = text;
        this.source = source;
    }
}
