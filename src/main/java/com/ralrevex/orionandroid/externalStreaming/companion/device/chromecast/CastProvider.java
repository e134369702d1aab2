/*
 * Tracks the cast-capable routes that the AndroidX MediaRouter reports and exposes them as
 * RemoteDeviceModel entries keyed by route id. The constructor builds a route selector from a
 * stored preference, registers RouteCallback with active scanning and fills the device map once.
 * After that, refreshDevices rebuilds the map from the router's full route list, while
 * RouteCallback adds or removes single entries as routes appear and vanish. Subscribers hear when
 * the map becomes non-empty or empty, and the selected flag follows route selection events or the
 * router state read in update.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.ralrevex.orionandroid.cast.ICastProvider;
import com.ralrevex.orionandroid.cast.ICastProviderSubscriber;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CastProvider implements ICastProvider {

    /**
     * Keyed by route id, so a route reported twice keeps a single entry, with the later report
     * overwriting the earlier one.
     */
    private final Map<String, RemoteDeviceModel> devices = new HashMap<>();
    private final MediaRouteSelector mSelector;
    /**
     * Backed by a ConcurrentHashMap, so subscribing or unsubscribing while a notification loop
     * walks the set does not throw ConcurrentModificationException.
     */
    private final Set<ICastProviderSubscriber> subscribers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private boolean selected;

    public CastProvider(Context context) {
        super();
        MediaRouter mMediaRouter = MediaRouter.getInstance(context);
        String castIdPref = PreferenceHelper.getString("CHROMECAST_ID_PREF", null);
        // A missing or empty preference falls back to the fixed value below, so the selector
        // always gets a non-empty category argument.
        if (StringUtil.isEmpty(castIdPref)) {
            castIdPref = "BFBD9BB0";
        }
        mSelector = new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast(castIdPref)).build();
        // The selector limits callbacks to routes in the cast control category, and the
        // active-scan flag asks the router to discover devices rather than wait passively.
        mMediaRouter.addCallback(mSelector, new RouteCallback(), MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        refreshDevices();
    }

    @Override
    @NonNull
    public List<RemoteDeviceModel> getVisibleDevices() {
        // Rebuilds first so the list matches the router right now, then returns a copy so callers
        // cannot alter the map.
        refreshDevices();
        return new ArrayList<>(devices.values());
    }

    @Override
    public boolean hasVisibleDevices() {
        // Does not refresh; the answer reflects the last rebuild or callback event.
        return !devices.isEmpty();
    }

    @Override
    public boolean hasSelectedDevice() {
        return selected;
    }

    @Override
    public void update() {
        MediaRouter mMediaRouter = MediaRouter.getInstance(ContextHolder.get());
        MediaRouter.RouteInfo selectedRoute = mMediaRouter.getSelectedRoute();
        // The default route is the phone's own output, so a cast device counts as selected only
        // when a non-default route is the selected one.
        selected = selectedRoute.isSelected() && !selectedRoute.isDefault();
        refreshDevices();
        // Subscribers are notified on every call, whether or not visibility actually changed since
        // the last call.
        if (!devices.isEmpty()) {
            for (ICastProviderSubscriber subscriber : subscribers) {
                subscriber.onCastDevicesVisible();
            }
        } else {
            for (ICastProviderSubscriber subscriber : subscribers) {
                subscriber.onCastDevicesInvisible();
            }
        }
    }

    @Override
    public void subscribe(ICastProviderSubscriber subscriber) {
        // ConcurrentHashMap-backed sets reject null elements, so null is ignored here (and in
        // unsubscribe) instead of throwing.
        if (subscriber == null){
            return;
        }
        subscribers.add(subscriber);
    }

    @Override
    public void unsubscribe(ICastProviderSubscriber subscriber) {
        if (subscriber == null){
            return;
        }
        subscribers.remove(subscriber);
    }

    private void refreshDevices() {
        // Clearing first drops routes the router no longer reports; only routes matching the
        // selector are added back.
        devices.clear();
        MediaRouter mMediaRouter = MediaRouter.getInstance(ContextHolder.get());
        List<MediaRouter.RouteInfo> paramList = mMediaRouter.getRoutes();
        for (MediaRouter.RouteInfo localRouteInfo : paramList) {
            if (localRouteInfo.matchesSelector(mSelector)) {
                final String id = localRouteInfo.getId();
                final String name = localRouteInfo.getName();
                addDevice(id, name);
            }
        }
    }

    private void addDevice(String id, String name) {
        devices.put(id, new RemoteDeviceModel(id, "Chromecast", name, "", null, false, true, false, null));
    }

    @Override
    public String getAppServiceKey() {
        return "app:service:cast_provider";
    }

    final class RouteCallback extends MediaRouter.Callback {
        private RouteCallback() {
            super();
        }

        @Override
        public final void onRouteAdded(MediaRouter paramMediaRouter, MediaRouter.RouteInfo paramRouteInfo) {
            // Emptiness is sampled before the add so that only an empty-to-non-empty transition
            // notifies; adding a second device to a map holding one sends nothing.
            boolean isEmpty = devices.isEmpty();
            if (paramRouteInfo.matchesSelector(mSelector)) {
                addDevice(paramRouteInfo.getId(), paramRouteInfo.getName());
            }
            boolean isNotEmpty = !devices.isEmpty();
            if (isEmpty && isNotEmpty) {
                for (ICastProviderSubscriber subscriber : subscribers) {
                    subscriber.onCastDevicesVisible();
                }
            }
        }

        @Override
        public final void onRouteRemoved(MediaRouter paramMediaRouter, MediaRouter.RouteInfo paramRouteInfo) {
            // Removes by id without a selector check, and notifies whenever the map is empty
            // afterwards, including when the removed route was never tracked and the map was
            // already empty.
            devices.remove(paramRouteInfo.getId());
            if (devices.isEmpty()) {
                for (ICastProviderSubscriber subscriber : subscribers) {
                    subscriber.onCastDevicesInvisible();
                }
            }
        }

        @Override
        public final void onRouteSelected(MediaRouter paramMediaRouter, MediaRouter.RouteInfo paramRouteInfo) {
            // Only routes present in the device map change the flag; selecting any other route
            // leaves it untouched.
            if (devices.containsKey(paramRouteInfo.getId())){
                selected = true;
            }
        }

        @Override
        public final void onRouteUnselected(MediaRouter paramMediaRouter, MediaRouter.RouteInfo paramRouteInfo) {
            if (devices.containsKey(paramRouteInfo.getId())){
                selected = false;
            }
        }
    }
}
