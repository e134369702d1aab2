/*
 * Client side of a binder call: newRequestParcel starts a request carrying the interface token,
 * the caller appends arguments, and transact sends it, rethrows any exception the remote side
 * wrote, and hands back the reply for reading.
 */
package app.ipc2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final String descriptor;
    public final IBinder binder;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    public final Parcel newRequestParcel() {
        final Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * The data parcel is recycled here on every path, so callers must not reuse it; the returned
     * reply belongs to the caller, who must recycle it.
     */
    public final Parcel transact(int tag, Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(tag, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException ex) {
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }
    }
}
