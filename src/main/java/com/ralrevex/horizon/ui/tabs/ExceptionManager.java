package com.ralrevex.horizon.ui.tabs;

import android.util.Log;

/**
 * Reports a caught exception instead of throwing it: it is logged under the reporting class's
 * name.
 */
public final class ExceptionManager {
    private ExceptionManager() {
    }

    public static void throwable(Class<?> source, String message, Exception exception) {
        Log.e(source.getSimpleName(), message, exception);
    }
}
