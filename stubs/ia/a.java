// Stand-in for Google Play services' auth proxy client (com.google.android.gms.auth.api.internal.zzak), the binder client
// of the Play services sign-in host. No such service runs here: the client never connects.
package ia;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class a implements Api.Client {
    public final Context context;
    public final Api.ApiOptions options;

    public a(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions options,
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
