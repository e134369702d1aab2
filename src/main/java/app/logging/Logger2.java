package app.logging;

/**
 * WorkManager's logger as the app's work classes name it: tags carry WorkManager's prefix (hands
 * on to androidx.work.Logger).
 */
public final class Logger2 {
    private Logger2() {
    }

    public static String createTag(String tag) {
        return androidx.work.Logger.tagWithPrefix(tag);
    }
}
