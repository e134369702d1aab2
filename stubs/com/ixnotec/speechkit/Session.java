// Stand-in for the ixnotec SpeechKit cloud voice-recognition client (com.ixnotec.speechkit), which no
// registry serves. A voice-service host stand-in: no audio is recorded. A transaction hands back the text of the
// utterance it is given (Session.utterance, what the user says next) as the recognition and as a media-search
// interpretation whose literal is that text, all posted to the main thread; with no utterance it ends with onError.
package com.ixnotec.speechkit;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Session {
    /** What the user says to the next transaction (taken by it); null: nothing is heard. */
    public static volatile String utterance;

    private final Uri serverUri;
    private final String appKey;
    private final Handler handler = new Handler(Looper.getMainLooper());

    Session(Uri serverUri, String appKey) {
        this.serverUri = serverUri;
        this.appKey = appKey;
    }

    public Uri getServerUri() {
        return serverUri;
    }

    public Transaction recognizeWithService(String contextTag, JSONObject appServerData, Transaction.Options options,
            final Transaction.Listener listener) {
        final Transaction transaction = new Transaction();
        final String heard = utterance;
        utterance = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (heard != null && !transaction.isFinished() && listener != null) {
                    listener.onStartedRecording(transaction);
                    listener.onRecognition(transaction, new Recognition(heard));
                    listener.onFinishedRecording(transaction);
                    try {
                        JSONObject intent = new JSONObject().put("value", "nuance_tv_media_search").put("confidence", 1.0);
                        JSONObject interpretation = new JSONObject().put("literal", heard).put("action", new JSONObject().put("intent", intent));
                        listener.onInterpretation(transaction, new Interpretation(new JSONObject().put("interpretations", new org.json.JSONArray().put(interpretation))));
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                } else if (!transaction.isFinished() && listener != null) {
                    transaction.cancel();
                    listener.onError(transaction, null, new TransactionException("Voice recognition service unreachable: " + serverUri));
                }
            }
        });
        return transaction;
    }

    public static final class Factory {
        private Factory() {
        }

        public static Session session(Context context, Uri serverUri, String appKey) {
            return new Session(serverUri, appKey);
        }
    }
}
