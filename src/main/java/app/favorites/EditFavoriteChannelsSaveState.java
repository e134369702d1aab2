/*
 * Parcelable holder for the set of checked channel ids, so the edit dialog can restore its
 * selection after recreation. The set is written as a count followed by each id, and CREATOR reads
 * it back in the same order into a LinkedHashSet.
 */
package app.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class EditFavoriteChannelsSaveState implements Parcelable {
    public static final Creator<EditFavoriteChannelsSaveState> CREATOR = new Creator<EditFavoriteChannelsSaveState>() {
        @Override
        public EditFavoriteChannelsSaveState createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Reads the count first, then exactly that many strings; this must match
            // writeToParcel's order.
            int size = parcel.readInt();
            // LinkedHashSet keeps the ids in the order they were written.
            LinkedHashSet<String> channelIds = new LinkedHashSet<>(size);
            for (int i = 0; i != size; i++) {
                channelIds.add(parcel.readString());
            }
            return new EditFavoriteChannelsSaveState(channelIds);
        }

        @Override
        public EditFavoriteChannelsSaveState[] newArray(int size) {
            return new EditFavoriteChannelsSaveState[size];
        }
    };
    public final Set<String> favoriteChannels;

    public EditFavoriteChannelsSaveState(Set<String> favoriteList) {
        rf0.Intrinsics.C(favoriteList, "favoriteChannelList");
        this.favoriteChannels = favoriteList;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("EditFavoriteChannelsDialogSaveState(favoriteChannelList=");
        sb.append(favoriteChannels);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Hash code and equality depend only on the id set, so two states with the same ids are
        // equal whatever their set types.
        return favoriteChannels.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EditFavoriteChannelsSaveState)) {
            return false;
        }
        EditFavoriteChannelsSaveState saveState = (EditFavoriteChannelsSaveState) other;
        if (!rf0.Intrinsics.areEqual(favoriteChannels, saveState.favoriteChannels)) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        rf0.Intrinsics.C(parcel, "out");
        Set<String> channelIds = this.favoriteChannels;

        // For {"a", "b"} this writes 2, then "a", then "b"; changing this layout requires the same
        // change in createFromParcel.
        parcel.writeInt(channelIds.size());

        for (String id : channelIds) {
            parcel.writeString(id);
        }
    }
}
