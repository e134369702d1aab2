/*
 * A binder proxy that marshals a telemetry payload into a parcel and sends it to the remote
 * service as transaction code 1. The interface descriptor handed to the superclass is written
 * first so the receiver can match the call.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import auth.signin.ipc.BinderWrapper;
import auth.signin.ipc.ParcelHelper;

import common.TelemetryPayload;

public final class ClientTelemetryProxy extends BinderWrapper implements ClientTelemetryInterface {
    public ClientTelemetryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final void sendTelemetry(TelemetryPayload telemetry) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        int i = ParcelHelper.MARKER;
        // A leading int marks presence: 0 alone for null, or 1 followed by the payload's own
        // parcel form.
        if (telemetry == null) {
            obtain.writeInt(0);
        } else {
            obtain.writeInt(1);
            telemetry.writeToParcel(obtain, 0);
        }
        try {
            // Flag 1 is a one-way call, so no reply parcel is passed and the call does not wait
            // for the service. The finally block recycles the parcel even if transact throws.
            this.binder.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
