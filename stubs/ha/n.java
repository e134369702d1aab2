// Stand-in for Google Play services' credentials (Smart Lock) client (com.google.android.gms.internal.auth-api.zbo), the
// binder client of the Play services sign-in host. No such host runs here: its service is a plain stand-in in this
// process that holds the credentials the app saves, in memory (none until one is saved), and answers from them.
package ha;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import app.credentials.CredentialRequest;
import clients.ServiceClient;
import credentials2.CredentialParcel;
import credentials2.CredentialWrapperParcel;
import credentials2.CredentialsCallbacks;
import credentials2.CredentialsService;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.LinkedHashMap;
import java.util.Map;

public class n extends ServiceClient {
    private static final SavedCredentials SERVICE = new SavedCredentials();

    public final Context context;
    public final Api.ApiOptions options;

    public n(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        this.context = context;
        this.options = options;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public IInterface getService() {
        return SERVICE;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    /** The saved credentials by id; the newest save answers a request. */
    static final class SavedCredentials implements CredentialsService {
        private final Map<String, Credential> saved = new LinkedHashMap<>();

        @Override
        public void retrieveCredential(CredentialsCallbacks callback, CredentialRequest request) throws RemoteException {
            Credential newest = null;
            synchronized (saved) {
                for (Credential credential : saved.values()) {
                    newest = credential;
                }
            }
            if (newest == null) {
                callback.onStatus(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
            } else {
                callback.onCredentialResult(Status.RESULT_SUCCESS, newest);
            }
        }

        @Override
        public void saveCredential(CredentialsCallbacks callback, CredentialWrapperParcel parcel) throws RemoteException {
            synchronized (saved) {
                saved.remove(parcel.credential.getId());
                saved.put(parcel.credential.getId(), parcel.credential);
            }
            callback.onStatus(Status.RESULT_SUCCESS);
        }

        @Override
        public void deleteCredential(CredentialsCallbacks callback, CredentialParcel parcel) throws RemoteException {
            synchronized (saved) {
                saved.remove(parcel.credential.getId());
            }
            callback.onStatus(Status.RESULT_SUCCESS);
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
