package com.ralrevex.orionandroid.horizonconfig.cq5.features;

import app.features2.FeatureFlagsKt;

/**
 * The CQ5 feature switches under their G1 names; the app's FeatureFlagsKt reads them.
 */
public final class CqFeatureSwitcher {

    private CqFeatureSwitcher() {
    }

    public static boolean isSelsaLiaOnDeviceEnabled() {
        return FeatureFlagsKt.isSelsaLiaOnDeviceEnabled();
    }

    public static boolean isLongPressWithActionMenuEnabled() {
        return FeatureFlagsKt.isLongPressWithActionMenuEnabled();
    }
}
