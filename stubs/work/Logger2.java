// Stands in for WorkManager's Logger under the name the constraint controllers use (work.Logger2); hands on to androidx.work.Logger.
package work;

import androidx.work.Logger;

public class Logger2 {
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
