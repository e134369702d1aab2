/*
 * Groups up to four optional TileTextLine values with a required iconsDescription string into one
 * value object, compared and hashed on all five fields. It does not implement Parcelable itself,
 * even though each TileTextLine it holds can be parceled on its own.
 */
package app.tile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.text.StringHelper;

public final class TileTextLines {

    @Nullable
    public final TileTextLine primary;

    @Nullable
    public final TileTextLine secondary;

    @Nullable
    public final TileTextLine tertiary;

    @Nullable
    public final TileTextLine fourth;

    @NotNull
    public final String iconsDescription;

    /**
     * Only iconsDescription goes through rf0.Intrinsics.C; any of the four lines may be null, and
     * each is kept in the slot given, with no shifting of later lines into empty earlier ones.
     */
    public TileTextLines(@Nullable TileTextLine primary, @Nullable TileTextLine secondary, @Nullable TileTextLine tertiary, @Nullable TileTextLine fourth, @NotNull String iconsDescription) {
        rf0.Intrinsics.C(iconsDescription, "iconsDescription");
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.fourth = fourth;
        this.iconsDescription = iconsDescription;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TileTextLines)) {
            return false;
        }
        TileTextLines tileTextLines = (TileTextLines) other;
        // Lines are compared slot by slot, so the same lines in a different order are not equal.
        return rf0.Intrinsics.areEqual(this.primary, tileTextLines.primary) && rf0.Intrinsics.areEqual(this.secondary, tileTextLines.secondary) && rf0.Intrinsics.areEqual(this.tertiary, tileTextLines.tertiary) && rf0.Intrinsics.areEqual(this.fourth, tileTextLines.fourth) && rf0.Intrinsics.areEqual(this.iconsDescription, tileTextLines.iconsDescription);
    }

    @Override // java.lang.Object
    public int hashCode() {
        TileTextLine primaryLine = this.primary;
        // Null lines count as 0; with all four lines null the result is simply
        // iconsDescription.hashCode(), because every intermediate product is 0.
        int hash = (primaryLine == null ? 0 : primaryLine.hashCode()) * 31;
        TileTextLine secondaryLine = this.secondary;
        int hash2 = (hash + (secondaryLine == null ? 0 : secondaryLine.hashCode())) * 31;
        TileTextLine tertiaryLine = this.tertiary;
        int hash3 = (hash2 + (tertiaryLine == null ? 0 : tertiaryLine.hashCode())) * 31;
        TileTextLine fourthLine = this.fourth;
        return this.iconsDescription.hashCode() + ((hash3 + (fourthLine != null ? fourthLine.hashCode() : 0)) * 31);
    }

    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder("TileTextLines(primary=");
        sb.append(this.primary);
        sb.append(", secondary=");
        sb.append(this.secondary);
        sb.append(", tertiary=");
        sb.append(this.tertiary);
        sb.append(", fourth=");
        sb.append(this.fourth);
        sb.append(", iconsDescription=");
        return StringHelper.appendStringChar(sb, this.iconsDescription, ')');
    }
}
