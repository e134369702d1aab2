/*
 * Three setup states extend this base: a linear state with one boolean, an initial-setup state
 * with one boolean, and a shared idle state. Each boolean variant compares and hashes only its own
 * flag, and the base constructor ignores its marker argument.
 */
package cast.language;

public abstract class SetupState {
    public SetupState(rf0.DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class LinearSetupState extends SetupState {
        public LinearSetupState(boolean isLinearPlayback) {
            super(null);
            this.isLinearPlayback = isLinearPlayback;
        }
        public final boolean isLinearPlayback;

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LinearSetupState)) {
                return false;
            }
            LinearSetupState timerSetupState = (LinearSetupState) other;
            // Only the same class counts, so LinearSetupState(true) never equals
            // PlaybackType.LinearPlaybackType(true).
            if (this.isLinearPlayback != timerSetupState.isLinearPlayback) {
                return false;
            } else {
                return true;
            }
        }

        public final int hashCode() {
            boolean b = this.isLinearPlayback;
            if (b)
                b = true;
            // Gives 1 for true and 0 for false.
            return b ? 1 : 0;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder();
            // Prints the same TypeSpecific label as PlaybackType.LinearPlaybackType, so the text
            // alone does not show which of the two produced it.
            sb.append("TypeSpecific(isLinearPlayback=");
            sb.append(this.isLinearPlayback);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class InitialSetupState extends SetupState {
        public InitialSetupState(boolean isInitialSetup) {
            super(null);
            this.isInitialSetup = isInitialSetup;
        }
        public final boolean isInitialSetup;

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof InitialSetupState)) {
                return false;
            }
            InitialSetupState initSpecific = (InitialSetupState) other;
            if (this.isInitialSetup != initSpecific.isInitialSetup) {
                return false;
            } else {
                return true;
            }
        }

        public final int hashCode() {
            boolean b = this.isInitialSetup;
            if (b)
                b = true;
            return b ? 1 : 0;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder();
            // Example: a false flag prints InitSpecific(isInitialSetup=false).
            sb.append("InitSpecific(isInitialSetup=");
            sb.append(this.isInitialSetup);
            sb.append(')');
            return sb.toString();
        }
    }
    public static final class IdleSetupState extends SetupState {
        /**
         * There is no equals override, so idle checks must compare with this INSTANCE; a newly
         * constructed IdleSetupState is a different object.
         */
        public static final IdleSetupState INSTANCE = new IdleSetupState();

        public IdleSetupState() {
            super(null);
        }
    }

}
