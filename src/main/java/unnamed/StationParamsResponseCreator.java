package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.xcore.gson.response.StationParamsResponse;

/** Rebuilds a StationParamsResponse from a Parcel. */
public final class StationParamsResponseCreator implements Parcelable.Creator<StationParamsResponse> {
    @Override
    public StationParamsResponse createFromParcel(Parcel in) {
        return new StationParamsResponse(in);
    }

    @Override
    public StationParamsResponse[] newArray(int size) {
        return new StationParamsResponse[size];
    }
}
