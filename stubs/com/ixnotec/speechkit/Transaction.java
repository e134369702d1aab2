// Stand-in for the ixnotec SpeechKit cloud voice-recognition client (com.ixnotec.speechkit), which no
// registry serves. A voice-service host stand-in: no recognition service is reachable from here, so
// every transaction ends with onError (posted to the main thread) and no audio is recorded.
package com.ixnotec.speechkit;

import java.util.UUID;

public class Transaction {
    private final String sessionId = UUID.randomUUID().toString();
    private volatile boolean finished;

    Transaction() {
    }

    public String getSessionID() {
        return sessionId;
    }

    public float getAudioLevel() {
        return 0.0f;
    }

    public void stopRecording() {
    }

    public void cancel() {
        finished = true;
    }

    boolean isFinished() {
        return finished;
    }

    public abstract static class Listener {
        public void onStartedRecording(Transaction transaction) {
        }

        public void onFinishedRecording(Transaction transaction) {
        }

        public void onRecognition(Transaction transaction, Recognition recognition) {
        }

        public void onInterpretation(Transaction transaction, Interpretation interpretation) {
        }

        public void onSuccess(Transaction transaction, String suggestion) {
        }

        public void onError(Transaction transaction, String suggestion, TransactionException e) {
        }
    }

    public static class Options {
        private RecognitionType recognitionType = RecognitionType.DICTATION;
        private ResultDeliveryType resultDeliveryType = ResultDeliveryType.FINAL;
        private DetectionType detection = DetectionType.Short;
        private Language language;
        private String subscriberId;

        public void setRecognitionType(RecognitionType type) {
            this.recognitionType = type;
        }

        public RecognitionType getRecognitionType() {
            return recognitionType;
        }

        public void setResultDeliveryType(ResultDeliveryType type) {
            this.resultDeliveryType = type;
        }

        public ResultDeliveryType getResultDeliveryType() {
            return resultDeliveryType;
        }

        public void setDetection(DetectionType detection) {
            this.detection = detection;
        }

        public DetectionType getDetection() {
            return detection;
        }

        public void setLanguage(Language language) {
            this.language = language;
        }

        public Language getLanguage() {
            return language;
        }

        public void setSubscriberID(String subscriberId) {
            this.subscriberId = subscriberId;
        }

        public String getSubscriberID() {
            return subscriberId;
        }
    }
}
