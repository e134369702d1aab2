/*
 * Binder stub that decodes an incoming transaction by its code and calls the matching listener
 * method with arguments read from the parcel. The codes run from 1 to 15 and do not follow the
 * interface's declaration order: for example, code 1 is onApplicationDisconnected and code 12 is
 * onApplicationStatusChanged. The descriptor passed to the superclass names the interface these
 * codes belong to.
 */
package app.cast;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

/**
 * Binder stub that dispatches incoming transactions to the listener methods.
 */
public abstract class CastDeviceControllerListenerStub extends zzb implements CastDeviceControllerListener {

    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    @Override
    public final boolean zza(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        switch (code) {
            case 1:
                onApplicationDisconnected(in.readInt());
                return true;
            case 2:
                // Reads the metadata parcelable, then two strings and a boolean, in the order the
                // sender wrote them; reordering these reads would shift every later value.
                onApplicationConnected(zzc.zzc(in, f9.d_2.CREATOR), in.readString(), in.readString(), zzc.zza(in));
                return true;
            case 3:
                onActiveInputStateChanged(in.readInt());
                return true;
            case 4:
                onVolumeChanged(in.readString(), in.readDouble(), zzc.zza(in));
                return true;
            case 5:
                onMessageReceived(in.readString(), in.readString());
                return true;
            case 6:
                onBinaryMessageReceived(in.readString(), in.createByteArray());
                return true;
            case 7:
                onRequestSucceeded(in.readInt());
                return true;
            case 8:
                onRequestFailed(in.readInt());
                return true;
            case 9:
                onStandbyStateChanged(in.readInt());
                return true;
            case 10:
                // Code 10 reads a string, a long and an int, which become providerId,
                // playbacksPosition and requestId.
                onMessageSent(in.readString(), in.readLong(), in.readInt());
                return true;
            case 11:
                onRequestCompleted(in.readString(), in.readLong());
                return true;
            case 12:
                onApplicationStatusChanged(zzc.zzc(in, ApplicationStatus.CREATOR));
                return true;
            case 13:
                onDeviceStatusChanged(zzc.zzc(in, DeviceStatus.CREATOR));
                return true;
            case 14:
                onSettingsChanged(in.readInt());
                return true;
            case 15:
                onApplicationStopped(in.readInt());
                return true;
            default:
                // Unrecognised codes return false, reporting the transaction as unhandled.
                return false;
        }
    }
}
