/*
 * Rebuilds ConnectionParams from a Parcel written by ConnectionParams.writeToParcel. It reads the
 * object header to get the end position, then loops over tagged fields until the parcel position
 * reaches it, dispatching on the field id and keeping each value in a local. Ids other than 1 to 5
 * are skipped, and any field that never appears keeps its default of null or false. The locals are
 * then passed to the ConnectionParams constructor.
 */
package app.ipc3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

public final class ConnectionParamsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = PlatformVersion.readObjectHeader(parcel);
        String sessionId = null;
        IBinder contextBinder = null;
        boolean primary = false;
        boolean secondary = false;
        boolean enabled = false;
        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            // Only the low 16 bits of each header select the field; the full header is still
            // passed to each read call.
            int fieldId = 0xffff & header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                PlatformVersion.skipUnknownField(parcel, header);
                            } else {
                                enabled = PlatformVersion.readBoolean(parcel, header);
                            }
                        } else {
                            contextBinder = PlatformVersion.readIBinder(parcel, header);
                        }
                    } else {
                        secondary = PlatformVersion.readBoolean(parcel, header);
                    }
                } else {
                    primary = PlatformVersion.readBoolean(parcel, header);
                }
            } else {
                sessionId = PlatformVersion.readString(parcel, header);
            }
        }
        PlatformVersion.checkEndOfObject(parcel, size);
        return new ConnectionParams(sessionId, primary, secondary, contextBinder, enabled);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionParams[size];
    }
}
