// Stand-in for the Cast SDK's ApplicationMetadata under its obfuscated name (f9.d_2): the Cast
// stand-in's ApplicationMetadata, read from and written to its safe parcel (field 2 the application
// id, 3 its name; other fields are skipped).
package f9;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

public class d_2 extends com.google.android.gms.cast.ApplicationMetadata implements Parcelable {
    public static final Parcelable.Creator<d_2> CREATOR = new Parcelable.Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel parcel) {
            int end = PlatformVersion.validateObjectHeader(parcel);
            String applicationId = null;
            String name = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                int id = header & 0xFFFF;
                if (id == 2) {
                    applicationId = PlatformVersion.readString(parcel, header);
                } else if (id == 3) {
                    name = PlatformVersion.readString(parcel, header);
                } else {
                    PlatformVersion.skipUnknownField(parcel, header);
                }
            }
            PlatformVersion.ensureAtEnd(parcel, end);
            return new d_2(applicationId, name);
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };

    public d_2(String applicationId, String name) {
        super(applicationId, name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = PlatformVersion.beginObjectHeader(parcel, 20293);
        PlatformVersion.writeString(parcel, 2, getApplicationId(), false);
        PlatformVersion.writeString(parcel, 3, getName(), false);
        PlatformVersion.endObjectHeader(parcel, start);
    }
}
