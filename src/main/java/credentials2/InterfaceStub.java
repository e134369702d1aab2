/*
 * Binder base for incoming calls: onTransact passes codes above 16777215 to the framework's Binder
 * handling. For lower codes it checks the caller's interface token against the attached
 * descriptor, then calls dispatchTransaction, which subclasses override to decode the call.
 */
package credentials2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    /**
     * attachInterface registers this object under the descriptor, so a same-process
     * queryLocalInterface for it returns this object directly.
     */
    public InterfaceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    /**
     * Handles a transaction of this interface; subclasses override it.
     */
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        if (code > 16777215) {
            // Codes above the last user transaction go to the framework.
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException when the token at the start of data
            // differs from this stub's descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }

        if (handled) {
            return true;
        }

        return this.dispatchTransaction(code, data, reply, flags);
    }
}
