// Stand-in for the Fabric Crashlytics SDK, which no registry serves (Fabric's own repository only).
// A crash-reporting host stand-in: keys, user and log lines are kept in memory, nothing is sent.
package io.fabric.sdk.android;

public abstract class Kit {
    public abstract String getIdentifier();
}
