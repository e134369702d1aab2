package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;

/**
 * The Cast client could not connect: the helper shows the Play services error (an update
 * needed) and tears the session down.
 */
public final class ApiConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    private final ChromeCastHelper helper;

    public ApiConnectionFailedListener(ChromeCastHelper helper, byte marker) {
        this.helper = helper;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ChromeCastHelper.showConnectionError(connectionResult);
        helper.teardown();
    }
}
