package com.ralrevex.orionandroid.componentprovider;

import android.content.Context;

/**
 * Looks up app services (xcore registry) and system services by key.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static <T> T get(Context context, String key) {
        return by.eltafen.android.xcore.utils.AppUtils.get(context, key);
    }
}
