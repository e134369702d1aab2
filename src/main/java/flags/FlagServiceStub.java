/*
 * Binder stub that unpacks incoming transactions and forwards them to a flag provider. Code 1
 * hands a received binder to init. Codes 2 to 5 each read a flag path, a typed default and an
 * encoding int, and reply with the provider's boolean, int, long or string value. The instance
 * casts itself to FlagProviderStub, so it must be created as that subclass.
 */
package flags;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class FlagServiceStub extends Binder implements IInterface {
    public FlagServiceStub(String descriptor) {
        // attachInterface registers this object under the descriptor, so in-process callers get it
        // back from queryLocalInterface.
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        boolean callSuper;
        // Codes above 0xffffff go to Binder's own handler. Lower codes must carry this interface's
        // descriptor token, and enforceInterface throws SecurityException when it does not match.
        if (code > 0xffffff) {
            callSuper = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            callSuper = false;
        }
        // A high code the superclass did not claim falls into the switch, matches no case and
        // returns false.
        if (callSuper) {
            return true;
        }
        app.flags.FlagProvider mImpl = (app.flags.FlagProviderStub) this;
        switch (code) {
            case 1: {
                // Init
                IBinder binder = data.readStrongBinder();
                mImpl.init(ca.a.a_2.F(binder));
                // writeNoException comes first so the caller's readException sees success before
                // it reads any result.
                reply.writeNoException();
                return true;
            }
            case 2: {
                // GetBooleanFlagValue
                String path = data.readString();
                // Reading the field runs the static initializer of FlagTransactions
                int transactionCode = FlagTransactions.transactionCode;
                // Booleans travel as ints: any nonzero value reads as true, and the result goes
                // back as 1 or 0.
                boolean defaultValue = data.readInt() != 0;
                int encoding = data.readInt();
                boolean resultValue = mImpl.getBooleanFlagValue(path, defaultValue, encoding);
                reply.writeNoException();
                reply.writeInt(resultValue ? 1 : 0);
                return true;
            }
            case 3: {
                // GetIntFlagValue
                String path = data.readString();
                int defaultValue = data.readInt();
                int encoding = data.readInt();
                int resultValue = mImpl.getIntFlagValue(path, defaultValue, encoding);
                reply.writeNoException();
                reply.writeInt(resultValue);
                return true;
            }
            case 4: {
                // GetLongFlagValue
                String path = data.readString();
                // The long default and result use readLong and writeLong, so the caller must write
                // a long here, not an int.
                long defaultValue = data.readLong();
                int encoding = data.readInt();
                long resultValue = mImpl.getLongFlagValue(path, defaultValue, encoding);
                reply.writeNoException();
                reply.writeLong(resultValue);
                return true;
            }
            case 5: {
                // GetStringFlagValue
                String path = data.readString();
                String defaultValue = data.readString();
                int encoding = data.readInt();
                String resultValue = mImpl.getStringFlagValue(path, defaultValue, encoding);
                reply.writeNoException();
                reply.writeString(resultValue);
                return true;
            }
            default:
                // Unknown codes return false, telling Binder the transaction was not handled.
                return handled;
        }
    }

    @Override
    public IBinder asBinder() {
        return (IBinder) this;
    }
}
