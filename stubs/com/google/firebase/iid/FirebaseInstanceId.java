// Stand-in for Firebase Cloud Messaging's instance id (com.google.firebase.iid.FirebaseInstanceId),
// a push host no registry here serves. There is no push service to register with, so no token is
// issued: getToken() answers null.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

public class FirebaseInstanceId {
    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return new FirebaseInstanceId(app);
    }

    public String getToken() {
        return null;
    }
}
