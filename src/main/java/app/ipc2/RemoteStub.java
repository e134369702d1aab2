/*
 * Server side of a binder interface: it registers itself under a descriptor, checks the interface
 * token on app-level calls and passes each unconsumed transaction to handleTransaction, which
 * subclasses override and which here handles nothing.
 */
package app.ipc2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String interfaceDescriptor) {
        this.attachInterface(this, interfaceDescriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean consumed;
        // 16777215 is Binder.LAST_CALL_TRANSACTION; higher codes are system transactions left to
        // Binder, and any it does not consume still reach handleTransaction without a token check.
        if (code > 16777215) {
            consumed = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
            consumed = false;
        }
        return consumed || this.handleTransaction(code, data, reply, flags);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
