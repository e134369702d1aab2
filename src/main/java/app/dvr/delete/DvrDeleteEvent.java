/*
 * Defines the events that one delete posts to its observers. They are a loading marker, a failure
 * that holds the throwable and a silent flag, and a completion that holds only the silent flag.
 * SingleDeleteObserver builds the failure and completion events from a QuotaCallback outcome.
 */
package app.dvr.delete;

import app.util.text.StringHelper;

public abstract class DvrDeleteEvent {

    public DvrDeleteEvent() {
    }

    /**
     * Both base constructors have empty bodies. Subclasses call this one with null, and the
     * argument is not read here.
     */
    public DvrDeleteEvent(rf0.DefaultConstructorMarker marker) {
    }

    public static final class LoadingEvent extends DvrDeleteEvent {

        public LoadingEvent() {
            super(null);
        }
    }

    public static final class FailedEvent extends DvrDeleteEvent {

        public final Throwable throwable;
        public final boolean isSilent;

        public FailedEvent(Throwable throwable, boolean isSilent) {
            super(null);
            rf0.Intrinsics.C(throwable, "throwable");
            this.throwable = throwable;
            this.isSilent = isSilent;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FailedEvent)) {
                return false;
            }

            FailedEvent rhs = (FailedEvent) other;
            if (!rf0.Intrinsics.areEqual(this.throwable, rhs.throwable)) {
                return false;
            }
            if (this.isSilent != rhs.isSilent) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Gives throwable.hashCode() * 31, plus 1 when silent or 0 when not. A throwable
            // hashing to 10 gives 311 when silent and 310 when not.
            int result = throwable.hashCode();
            result = result * 31 + (isSilent ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("Error(throwable=")
                    .append(throwable)
                    .append(", isSilent=");
            return StringHelper.appendBooleanChar(builder, isSilent, ')');
        }
    }

    /**
     * This class does not override equals or hashCode. Two completion events with the same flag
     * are therefore equal only when they are the same instance.
     */
    public static final class CompletedEvent extends DvrDeleteEvent {

        public final boolean isSilent;

        public CompletedEvent(boolean isSilent) {
            super(null);
            this.isSilent = isSilent;
        }
    }

}
