package credentials2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/**
 * Callback command interface.
 */
public interface CredentialsCallbacks extends IInterface {
    /**
     * Handles "onStatus" command.
     *
     * @param status Operation status
     * @throws RemoteException
     */
    void onStatus(Status status) throws RemoteException;

    /**
     * Handles "onCredentialResult" command.
     *
     * @param status     Operation status
     * @param credential Credential result
     * @throws RemoteException
     */
    void onCredentialResult(Status status, Credential credential)
            throws RemoteException;
}
