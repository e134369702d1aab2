/*
 * Wrapper for an outcome whose value is either a success value or a Failure holding a Throwable.
 * Equality and hash come from the wrapped value alone. toString prints Success(value) or uses the
 * Failure's own form. exceptionOrNull works on a raw value rather than on a wrapper.
 */
package functional;

import app.kotlin.internal.Intrinsics;

import app.util.text.StringHelper;

import java.io.Serializable;

public final class ResultUtils<T> implements Serializable {
    public final Object value;

    public ResultUtils(Object obj) {
        this.value = obj;
    }

    /**
     * Marks a failed outcome. Two Failures compare equal when their exceptions are equal, and the
     * hash comes from the exception.
     */
    public static class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable th) {
            // Rejects a null exception so that hashCode can call it without a check.
            Intrinsics.checkNotNullParameter(th, "exception");
            this.exception = th;
        }

        @Override
        public boolean equals(Object obj) {
            return (obj instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("Failure(").append(this.exception).append(')').toString();
        }
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ResultUtils) && Intrinsics.areEqual(this.value, ((ResultUtils) obj).value);
    }

    @Override
    public int hashCode() {
        Object obj = this.value;
        // A null success value hashes to 0.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public String toString() {
        Object obj = this.value;
        if (!(obj instanceof Failure)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Success(");
            sb.append(obj);
            sb.append(')');
            return sb.toString();
        }
        return ((Failure) obj).toString();
    }

    /**
     * Takes the raw value, not a ResultUtils instance. Passing a wrapper returns null, as does any
     * value that is not a Failure.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
