package unnamed;

import com.google.android.gms.cast.Cast;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;

/**
 * The Cast client's listener: when the receiver app disconnects, the helper closes the session and
 * its player (forceClose).
 */
public final class CastListener extends Cast.Listener {
    private final ChromeCastHelper helper;

    public CastListener(ChromeCastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onApplicationDisconnected(int statusCode) {
        helper.forceClose();
    }
}
