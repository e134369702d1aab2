/*
 * Parcelable holder for the search title and query that SearchFragment writes in
 * onSaveInstanceState and reads back in onCreate. Either string may be null.
 */
package search5;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSaveState implements Parcelable {

    public static final Creator<SearchSaveState> CREATOR = new Creator<SearchSaveState>() {
        @Override
        public SearchSaveState createFromParcel(Parcel parcel) {
            // Reads the title and then the query, the same order writeToParcel writes them.
            return new SearchSaveState(parcel.readString(), parcel.readString());
        }

        @Override
        public SearchSaveState[] newArray(int i) {
            return new SearchSaveState[i];
        }
    };
    public final String searchTitle;
    public final String searchQuery;

    public SearchSaveState(String searchTitle, String searchQuery) {
        this.searchTitle = searchTitle;
        this.searchQuery = searchQuery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchSaveState)) {
            return false;
        }
        final SearchSaveState searchSaveState = (SearchSaveState) obj;
        if (!Intrinsics.areEqual(this.searchTitle, searchSaveState.searchTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.searchQuery, searchSaveState.searchQuery)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String string = this.searchTitle;
        int num = 0;
        int result = (string == null ? 0 : string.hashCode()) * 0x1f;
        string = this.searchQuery;
        num = (string == null ? 0 : string.hashCode());

        return result + num;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder42 = new StringBuilder("SearchFragmentSaveState(searchTitle=").append(this.searchTitle).append(", searchQuery=");
        stringBuilder42.append(this.searchQuery);
        stringBuilder42.append(')');
        return stringBuilder42.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.searchTitle);
        parcel.writeString(this.searchQuery);
    }
}
