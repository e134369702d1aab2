/*
 * Bundles a required id with an optional TileClickParams and an optional TileTrackingParams so
 * that all three can travel through one Parcel. Each nested object is written inline after a
 * presence int and is read back through its CREATOR directly, not through readParcelable.
 */
package app.tile;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.text.StringHelper;

public final class TileDetailsParams implements Parcelable {

    @Nullable
    public final TileClickParams clickParams;

    @Nullable
    public final TileTrackingParams trackingParams;

    @NotNull
    public final String id;

    @NotNull
    public static final Parcelable.Creator<TileDetailsParams> CREATOR = (Parcelable.Creator) new Parcelable.Creator<TileDetailsParams>() {
        @Override // android.os.Parcelable.Creator
        @NotNull
        public TileDetailsParams createFromParcel(@NotNull Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Reads the id, then one flag int per nested object: 0 means null and nothing follows,
            // otherwise that object's CREATOR consumes its fields. Left-to-right argument
            // evaluation keeps this in write order.
            return new TileDetailsParams(parcel.readString(), parcel.readInt() == 0 ? null : TileClickParams.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : TileTrackingParams.CREATOR.createFromParcel(parcel));
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public TileDetailsParams[] newArray(int i) {
            return new TileDetailsParams[i];
        }
    };

    public TileDetailsParams(@NotNull String id, @Nullable TileClickParams clickParams, @Nullable TileTrackingParams trackingParams) {
        rf0.Intrinsics.C(id, "id");
        this.id = id;
        this.clickParams = clickParams;
        this.trackingParams = trackingParams;
    }

    /**
     * Bit 2 of mask replaces clickParams with null; mask 0 keeps every argument.
     */
    public TileDetailsParams(String id, TileClickParams clickParams, TileTrackingParams trackingParams, int mask) {
        // The tracking params argument is forwarded as given.
        this(id, (mask & 2) != 0 ? null : clickParams, trackingParams);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TileDetailsParams)) {
            return false;
        }
        TileDetailsParams tileDetailsParams = (TileDetailsParams) other;
        return rf0.Intrinsics.areEqual(this.id, tileDetailsParams.id) && rf0.Intrinsics.areEqual(this.clickParams, tileDetailsParams.clickParams) && rf0.Intrinsics.areEqual(this.trackingParams, tileDetailsParams.trackingParams);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With both nested objects null this reduces to id.hashCode() * 961, since each null adds
        // 0 before the next multiply by 31.
        int hash = this.id.hashCode() * 31;
        TileClickParams click = this.clickParams;
        int hash2 = (hash + (click == null ? 0 : click.hashCode())) * 31;
        TileTrackingParams tracking = this.trackingParams;
        return hash2 + (tracking == null ? 0 : tracking.hashCode());
    }

    @NotNull
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("TileDetailsParams(id=");
        sb.append(this.id);
        sb.append(", clickParams=");
        sb.append(this.clickParams);
        sb.append(", trackingParams=");
        sb.append(this.trackingParams);
        sb.append(')');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NotNull Parcel out, int flags) {
        rf0.Intrinsics.C(out, "out");
        out.writeString(this.id);
        // writeToParcel is called directly, so no class name is stored, and the reader relies on
        // the fixed types and on this flag-then-body order; a present click and an absent tracking
        // object write id, 1, the click fields, then 0.
        if (this.clickParams == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.clickParams.writeToParcel(out, flags);
        }
        if (this.trackingParams == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        this.trackingParams.writeToParcel(out, flags);
    }
}
