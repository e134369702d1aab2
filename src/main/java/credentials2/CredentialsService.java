package credentials2;

import android.os.IInterface;
import android.os.RemoteException;

import app.credentials.CredentialRequest;

/**
 * Credential Service client interface.
 */
public interface CredentialsService extends IInterface {
    /**
     * Deletes credential.
     *
     * @param callback Result callback
     * @param parcel Credential entry
     */
    void deleteCredential(CredentialsCallbacks callback,
            CredentialParcel parcel) throws RemoteException;

    /**
     * Retrieves credential.
     *
     * @param callback Result callback
     * @param parcel Credential request options
     */
    void retrieveCredential(CredentialsCallbacks callback,
            CredentialRequest parcel) throws RemoteException;

    /**
     * Saves credential.
     *
     * @param callback Result callback
     * @param parcel Credential
     */
    void saveCredential(CredentialsCallbacks callback,
            CredentialWrapperParcel parcel) throws RemoteException;
}
