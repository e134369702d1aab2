/*
 * Proxy for ISessionManager that sends each call as a binder transaction: getObjectWrapper 1,
 * registerCallback 2, setSessionEnabled 6 and getContextWrapper 7. The two getters read a strong
 * binder from the reply, convert it with a.a_2.F, and then recycle the reply.
 */
package app.cast.session;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

import ca.a;

public final class SessionManagerProxy extends zza implements SessionManager {
    public SessionManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public final a getObjectWrapper() throws RemoteException {
        Parcel parcel = this.zzb(1, this.zza());
        a wrapper = a.a_2.F(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final void registerCallback(SessionManagerCallback callback) throws RemoteException {
        Parcel parcelable = this.zza();
        // The callback is written with zzc.zzf rather than the zzd used for parcelable arguments
        // elsewhere.
        zzc.zzf(parcelable, callback);
        this.zzc(2, parcelable);
    }

    @Override
    public final a getContextWrapper() throws RemoteException {
        Parcel parcel = this.zzb(7, this.zza());
        a wrapper = a.a_2.F(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final void setSessionEnabled(boolean closed, boolean enabled) throws RemoteException {
        // The closed parameter is not read; only enabled comes from the caller.
        Parcel parcelable = this.zza();
        // the first flag is always sent as true
        zzc.zzb(parcelable, true);
        zzc.zzb(parcelable, enabled);
        this.zzc(6, parcelable);
    }
}
