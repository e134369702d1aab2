/*
 * Holds injection parameters as an array and returns the first one as whatever type the caller
 * asks for.
 */
package app.params;

import org.koin.core.error.NoParameterFoundException;

public final class Parameters {

    public final Object[] values;

    public Parameters(Object... values) {
        this.values = values;
    }

    public final <T> T getFirst() {
        Object[] objects = this.values;
        if (objects.length > 0) {
            // The cast is unchecked, so a wrong type fails at the caller's use site rather than
            // here.
            return (T) objects[0];
        } else {
            // An empty array throws Koin's NoParameterFoundException; rethrow never returns.
            throw rethrow(new NoParameterFoundException("Can't get parameter value #0 from ".concat(String.valueOf(this))));
        }
    }

    // Throws the given exception without declaring it, even if it is checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
