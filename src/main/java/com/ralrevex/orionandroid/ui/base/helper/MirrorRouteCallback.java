package com.ralrevex.orionandroid.ui.base.helper;

import android.media.MediaRouter;

/** Follows the live-video routes: any change of the selected route or its display updates the mirror. */
final class MirrorRouteCallback extends MediaRouter.SimpleCallback {
    private final MirroringHelper helper;

    MirrorRouteCallback(MirroringHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        helper.updatePresentation(router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
    }

    @Override
    public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        helper.updatePresentation(router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
    }

    @Override
    public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
        helper.updatePresentation(router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
    }
}
