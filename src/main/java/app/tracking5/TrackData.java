/*
 * One pending push report for PushTrackingManager. It holds the box bundle and player state fixed
 * at creation, and a result that updateResult may swap while the entry waits. Equality, hash and
 * text form cover all three fields.
 */
package app.tracking5;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import app.tracking4.BoxTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import kotlin.jvm.internal.Intrinsics;

public final class TrackData {
    public final BoxTrackingBundle boxTrackingBundle;
    public final PlayerStatePush playerState;
    /**
     * Not final, so updateResult can replace it in place; the timeout task reads whatever is here
     * when it reports.
     */
    public PushResultTrackingBundle pushResultTrackingBundle;

    public TrackData(BoxTrackingBundle boxTrackingBundle, PlayerStatePush playerStatePush, PushResultTrackingBundle pushResultTrackingBundle) {
        Intrinsics.checkNotNullParameter(boxTrackingBundle, "boxTrackingBundle");
        Intrinsics.checkNotNullParameter(playerStatePush, "playerState");
        Intrinsics.checkNotNullParameter(pushResultTrackingBundle, "pushResultTrackingBundle");
        this.boxTrackingBundle = boxTrackingBundle;
        this.playerState = playerStatePush;
        this.pushResultTrackingBundle = pushResultTrackingBundle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackData)) {
            return false;
        }
        TrackData trackData = (TrackData) other;
        return Intrinsics.areEqual(this.boxTrackingBundle, trackData.boxTrackingBundle) && Intrinsics.areEqual(this.playerState, trackData.playerState) && Intrinsics.areEqual(this.pushResultTrackingBundle, trackData.pushResultTrackingBundle);
    }

    public int hashCode() {
        // Computes (box * 31 + player) * 31 + result; for example, hashes 1, 2 and 3 give 33 * 31
        // + 3 = 1026. The value changes whenever the result is reassigned.
        return this.pushResultTrackingBundle.hashCode() + ((this.playerState.hashCode() + (this.boxTrackingBundle.hashCode() * 31)) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TrackData(boxTrackingBundle=");
        sb.append(this.boxTrackingBundle);
        sb.append(", playerState=");
        sb.append(this.playerState);
        sb.append(", pushResultTrackingBundle=");
        sb.append(this.pushResultTrackingBundle);
        sb.append(')');
        return sb.toString();
    }
}
