package credentials2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceProxy implements IInterface {
    /**
     * Remote binder.
     */
    public final IBinder binder;
    public final String descriptor;

    /**
     * Constructs a new proxy class.
     *
     * @param binder Remote binder
     * @param descriptor Remote interface identifier
     */
    public InterfaceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * Creates a parcel for a remote method invocation.
     */
    public final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The token must equal the descriptor that the remote stub enforces.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Invokes the binder transact method and ensures that any exception will
     * cause the RemoteException to be thrown.
     */
    public final void transactAndCheck(int what, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a blocking call that waits for the reply.
            binder.transact(what, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact throws, so callers must not reuse data
            // afterwards.
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
