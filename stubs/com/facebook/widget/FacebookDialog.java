// Stand-in for the Facebook Android SDK (3.x session/dialog API and 4.x share API), a social sharing
// host: the Facebook app and services are not on this device, so no dialog can be presented and
// sessions never open.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;

public class FacebookDialog {
    private final Activity activity;

    FacebookDialog(Activity activity) {
        this.activity = activity;
    }

    public enum ShareDialogFeature {
        SHARE_DIALOG, PHOTOS
    }

    public static class PendingCall {
        private final int requestCode;

        PendingCall(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    /** The Facebook app is not installed, so its share dialog cannot be presented. */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return false;
    }

    public PendingCall present() {
        throw new FacebookDialogException("The Facebook app is not installed");
    }

    public static class FacebookDialogException extends com.facebook.FacebookException {
        public FacebookDialogException(String message) {
            super(message);
        }
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private String link;
        private String description;
        private String name;
        private String picture;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareDialogBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog(activity);
        }
    }
}
