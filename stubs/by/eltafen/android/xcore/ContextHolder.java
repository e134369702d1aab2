// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore;

import android.content.Context;

/** Holds the application context that XCoreHelper sets at start. */
public final class ContextHolder {

    private static Context sContext;

    private ContextHolder() {
    }

    public static void set(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context get() {
        return sContext;
    }

    public static Context getContext() {
        return sContext;
    }
}
