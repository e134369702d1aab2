package com.ralrevex.orionandroid.ui.search.voicesearch;

import android.content.Intent;
import android.net.Uri;

import app.presenter.PresenterView;

import com.ixnotec.speechkit.Session;
import com.ralrevex.ui.arch.mvp.BaseContract;

/**
 * The voice search screen and its presenter: the presenter runs one recognition per resume and
 * hands the screen the audio level, the text heard so far, and at the end the result to return.
 */
public interface VoiceBaseSearchContract {
    interface View extends BaseContract.View, PresenterView {
        Session getNuanceSession(Uri serverUri, String appKey);

        void sendRecognizedResultValue(String recognizedText);

        void sendResult(Intent result);

        void showError(int messageId, Object... formatArgs);

        void startRecognitionAnimation();

        void animateVoiceAmplitude(float audioLevel);

        void animateIntermediateText();

        void setIntermediateRecognizedText(String text);

        void restartRecognitionAnimation();
    }

    interface Presenter extends app.presenter.Presenter<View> {
        void initNuanceLibrary();

        void onResume();

        void onPause();

        void handleResponse();

        void restartRecognition();
    }
}
