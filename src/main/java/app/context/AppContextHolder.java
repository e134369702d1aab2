package app.context;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holder class that contains context of application.
 */
@SuppressLint("StaticFieldLeak")
public final class AppContextHolder {

    /**
     * Mutable context of the application.
     */
    public static Context context;
}
