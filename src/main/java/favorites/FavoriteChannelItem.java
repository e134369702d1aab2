/*
 * Immutable, parcelable model for one channel row: two ids, a logo, a title and three flags.
 * ChannelRowReader builds one per cursor row. equals and hashCode cover all seven fields, so two
 * items match only when every field does. writeToParcel and the nested creator must keep the same
 * field order, because a Parcel is read back strictly in the order it was written.
 */
package favorites;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteChannelItem implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it unparcels the class.
     */
    public static final Parcelable.Creator<FavoriteChannelItem> CREATOR = new FavoriteChannelItemCreator();
    public final String id;
    public final String channelLogo;
    public final boolean isEntitled;
    public final boolean isFavorite;
    public final boolean isOutOfHomeEnabled;
    public final String stationServiceId;
    public final String title;

    public int describeContents() {
        return 0;
    }

    /**
     * Argument order is id, stationServiceId, channelLogo, title, isEntitled, isFavorite,
     * isOutOfHomeEnabled. Each of the four strings is checked and throws if it is null.
     */
    public FavoriteChannelItem(String str, String str2, String str3, String str4, boolean z, boolean z2, boolean z3) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "stationServiceId");
        Intrinsics.checkNotNullParameter(str3, "channelLogo");
        Intrinsics.checkNotNullParameter(str4, "title");
        this.id = str;
        this.stationServiceId = str2;
        this.channelLogo = str3;
        this.title = str4;
        this.isEntitled = z;
        this.isFavorite = z2;
        this.isOutOfHomeEnabled = z3;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteChannelItem)) {
            return false;
        }
        FavoriteChannelItem favoriteChannelItem = (FavoriteChannelItem) obj;
        if (!Intrinsics.areEqual(this.id, favoriteChannelItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stationServiceId, favoriteChannelItem.stationServiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelLogo, favoriteChannelItem.channelLogo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, favoriteChannelItem.title)) {
            return false;
        }
        if (this.isEntitled != favoriteChannelItem.isEntitled) {
            return false;
        }
        if (this.isFavorite != favoriteChannelItem.isFavorite) {
            return false;
        }
        if (this.isOutOfHomeEnabled != favoriteChannelItem.isOutOfHomeEnabled) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from id.hashCode() * 31 and folds stationServiceId, channelLogo and title through
        // StringHelper.hashScaled with 31. Each flag then adds 1 or 0 before the next multiply by
        // 31.
        int hashScaled = StringHelper.hashScaled(this.title, StringHelper.hashScaled(this.channelLogo, StringHelper.hashScaled(this.stationServiceId, this.id.hashCode() * 31, 31), 31), 31);
        boolean z = this.isEntitled;
        boolean z2 = true;
        int i = z ? 1 : 0;
        int i3 = (hashScaled + i) * 31;
        boolean z3 = this.isFavorite;
        int i4 = z3 ? 1 : 0;
        int i6 = (i3 + i4) * 31;
        boolean z4 = this.isOutOfHomeEnabled;
        // This leaves z2 equal to isOutOfHomeEnabled, so the last term is 1 or 0, like the other
        // two flags.
        if (!z4) {
            z2 = z4;
        }
        int i7 = z2 ? 1 : 0;
        return i6 + i7;
    }

    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("FavoriteChannelItem(id=");
        newBuilder.append(this.id);
        newBuilder.append(", stationServiceId=");
        newBuilder.append(this.stationServiceId);
        newBuilder.append(", channelLogo=");
        newBuilder.append(this.channelLogo);
        newBuilder.append(", title=");
        newBuilder.append(this.title);
        newBuilder.append(", isEntitled=");
        newBuilder.append(this.isEntitled);
        newBuilder.append(", isFavorite=");
        newBuilder.append(this.isFavorite);
        newBuilder.append(", isOutOfHomeEnabled=");
        return StringHelper.appendBooleanChar(newBuilder, this.isOutOfHomeEnabled, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.id);
        parcel.writeString(this.stationServiceId);
        parcel.writeString(this.channelLogo);
        parcel.writeString(this.title);
        // Booleans are written as int 1 or 0; the creator treats any non-zero int as true.
        parcel.writeInt(this.isEntitled ? 1 : 0);
        parcel.writeInt(this.isFavorite ? 1 : 0);
        parcel.writeInt(this.isOutOfHomeEnabled ? 1 : 0);
    }

    public static final class FavoriteChannelItemCreator implements Parcelable.Creator<FavoriteChannelItem> {
        @Override // android.os.Parcelable.Creator
        public FavoriteChannelItem[] newArray(int i) {
            return new FavoriteChannelItem[i];
        }

        @Override // android.os.Parcelable.Creator
        public FavoriteChannelItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in exactly the order written: four strings, then three int flags. The
            // arguments are evaluated left to right, which keeps that order.
            return new FavoriteChannelItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
        }
    }
}
