package logging;

/**
 * The animation library's logger as the app's animation classes name it (hands on to lottie's
 * Logger).
 */
public final class Logger {
    private Logger() {
    }

    public static void warning(String message) {
        com.airbnb.lottie.utils.Logger.warning(message);
    }
}
