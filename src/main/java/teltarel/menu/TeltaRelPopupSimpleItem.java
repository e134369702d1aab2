/*
 * Value object for a simple menu row: a label, a drawable resource for the icon and an optional
 * tint color, compared and hashed over all three fields so rows can be keyed by content.
 */
package teltarel.menu;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.internal.Intrinsics;

public final class TeltaRelPopupSimpleItem {
    public final int icon;
    public final String name;
    public final Integer tintColor;

    public TeltaRelPopupSimpleItem(String name, int icon, Integer tintColor) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.icon = icon;
        this.tintColor = tintColor;
    }

    // Bit 2 of the mask selects the default icon; bit 4 leaves the tint unset.
    public TeltaRelPopupSimpleItem(String name, int icon, Integer tintColor, int mask) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        // Mask 2 or 6 discards the icon argument and uses ic_general_profile_active; mask 0 or 4
        // keeps the given icon.
        this.icon = (mask & 2) != 0 ? R.drawable.ic_general_profile_active : icon;
        // Mask 4 or 6 forces a null tint, which makes the row clear any color filter when it is
        // bound.
        this.tintColor = (mask & 4) != 0 ? null : tintColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeltaRelPopupSimpleItem)) {
            return false;
        }
        TeltaRelPopupSimpleItem teltaRelPopupSimpleItem = (TeltaRelPopupSimpleItem) other;
        if (Intrinsics.areEqual(this.name, teltaRelPopupSimpleItem.name)) {
            // tintColor is compared by value, so two Integers with the same color match, and so do
            // two nulls.
            return this.icon == teltaRelPopupSimpleItem.icon && Intrinsics.areEqual(this.tintColor, teltaRelPopupSimpleItem.tintColor);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: name "A", icon 1 and no tint give ((65 * 31) + 1) * 31 + 0 = 62496.
        int iHashCode = ((this.name.hashCode() * 31) + Integer.hashCode(this.icon)) * 31;
        Integer num = this.tintColor;
        return iHashCode + (num == null ? 0 : num.hashCode());
    }

    @Override
    public String toString() {
        return "TeltaRelPopupSimpleItem(name=" + this.name + ", icon=" + this.icon + ", tintColor=" + this.tintColor + ')';
    }
}
