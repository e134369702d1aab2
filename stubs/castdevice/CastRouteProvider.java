// Stand-in for Google Play services' Cast discovery: a media route provider that CastContext adds to the app's
// MediaRouter. For each Cast receiver app a discovery request asks for (control category
// com.google.android.gms.cast.CATEGORY_CAST/<app id>) it offers every Chromecast stand-in on the network as a remote
// route; selecting a route starts a Cast session on that device through the CastContext's SessionManager, and the
// session ends when its device leaves the network.
package castdevice;

import android.content.Context;
import android.content.IntentFilter;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteDiscoveryRequest;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CastRouteProvider extends MediaRouteProvider {
    private static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";
    private static final List<CastRouteProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    private final List<String> categories = new ArrayList<>();

    public CastRouteProvider(Context context) {
        super(context);
        PROVIDERS.add(this);
    }

    /** Offers the devices on the network now; a session on a device that left the network ends. */
    static void publishAll() {
        for (CastRouteProvider provider : PROVIDERS) {
            provider.publish();
            SessionManager sessions = CastContext.getSharedInstance(provider.getContext()).getSessionManager();
            CastSession session = sessions.getCurrentCastSession();
            if (session != null && Chromecast.find(session.getCastDevice().getDeviceId()) == null) {
                sessions.endCurrentSession(false);
            }
        }
    }

    @Override
    public void onDiscoveryRequestChanged(MediaRouteDiscoveryRequest request) {
        categories.clear();
        if (request != null) {
            for (String category : request.getSelector().getControlCategories()) {
                if (category.startsWith(CATEGORY_CAST)) {
                    categories.add(category);
                }
            }
        }
        publish();
    }

    private void publish() {
        MediaRouteProviderDescriptor.Builder descriptor = new MediaRouteProviderDescriptor.Builder();
        if (!categories.isEmpty()) {
            List<IntentFilter> filters = new ArrayList<>();
            for (String category : categories) {
                IntentFilter filter = new IntentFilter();
                filter.addCategory(category);
                filters.add(filter);
            }
            for (Chromecast device : Chromecast.ON_NETWORK) {
                descriptor.addRoute(new MediaRouteDescriptor.Builder(device.deviceId, device.friendlyName)
                        .addControlFilters(filters)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                        .setEnabled(true)
                        .build());
            }
        }
        setDescriptor(descriptor.build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        Chromecast device = Chromecast.find(routeId);
        return device == null ? null : new DeviceController(device);
    }

    private final class DeviceController extends RouteController {
        private final Chromecast device;

        DeviceController(Chromecast device) {
            this.device = device;
        }

        @Override
        public void onSelect() {
            String category = categories.isEmpty() ? CATEGORY_CAST : categories.get(0);
            CastContext.getSharedInstance(getContext()).getSessionManager()
                    .startSession(getContext(), category, new CastDevice(device.deviceId, device.friendlyName, "Chromecast"));
        }

        @Override
        public void onUnselect() {
            CastContext.getSharedInstance(getContext()).getSessionManager().endCurrentSession(true);
        }
    }
}
