// Stand-in for Play services' GoogleApiClient listener types under the names the Cast API client's factory uses.
package app.api;

import com.google.android.gms.common.api.GoogleApiClient;

public interface ApiConnection {
    interface ConnectedCallbacks extends GoogleApiClient.ConnectionCallbacks {
    }

    interface FailedListener extends GoogleApiClient.OnConnectionFailedListener {
    }
}
