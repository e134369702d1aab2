package app.search.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchParams;

/**
 * The search screen's state kept across a configuration change: the query texts, the paging
 * position and the params of the last search.
 */
public final class SavedSearchState implements Parcelable {
    public static final Parcelable.Creator<SavedSearchState> CREATOR = new SavedSearchStateCreator();

    public final String searchTitle;
    public final String query;
    public final String lastQuery;
    public final boolean allItemsLoaded;
    public final boolean scrollPending;
    public final int itemsCount;
    public final GarriNixSearchParams searchParams;

    public SavedSearchState(String searchTitle, String query, String lastQuery, boolean allItemsLoaded, boolean scrollPending, int itemsCount, GarriNixSearchParams searchParams) {
        this.searchTitle = searchTitle;
        this.query = query;
        this.lastQuery = lastQuery;
        this.allItemsLoaded = allItemsLoaded;
        this.scrollPending = scrollPending;
        this.itemsCount = itemsCount;
        this.searchParams = searchParams;
    }

    private static final class SavedSearchStateCreator implements Parcelable.Creator<SavedSearchState> {
        @Override
        public SavedSearchState createFromParcel(Parcel parcel) {
            return new SavedSearchState(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(),
                    (GarriNixSearchParams) parcel.readParcelable(SavedSearchState.class.getClassLoader()));
        }

        @Override
        public SavedSearchState[] newArray(int size) {
            return new SavedSearchState[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(searchTitle);
        out.writeString(query);
        out.writeString(lastQuery);
        out.writeInt(allItemsLoaded ? 1 : 0);
        out.writeInt(scrollPending ? 1 : 0);
        out.writeInt(itemsCount);
        out.writeParcelable(searchParams, flags);
    }
}
