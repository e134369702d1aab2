package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.vocalizer.Vocalizer;

/**
 * Follows the generation of one queued text. A text that fails to generate is dropped; playing
 * it ends through the player.
 */
final class VocalizerCallback implements Vocalizer.TtsListener {
    private final SKVocalizer owner;
    private final PendingText text;

    VocalizerCallback(SKVocalizer owner, PendingText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void ttsGenerationFinished(String generatedText, Object context, Vocalizer vocalizer, boolean success) {
    }

    @Override
    public void ttsStreamingStarted(String generatedText, Object context, Vocalizer vocalizer) {
    }

    @Override
    public void ttsStreamingFinished(String generatedText, Object context, Vocalizer vocalizer) {
    }
}
