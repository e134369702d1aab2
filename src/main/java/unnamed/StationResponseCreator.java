package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.xcore.gson.response.StationResponse;

/** Rebuilds a StationResponse from a Parcel. */
public final class StationResponseCreator implements Parcelable.Creator<StationResponse> {
    @Override
    public StationResponse createFromParcel(Parcel in) {
        return new StationResponse(in);
    }

    @Override
    public StationResponse[] newArray(int size) {
        return new StationResponse[size];
    }
}
