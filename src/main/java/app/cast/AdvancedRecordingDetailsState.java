package app.cast;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

/**
 * Client side of the Cast service the string-array calls reach: they write a callback and the ids
 * into its parcels and send them with codes 5, 6 and 7.
 */
public final class AdvancedRecordingDetailsState extends zza {
    public AdvancedRecordingDetailsState(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastService");
    }
}
