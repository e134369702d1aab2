package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.xcore.gson.response.SearchResponse;

/** Rebuilds a SearchResponse from a Parcel. */
public final class SearchResponseCreator implements Parcelable.Creator<SearchResponse> {
    @Override
    public SearchResponse createFromParcel(Parcel in) {
        return new SearchResponse(in);
    }

    @Override
    public SearchResponse[] newArray(int size) {
        return new SearchResponse[size];
    }
}
