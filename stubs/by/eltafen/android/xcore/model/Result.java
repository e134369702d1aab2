// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.model;

/** The outcome of a load: a Success holding the value or an Error holding the exception. */
public abstract sealed class Result<T> permits Result.Success, Result.Error {

    public static non-sealed class Success<T> extends Result<T> {

        public final T value;

        public Success(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public static non-sealed class Error<T> extends Result<T> {

        public final Exception exception;

        public Error(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }

    /** Success under the short name some callers use. */
    public static final class b_2<T> extends Success<T> {

        public b_2(T value) {
            super(value);
        }
    }

    /** Error under the short name some callers use. */
    public static final class a<T> extends Error<T> {

        public a(Exception exception) {
            super(exception);
        }
    }
}
