// Stand-in for the Facebook Android SDK (3.x session/dialog API and 4.x share API), a social sharing
// host: the Facebook app and services are not on this device, so no dialog can be presented and
// sessions never open.
// The feed dialog needs the Facebook web service; shown here it completes at once with an error.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
    private final OnCompleteListener listener;

    WebDialog(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public void show() {
        if (listener != null) {
            listener.onComplete(null, new FacebookException("Facebook is not available on this device"));
        }
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private final Session session;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.context = context;
            this.session = session;
            this.parameters = parameters;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }
}
