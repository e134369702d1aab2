package unnamed;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;

/**
 * ChromeCastHelper's route scan: a selected route's cast device becomes the helper's device and
 * its listeners are told; an unselected route ends the session; routes coming and going update
 * the cast buttons.
 */
public final class MediaRouterCallback extends MediaRouter.Callback {
    private final ChromeCastHelper helper;

    public MediaRouterCallback(ChromeCastHelper helper, byte marker) {
        this.helper = helper;
    }

    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
        helper.setSelectedDevice(CastDevice.getFromBundle(route.getExtras()));
        helper.resetButtons();
        helper.notifyPlayerReset();
    }

    @Override
    public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
        helper.teardown();
        helper.notifyRouteUnselected();
        helper.resetButtons();
    }

    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
        helper.resetButtons();
    }

    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
        helper.resetButtons();
    }
}
