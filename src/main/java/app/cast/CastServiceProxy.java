package app.cast;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

/**
 * Client side of the Cast device controller service: the operations write their arguments into
 * its parcels and send them with the service's call codes.
 */
public class CastServiceProxy extends zza {

    public CastServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastDeviceController");
    }
}
