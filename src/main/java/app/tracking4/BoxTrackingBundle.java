/*
 * Immutable pair of two required strings with equality, hashing and text form based on their
 * values.
 */
package app.tracking4;

import app.kotlin.internal.Intrinsics;

public final class BoxTrackingBundle {
    public final String boxId;
    public final String boxType;

    /**
     * Both arguments go through checkNotNullParameter, and hashCode calls each field's hashCode
     * with no null guard.
     */
    public BoxTrackingBundle(String boxId, String boxType) {
        Intrinsics.checkNotNullParameter(boxId, "boxId");
        Intrinsics.checkNotNullParameter(boxType, "boxType");
        this.boxId = boxId;
        this.boxType = boxType;
    }

    @Override
    public String toString() {
        return "BoxTrackingBundle(boxId=" + this.boxId + ", boxType=" + this.boxType + ')';
    }

    @Override
    public int hashCode() {
        // 31 times the boxId hash plus the boxType hash; these are the same two fields equals
        // compares, so equal bundles hash alike.
        return (this.boxId.hashCode() * 31) + this.boxType.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof  BoxTrackingBundle)) {
            return false;
        }
         BoxTrackingBundle boxTrackingBundle = ( BoxTrackingBundle) other;
        if (!Intrinsics.areEqual(this.boxId, boxTrackingBundle.boxId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.boxType, boxTrackingBundle.boxType)) {
            return false;
        }
        return true;
    }
}
