package com.ixnotec.dragon.toolkit.vocalizer;

/**
 * Reports each spoken segment of an earcon source to its listener; a failed segment marks the
 * session as failed.
 */
final class GenerationCallback implements Vocalizer.TtsListener {
    private final EarconTtsAudioSource owner;

    GenerationCallback(EarconTtsAudioSource owner) {
        this.owner = owner;
    }

    @Override
    public void ttsGenerationFinished(String text, Object context, Vocalizer vocalizer, boolean success) {
        Session session = this.owner.session;
        if (session == null) {
            return;
        }
        if (!success) {
            session.error = true;
        }
        if (session.listener != null) {
            session.listener.onTextFinished(text, this.owner, success);
        }
    }

    @Override
    public void ttsStreamingStarted(String text, Object context, Vocalizer vocalizer) {
    }

    @Override
    public void ttsStreamingFinished(String text, Object context, Vocalizer vocalizer) {
    }
}
