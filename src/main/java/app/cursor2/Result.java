/*
 * Either a Success carrying a value, which may be null, or a Failure carrying a Throwable; the
 * marker constructor only delegates to the no-argument one.
 */
package app.cursor2;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class Result<T> {
    public Result() {
    }

    public Result(f defaultConstructorMarker) {
        this();
    }

    public static final class Failure extends Result {
        public final Throwable exception;

        public Failure(Throwable th) {
            super(null);
            j.C(th, "exception");
            this.exception = th;
        }
    }

    public static final class Success<T> extends Result<T> {
        public final T value;

        public Success(T t) {
            super(null);
            this.value = t;
        }
    }
}
