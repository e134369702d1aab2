/*
 * Two playback kinds extend this base: a linear variant carrying one boolean and a shared
 * unspecified variant. The base constructor ignores its marker argument, and both subclasses pass
 * null.
 */
package cast.language;

public abstract class PlaybackType {
    public PlaybackType(rf0.DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class LinearPlaybackType extends PlaybackType {
        public LinearPlaybackType(boolean isLinearPlayback) {
            super(null);
            this.isLinearPlayback = isLinearPlayback;
        }

        public final boolean isLinearPlayback;

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LinearPlaybackType)) {
                return false;
            }
            LinearPlaybackType durationSpecific = (LinearPlaybackType) other;
            if (this.isLinearPlayback != durationSpecific.isLinearPlayback) {
                return false;
            } else {
                return true;
            }
        }

        public final int hashCode() {
            boolean b = this.isLinearPlayback;
            if (b)
                b = true;
            // Returns 1 for true and 0 for false, matching equals, which compares only that flag.
            return b ? 1 : 0;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder();
            // The printed label is TypeSpecific rather than the class name, for example
            // TypeSpecific(isLinearPlayback=true).
            sb.append("TypeSpecific(isLinearPlayback=");
            sb.append(this.isLinearPlayback);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class UnspecifiedPlaybackType extends PlaybackType {
        /**
         * The class keeps Object's identity equals, so compare against INSTANCE; any other
         * instance made through the public constructor is not equal to it.
         */
        public static final PlaybackType.UnspecifiedPlaybackType INSTANCE = new PlaybackType.UnspecifiedPlaybackType();

        public UnspecifiedPlaybackType() {
            super(null);
        }
    }

}
