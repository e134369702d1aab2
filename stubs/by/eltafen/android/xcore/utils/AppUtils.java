// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;

/** Looks a service up by key: an xcore app service first, then the system service of that name. */
public final class AppUtils {

    private AppUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key) {
        Object service = XCoreHelper.get().getSystemService(key);
        if (service == null && context != null) {
            service = context.getSystemService(key);
        }
        return (T) service;
    }
}
