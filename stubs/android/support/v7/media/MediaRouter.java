// Stand-in for the support library's MediaRouter (com.android.support:mediarouter-v7, which no registry here
// serves; the G3 code uses androidx.mediarouter). It lists the device's own default route only: no cast route is
// found, so selecting, unselecting and callbacks change nothing.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;
    public static final int UNSELECT_REASON_STOPPED = 2;

    private static MediaRouter instance;

    private final RouteInfo defaultRoute = new RouteInfo();
    private final List<Callback> callbacks = new ArrayList<>();

    private MediaRouter() {
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public List<RouteInfo> getRoutes() {
        return Collections.singletonList(defaultRoute);
    }

    public RouteInfo getDefaultRoute() {
        return defaultRoute;
    }

    public RouteInfo getSelectedRoute() {
        return defaultRoute;
    }

    public void selectRoute(RouteInfo route) {
    }

    public void unselect(int reason) {
    }

    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** The device's own route: the default one, always selected. */
    public static final class RouteInfo {
        public boolean isDefault() {
            return true;
        }

        public boolean isSelected() {
            return true;
        }

        /** The default route carries no cast device. */
        public Bundle getExtras() {
            return null;
        }
    }

    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteChanged(MediaRouter router, RouteInfo route) {
        }
    }
}
