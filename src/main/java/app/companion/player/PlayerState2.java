/*
 * Models the player's state as a closed set of variants of one abstract class. Data-less variants
 * are exposed as shared INSTANCE singletons, while buffering (with a phase) and idle (with a
 * reason) compare by content. Idle reasons form their own nested hierarchy: dismissal and user
 * cancellation are singletons, and an error carries its interruption details. The singleton
 * variants don't override equals, so they compare by reference. A freshly constructed one never
 * equals INSTANCE, so match states against INSTANCE.
 */
package app.companion.player;

import app.util.text.StringHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PlayerState2 {

    /**
     * Buffering state tagged with whether buffering started or ended; two instances are equal when
     * their phases match.
     */
    public static final class BufferingState extends PlayerState2 {
        public final BufferingPhase phase;

        public enum BufferingPhase {
            STARTED,
            ENDED
        }

        public BufferingState(BufferingPhase bufferingPhase) {
            super((DefaultConstructorMarker) null);
            // Null is rejected here, which lets hashCode and toString use phase without a null
            // check.
            Intrinsics.checkNotNullParameter(bufferingPhase, "state");
            this.phase = bufferingPhase;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BufferingState)) {
                return false;
            }
            // Enum constants are singletons, so reference comparison is enough.
            return this.phase == ((BufferingState) obj).phase;
        }

        @Override
        public final int hashCode() {
            return this.phase.hashCode();
        }

        @Override
        public final String toString() {
            // Prints as, for example, Buffering(state=STARTED); the label says state although the
            // field is phase.
            return StringHelper.newBuilder("Buffering(state=").append(this.phase).append(')').toString();
        }
    }

    public static final class IdleState extends PlayerState2 {
        public final IdleReason reason;

        /**
         * Why the player went idle. DismissedReason and UserCancelledReason carry no data and rely
         * on reference equality, while ErrorReason compares by its details.
         */
        public static abstract class IdleReason {

            public static final class DismissedReason extends IdleReason {

                public static final DismissedReason INSTANCE = new DismissedReason();

                public DismissedReason() {
                    super((DefaultConstructorMarker) null);
                }
            }

            public static final class ErrorReason extends IdleReason {
                public final CastPlayerInterruptionModel details;

                public ErrorReason(CastPlayerInterruptionModel castPlayerInterruptionModel) {
                    super((DefaultConstructorMarker) null);
                    // Rejecting null keeps hashCode and toString from dereferencing a null details
                    // object.
                    Intrinsics.checkNotNullParameter(castPlayerInterruptionModel, "details");
                    this.details = castPlayerInterruptionModel;
                }

                @Override
                public final boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof ErrorReason)) {
                        return false;
                    }
                    // Delegates to the details' own equals through a null-safe comparison.
                    return Intrinsics.areEqual(this.details, ((ErrorReason) obj).details);
                }

                @Override
                public final int hashCode() {
                    return this.details.hashCode();
                }

                @Override
                public final String toString() {
                    return StringHelper.newBuilder("Error(details=").append(this.details).append(')').toString();
                }
            }

            public static final class UserCancelledReason extends IdleReason {

                public static final UserCancelledReason INSTANCE = new UserCancelledReason();

                public UserCancelledReason() {
                    super((DefaultConstructorMarker) null);
                }
            }

            public IdleReason(DefaultConstructorMarker defaultConstructorMarker) {
            }
        }

        /**
         * Equality and hash delegate to the reason, so two idle states match exactly when their
         * reasons do; for the singleton reasons, that means the same instance.
         */
        public IdleState(IdleReason idleReason) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(idleReason, "reason");
            this.reason = idleReason;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof IdleState)) {
                return false;
            }
            return Intrinsics.areEqual(this.reason, ((IdleState) obj).reason);
        }

        @Override
        public final int hashCode() {
            return this.reason.hashCode();
        }

        @Override
        public final String toString() {
            return StringHelper.newBuilder("Idle(reason=").append(this.reason).append(')').toString();
        }
    }

    /**
     * This and the following data-less variants (stopped, resumed, starting, ended) compare by
     * reference, so test them against INSTANCE rather than a new object.
     */
    public static final class InitialState extends PlayerState2 {

        public static final InitialState INSTANCE = new InitialState();

        public InitialState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class StoppedState extends PlayerState2 {

        public static final StoppedState INSTANCE = new StoppedState();

        public StoppedState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class ResumedState extends PlayerState2 {

        public static final ResumedState INSTANCE = new ResumedState();

        public ResumedState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class StartingState extends PlayerState2 {

        public static final StartingState INSTANCE = new StartingState();

        public StartingState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class EndedState extends PlayerState2 {

        public static final EndedState INSTANCE = new EndedState();

        public EndedState() {
            super((DefaultConstructorMarker) null);
        }
    }

    /**
     * The marker argument is never read.
     */
    public PlayerState2(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
