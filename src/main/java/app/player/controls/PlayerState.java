/*
 * Models the player's playback state as subclasses: three stateless singletons for idle, stopped
 * and playing, plus an error state that carries a CastError and compares by value.
 */
package app.player.controls;

import app.license.error.CastError;
import app.util.text.StringHelper;

public abstract class PlayerState {

    /**
     * The stateless states keep Object.equals, which compares identity, so checks must compare
     * against INSTANCE; a new PlaybackIdle() is not equal to it.
     */
    public static final class PlaybackIdle extends PlayerState {
        public static final PlaybackIdle INSTANCE = new PlaybackIdle();

        public PlaybackIdle() {
        }
    }

    public static final class PlaybackStopped extends PlayerState {
        public static final PlaybackStopped INSTANCE = new PlaybackStopped();

        public PlaybackStopped() {
        }
    }

    public static final class PlaybackPlaying extends PlayerState {
        public static final PlaybackPlaying INSTANCE = new PlaybackPlaying();

        public PlaybackPlaying() {
        }
    }

    public static final class PlaybackError extends PlayerState {
        /**
         * hashCode dereferences this value, so a PlaybackError used as a hash key needs a non-null
         * error.
         */
        public final CastError playbackError;

        public PlaybackError(CastError playbackError) {
            this.playbackError = playbackError;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlaybackError)) {
                return false;
            }
            PlaybackError playbackError = (PlaybackError) other;
            // Two errors are equal only when rf0.Intrinsics.areEqual accepts their playbackError values.
            if (!rf0.Intrinsics.areEqual(this.playbackError, playbackError.playbackError)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.playbackError.hashCode();
        }

        @Override
        public String toString() {
            // Produces text of the form "Error(playbackError=" followed by the error's string form
            // and a closing parenthesis.
            return StringHelper.newBuilder("Error(playbackError=").append((Object) this.playbackError).append(')').toString();
        }
    }
}
