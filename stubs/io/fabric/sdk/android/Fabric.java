// Stand-in for the Fabric Crashlytics SDK, which no registry serves (Fabric's own repository only).
// A crash-reporting host stand-in: keys, user and log lines are kept in memory, nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fabric {
    private static volatile Fabric singleton;
    private final Context context;
    private final Map<String, Kit> kits = new LinkedHashMap<>();

    private Fabric(Context context, Kit... kits) {
        this.context = context.getApplicationContext();
        for (Kit kit : kits) {
            this.kits.put(kit.getIdentifier(), kit);
        }
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context, kits);
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public Kit getKit(String identifier) {
        return kits.get(identifier);
    }
}
