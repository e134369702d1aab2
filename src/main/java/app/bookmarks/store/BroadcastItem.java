package app.bookmarks.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.bookmarks.model.Bookmark;
import app.kotlin.internal.Checks;
import app.tile.TileDetailsParams;

/**
 * A rented (broadcast) item with its bookmark. BookmarksLoader.applyUpdate rebuilds it with a new
 * bookmark. The parcel form follows the constructor order; nullable references go out as a flag
 * int (0 for null) followed by the value, strings as they are.
 */
public final class BroadcastItem implements Parcelable {
    public static final Creator<BroadcastItem> CREATOR = new BroadcastItemCreator();

    public final String title;
    public final boolean isEpisode;
    public final boolean isAdult;
    public final long entitlementEnd;
    public final String mediaItemId;
    public final TileDetailsParams moreDetailsParams;
    public final String secondaryTitle;
    public final String providerTitle;
    public final String mediaGroupId;
    public final String seriesNumber;
    public final String seriesEpisodeNumber;
    public final long duration;
    public final Bookmark bookmark;
    public final RentItemImageModel imageModel;
    public final boolean isGoPlayable;

    public BroadcastItem(String title, boolean isEpisode, boolean isAdult, long entitlementEnd, String mediaItemId, TileDetailsParams moreDetailsParams,
            String secondaryTitle, String providerTitle, String mediaGroupId, String seriesNumber, String seriesEpisodeNumber, long duration,
            Bookmark bookmark, RentItemImageModel imageModel, boolean isGoPlayable) {
        Checks.checkNotNull(title, "title");
        Checks.checkNotNull(mediaItemId, "mediaItemId");
        Checks.checkNotNull(moreDetailsParams, "moreDetailsParams");
        Checks.checkNotNull(imageModel, "imageModel");
        this.title = title;
        this.isEpisode = isEpisode;
        this.isAdult = isAdult;
        this.entitlementEnd = entitlementEnd;
        this.mediaItemId = mediaItemId;
        this.moreDetailsParams = moreDetailsParams;
        this.secondaryTitle = secondaryTitle;
        this.providerTitle = providerTitle;
        this.mediaGroupId = mediaGroupId;
        this.seriesNumber = seriesNumber;
        this.seriesEpisodeNumber = seriesEpisodeNumber;
        this.duration = duration;
        this.bookmark = bookmark;
        this.imageModel = imageModel;
        this.isGoPlayable = isGoPlayable;
    }

    /**
     * Bits of mask leave a parameter at its default, null: 64 secondaryTitle, 128 providerTitle,
     * 256 mediaGroupId, 512 seriesNumber, 1024 seriesEpisodeNumber, 4096 bookmark.
     */
    public BroadcastItem(String title, boolean isEpisode, boolean isAdult, long entitlementEnd, String mediaItemId, TileDetailsParams moreDetailsParams,
            String secondaryTitle, String providerTitle, String mediaGroupId, String seriesNumber, String seriesEpisodeNumber, long duration,
            Bookmark bookmark, RentItemImageModel imageModel, boolean isGoPlayable, int mask) {
        this(title, isEpisode, isAdult, entitlementEnd, mediaItemId, moreDetailsParams, (mask & 64) != 0 ? null : secondaryTitle,
                (mask & 128) != 0 ? null : providerTitle, (mask & 256) != 0 ? null : mediaGroupId, (mask & 512) != 0 ? null : seriesNumber,
                (mask & 1024) != 0 ? null : seriesEpisodeNumber, duration, (mask & 4096) != 0 ? null : bookmark, imageModel, isGoPlayable);
    }

    private static final class BroadcastItemCreator implements Creator<BroadcastItem> {
        @Override // android.os.Parcelable.Creator
        public BroadcastItem createFromParcel(Parcel in) {
            Checks.checkNotNull(in, "in");
            return new BroadcastItem(in.readString(), in.readInt() != 0, in.readInt() != 0, in.readLong(), in.readString(),
                    TileDetailsParams.CREATOR.createFromParcel(in), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readLong(), in.readInt() == 0 ? null : Bookmark.CREATOR.createFromParcel(in),
                    RentItemImageModel.CREATOR.createFromParcel(in), in.readInt() != 0);
        }

        @Override // android.os.Parcelable.Creator
        public BroadcastItem[] newArray(int size) {
            return new BroadcastItem[size];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Checks.checkNotNull(out, "out");
        out.writeString(this.title);
        out.writeInt(this.isEpisode ? 1 : 0);
        out.writeInt(this.isAdult ? 1 : 0);
        out.writeLong(this.entitlementEnd);
        out.writeString(this.mediaItemId);
        this.moreDetailsParams.writeToParcel(out, flags);
        out.writeString(this.secondaryTitle);
        out.writeString(this.providerTitle);
        out.writeString(this.mediaGroupId);
        out.writeString(this.seriesNumber);
        out.writeString(this.seriesEpisodeNumber);
        out.writeLong(this.duration);
        if (this.bookmark == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.bookmark.writeToParcel(out, flags);
        }
        this.imageModel.writeToParcel(out, flags);
        out.writeInt(this.isGoPlayable ? 1 : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BroadcastItem)) {
            return false;
        }
        BroadcastItem other = (BroadcastItem) obj;
        return Checks.areEqual(this.title, other.title) && this.isEpisode == other.isEpisode && this.isAdult == other.isAdult
                && this.entitlementEnd == other.entitlementEnd && Checks.areEqual(this.mediaItemId, other.mediaItemId)
                && Checks.areEqual(this.moreDetailsParams, other.moreDetailsParams) && Checks.areEqual(this.secondaryTitle, other.secondaryTitle)
                && Checks.areEqual(this.providerTitle, other.providerTitle) && Checks.areEqual(this.mediaGroupId, other.mediaGroupId)
                && Checks.areEqual(this.seriesNumber, other.seriesNumber) && Checks.areEqual(this.seriesEpisodeNumber, other.seriesEpisodeNumber)
                && this.duration == other.duration && Checks.areEqual(this.bookmark, other.bookmark)
                && Checks.areEqual(this.imageModel, other.imageModel) && this.isGoPlayable == other.isGoPlayable;
    }

    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{this.title, this.isEpisode, this.isAdult, this.entitlementEnd, this.mediaItemId,
                this.moreDetailsParams, this.secondaryTitle, this.providerTitle, this.mediaGroupId, this.seriesNumber, this.seriesEpisodeNumber,
                this.duration, this.bookmark, this.imageModel, this.isGoPlayable});
    }

    public String toString() {
        return "BroadcastItem(title=" + this.title + ", isEpisode=" + this.isEpisode + ", isAdult=" + this.isAdult + ", entitlementEnd="
                + this.entitlementEnd + ", mediaItemId=" + this.mediaItemId + ", moreDetailsParams=" + this.moreDetailsParams
                + ", secondaryTitle=" + this.secondaryTitle + ", providerTitle=" + this.providerTitle + ", mediaGroupId=" + this.mediaGroupId
                + ", seriesNumber=" + this.seriesNumber + ", seriesEpisodeNumber=" + this.seriesEpisodeNumber + ", duration=" + this.duration
                + ", bookmark=" + this.bookmark + ", imageModel=" + this.imageModel + ", isGoPlayable=" + this.isGoPlayable + ')';
    }
}
