package app.ipc3;

import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;

import app.cast.session.PlatformVersion;
import parcel.base.ParcelableBase;

/**
 * A connection result sent over the Cast session binder: the Play services ConnectionResult written
 * as its safe parcel (1 version, 2 error code, 3 resolution, 4 message).
 */
public final class b_2 extends ParcelableBase {
    public final ConnectionResult result;

    public b_2(ConnectionResult result) {
        this.result = result;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = PlatformVersion.beginObjectHeader(parcel, 20293);
        PlatformVersion.writeHeader(parcel, 1, 4);
        parcel.writeInt(1);
        PlatformVersion.writeHeader(parcel, 2, 4);
        parcel.writeInt(result.getErrorCode());
        PlatformVersion.writeParcelable(parcel, 3, result.getResolution(), flags, false);
        PlatformVersion.writeString(parcel, 4, result.getErrorMessage(), false);
        PlatformVersion.endObjectHeader(parcel, start);
    }
}
