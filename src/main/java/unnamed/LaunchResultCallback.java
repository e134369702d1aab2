package unnamed;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.ResultCallback;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;

/**
 * The receiver app launch of ChromeCastHelper: on success the helper keeps the session, the app is
 * ready and the queued commands run; a failed launch tears the session down.
 */
public final class LaunchResultCallback implements ResultCallback<Cast.ApplicationConnectionResult> {
    private final ChromeCastHelper helper;

    public LaunchResultCallback(ChromeCastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(Cast.ApplicationConnectionResult result) {
        if (result.getStatus().isSuccess()) {
            helper.setSessionId(result.getSessionId());
            helper.setApplicationLaunched(true);
            helper.setStatus(ChromeCastHelper.State.APP_READY);
            helper.runPendingCallbacks(helper.getApiClient());
        } else {
            helper.teardown();
        }
    }
}
