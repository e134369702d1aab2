package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.xcore.gson.response.SearchListing;

/** Rebuilds a SearchListing from a Parcel. */
public final class SearchListingCreator implements Parcelable.Creator<SearchListing> {
    @Override
    public SearchListing createFromParcel(Parcel in) {
        return new SearchListing(in);
    }

    @Override
    public SearchListing[] newArray(int size) {
        return new SearchListing[size];
    }
}
