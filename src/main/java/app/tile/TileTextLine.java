/*
 * Holds a text value with a color int, an optional maxLines, up to five optional TileIcon slots
 * and an icon description, and can be sent through a Parcel. writeToParcel and CREATOR share one
 * fixed field order, with maxLines as a presence flag plus value and each icon as a nullable
 * Parcelable, so both sides must change together. equals and hashCode span all nine fields.
 */
package app.tile;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.text.StringHelper;

public final class TileTextLine implements Parcelable {

    @NotNull
    public final String text;
    public final int color;

    /**
     * text and color are final, but maxLines, the five icons and iconDescription can be reassigned
     * after construction; since all of them feed equals and hashCode, change them only on
     * instances not held in hash-based collections.
     */
    @Nullable
    public Integer maxLines;

    @Nullable
    public TileIcon icon1;

    @Nullable
    public TileIcon icon2;

    @Nullable
    public TileIcon icon3;

    @Nullable
    public TileIcon icon4;

    @Nullable
    public TileIcon icon5;

    @NotNull
    public String iconDescription;

    @NotNull
    public static final Parcelable.Creator<TileTextLine> CREATOR = (Parcelable.Creator) new Parcelable.Creator<TileTextLine>() {
        @Override // android.os.Parcelable.Creator
        @NotNull
        public TileTextLine createFromParcel(@NotNull Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // text and color are read into locals first; the remaining reads run left to right
            // inside the constructor call, matching writeToParcel: the maxLines flag and value,
            // icons one to five, then iconDescription.
            String text = parcel.readString();
            int color = parcel.readInt();
            // Each icon is rebuilt by readParcelable from the class name that writeParcelable
            // stored, so a null slot comes back as null and a DrawableIcon or ResourceIcon comes
            // back as its own type.
            return new TileTextLine(text, color, parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), (TileIcon) parcel.readParcelable(TileTextLine.class.getClassLoader()), (TileIcon) parcel.readParcelable(TileTextLine.class.getClassLoader()), (TileIcon) parcel.readParcelable(TileTextLine.class.getClassLoader()), (TileIcon) parcel.readParcelable(TileTextLine.class.getClassLoader()), (TileIcon) parcel.readParcelable(TileTextLine.class.getClassLoader()), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public TileTextLine[] newArray(int i) {
            return new TileTextLine[i];
        }
    };

    /**
     * Only text and iconDescription go through rf0.Intrinsics.C; color, maxLines and the icons are
     * stored as given.
     */
    public TileTextLine(@NotNull String text, int color, @Nullable Integer maxLines, @Nullable TileIcon iconLogic1, @Nullable TileIcon iconLogic2, @Nullable TileIcon iconLogic3, @Nullable TileIcon iconLogic4, @Nullable TileIcon iconLogic5, @NotNull String iconDescription) {
        rf0.Intrinsics.C(text, "text");
        rf0.Intrinsics.C(iconDescription, "iconDescription");
        this.text = text;
        this.color = color;
        this.maxLines = maxLines;
        this.icon1 = iconLogic1;
        this.icon2 = iconLogic2;
        this.icon3 = iconLogic3;
        this.icon4 = iconLogic4;
        this.icon5 = iconLogic5;
        this.iconDescription = iconDescription;
    }

    /**
     * Bits 8, 16 and 32 null out icons one to three, and bit 256 swaps iconDescription for an
     * empty literal; text, color and maxLines always pass through. For example mask 264 (8 | 256)
     * drops icon1 and the description.
     */
    public TileTextLine(String text, int color, Integer maxLines, TileIcon iconLogic1, TileIcon iconLogic2, TileIcon iconLogic3, TileIcon iconLogic4, TileIcon iconLogic5, String iconDescription, int mask) {
        // The fourth and fifth icons are always forwarded as given.
        this(text, color, maxLines, (mask & 8) != 0 ? null : iconLogic1, (mask & 16) != 0 ? null : iconLogic2, (mask & 32) != 0 ? null : iconLogic3, iconLogic4, iconLogic5, (mask & 256) != 0 ? "" : iconDescription);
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
        if (!(other instanceof TileTextLine)) {
            return false;
        }
        TileTextLine tileTextLine = (TileTextLine) other;
        return rf0.Intrinsics.areEqual(this.text, tileTextLine.text) && this.color == tileTextLine.color && rf0.Intrinsics.areEqual(this.maxLines, tileTextLine.maxLines) && rf0.Intrinsics.areEqual(this.icon1, tileTextLine.icon1) && rf0.Intrinsics.areEqual(this.icon2, tileTextLine.icon2) && rf0.Intrinsics.areEqual(this.icon3, tileTextLine.icon3) && rf0.Intrinsics.areEqual(this.icon4, tileTextLine.icon4) && rf0.Intrinsics.areEqual(this.icon5, tileTextLine.icon5) && rf0.Intrinsics.areEqual(this.iconDescription, tileTextLine.iconDescription);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each field is folded in declaration order with a multiplier of 31, null values counting
        // as 0, and iconDescription's hash is added last without another multiply.
        int hash = ((this.text.hashCode() * 31) + this.color) * 31;
        Integer lines = this.maxLines;
        int hash2 = (hash + (lines == null ? 0 : lines.hashCode())) * 31;
        TileIcon firstIcon = this.icon1;
        int hash3 = (hash2 + (firstIcon == null ? 0 : firstIcon.hashCode())) * 31;
        TileIcon secondIcon = this.icon2;
        int hash4 = (hash3 + (secondIcon == null ? 0 : secondIcon.hashCode())) * 31;
        TileIcon thirdIcon = this.icon3;
        int hash5 = (hash4 + (thirdIcon == null ? 0 : thirdIcon.hashCode())) * 31;
        TileIcon fourthIcon = this.icon4;
        int hash6 = (hash5 + (fourthIcon == null ? 0 : fourthIcon.hashCode())) * 31;
        TileIcon fifthIcon = this.icon5;
        return this.iconDescription.hashCode() + ((hash6 + (fifthIcon != null ? fifthIcon.hashCode() : 0)) * 31);
    }

    @NotNull
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("TileTextLine(text=");
        sb.append(this.text);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", maxLines=");
        sb.append(this.maxLines);
        sb.append(", icon1=");
        sb.append(this.icon1);
        sb.append(", icon2=");
        sb.append(this.icon2);
        sb.append(", icon3=");
        sb.append(this.icon3);
        sb.append(", icon4=");
        sb.append(this.icon4);
        sb.append(", icon5=");
        sb.append(this.icon5);
        sb.append(", iconDescription=");
        return StringHelper.appendStringChar(sb, this.iconDescription, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NotNull Parcel out, int flags) {
        rf0.Intrinsics.C(out, "out");
        out.writeString(this.text);
        out.writeInt(this.color);
        Integer lines = this.maxLines;
        // Example: maxLines 3 writes 1 then 3, while a null maxLines writes a single 0 and no
        // value.
        if (lines == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(lines.intValue());
        }
        // writeParcelable writes a null marker for an empty icon slot, which the matching
        // readParcelable turns back into null.
        out.writeParcelable(this.icon1, flags);
        out.writeParcelable(this.icon2, flags);
        out.writeParcelable(this.icon3, flags);
        out.writeParcelable(this.icon4, flags);
        out.writeParcelable(this.icon5, flags);
        out.writeString(this.iconDescription);
    }
}
