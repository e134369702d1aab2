// Stand-in for Google Play services' credentials (Smart Lock) client (com.google.android.gms.internal.auth-api.zbo), the
// binder client of the Play services sign-in host. No such host runs here: its service is a plain stand-in in this
// process that holds the credentials the app saves, in memory, one store per application (none until one is saved), and
// answers from them; with several saved it answers RESOLUTION_REQUIRED, whose chooser intent lists them (the chooser's
// result carries the chosen one under Credential.EXTRA_KEY).
package ha;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class n extends ServiceClient {
    private static final Map<Context, Map<String, Credential>> SAVED = new WeakHashMap<>();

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
        synchronized (SAVED) {
            Map<String, Credential> saved = SAVED.get(context.getApplicationContext());
            if (saved == null) SAVED.put(context.getApplicationContext(), saved = new LinkedHashMap<>());
            return new SavedCredentials(context, saved);
        }
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    /** The saved credentials by id: one answers a request, several need the user's choice. */
    static final class SavedCredentials implements CredentialsService {
        static final String CHOOSE = "com.google.android.gms.credentials.CHOOSE";
        private final Context context;
        private final Map<String, Credential> saved;

        SavedCredentials(Context context, Map<String, Credential> saved) {
            this.context = context;
            this.saved = saved;
        }

        @Override
        public void retrieveCredential(CredentialsCallbacks callback, CredentialRequest request) throws RemoteException {
            ArrayList<Credential> all;
            synchronized (saved) {
                all = new ArrayList<>(saved.values());
            }
            if (all.isEmpty()) {
                callback.onStatus(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
            } else if (all.size() == 1) {
                callback.onCredentialResult(Status.RESULT_SUCCESS, all.get(0));
            } else {
                Intent chooser = new Intent(CHOOSE).putParcelableArrayListExtra(CHOOSE, all);
                callback.onStatus(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null,
                        PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE)));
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
