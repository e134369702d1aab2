// Stand-in for Firebase (com.google.firebase.FirebaseOptions): the app id read from the
// google_app_id string resource, as the library does.
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private final String applicationId;

    private FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    /** Null when the app has no google_app_id resource. */
    public static FirebaseOptions fromResource(Context context) {
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        String appId = context.getString(id);
        return appId.isEmpty() ? null : new FirebaseOptions(appId);
    }

    public String getApplicationId() {
        return applicationId;
    }
}
