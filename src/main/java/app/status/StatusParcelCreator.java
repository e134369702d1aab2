/*
 * Rebuilds a Status from a parcel by reading tagged fields until the end position given by the
 * header. The low 16 bits of each field header pick the target: 1 is the status code, 2 the
 * message, 3 a PendingIntent, 4 a FeedContentProvider and 1000 the version. Other ids are skipped.
 */
package app.status;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;
import app.ipc3.FeedContentProvider;

import com.google.android.gms.common.api.Status;

public final class StatusParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = PlatformVersion.readHeaderEnd(parcel);
        // Fields absent from the parcel keep these defaults: zero for the numbers and null for the
        // rest.
        int version = 0;
        int status = 0;
        String message = null;
        PendingIntent pendingIntent = null;
        FeedContentProvider intent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int type = 0xFFFF & header;
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type != 1000) {
                                PlatformVersion.skipUnknownField(parcel, header);
                            } else {
                                version = PlatformVersion.readIntField(parcel, header);
                            }
                        } else {
                            intent = PlatformVersion.readParcelable(parcel, header, FeedContentProvider.CREATOR);
                        }
                    } else {
                        pendingIntent = PlatformVersion.readParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                } else {
                    message = PlatformVersion.readString(parcel, header);
                }
            } else {
                status = PlatformVersion.readIntField(parcel, header);
            }
        }
        // finishHeader is called with the same end position after the loop has consumed every
        // field up to it.
        PlatformVersion.finishHeader(parcel, end);
        // Arguments go in constructor order, with the version first, not in field-id order.
        return new Status(version, status, message, pendingIntent, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
