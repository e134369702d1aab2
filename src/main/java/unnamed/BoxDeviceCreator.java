package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.remote.BoxDevice;

/** Reads a BoxDevice back from its parcel (ip, then name). */
public final class BoxDeviceCreator implements Parcelable.Creator<BoxDevice> {
    @Override
    public BoxDevice createFromParcel(Parcel source) {
        return new BoxDevice(source);
    }

    @Override
    public BoxDevice[] newArray(int size) {
        return new BoxDevice[size];
    }
}
