package com.ralrevex.orionandroid.ui.voice;

import com.google.gson.Gson;
import com.ixnotec.speechkit.Interpretation;
import com.ixnotec.speechkit.Recognition;
import com.ixnotec.speechkit.Transaction;
import com.ixnotec.speechkit.TransactionException;
import com.ralrevex.orionandroid.R;

import org.json.JSONObject;

/**
 * Follows the component's transaction: shows the rings while recording and the progress after,
 * shows the words heard, and hands the interpretation (or the error) to the handlers.
 */
final class RecognitionTransactionListener extends Transaction.Listener {
    private final VoiceRecognitionComponent component;

    RecognitionTransactionListener(VoiceRecognitionComponent component) {
        this.component = component;
    }

    @Override
    public void onStartedRecording(Transaction transaction) {
        component.recognizing = true;
        component.startTime = System.currentTimeMillis();
        component.voiceView.showRings(transaction.getAudioLevel());
    }

    @Override
    public void onFinishedRecording(Transaction transaction) {
        component.recognizing = false;
        component.voiceView.hideRings();
        component.voiceView.showProgress();
    }

    @Override
    public void onRecognition(Transaction transaction, Recognition recognition) {
        component.setMessage(recognition.getText());
    }

    @Override
    public void onInterpretation(Transaction transaction, Interpretation interpretation) {
        component.voiceView.hideProgress();
        JSONObject result = interpretation.getResult();
        component.response = new Gson().fromJson(result.toString(), VoiceRecognitionResponse.class);
        for (IRecognitionHandler handler : component.handlers) {
            handler.onHandleRecognitionResponse(component.getContext(), component, component.response, result,
                    component.startTime, component.contextTag);
        }
    }

    @Override
    public void onError(Transaction transaction, String suggestion, TransactionException e) {
        component.recognizing = false;
        component.voiceView.hideRings();
        component.voiceView.hideProgress();
        component.messageView.setText(R.string.VOICE_RECOGNITION_COULDNOT_HEAR);
        for (IRecognitionHandler handler : component.handlers) {
            handler.onError(component, e == null ? suggestion : e.getMessage());
        }
    }
}
