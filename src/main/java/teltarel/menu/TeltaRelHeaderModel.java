/*
 * Value object for the header row: a required title and an optional color string, with equality
 * and hashing over both fields so the adapter can key rows by content.
 */
package teltarel.menu;

import kotlin.jvm.internal.Intrinsics;

public final class TeltaRelHeaderModel {
    public final String color;
    public final String title;

    public TeltaRelHeaderModel(String title, String color) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.color = color;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeltaRelHeaderModel)) {
            return false;
        }
        TeltaRelHeaderModel teltaRelHeaderModel = (TeltaRelHeaderModel) other;
        if (Intrinsics.areEqual(this.title, teltaRelHeaderModel.title)) {
            // The double negation reduces to comparing the colors, with two nulls counting as
            // equal.
            return !(Intrinsics.areEqual(this.color, teltaRelHeaderModel.color) ^ true);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: title "A" with a null color gives 65 * 31 + 0 = 2015.
        int iHashCode = this.title.hashCode() * 31;
        String str = this.color;
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "TeltaRelHeaderModel(title=" + this.title + ", color=" + this.color + ')';
    }
}
