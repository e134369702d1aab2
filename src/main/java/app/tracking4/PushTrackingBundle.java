/*
 * Groups a push result, an entity bundle and a box bundle into one immutable value typed as a
 * PlaybackRequest. The first two are handed to j.C in the constructor. equals, hashCode and
 * toString each walk the three parts in that order, so two instances match only when j.V accepts
 * every pair. boxTrackingBundle is the only part that hashCode guards against null.
 */
package app.tracking4;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;

import app.kotlin.internal.j;
import app.util.text.StringHelper;
import recording.input.PlaybackRequest;

public final class PushTrackingBundle implements PlaybackRequest {
    public final PushResultTrackingBundle pushResultTrackingBundle;
    public final EntityTrackingBundle entityTrackingBundle;
    public final BoxTrackingBundle boxTrackingBundle;

    public PushTrackingBundle(
        PushResultTrackingBundle pushResultTrackingBundle,
        EntityTrackingBundle entityTrackingBundle,
        BoxTrackingBundle boxTrackingBundle
    ) {
        j.C(pushResultTrackingBundle, "pushResultTrackingBundle");
        j.C(entityTrackingBundle, "entityTrackingBundle");
        this.pushResultTrackingBundle = pushResultTrackingBundle;
        this.entityTrackingBundle = entityTrackingBundle;
        this.boxTrackingBundle = boxTrackingBundle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PushTrackingBundle)) {
            return false;
        }
        PushTrackingBundle that = (PushTrackingBundle) other;
        if (!j.V(pushResultTrackingBundle, that.pushResultTrackingBundle)) {
            return false;
        }
        if (!j.V(entityTrackingBundle, that.entityTrackingBundle)) {
            return false;
        }
        if (!j.V(boxTrackingBundle, that.boxTrackingBundle)) {
            return false;
        }
        return true;
    }

    /**
     * Example: parts hashing to 1 and 2 with a null box give (1 * 31 + 2) * 31 + 0 = 1023.
     */
    public int hashCode() {
        int hash;
        hash = pushResultTrackingBundle.hashCode();
        hash = hash * 31 + entityTrackingBundle.hashCode();
        hash = hash * 31 + (boxTrackingBundle != null ? boxTrackingBundle.hashCode() : 0);
        return hash;
    }

    /**
     * Builds the whole text in one chain ending in ')', rather than through
     * StringHelper.appendStringChar as the other bundles do.
     */
    public String toString() {
        return StringHelper
            .newBuilder("PushTrackingBundle(pushResultTrackingBundle=")
            .append(pushResultTrackingBundle)
            .append(", entityTrackingBundle=")
            .append(entityTrackingBundle)
            .append(", boxTrackingBundle=")
            .append(boxTrackingBundle)
            .append(')')
            .toString();
    }
}
