/*
 * Result of a PIN request, passed to ResultCallback. Two failure kinds are defined here:
 * PinDismissed is a shared singleton with no fields, and PinError wraps a PinVerificationError and
 * compares by it. Every constructor ignores its marker argument.
 */
package app.companion.model;

import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;

import com.ralrevex.orionandroid.model.pin.PinVerificationError;

public  abstract class PinState {
    public PinState(DefaultConstructorMarker marker) {
    }

    public abstract static class PinFailure extends PinState {
        public PinFailure(DefaultConstructorMarker marker) {
            super((DefaultConstructorMarker) null);
        }

        public static final class PinDismissed extends PinFailure {
            /**
             * PinDismissed does not override equals, so compare it with INSTANCE by identity; a
             * newly constructed instance is unequal to it.
             */
            public static final PinDismissed INSTANCE;

            public PinDismissed() {
                super((DefaultConstructorMarker) null);
            }

            static {
                INSTANCE = new PinDismissed();
            }
        }

        public static final class PinError extends PinFailure {
            public final PinVerificationError pinVerificationError;

            /**
             * The error is checked and stored; equality, hash and text all derive from this value
             * alone.
             */
            public PinError(PinVerificationError pinVerificationError) {
                super((DefaultConstructorMarker) null);
                Intrinsics.checkParameter(pinVerificationError, "pinVerificationError");
                this.pinVerificationError = pinVerificationError;
            }

            @Override
            public boolean equals(Object o) {
                if (!(this == o)) {
                    if (o instanceof PinError) {
                        PinError other = (PinError) o;
                        if (Intrinsics.areEqual(this.pinVerificationError, other.pinVerificationError)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                // Consistent with equals, which compares only this field.
                return this.pinVerificationError.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                // The text names the class Error rather than PinError.
                builder.append("Error(pinVerificationError=").append(this.pinVerificationError).append(')');
                return builder.toString();
            }
        }
    }
}
