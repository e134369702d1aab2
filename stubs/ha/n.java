// Stand-in for Google Play services' credentials (Smart Lock) client (com.google.android.gms.internal.auth-api.zbo), the binder client
// of the Play services sign-in host. No such service runs here: the client never connects.
package ha;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class n implements Api.Client {
    public final Context context;
    public final Api.ApiOptions options;

    public n(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
