package com.ralrevex.orionandroid.ui.voice;

import android.view.View;

/** A tap on the microphone stops a running recognition, or starts one. */
final class RecognitionClickListener implements View.OnClickListener {
    private final VoiceRecognitionComponent component;

    RecognitionClickListener(VoiceRecognitionComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View view) {
        if (component.recognizing) {
            component.stopRecognition();
        } else {
            component.startRecognition();
        }
    }
}
