/*
 * Carries a failed recordings load as a value whose only field is the cause. Equality, hash and
 * text form all derive from that cause, and a null cause is allowed.
 */
package app.myvideos.recordings;

import app.util.text.StringHelper;

public abstract class LoadResult extends RecordingsAction {
    public LoadResult(rf0.DefaultConstructorMarker marker) {
        super(null);
    }

    public static final class LoadError extends LoadResult {
        public final Throwable error;

        /**
         * error is stored without a check. When it is null, hashCode returns 0 and toString prints
         * null.
         */
        public LoadError(Throwable error) {
            super(null);
            this.error = error;
        }

        @Override
        public boolean equals(Object other) {
            if(this == other) {
                return true;
            }

            if(!(other instanceof LoadError)) {
                return false;
            }

            LoadError loadError = (LoadError) other;
            // Two errors are equal when their causes compare equal through areEqual, not only when
            // they are the same instance.
            if(!rf0.Intrinsics.areEqual(this.error, loadError.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Throwable error = this.error;
            return error == null ? 0 : error.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("Error(error=");
            builder.append(this.error);
            builder.append(')');
            return builder.toString();
        }
    }
}
