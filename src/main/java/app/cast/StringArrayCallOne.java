/*
 * Writes a BundleCallbackOne that wraps the ResultSource into a parcel from the client's service,
 * then writes the stored id array, and hands the parcel to zzd with code 5. The Bundle delivered
 * to the callback completes the task. The client must be a PinChangeMode whose service is an
 * AdvancedRecordingDetailsState, or the casts throw. Parcel fields are read back in the order
 * written.
 */
package app.cast;

import android.os.Parcel;
import android.os.RemoteException;

import app.client.BoundServiceClient;
import app.remote.ServiceCall;
import app.tasks.ResultSource;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class StringArrayCallOne implements ServiceCall {
    public final CastApiClient callback;
    public final String[] ids;

    @Override
    public final void execute(Object client, Object taskSource) throws RemoteException {
        String[] ids = this.ids;
        BoundServiceClient connection = (PinChangeMode) client;
        ResultSource source = (ResultSource) taskSource;
        BundleCallbackOne stub = new BundleCallbackOne(source);
        zza service = (AdvancedRecordingDetailsState) connection.getService();
        Parcel parcel = service.zza();
        zzc.zzf(parcel, stub);
        parcel.writeStringArray(ids);
        service.zzd(5, parcel);
    }

    public StringArrayCallOne(CastApiClient callback, String[] ids) {
        this.callback = callback;
        this.ids = ids;
    }
}
