/*
 * Holds one network record that Gson fills from JSON through the SerializedName keys and that
 * Android can pass between components as a Parcelable. All fields are final and set once by the
 * constructor, and the no-argument constructor supplies defaults. writeToParcel and the nested
 * creator must handle the same fields in the same order: id, name, replayDays, background image,
 * logo, dual branding logo, type, then the nullable flag. equals and hashCode cover all eight
 * fields, so two records are equal only when every value matches.
 */
package app.drateren.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Intrinsics;

public final class DrateRenNetwork implements Parcelable {

    @SerializedName(value = "backgroundImage")
    private final String backgroundImage;

    @SerializedName(value = "logo")
    private final String logo;

    @SerializedName(value = "name")
    private final String name;

    /**
     * Boxed so it can hold null as well as true or false, and the parcel format keeps that third
     * state.
     */
    @SerializedName(value = "isGoPlayable")
    private final Boolean goPlayable;

    @SerializedName(value = "replayDays")
    private final int replayDays;

    /**
     * The JSON key "id" lands in this field, and the constructor checks id for null, which
     * hashCode relies on.
     */
    @SerializedName(value = "id")
    private final String networkId;

    @SerializedName(value = "type")
    private final String type;

    @SerializedName(value = "dualBrandingLogo")
    private final String dualBrandingLogo;

    public DrateRenNetwork(
            final String id,
            final String name,
            final int replayDays,
            final String backgroundImage,
            final String logo,
            final String dualBrandingLogo,
            final String type,
            final Boolean isGoPlayable
    ) {
        Intrinsics.checkNotNullParameter(id, "id");
        networkId = id;
        this.name = name;
        this.replayDays = replayDays;
        this.backgroundImage = backgroundImage;
        this.logo = logo;
        this.dualBrandingLogo = dualBrandingLogo;
        this.type = type;
        goPlayable = isGoPlayable;
    }

    public final String getBackgroundImage() {
        return backgroundImage;
    }

    public final String getLogo() {
        return logo;
    }

    public final String getName() {
        return name;
    }

    public final String getDualBrandingLogo() {
        return dualBrandingLogo;
    }

    public final Boolean getIsGoPlayable() {
        return goPlayable;
    }

    public final String getId() {
        return networkId;
    }

    public final int getReplayDays() {
        return replayDays;
    }

    public final String getType() {
        return type;
    }

    /**
     * Gives every field a non-null default, with replayDays 0 and the flag FALSE, and goes through
     * the main constructor so the id check still applies.
     */
    public DrateRenNetwork() {
        this("", "", 0, "", "", "", "", Boolean.FALSE);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * parcel.
     */
    public static final Creator<DrateRenNetwork> CREATOR = new DrateRenNetworkCreator();

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    private static final class DrateRenNetworkCreator implements Creator {
        @Override
        public DrateRenNetwork createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Boolean isGoPlayable = null;
            // Reads follow writeToParcel's order exactly, and swapping any two would put values in
            // the wrong fields or misread the int slots.
            final String id = parcel.readString();
            final String name = parcel.readString();
            final int replayDays = parcel.readInt();
            final String backgroundImage = parcel.readString();
            final String logo = parcel.readString();
            final String dualBrandingLogo = parcel.readString();
            final String type = parcel.readString();
            // a leading 0 marks a null flag, otherwise the flag value follows
            if (parcel.readInt() != 0) {
                // TRUE was written as 1 then 1, FALSE as 1 then 0, and null as a single 0, so this
                // second read happens only for a non-null flag.
                final boolean value = parcel.readInt() != 0;
                isGoPlayable = value;
            }
            final DrateRenNetwork drateRenNetworkEntity = new DrateRenNetwork(id, name, replayDays, backgroundImage, logo, dualBrandingLogo, type, isGoPlayable);
            return drateRenNetworkEntity;
        }

        @Override
        public Object[] newArray(int size) {
            return new DrateRenNetwork[size];
        }
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (!(another instanceof DrateRenNetwork)) return false;
        DrateRenNetwork other = (DrateRenNetwork) another;
        // areEqual compares fields that may be null, so two null values count as equal.
        if (!Intrinsics.areEqual(networkId, other.networkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (replayDays != other.replayDays) {
            return false;
        }
        if (!Intrinsics.areEqual(backgroundImage, other.backgroundImage)) {
            return false;
        }
        if (!Intrinsics.areEqual(logo, other.logo)) {
            return false;
        }
        if (!Intrinsics.areEqual(dualBrandingLogo, other.dualBrandingLogo)) {
            return false;
        }
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(goPlayable, other.goPlayable)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields equals uses, in the same order, with a multiplier of 31; a null
        // field adds 0 and int overflow wraps. networkId has no null guard because the constructor
        // checks id.
        int result = ((((networkId.hashCode() * 31)
                + (name == null ? 0 : name.hashCode())) * 31
                + replayDays) * 31
                + (backgroundImage == null ? 0 : backgroundImage.hashCode())) * 31
                + (logo == null ? 0 : logo.hashCode());
        result = ((((result * 31)
                + (dualBrandingLogo == null ? 0 : dualBrandingLogo.hashCode())) * 31
                + (type == null ? 0 : type.hashCode())) * 31)
                + (goPlayable != null ? goPlayable.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DrateRenNetworkNetworkEntity(id=" + networkId + ", name=" + name + ", replayDays=" + replayDays + ", backgroundImage=" + backgroundImage + ", logo=" + logo + ", dualBrandingLogo=" + dualBrandingLogo + ", type=" + type + ", isGoPlayable=" + goPlayable + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(networkId);
        out.writeString(name);
        out.writeInt(replayDays);
        out.writeString(backgroundImage);
        out.writeString(logo);
        out.writeString(dualBrandingLogo);
        out.writeString(type);
        // Writes a presence marker before the flag so createFromParcel can tell null apart from
        // false.
        if (goPlayable == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(goPlayable ? 1 : 0);
        }
    }
}
