/*
 * Immutable, Gson-mapped record of one bookmark: the media item and listing it belongs to, a
 * playback offset, a play state string, completed and watched flags and a last-updated time. It is
 * Parcelable: writeToParcel writes the seven fields in declaration order, booleans as 1 or 0, and
 * CREATOR reads them back in exactly that order. BookmarkListResponse parcels its list by calling
 * these two for each entry. equals and hashCode both use every field, so two entries differing
 * only in lastUpdated are unequal.
 */
package app.bookmarks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class BookmarkResponseEntity implements Parcelable {
    @SerializedName("mediaItemId")
    private final String mediaItemId;
    @SerializedName("listingId")
    private final String listingId;
    @SerializedName("offset")
    private final long offset;
    @SerializedName("playState")
    private final String playState;
    @SerializedName("completed")
    private final boolean completed;
    @SerializedName("watched")
    private final boolean watched;
    @SerializedName("lastUpdated")
    private final long lastUpdated;
    public static final Creator<BookmarkResponseEntity> CREATOR =
        new Creator<BookmarkResponseEntity>() {
            @Override
            public BookmarkResponseEntity createFromParcel(Parcel parcel) {
                Intrinsics.checkParameter(parcel, "parcel");
                // Arguments are read in the order writeToParcel wrote them; any non-zero int
                // becomes true, so the 1 and 0 written for the flags round-trip to true and false.
                return new BookmarkResponseEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readLong()
                );
            }

            @Override
            public BookmarkResponseEntity[] newArray(int size) {
                return new BookmarkResponseEntity[size];
            }
        };

    public BookmarkResponseEntity(String mediaItemId, String listingId, long offset, String playState, boolean completed, boolean watched, long lastUpdated) {
        // The three strings are dereferenced without checks in hashCode, so they are expected
        // non-null; they are handed to requireNonNullPairs together with their field names. offset
        // and lastUpdated are stored as given, with no range check.
        StringHelper.requireNonNullPairs(mediaItemId, "mediaItemId", listingId, "listingId", playState, "playState");
        this.mediaItemId = mediaItemId;
        this.listingId = listingId;
        this.offset = offset;
        this.playState = playState;
        this.completed = completed;
        this.watched = watched;
        this.lastUpdated = lastUpdated;
    }

    public final long getLastUpdated() {
        return this.lastUpdated;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final String getListingId() {
        return this.listingId;
    }

    public final String getMediaItemId() {
        return this.mediaItemId;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final String getPlayState() {
        return this.playState;
    }

    public final boolean isWatched() {
        return this.watched;
    }

    public BookmarkResponseEntity() {
        // Default entry: empty ids, zero offset and time, both flags false and the play state
        // "unknown".
        this("", "", 0L, "unknown", false, false, 0L);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameter(parcel, "out");
        parcel.writeString(this.mediaItemId);
        parcel.writeString(this.listingId);
        parcel.writeLong(this.offset);
        parcel.writeString(this.playState);
        // Booleans travel as ints because the reader above turns them back with readInt() != 0.
        parcel.writeInt(this.completed ? 1 : 0);
        parcel.writeInt(this.watched ? 1 : 0);
        parcel.writeLong(this.lastUpdated);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BookmarkResponseEntity)) return false;

        BookmarkResponseEntity that = (BookmarkResponseEntity) other;
        if (!Intrinsics.areEqual(this.mediaItemId, that.mediaItemId)) return false;
        if (!Intrinsics.areEqual(this.listingId, that.listingId)) return false;
        if (this.offset != that.offset) return false;
        if (!Intrinsics.areEqual(this.playState, that.playState)) return false;
        if (this.completed != that.completed) return false;
        if (this.watched != that.watched) return false;
        return this.lastUpdated == that.lastUpdated;
    }

    @Override
    public int hashCode() {
        // Fields are folded as result * 31 + next in the same order equals compares them; booleans
        // add 1 or 0.
        int result = this.mediaItemId.hashCode();
        result = result * 31 + this.listingId.hashCode();
        // Long.hashCode mixes the high and low 32 bits, so an offset of 5 contributes 5 and an
        // offset of 2^32 contributes 1.
        result = result * 31 + Long.hashCode(this.offset);
        result = result * 31 + this.playState.hashCode();
        result = result * 31 + (this.completed ? 1 : 0);
        result = result * 31 + (this.watched ? 1 : 0);
        result = result * 31 + Long.hashCode(this.lastUpdated);
        return result;
    }

    @Override
    public String toString() {
        // Produces text such as BookmarkResponseEntity(mediaItemId=a, listingId=b, offset=0,
        // playState=unknown, completed=false, watched=false, lastUpdated=0).
        StringBuilder sb = StringHelper.newBuilder("BookmarkResponseEntity(mediaItemId=");
        sb.append(this.mediaItemId);
        sb.append(", listingId=");
        sb.append(this.listingId);
        sb.append(", offset=");
        sb.append(this.offset);
        sb.append(", playState=");
        sb.append(this.playState);
        sb.append(", completed=");
        sb.append(this.completed);
        sb.append(", watched=");
        sb.append(this.watched);
        sb.append(", lastUpdated=");
        sb.append(this.lastUpdated);
        sb.append(')');
        return sb.toString();
    }
}
