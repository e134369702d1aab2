package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.sources.QueuingAudioSource;

/**
 * One run of an earcon source: the queue its segments play through, its listener and whether a
 * segment failed.
 */
final class Session {
    final EarconTtsAudioSource owner;
    EarconTtsAudioSource.Listener listener;
    QueuingAudioSource<AudioChunk> source;
    boolean error;

    Session(EarconTtsAudioSource owner, byte unused) {
        this.owner = owner;
    }
}
