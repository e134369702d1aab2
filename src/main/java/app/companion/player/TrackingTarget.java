/*
 * Pairs a tracking bundle with the target being opened: either playback with player parameters, or
 * a title card with its arguments. Both variants hand the bundle to the base class and also keep
 * it in their own trackingParams field, which is what getTrackingBundle returns. Equality, hashing
 * and the text form cover both of a variant's fields. Constructors reject null arguments, so a
 * successfully built target always holds non-null values.
 */
package app.companion.player;

import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import playback.PlayerParams;

public abstract class TrackingTarget {
    /**
     * Both subclasses pass the same bundle they keep as trackingParams, so this field and
     * getTrackingBundle refer to the same object.
     */
    public final EntityTrackingBundle trackingBundle;

    public static final class PlaybackTarget extends TrackingTarget {
        public final PlayerParams playerParams;
        public final EntityTrackingBundle trackingParams;

        public PlaybackTarget(PlayerParams playerParams2, EntityTrackingBundle entityTrackingBundle) {
            super(entityTrackingBundle, (DefaultConstructorMarker) null);
            // These checks run after the super call, so a null argument throws only once the base
            // field has already been assigned.
            Intrinsics.checkNotNullParameter(playerParams2, "playerParams");
            Intrinsics.checkNotNullParameter(entityTrackingBundle, "trackingParams");
            this.playerParams = playerParams2;
            this.trackingParams = entityTrackingBundle;
        }

        @Override
        public final EntityTrackingBundle getTrackingBundle() {
            return this.trackingParams;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PlaybackTarget)) {
                return false;
            }
            PlaybackTarget playbackTarget = (PlaybackTarget) obj;
            return Intrinsics.areEqual(this.playerParams, playbackTarget.playerParams) && Intrinsics.areEqual(this.trackingParams, playbackTarget.trackingParams);
        }

        @Override
        public final int hashCode() {
            // Combines the two hashes as playerParams hash times 31 plus trackingParams hash; for
            // example, hashes 2 and 5 give 67.
            return this.trackingParams.hashCode() + (this.playerParams.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "Playback(playerParams=" + this.playerParams + ", trackingParams=" + this.trackingParams + ')';
        }
    }

    public static final class TitlecardTarget extends TrackingTarget {
        public final TitleCardArguments params;
        public final EntityTrackingBundle trackingParams;

        public TitlecardTarget(TitleCardArguments titleCardArguments, EntityTrackingBundle entityTrackingBundle) {
            super(entityTrackingBundle, (DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(titleCardArguments, "params");
            Intrinsics.checkNotNullParameter(entityTrackingBundle, "trackingParams");
            this.params = titleCardArguments;
            this.trackingParams = entityTrackingBundle;
        }

        @Override
        public final EntityTrackingBundle getTrackingBundle() {
            return this.trackingParams;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TitlecardTarget)) {
                return false;
            }
            TitlecardTarget titlecardTarget = (TitlecardTarget) obj;
            // Equal only when both the arguments and the tracking bundle match; a PlaybackTarget
            // never equals a TitlecardTarget, because of the instanceof check.
            return Intrinsics.areEqual(this.params, titlecardTarget.params) && Intrinsics.areEqual(this.trackingParams, titlecardTarget.trackingParams);
        }

        @Override
        public final int hashCode() {
            return this.trackingParams.hashCode() + (this.params.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "Titlecard(params=" + this.params + ", trackingParams=" + this.trackingParams + ')';
        }
    }

    public TrackingTarget(EntityTrackingBundle entityTrackingBundle, DefaultConstructorMarker defaultConstructorMarker) {
        this.trackingBundle = entityTrackingBundle;
    }

    /**
     * Each variant returns its own trackingParams field.
     */
    public abstract EntityTrackingBundle getTrackingBundle();
}
