package com.ralrevex.orionandroid.ui.search.voicesearch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnotec.speechkit.Session;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.search.voicesearch.base.BaseVoiceSearchActivity;
import com.ralrevex.orionandroid.ui.search.voicesearch.base.BaseVoiceSearchPresenter;

/**
 * The voice search screen the search screens open for a result (ScreenLauncher.emptyIntent): it
 * listens once per resume and shows what it hears; the search's title and params go back to the
 * caller. Its presenter is VoiceSearchPresenter, the one of EXTRA_PRESENTER_TYPE 1 (search5's voice
 * search).
 */
public class VoiceBasedSearchActivity extends BaseVoiceSearchActivity implements VoiceBaseSearchContract.View {
    private BaseVoiceSearchPresenter presenter;
    private TextView recognizedText;

    @Override
    public void createPresenter() {
        presenter = new VoiceSearchPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recognizedText = new TextView(this);
        recognizedText.setText(R.string.oncontroller_voice_start_speaking);
        setContentView(recognizedText);
    }

    @Override
    public void attachToPresenter() {
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
            presenter.initNuanceLibrary();
        }
    }

    @Override
    public void detachFromPresenter() {
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public Session getNuanceSession(Uri serverUri, String appKey) {
        return Session.Factory.session(this, serverUri, appKey);
    }

    @Override
    public void sendRecognizedResultValue(String recognizedText) {
        setIntermediateRecognizedText(recognizedText);
    }

    @Override
    public void sendResult(final Intent result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    public void showError(int messageId, Object... formatArgs) {
        recognizedText.setText(getString(messageId, formatArgs));
    }

    @Override
    public void startRecognitionAnimation() {
    }

    @Override
    public void animateVoiceAmplitude(float audioLevel) {
    }

    @Override
    public void animateIntermediateText() {
    }

    @Override
    public void setIntermediateRecognizedText(String text) {
        recognizedText.setText(text);
    }

    @Override
    public void restartRecognitionAnimation() {
        recognizedText.setText(R.string.oncontroller_voice_start_speaking);
    }
}
