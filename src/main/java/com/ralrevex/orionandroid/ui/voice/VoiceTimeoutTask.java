package com.ralrevex.orionandroid.ui.voice;

/** Stops listening when the time given to the speaker is over. */
final class VoiceTimeoutTask implements Runnable {
    private final VoiceRecognitionComponent component;

    VoiceTimeoutTask(VoiceRecognitionComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.stopRecognition();
    }
}
