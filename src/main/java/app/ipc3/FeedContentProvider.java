package app.ipc3;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;
import parcel.base.ParcelableBase;

/**
 * The connection result a Status carries in its field 4 (StatusParcelCreator): the error code,
 * the intent that resolves it and its message, in the tagged fields 1 (version) to 4.
 */
public final class FeedContentProvider extends ParcelableBase {

    public static final Parcelable.Creator<FeedContentProvider> CREATOR = new Parcelable.Creator<FeedContentProvider>() {
        @Override
        public FeedContentProvider createFromParcel(Parcel parcel) {
            int end = PlatformVersion.readObjectHeader(parcel);
            int version = 0;
            int errorCode = 0;
            PendingIntent resolution = null;
            String errorMessage = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (0xffff & header) {
                    case 1:
                        version = PlatformVersion.readInt(parcel, header);
                        break;
                    case 2:
                        errorCode = PlatformVersion.readInt(parcel, header);
                        break;
                    case 3:
                        resolution = PlatformVersion.readParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    case 4:
                        errorMessage = PlatformVersion.readString(parcel, header);
                        break;
                    default:
                        PlatformVersion.skipUnknownField(parcel, header);
                }
            }
            PlatformVersion.checkEndOfObject(parcel, end);
            return new FeedContentProvider(version, errorCode, resolution, errorMessage);
        }

        @Override
        public FeedContentProvider[] newArray(int size) {
            return new FeedContentProvider[size];
        }
    };

    public final int version;
    public final int errorCode;
    public final PendingIntent resolution;
    public final String errorMessage;

    public FeedContentProvider(int version, int errorCode, PendingIntent resolution, String errorMessage) {
        this.version = version;
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.errorMessage = errorMessage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = PlatformVersion.beginObjectHeader(parcel, 20293);
        PlatformVersion.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        PlatformVersion.writeHeader(parcel, 2, 4);
        parcel.writeInt(errorCode);
        PlatformVersion.writeParcelable(parcel, 3, resolution, flags, false);
        PlatformVersion.writeString(parcel, 4, errorMessage, false);
        PlatformVersion.endObjectHeader(parcel, start);
    }
}
