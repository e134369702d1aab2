/*
 * Immutable, parcelable snapshot of the favorites screen. It holds the active profile id, every
 * channel in cursor order, the favorite channels in favorite-id order, and two flags.
 * FavoriteChannelsLoader builds it; FavoriteChannelsViewModel posts it to LiveData and later reads
 * profileId and favoriteChannels back from it. Equality compares both lists element by element
 * through FavoriteChannelItem.equals, and the parcel writer and creator must keep one shared field
 * order.
 */
package favorites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteChannelModel implements Parcelable {
    public static final Parcelable.Creator<FavoriteChannelModel> CREATOR = new FavoriteChannelModelCreator();
    /**
     * Every channel from the channel query, in ascending position order.
     */
    public final List<FavoriteChannelItem> channels;
    public final boolean isCreateProfileAvailable;
    /**
     * The loader sets this true only when there is an active profile that is not shared.
     */
    public final boolean isEditable;
    /**
     * The subset of channels marked favorite, sorted by each one's index in the fetched favorite
     * id list.
     */
    public final List<FavoriteChannelItem> favoriteChannels;
    /**
     * The loader passes an empty string when there is no active profile or its id is null.
     */
    public final String profileId;

    public int describeContents() {
        return 0;
    }

    public FavoriteChannelModel(String str, List<FavoriteChannelItem> list, List<FavoriteChannelItem> list2, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(str, "profileId");
        Intrinsics.checkNotNullParameter(list, "channels");
        Intrinsics.checkNotNullParameter(list2, "favoriteChannels");
        this.profileId = str;
        this.channels = list;
        this.favoriteChannels = list2;
        this.isEditable = z;
        this.isCreateProfileAvailable = z2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteChannelModel)) {
            return false;
        }
        FavoriteChannelModel favoriteChannelModel = (FavoriteChannelModel) obj;
        if (!Intrinsics.areEqual(this.profileId, favoriteChannelModel.profileId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channels, favoriteChannelModel.channels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.favoriteChannels, favoriteChannelModel.favoriteChannels)) {
            return false;
        }
        if (this.isEditable != favoriteChannelModel.isEditable) {
            return false;
        }
        if (this.isCreateProfileAvailable != favoriteChannelModel.isCreateProfileAvailable) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from profileId.hashCode() * 31, folds channels and then favoriteChannels through
        // StringHelper.hashListScaled with 31, and then adds each flag as 1 or 0.
        int hashListScaled = StringHelper.hashListScaled(this.favoriteChannels, StringHelper.hashListScaled(this.channels, this.profileId.hashCode() * 31, 31), 31);
        boolean z = this.isEditable;
        boolean z2 = true;
        int i = z ? 1 : 0;
        int i3 = (hashListScaled + i) * 31;
        boolean z3 = this.isCreateProfileAvailable;
        if (!z3) {
            z2 = z3;
        }
        return i3 + (z2 ? 1 : 0);
    }

    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("FavoriteChannelModel(profileId=");
        newBuilder.append(this.profileId);
        newBuilder.append(", channels=");
        newBuilder.append(this.channels);
        newBuilder.append(", favoriteChannels=");
        newBuilder.append(this.favoriteChannels);
        newBuilder.append(", isEditable=");
        newBuilder.append(this.isEditable);
        newBuilder.append(", isCreateProfileAvailable=");
        return StringHelper.appendBooleanChar(newBuilder, this.isCreateProfileAvailable, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.profileId);
        // createFromParcel reads an int count before each list and then that many items, so each
        // list goes out as its size followed by the items' own parcel form.
        Iterator writeSizeAndIterate = StringHelper.writeSizeAndIterate(this.channels, parcel);
        while (writeSizeAndIterate.hasNext()) {
            ((FavoriteChannelItem) writeSizeAndIterate.next()).writeToParcel(parcel, i);
        }
        Iterator writeSizeAndIterate2 = StringHelper.writeSizeAndIterate(this.favoriteChannels, parcel);
        while (writeSizeAndIterate2.hasNext()) {
            ((FavoriteChannelItem) writeSizeAndIterate2.next()).writeToParcel(parcel, i);
        }
        // isEditable is written first and isCreateProfileAvailable second; the creator relies on
        // this order.
        parcel.writeInt(this.isEditable ? 1 : 0);
        parcel.writeInt(this.isCreateProfileAvailable ? 1 : 0);
    }

    public static final class FavoriteChannelModelCreator implements Parcelable.Creator<FavoriteChannelModel> {
        @Override // android.os.Parcelable.Creator
        public FavoriteChannelModel[] newArray(int i) {
            return new FavoriteChannelModel[i];
        }

        @Override // android.os.Parcelable.Creator
        public FavoriteChannelModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            int readInt = parcel.readInt();
            // The ArrayList is sized from the count just read; a count of 0 skips the loop.
            ArrayList arrayList = new ArrayList(readInt);
            // The loop body is empty: each pass reads through StringHelper.readIntoList, whose
            // return value becomes the next counter, and the loop stops when it equals readInt.
            for (int i = 0; i != readInt; i = StringHelper.readIntoList(FavoriteChannelItem.CREATOR, parcel, arrayList, i, 1)) {
            }
            int readInt2 = parcel.readInt();
            ArrayList arrayList2 = new ArrayList(readInt2);
            for (int i2 = 0; i2 != readInt2; i2 = StringHelper.readIntoList(FavoriteChannelItem.CREATOR, parcel, arrayList2, i2, 1)) {
            }
            boolean z = false;
            // The first flag read is isEditable and the second is isCreateProfileAvailable,
            // matching the write order, which is why z2 comes before z in the constructor call.
            boolean z2 = parcel.readInt() != 0;
            if (parcel.readInt() != 0) {
                z = true;
            }
            return new FavoriteChannelModel(readString, arrayList, arrayList2, z2, z);
        }
    }
}
