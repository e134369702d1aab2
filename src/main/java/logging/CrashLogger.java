package logging;

import android.util.Log;

/** The crash reporter's logger (Crashlytics' Logger): a level is logged when android.util.Log allows it for its tag. */
public final class CrashLogger {
    public static final CrashLogger DEFAULT = new CrashLogger("FirebaseCrashlytics");

    private final String tag;

    public CrashLogger(String tag) {
        this.tag = tag;
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(tag, level);
    }
}
