// Stands in for Koin's KoinApplication under its obfuscated name (zg0.c_2); it is the app's copy koin.scope.KoinApplication, plus Koin's logger (V).
package zg0;

public final class c_2 extends koin.scope.KoinApplication {
    /** The Koin logger; like Koin's default it logs nothing until given a level. */
    public static final Logger V = new Logger();

    public c_2(rf0.DefaultConstructorMarker marker) {
        super();
    }

    public static final class Logger {
        public org.koin.core.logger.Level level = org.koin.core.logger.Level.NONE;

        /** Whether messages of this level are logged. */
        public boolean Z(org.koin.core.logger.Level messageLevel) {
            return level.compareTo(messageLevel) <= 0;
        }

        /** Logs at info level. */
        public void V(String message) {
            if (Z(org.koin.core.logger.Level.INFO)) {
                android.util.Log.i("[Koin]", message);
            }
        }
    }
}
