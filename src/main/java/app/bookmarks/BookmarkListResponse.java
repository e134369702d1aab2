/*
 * Parcelable, Gson-mapped list of bookmark entities with its entry and result counts.
 * writeToParcel writes entryCount, totalResults, the list size and then each entity through the
 * entity's own writeToParcel. CREATOR reads the same values back in that order, so the two must
 * change together. equals, hashCode and toString all cover the three fields.
 */
package app.bookmarks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.kotlin.collections.EmptyList;
import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class BookmarkListResponse implements Parcelable {
    @SerializedName("entryCount")
    private final int entryCount;
    @SerializedName("totalResults")
    private final int totalResults;
    @SerializedName("bookmarks")
    private final List<BookmarkResponseEntity> bookmarks;
    /**
     * Rebuilds an instance written by writeToParcel. A negative size read from the parcel makes
     * the ArrayList constructor throw IllegalArgumentException.
     */
    public static final Creator<BookmarkListResponse> CREATOR =
        new Creator<BookmarkListResponse>() {
            @Override
            public BookmarkListResponse createFromParcel(Parcel parcel) {
                Intrinsics.checkParameter(parcel, "parcel");
                int entryCount = parcel.readInt();
                int totalResults = parcel.readInt();
                int size = parcel.readInt();
                // The list is presized to the count read just before, and the loop below stops
                // when its index reaches exactly that count.
                ArrayList<BookmarkResponseEntity> list = new ArrayList<>(size);
                // each step reads one bookmark into the list and advances the index
                for (int i = 0; i != size; i = StringHelper.readIntoList(BookmarkResponseEntity.CREATOR, parcel, list, i, 1)) {
                }
                // The two counts are taken from the parcel as written; nothing checks them against
                // the number of entities read.
                return new BookmarkListResponse(entryCount, totalResults, list);
            }

            @Override
            public BookmarkListResponse[] newArray(int size) {
                return new BookmarkListResponse[size];
            }
        };

    public final List<BookmarkResponseEntity> getBookmarks() {
        return this.bookmarks;
    }

    public BookmarkListResponse(int entryCount, int totalResults, List<BookmarkResponseEntity> bookmarks) {
        // bookmarks must be non-null because writeToParcel, hashCode and toString use it without a
        // check; the counts are stored as given and need not match its size.
        Intrinsics.checkParameter(bookmarks, "bookmarks");
        this.entryCount = entryCount;
        this.totalResults = totalResults;
        this.bookmarks = bookmarks;
    }

    public BookmarkListResponse() {
        // Default instance with zero counts and the shared EmptyList, so it parcels as three zero
        // ints and no entities.
        this(0, 0, EmptyList.INSTANCE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameter(parcel, "out");
        parcel.writeInt(this.entryCount);
        parcel.writeInt(this.totalResults);
        List<BookmarkResponseEntity> items = this.bookmarks;
        // The size goes out before the items so createFromParcel knows how many entities to read
        // back.
        parcel.writeInt(items.size());

        for (BookmarkResponseEntity item : items) {
            item.writeToParcel(parcel, flags);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BookmarkListResponse)) return false;

        BookmarkListResponse that = (BookmarkListResponse) other;
        if (this.entryCount != that.entryCount) return false;
        if (this.totalResults != that.totalResults) return false;
        return Intrinsics.areEqual(this.bookmarks, that.bookmarks);
    }

    @Override
    public int hashCode() {
        int result = this.entryCount;
        result = result * 31 + this.totalResults;
        // Folds the fields as result * 31 + next, for example counts 2 and 5 give (2 * 31 + 5) *
        // 31 = 2077 before the list's hash is added.
        result = result * 31 + this.bookmarks.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("BookmarkListResponse(entryCount=");
        sb.append(this.entryCount);
        sb.append(", totalResults=");
        sb.append(this.totalResults);
        sb.append(", bookmarks=");
        sb.append(this.bookmarks);
        sb.append(')');
        return sb.toString();
    }
}
