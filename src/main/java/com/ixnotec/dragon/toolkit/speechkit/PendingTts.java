package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.cloudservices.vocalizer.TtsSpec;

/**
 * A cloud TTS request waiting to be spoken, with the caller's data.
 */
final class PendingTts {
    final TtsSpec spec;
    final Object data;

    PendingTts(TtsSpec spec, Object data) {
        this.spec = spec;
        this.data = data;
    }
}
