/*
 * Binder stub that turns transaction code 1 into a call to onBundleReceived with a Bundle read
 * from the parcel; the descriptor string passed to the superclass names the interface this code
 * belongs to.
 */
package app.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

public abstract class BundleCallbackStub extends zzb implements BundleCallback {

    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    public final boolean zza(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        switch (code) {
            case 1:
                onBundleReceived(zzc.zzc(in, Bundle.CREATOR));
                return true;
            default:
                // Any other code returns false, reporting the transaction as unhandled.
                return false;
        }
    }
}
