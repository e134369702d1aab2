/*
 * Represents the session lifecycle as variants of one abstract class: closed, paused, opened,
 * loading, ready, and failed with an integer reason. Only the failed variant defines equality, by
 * its reason code. The other variants have no fields and no equals override, so two separately
 * created instances of the same variant never compare equal. Each construction yields a distinct
 * object.
 */
package app.companion.player;

import app.util.text.StringHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SessionState {

    public static final class ClosedState extends SessionState {

        public ClosedState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class PausedState extends SessionState {

        public PausedState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class OpenedState extends SessionState {

        public OpenedState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class LoadingState extends SessionState {

        public LoadingState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class ReadyState extends SessionState {

        public ReadyState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class FailedState extends SessionState {
        /**
         * The reason code is stored as given, and it also serves directly as the hash value.
         */
        public final int reason;

        public FailedState(int i) {
            super((DefaultConstructorMarker) null);
            this.reason = i;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FailedState)) {
                return false;
            }
            return this.reason == ((FailedState) obj).reason;
        }

        @Override
        public final int hashCode() {
            return this.reason;
        }

        @Override
        public final String toString() {
            // Produces text such as Failed(reason=3).
            return StringHelper.appendIntChar(StringHelper.newBuilder("Failed(reason="), this.reason, ')');
        }
    }

    public SessionState(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
