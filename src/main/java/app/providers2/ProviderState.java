/*
 * The result of a provider request as posted on ProviderViewModel.stateStream. Success carries the
 * model, which may be null, and Error carries the throwable. Both compare, hash and print by their
 * single payload. ProvidersFragment.onChanged shows the list for Success and clears it for Error.
 */
package app.providers2;

import app.util.text.StringHelper;

import provider.ProviderModel;

public abstract class ProviderState {
    public ProviderState() {
    }

    /**
     * Subclasses call this with null; it only delegates to the no-argument constructor.
     */
    public ProviderState(rf0.DefaultConstructorMarker marker) {
        this();
    }

    public static final class Success extends ProviderState {
        public final ProviderModel result;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success)) {
                return false;
            }
            Success success = (Success) obj;
            // Using areEqual makes two Success values with null results count as equal.
            if (!rf0.Intrinsics.areEqual(this.result, success.result)) {
                return false;
            }
            return true;
        }

        /**
         * A null model is allowed; onChanged then passes null to showProviders, which clears the list.
         */
        public Success(ProviderModel providerModel) {
            super(null);
            this.result = providerModel;
        }

        @Override
        public int hashCode() {
            ProviderModel providerModel = this.result;
            // A null result hashes to 0, which is consistent with equals for null payloads.
            return providerModel == null ? 0 : providerModel.hashCode();
        }

        @Override
        public String toString() {
            // Prints as Success(result=<model>), for example Success(result=null) when the result
            // is null.
            return StringHelper.newBuilder("Success(result=").append(this.result).append(')').toString();
        }
    }

    public static final class Error extends ProviderState {
        public final Throwable error;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Error)) {
                return false;
            }
            Error error = (Error) obj;
            if (!rf0.Intrinsics.areEqual(this.error, error.error)) {
                return false;
            }
            return true;
        }

        public Error(Throwable throwable) {
            super(null);
            rf0.Intrinsics.C(throwable, "throwable");
            this.error = throwable;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, which compares the throwables with areEqual.
            return this.error.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("Error(throwable=").append(this.error).append(')').toString();
        }
    }
}
