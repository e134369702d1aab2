/*
 * Client-side proxy that turns each CastSession call into a binder transaction on the ICastSession
 * descriptor. Each method takes a fresh parcel from zza(), writes its arguments in a fixed order,
 * and sends the parcel with zzc under a transaction code. The codes are start 1, setState 2,
 * sendMessage 3, launchApplication 4, setVolume 5 and setMuted 6. The remote side reads the
 * arguments in the order they were written, so both the write order and the codes are part of the
 * wire format.
 */
package app.cast.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

import cast.d_2;
import app.ipc3.b_2;

public final class CastSessionProxy extends zza implements CastSession {
    public CastSessionProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void start(Bundle bundle) throws RemoteException {
        Parcel parcelable = this.zza();
        // the bundle argument is written as a parcelable
        zzc.zzd(parcelable, bundle);
        this.zzc(1, parcelable);
    }

    @Override
    public final void setState(int state) throws RemoteException {
        Parcel parcelable = this.zza();
        parcelable.writeInt(state);
        this.zzc(2, parcelable);
    }

    @Override
    public final void setVolume(int volume) throws RemoteException {
        Parcel parcelable = this.zza();
        parcelable.writeInt(volume);
        this.zzc(5, parcelable);
    }

    @Override
    public final void setMuted(boolean muted, int reserved) throws RemoteException {
        Parcel parcelable = this.zza();
        
        // muted is written with zzc.zzb as a boolean, and the reserved parameter is never read.
        zzc.zzb(parcelable, muted);
        
        // the second argument is always sent as 0
        parcelable.writeInt(0);
        
        this.zzc(6, parcelable);
    }

    @Override
    public final void sendMessage(b_2 message) throws RemoteException {
        Parcel parcelable = this.zza();
        zzc.zzd(parcelable, message);
        this.zzc(3, parcelable);
    }

    @Override
    public final void launchApplication(d_2 options, String applicationId, String message, boolean closed) throws RemoteException {
        Parcel parcelable = this.zza();
        zzc.zzd(parcelable, options);
        // The two strings go after options and before closed, and the remote side must read them
        // in this order. Swapping them would swap applicationId and message at the other end.
        parcelable.writeString(applicationId);
        parcelable.writeString(message);
        zzc.zzb(parcelable, closed);
        this.zzc(4, parcelable);
    }
}
