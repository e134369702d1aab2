// Stand-in for the Fabric Crashlytics SDK, which no registry serves (Fabric's own repository only).
// A crash-reporting host stand-in: keys, user and log lines are kept in memory, nothing is sent.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-ndk";
    }
}
