/*
 * Client-side binder proxy for the credentials service. Each method builds a request parcel that
 * starts with the interface token, writes the callback binder and then the argument parcelable,
 * and sends it through transactAndCheck. The transaction code is 1 for retrieve, 2 for save and 3
 * for delete, and transactAndCheck rethrows any exception the reply reports.
 */
package credentials2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.credentials.CredentialRequest;

public final class CredentialsServiceProxy extends InterfaceProxy implements
        CredentialsService {

    public CredentialsServiceProxy(IBinder binder) {
        super(binder,
                "com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
    }

    @Override
    public final void deleteCredential(CredentialsCallbacks callback,
            CredentialParcel parcel) throws RemoteException {
        Parcel request = createRequestParcel();
        // The callback must be written before the argument, matching the argument order the remote
        // interface reads.
        ParcelHelper.writeCallback(request, callback);
        ParcelHelper.writeParcelable(request, parcel);
        // Code 3 selects delete; request is recycled inside transactAndCheck, so it must not be
        // touched afterwards.
        transactAndCheck(3, request);
    }

    @Override
    public final void retrieveCredential(CredentialsCallbacks callback,
            CredentialRequest parcel) throws RemoteException {
        Parcel request = createRequestParcel();
        ParcelHelper.writeCallback(request, callback);
        ParcelHelper.writeParcelable(request, parcel);
        // Code 1 selects retrieve.
        transactAndCheck(1, request);
    }

    @Override
    public final void saveCredential(CredentialsCallbacks callback,
            CredentialWrapperParcel parcel) throws RemoteException {
        Parcel request = createRequestParcel();
        ParcelHelper.writeCallback(request, callback);
        ParcelHelper.writeParcelable(request, parcel);
        // Code 2 selects save.
        transactAndCheck(2, request);
    }
}
