/*
 * Describes an icon in one of two forms that can cross a Parcel: DrawableIcon holds a
 * DrawableState constant plus a description, and ResourceIcon holds an int drawable id plus a
 * description. The abstract base adds no state. Each subclass writes its fields and reads them
 * back in matching order through its own CREATOR, and each compares and hashes on both of its
 * fields. A nested TileStatus enum with fifteen constants is declared alongside.
 */
package app.tile;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.metrics.ConfigProvider;
import app.util.text.StringHelper;

public abstract class TileIcon implements Parcelable {

    public static final class DrawableIcon extends TileIcon {

        @NotNull
        public final ConfigProvider.ConfigDrawables.DrawableState drawableIconType;

        @NotNull
        public final String drawableDescription;

        @NotNull
        public static final Parcelable.Creator<DrawableIcon> CREATOR = (Parcelable.Creator) new Parcelable.Creator<DrawableIcon>() {
            @Override // android.os.Parcelable.Creator
            @NotNull
            public TileIcon.DrawableIcon createFromParcel(@NotNull Parcel parcel) {
                rf0.Intrinsics.C(parcel, "parcel");
                // The state travels as its constant name and is rebuilt with valueOf, which throws
                // IllegalArgumentException for a name with no matching constant, so the writer and
                // the reader must share the same constant names.
                return new TileIcon.DrawableIcon(ConfigProvider.ConfigDrawables.DrawableState.valueOf(parcel.readString()), parcel.readString());
            }

            @Override // android.os.Parcelable.Creator
            @NotNull
            public TileIcon.DrawableIcon[] newArray(int i) {
                return new TileIcon.DrawableIcon[i];
            }
        };

        public DrawableIcon(@NotNull ConfigProvider.ConfigDrawables.DrawableState drawableIconType, @NotNull String drawableDescription) {
            super(null);
            rf0.Intrinsics.C(drawableIconType, "drawableIconType");
            rf0.Intrinsics.C(drawableDescription, "drawableDescription");
            this.drawableIconType = drawableIconType;
            this.drawableDescription = drawableDescription;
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
            if (!(other instanceof DrawableIcon)) {
                return false;
            }
            DrawableIcon drawableIcon = (DrawableIcon) other;
            // The constant is compared with ==, which is exact for enum constants; the description
            // goes through areEqual.
            return this.drawableIconType == drawableIcon.drawableIconType && rf0.Intrinsics.areEqual(this.drawableDescription, drawableIcon.drawableDescription);
        }

        @Override // java.lang.Object
        public int hashCode() {
            // An enum constant's hashCode is its identity hash, so this value can differ between
            // process runs even when the fields are equal.
            return this.drawableDescription.hashCode() + (this.drawableIconType.hashCode() * 31);
        }

        @NotNull
        public String toString() {
            // The printed label is "Drawable(" rather than the class name.
            StringBuilder sb = new StringBuilder("Drawable(drawableIconType=");
            sb.append(this.drawableIconType);
            sb.append(", drawableDescription=");
            return StringHelper.appendStringChar(sb, this.drawableDescription, ')');
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@NotNull Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            // The name is written instead of the ordinal, so reordering DrawableState constants
            // does not change which constant is read back.
            out.writeString(this.drawableIconType.name());
            out.writeString(this.drawableDescription);
        }
    }

    public static final class ResourceIcon extends TileIcon {

        @NotNull
        public final String drawableDescription;

        public final int drawableId;

        @NotNull
        public static final Parcelable.Creator<ResourceIcon> CREATOR = (Parcelable.Creator) new Parcelable.Creator<ResourceIcon>() {
            @Override // android.os.Parcelable.Creator
            @NotNull
            public TileIcon.ResourceIcon createFromParcel(@NotNull Parcel parcel) {
                rf0.Intrinsics.C(parcel, "parcel");
                // The drawable id comes first on the wire, then the description, the same order
                // used by writeToParcel and by the constructor parameters.
                return new TileIcon.ResourceIcon(parcel.readInt(), parcel.readString());
            }

            @Override // android.os.Parcelable.Creator
            @NotNull
            public TileIcon.ResourceIcon[] newArray(int i) {
                return new TileIcon.ResourceIcon[i];
            }
        };

        /**
         * drawableId is stored as given; only drawableDescription goes through rf0.Intrinsics.C.
         */
        public ResourceIcon(int drawableId, @NotNull String drawableDescription) {
            super(null);
            rf0.Intrinsics.C(drawableDescription, "drawableDescription");
            this.drawableId = drawableId;
            this.drawableDescription = drawableDescription;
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
            if (!(other instanceof ResourceIcon)) {
                return false;
            }
            ResourceIcon resourceIcon = (ResourceIcon) other;
            return this.drawableId == resourceIcon.drawableId && rf0.Intrinsics.areEqual(this.drawableDescription, resourceIcon.drawableDescription);
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Example: drawableId 2 with a description whose hash is 100 gives 2 * 31 + 100 = 162.
            return this.drawableDescription.hashCode() + (this.drawableId * 31);
        }

        @NotNull
        public String toString() {
            StringBuilder sb = StringHelper.newBuilder("Resource(drawableId=");
            sb.append(this.drawableId);
            sb.append(", drawableDescription=");
            return StringHelper.appendStringChar(sb, this.drawableDescription, ')');
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@NotNull Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            out.writeInt(this.drawableId);
            out.writeString(this.drawableDescription);
        }
    }

    /**
     * Overload picked by the subclasses' super(null) calls; the marker argument is ignored.
     */
    public TileIcon(rf0.DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public TileIcon() {
    }

    /**
     * Fifteen constants with no fields; TileIcon and its subclasses do not read them, and ordinals
     * follow declaration order, so inserting a constant shifts those after it.
     */
    public enum TileStatus {
        ADULT,
        OUT_OF_HOME,
        REPLAY_GREYED_OUT,
        REPLAY_NORMAL,
        DOWNLOADED,
        DOWNLOADING,
        DOWNLOADING_PAUSED,
        WARNING,
        RECORDED,
        PARTIALLY_RECORDED,
        ONGOING,
        PLANNED,
        PROTECTED,
        FAILED,
        NOW
    }
}
