/*
 * Models playback state as a hierarchy of nested classes. These are BufferingState with a STARTED
 * or ENDED phase, IdleState carrying an IdleReason, and the data-free PlaybackFinishedState and
 * PlaybackStoppedState. IdleReason repeats the pattern with four data-free singletons and
 * ErrorReason, which holds a CastError. Classes with data compare by value, but the singletons
 * define no equals, so they compare by identity and code should use their INSTANCE fields.
 */
package heartbeat2;

import app.cast.error.CastError;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PlaybackState {

   /**
    * The marker is not read; each subclass here passes null.
    */
   public PlaybackState(DefaultConstructorMarker marker) {
   }

   public static final class BufferingState extends PlaybackState {

      /**
       * The phase is required to be non-null, so hashCode can call state.hashCode directly.
       */
      public final PlaybackState.BufferingState.BufferingPhase state;

      public BufferingState(PlaybackState.BufferingState.BufferingPhase state) {
         super(null);
         Intrinsics.checkNotNullParameter(state, "state");
         this.state = state;
      }

      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            if (other instanceof PlaybackState.BufferingState) {
               PlaybackState.BufferingState buffering = (PlaybackState.BufferingState)other;
               // Enum constants are singletons, so == is enough to compare phases.
               if (this.state == buffering.state) {
                  return true;
               }
            }

            return false;
         }
      }

      public final int hashCode() {
         return this.state.hashCode();
      }

      public String toString() {
         // Prints as Buffering(...) without the State suffix of the class name; IdleState and
         // ErrorReason shorten their names the same way.
         return "Buffering(state=" + this.state + ')';
      }

      /**
       * Declaration order gives STARTED ordinal 0 and ENDED ordinal 1.
       */
      public static enum BufferingPhase {
         STARTED,
         ENDED
      }
   }

   public static final class IdleState extends PlaybackState {

      /**
       * Two IdleStates are equal when reason.equals says so, which means identity for the four
       * singleton reasons and equality of details for ErrorReason.
       */
      public final PlaybackState.IdleState.IdleReason reason;

      public IdleState(PlaybackState.IdleState.IdleReason reason) {
         super(null);
         Intrinsics.checkNotNullParameter(reason, "reason");
         this.reason = reason;
      }

      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            if (other instanceof PlaybackState.IdleState) {
               PlaybackState.IdleState idle = (PlaybackState.IdleState)other;
               if (Intrinsics.areEqual(this.reason, idle.reason)) {
                  return true;
               }
            }

            return false;
         }
      }

      public final int hashCode() {
         return this.reason.hashCode();
      }

      public String toString() {
         return "Idle(reason=" + this.reason + ')';
      }

      /**
       * Base of the idle reasons; of the five subclasses, only ErrorReason carries data.
       */
      public abstract static class IdleReason {

         public IdleReason(DefaultConstructorMarker marker) {
         }

         public static final class CancelledReason extends PlaybackState.IdleState.IdleReason {

            /**
             * Use INSTANCE, because the public constructor can make another CancelledReason, which
             * would not equal this one since no equals is defined; the same holds for the
             * Completed, Dismissed and Interrupted reasons.
             */
            public static final PlaybackState.IdleState.IdleReason.CancelledReason INSTANCE = new PlaybackState.IdleState.IdleReason.CancelledReason();

            public CancelledReason() {
               super(null);
            }
         }

         public static final class CompletedReason extends PlaybackState.IdleState.IdleReason {

            public static final PlaybackState.IdleState.IdleReason.CompletedReason INSTANCE = new PlaybackState.IdleState.IdleReason.CompletedReason();

            public CompletedReason() {
               super(null);
            }
         }

         public static final class DismissedReason extends PlaybackState.IdleState.IdleReason {

            public static final PlaybackState.IdleState.IdleReason.DismissedReason INSTANCE = new PlaybackState.IdleState.IdleReason.DismissedReason();

            public DismissedReason() {
               super(null);
            }
         }

         public static final class ErrorReason extends PlaybackState.IdleState.IdleReason {

            /**
             * details must be non-null; equals and hashCode delegate to CastError, so two errors
             * count as the same reason only when CastError compares them equal.
             */
            public final CastError details;

            public ErrorReason(CastError details) {
               super(null);
               Intrinsics.checkNotNullParameter(details, "details");
               this.details = details;
            }

            public final boolean equals(Object other) {
               if (this == other) {
                  return true;
               } else {
                  if (other instanceof PlaybackState.IdleState.IdleReason.ErrorReason) {
                     PlaybackState.IdleState.IdleReason.ErrorReason error = (PlaybackState.IdleState.IdleReason.ErrorReason)other;
                     if (Intrinsics.areEqual(this.details, error.details)) {
                        return true;
                     }
                  }

                  return false;
               }
            }

            public final int hashCode() {
               return this.details.hashCode();
            }

            public String toString() {
               return "Error(details=" + this.details + ')';
            }
         }

         public static final class InterruptedReason extends PlaybackState.IdleState.IdleReason {

            public static final PlaybackState.IdleState.IdleReason.InterruptedReason INSTANCE = new PlaybackState.IdleState.IdleReason.InterruptedReason();

            public InterruptedReason() {
               super(null);
            }
         }
      }
   }

   public static final class PlaybackFinishedState extends PlaybackState {

      /**
       * PlaybackFinishedState and PlaybackStoppedState carry no data; compare them with == against
       * INSTANCE or with instanceof, since they define no equals.
       */
      public static final PlaybackState.PlaybackFinishedState INSTANCE = new PlaybackState.PlaybackFinishedState();

      public PlaybackFinishedState() {
         super(null);
      }
   }

   public static final class PlaybackStoppedState extends PlaybackState {

      public static final PlaybackState.PlaybackStoppedState INSTANCE = new PlaybackState.PlaybackStoppedState();

      public PlaybackStoppedState() {
         super(null);
      }
   }
}
