/*
 * Holds one action bar entry as two ints: a drawable resource for its icon and an item id. It is
 * Parcelable: writeToParcel writes the icon then the id, and CREATOR rebuilds an entry through the
 * private Parcel constructor.
 */
package com.ralrevex.horizon.ui.player.bar;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

public class ActionBarItemDescriptor implements Parcelable {
    @DrawableRes
    private final int iconResId;
    /**
     * The id reported on click. PlayerActionBar uses -1 to mark a divider.
     */
    private final int itemId;

    public ActionBarItemDescriptor(@DrawableRes int iconResId, int itemId) {
        this.iconResId = iconResId;
        this.itemId = itemId;
    }

    /**
     * Reads the ints in the same order writeToParcel writes them, icon first and then id. Swapping
     * the order on either side would mix the icon and id up.
     */
    private ActionBarItemDescriptor(Parcel parcel) {
        this.iconResId = parcel.readInt();
        this.itemId = parcel.readInt();
    }

    @DrawableRes
    public int getIconResId() {
        return this.iconResId;
    }

    public int getID() {
        return this.itemId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iconResId);
        dest.writeInt(this.itemId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActionBarItemDescriptor> CREATOR = new Creator<ActionBarItemDescriptor>() {
        @Override
        public ActionBarItemDescriptor createFromParcel(Parcel parcel) {
            return new ActionBarItemDescriptor(parcel);
        }

        @Override
        public ActionBarItemDescriptor[] newArray(int size) {
            return new ActionBarItemDescriptor[size];
        }
    };
}
