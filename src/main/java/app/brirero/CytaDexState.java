/*
 * Holds nine values (four boolean flags, three string ids, and two long counters named for
 * progress and duration) as a mutable value object that can be passed inside Android Parcels.
 * equals and hashCode both use every field, so two instances with the same values behave as the
 * same key. writeToParcel and CREATOR must handle fields in one shared order: four booleans as
 * ints, then three strings, then two longs. Adding a field means changing both of them and the
 * constructor's argument order.
 */
package app.brirero;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

public final class CytaDexState implements Parcelable {
    public boolean hasEpisodes;
    public boolean hasMoreThanOneSeason;
    public boolean isCytaDexOpened;
    public boolean isMediaTypeEpisode;
    public long currentItemDuration;
    public long currentProgressPosition;
    public String mediaGroupId;
    public String mediaItemId;
    public String parentId;

    /**
     * Argument order matches the order CREATOR reads values from a Parcel, because the values are
     * passed by position.
     */
    public CytaDexState(boolean isCytaDexOpened, boolean isMediaTypeEpisode, boolean hasEpisodes,
            boolean hasMoreThanOneSeason, String mediaItemId, String mediaGroupId, String parentId,
            long currentProgressPosition, long currentItemDuration) {
        this.isCytaDexOpened = isCytaDexOpened;
        this.isMediaTypeEpisode = isMediaTypeEpisode;
        this.hasEpisodes = hasEpisodes;
        this.hasMoreThanOneSeason = hasMoreThanOneSeason;
        this.mediaItemId = mediaItemId;
        this.mediaGroupId = mediaGroupId;
        this.parentId = parentId;
        this.currentProgressPosition = currentProgressPosition;
        this.currentItemDuration = currentItemDuration;
    }

    /**
     * Default state has every flag false, every id null and both longs at 0.
     */
    public CytaDexState() {
        this(false, false, false, false, null, null, null, 0, 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CytaDexState)) return false;

        CytaDexState that = (CytaDexState) other;

        if (this.isCytaDexOpened != that.isCytaDexOpened) return false;
        if (this.isMediaTypeEpisode != that.isMediaTypeEpisode) return false;
        if (this.hasEpisodes != that.hasEpisodes) return false;
        if (this.hasMoreThanOneSeason != that.hasMoreThanOneSeason) return false;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so null ids
        // compare without throwing.
        if (!Intrinsics.areEqual(this.mediaItemId, that.mediaItemId)) return false;
        if (!Intrinsics.areEqual(this.mediaGroupId, that.mediaGroupId)) return false;
        if (!Intrinsics.areEqual(this.parentId, that.parentId)) return false;

        if (this.currentProgressPosition != that.currentProgressPosition) return false;
        if (this.currentItemDuration != that.currentItemDuration) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field with multiplier 31, using 1/0 for booleans and 0 for null strings, so
        // equal states always give equal hashes. Example: the default state stays 0 at every step,
        // so its hash is 0.
        int result = this.isCytaDexOpened ? 1 : 0;
        result = result * 31 + (this.isMediaTypeEpisode ? 1 : 0);
        result = result * 31 + (this.hasEpisodes ? 1 : 0);
        result = result * 31 + (this.hasMoreThanOneSeason ? 1 : 0);
        result = result * 31 + (this.mediaItemId != null ? this.mediaItemId.hashCode() : 0);
        result = result * 31 + (this.mediaGroupId != null ? this.mediaGroupId.hashCode() : 0);
        result = result * 31 + (this.parentId != null ? this.parentId.hashCode() : 0);
        result = result * 31 + Long.hashCode(this.currentProgressPosition);
        result = result * 31 + Long.hashCode(this.currentItemDuration);
        return result;
    }

    @Override
    public String toString() {
        return StringHelper.appendLongChar(StringHelper.newBuilder("CytaDexState(isCytaDexOpened=")
                .append(this.isCytaDexOpened)
                .append(", isMediaTypeEpisode=")
                .append(this.isMediaTypeEpisode)
                .append(", hasEpisodes=")
                .append(this.hasEpisodes)
                .append(", hasMoreThanOneSeasons=")
                .append(this.hasMoreThanOneSeason)
                .append(", mediaItemId=")
                .append(this.mediaItemId)
                .append(", mediaGroupId=")
                .append(this.mediaGroupId)
                .append(", parentId=")
                .append(this.parentId)
                .append(", currentProgressPosition=")
                .append(this.currentProgressPosition)
                .append(", currentItemDuration="), this.currentItemDuration, ')');
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throws on a null destination before anything is written.
        Intrinsics.checkNotNullParameter(dest, "out");
        // Booleans travel as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(this.isCytaDexOpened ? 1 : 0);
        dest.writeInt(this.isMediaTypeEpisode ? 1 : 0);
        dest.writeInt(this.hasEpisodes ? 1 : 0);
        dest.writeInt(this.hasMoreThanOneSeason ? 1 : 0);
        // writeString accepts null, so null ids come back as null.
        dest.writeString(this.mediaItemId);
        dest.writeString(this.mediaGroupId);
        dest.writeString(this.parentId);
        dest.writeLong(this.currentProgressPosition);
        dest.writeLong(this.currentItemDuration);
    }

    /**
     * Rebuilds a state by reading values in exactly the order writeToParcel wrote them. If either
     * side is reordered, values land in the wrong fields and no error is raised.
     */
    public static final Creator<CytaDexState> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            return new CytaDexState(
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readLong(),
                    source.readLong()
            );
        }

        @Override
        public Object[] newArray(int size) {
            // Typed array so a Parcel can be read into an array of states.
            return new CytaDexState[size];
        }
    };
}
