/*
 * Receives credential callbacks over binder: InterfaceStub checks the interface token and hands
 * each transaction to dispatchTransaction, where the code picks which parcelables to read and
 * which callback to call, and a no-exception marker is then written to the reply.
 */
package credentials2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/**
 * Represents the stub class for GMS callback calls.
 */
public abstract class CredentialsCallbacksStub extends InterfaceStub implements
         CredentialsCallbacks {

    public CredentialsCallbacksStub() {
        super("com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data,
            Parcel reply, int flags) throws RemoteException {
        switch (code) {
        // Code 1 carries a Status followed by a Credential, read in that order.
        case 1: {
            Status status = ParcelHelper.readParcelable(data, Status.CREATOR);
            Credential credential = ParcelHelper.readParcelable(data,
                    Credential.CREATOR);
            onCredentialResult(status, credential);
            reply.writeNoException();
            return true;
        }
        case 2: {
            Status status = ParcelHelper.readParcelable(data, Status.CREATOR);
            onStatus(status);
            reply.writeNoException();
            return true;
        }
        // Code 3 has its Status and string read, then throws instead of reaching any callback.
        case 3: {
            ParcelHelper.readParcelable(data, Status.CREATOR);
            data.readString();
            throw new UnsupportedOperationException();
        }
        }
        // An unknown code returns false, so the binder treats the transaction as unhandled.
        return false;
    }
}
