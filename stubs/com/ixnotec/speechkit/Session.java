// Stand-in for the ixnotec SpeechKit cloud voice-recognition client (com.ixnotec.speechkit), which no
// registry serves. A voice-service host stand-in: no recognition service is reachable from here, so
// every transaction ends with onError (posted to the main thread) and no audio is recorded.
package com.ixnotec.speechkit;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Session {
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
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!transaction.isFinished() && listener != null) {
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
