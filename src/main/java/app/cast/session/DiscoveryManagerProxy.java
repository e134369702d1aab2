/*
 * Proxy for IDiscoveryManager whose only call sends transaction 5 with an empty argument parcel.
 * It reads back a strong binder and converts it with a.a_2.F.
 */
package app.cast.session;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;

import ca.a;

public final class DiscoveryManagerProxy extends zza implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final a getObjectWrapper() throws RemoteException {
        Parcel parcel = this.zzb(5, this.zza());
        a wrapper = a.a_2.F(parcel.readStrongBinder());
        // The reply parcel is recycled only after the binder has been read from it.
        parcel.recycle();
        return wrapper;
    }
}
