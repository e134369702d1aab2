package com.ixnotec.dragon.toolkit.vocalizer;

/**
 * Keeps the speech sources a vocalizer generates; told when one finishes.
 */
interface TtsManager {
    void onSourceFinished(TtsAudioSource source);
}
