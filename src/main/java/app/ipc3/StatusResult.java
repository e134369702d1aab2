/*
 * A Parcelable result holding a flag, an optional reason and a status code, written as tagged
 * fields 1, 2 and 3 that StatusResultCreator reads back.
 */
package app.ipc3;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

import app.cast.session.PlatformVersion;
import parcel.base.ParcelableBase;

public final class StatusResult extends ParcelableBase {

    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    public final boolean flag;
    public final int statusCode;
    @Nullable
    public final String reason;

    public StatusResult(boolean flag, String reason, int code) {
        this.flag = flag;
        this.reason = reason;
        // The code is normalised through StatusCode, so any value outside 0 to 4 is stored as 0;
        // for example 7 becomes DEFAULT and then 0.
        this.statusCode = StatusCode.fromCode(code).code;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = PlatformVersion.beginObjectHeader(parcel, 20293);
        int flagInt = this.flag ? 1 : 0;
        PlatformVersion.writeHeader(parcel, 1, 4);
        parcel.writeInt(flagInt);
        PlatformVersion.writeString(parcel, 2, this.reason, false);
        // statusCode was normalised in the constructor, so only 0 to 4 reach the parcel.
        int code = this.statusCode;
        PlatformVersion.writeHeader(parcel, 3, 4);
        parcel.writeInt(code);
        PlatformVersion.endObjectHeader(parcel, headerStart);
    }
}
