package ah0;

import koin.scope.c_2;

public final class a {
    public static c_2 V;

    /**
     * Throws IllegalStateException until V is assigned; it never returns null.
     */
    public static final c_2 V() {
        c_2 application = V;
        if (application != null) {
            return application;
        }
        throw new IllegalStateException("KoinApplication has not been started".toString());
    }
}
