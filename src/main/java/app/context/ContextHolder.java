package app.context;

import android.content.Context;

/**
 * Static access to the application context that AppContextHolder keeps.
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static Context getContext() {
        return AppContextHolder.context;
    }
}
