// Stands in for WorkManager's Logger under the short name the delayed work tracker uses (l3.Logger2); hands on to
// androidx.work.Logger, as work.Logger2 does for the constraint controllers.
package l3;

import androidx.work.Logger;

public final class Logger2 {
    private static final Logger2 INSTANCE = new Logger2();

    public static String createTag(String tag) {
        return Logger.tagWithPrefix(tag);
    }

    public static Logger2 get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Logger.get().debug(tag, message);
    }
}
