// Stand-in for Firebase Crashlytics' logger (com.google.firebase.crashlytics.internal.Logger; logging.CrashLogger is the
// same logger under the name other copies use) as the settings readers call it: a level with no message, so nothing
// is written.
package crashlytics.logging;

public final class Logger {
    public static final Logger instance = new Logger();

    private Logger() {
    }

    public void log(int level) {
    }
}
