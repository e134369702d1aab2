package cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

/**
 * A load request's queue data as its parcel carries it: the queue id (field 2) and name (field 5);
 * the other fields are skipped.
 */
public final class ChannelSection implements Parcelable {
    public final String id;
    public final String name;

    public ChannelSection(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static final Creator<ChannelSection> CREATOR = new Creator<ChannelSection>() {
        @Override
        public ChannelSection createFromParcel(Parcel parcel) {
            int end = PlatformVersion.readObjectHeader(parcel);
            String id = null;
            String name = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 2:
                        id = PlatformVersion.readString(parcel, header);
                        break;
                    case 5:
                        name = PlatformVersion.readString(parcel, header);
                        break;
                    default:
                        PlatformVersion.skipField(parcel, header);
                        break;
                }
            }
            PlatformVersion.ensureAtEnd(parcel, end);
            return new ChannelSection(id, name);
        }

        @Override
        public ChannelSection[] newArray(int size) {
            return new ChannelSection[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = PlatformVersion.beginObjectHeader(parcel, 20293);
        PlatformVersion.writeString(parcel, 2, id, false);
        PlatformVersion.writeString(parcel, 5, name, false);
        PlatformVersion.endObjectHeader(parcel, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
