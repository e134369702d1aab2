/*
 * Global KoinApplication holder: V() returns the static field V once it has been set, and
 * otherwise throws IllegalStateException.
 */
package ah0;

import koin.scope.KoinApplication;

public final class a {
    public static KoinApplication V;

    public static final KoinApplication V() {
        KoinApplication application = V;
        if (application != null) {
            return application;
        }
        throw new IllegalStateException("KoinApplication has not been started".toString());
    }
}
