/*
 * Proxy for IReconnectionService that forwards each lifecycle call as a binder transaction:
 * onCreate 1, onStartCommand 2, onBind 3 and onDestroy 4. onCreate and onDestroy send empty
 * argument parcels through zzc and read nothing back. onStartCommand and onBind go through zzb and
 * read the reply.
 */
package app.cast.session;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class ReconnectionServiceProxy extends zza implements ReconnectionService {
    public ReconnectionServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final void onCreate() throws RemoteException {
        this.zzc(1, this.zza());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) throws RemoteException {
        Parcel parcelable = this.zza();
        zzc.zzd(parcelable, intent);
        parcelable.writeInt(flags);
        parcelable.writeInt(startId);
        // The intent is written before flags and startId, and the first int of the reply is
        // returned as the start result.
        Parcel parcel = this.zzb(2, parcelable);
        int i = parcel.readInt();
        parcel.recycle();
        return i;
    }

    @Override
    public final IBinder onBind(Intent intent) throws RemoteException {
        Parcel parcelable = this.zza();
        zzc.zzd(parcelable, intent);
        Parcel parcel = this.zzb(3, parcelable);
        IBinder ibinder = parcel.readStrongBinder();
        // The reply is recycled only after the binder has been read; reading the parcel after
        // recycling would be invalid.
        parcel.recycle();
        return ibinder;
    }

    @Override
    public final void onDestroy() throws RemoteException {
        this.zzc(4, this.zza());
    }
}
