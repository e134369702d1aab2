// Stand-in for Firebase (com.google.firebase). The served firebase-crashlytics needs a configured
// FirebaseApp and the app refers to obfuscated members of it; this crash/analytics host stand-in
// keeps what it is given in memory and sends nothing.
// The native crash handler library is not shipped, so initialize() reports that it did not start.
package com.google.firebase.crashlytics.ndk;

import android.content.Context;
import android.content.res.AssetManager;

public class JniNativeApi {
    private final Context context;

    public JniNativeApi(Context context) {
        this.context = context;
    }

    public boolean initialize(String dataPath, AssetManager assetManager) {
        return false;
    }
}
