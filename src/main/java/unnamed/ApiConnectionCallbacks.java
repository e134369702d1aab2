package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;

/**
 * The Cast client of ChromeCastHelper connected: the receiver app is launched (its launch result
 * runs the queued commands); a suspended connection leaves the app not ready.
 */
public final class ApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    private final ChromeCastHelper helper;

    public ApiConnectionCallbacks(ChromeCastHelper helper, byte marker) {
        this.helper = helper;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        helper.setStatus(ChromeCastHelper.State.START_LAUNCH_APP);
        helper.launchApplicationIfNeeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        helper.setStatus(ChromeCastHelper.State.STOP_APP_NOT_READY);
    }
}
