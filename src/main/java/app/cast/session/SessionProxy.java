/*
 * Proxy for ISession that maps each call to a binder transaction code. The five state queries send
 * empty argument parcels through zzb and decode a boolean from the reply with zzc.zza: connecting
 * 5, connected 6, disconnecting 7, resuming 8 and paused 9. getObjectWrapper uses code 1 and
 * converts the returned strong binder with a.a_2.F. The int setters go through zzc:
 * setRemoteVolume 12, setMute 13 and setPlaybackState 15.
 */
package app.cast.session;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

import ca.a;

public final class SessionProxy extends zza implements Session {
    public SessionProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final a getObjectWrapper() throws RemoteException {
        Parcel parcel = this.zzb(1, this.zza());
        a wrapper = a.a_2.F(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        Parcel parcel = this.zzb(6, this.zza());
        // The reply is recycled after the boolean is read and before it is returned, the same
        // pattern each state query follows.
        boolean z = zzc.zza(parcel);
        parcel.recycle();
        return z;
    }

    @Override
    public final boolean isConnecting() throws RemoteException {
        Parcel parcel = this.zzb(5, this.zza());
        boolean z = zzc.zza(parcel);
        parcel.recycle();
        return z;
    }

    @Override
    public final boolean isDisconnecting() throws RemoteException {
        Parcel parcel = this.zzb(7, this.zza());
        boolean z = zzc.zza(parcel);
        parcel.recycle();
        return z;
    }

    @Override
    public final boolean isResuming() throws RemoteException {
        Parcel parcel = this.zzb(8, this.zza());
        boolean z = zzc.zza(parcel);
        parcel.recycle();
        return z;
    }

    @Override
    public final boolean isPaused() throws RemoteException {
        Parcel parcel = this.zzb(9, this.zza());
        boolean z = zzc.zza(parcel);
        parcel.recycle();
        return z;
    }

    @Override
    public final void setPlaybackState(int state) throws RemoteException {
        Parcel parcelable = this.zza();
        parcelable.writeInt(state);
        this.zzc(15, parcelable);
    }

    @Override
    public final void setRemoteVolume(int volume) throws RemoteException {
        Parcel parcelable = this.zza();
        parcelable.writeInt(volume);
        this.zzc(12, parcelable);
    }

    @Override
    public final void setMute(int mute) throws RemoteException {
        Parcel parcelable = this.zza();
        // mute is sent as a plain int rather than a boolean, so the remote side receives whatever
        // value is passed.
        parcelable.writeInt(mute);
        this.zzc(13, parcelable);
    }
}
