/*
 * Keeps a live map of media routes that match one control category and exposes them as
 * RemoteDeviceModel entries. The constructor builds the route selector from a settings value and
 * posts setup work to the main thread. Routes enter the map through addRoute, either from a full
 * rescan in refreshRoutes or from RouteCallback events, and leave it when removed. resultsMap is a
 * ConcurrentHashMap keyed by route id, so hasDevices and getDevices can read it while routes
 * change.
 */
package app.chromecast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.remote2.RemoteDeviceRepository;
import app.settings.SettingsStore;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;

public final class CastDeviceScanner implements RemoteDeviceRepository {
   /**
    * Route id to device entry; a route added twice overwrites its earlier entry rather than adding
    * a second one.
    */
   public final ConcurrentHashMap<String, RemoteDeviceModel> resultsMap;
   public final Handler handler;
   /**
    * The constructor does not assign this, so refreshRoutes throws until it has been set.
    */
   public MediaRouter mediaRouter;
   public final MediaRouteSelector routeSelector;

   public final void refreshRoutes() {
      // Clearing first drops routes the router no longer lists; each current route is then
      // re-added through addRoute, so the selector filter still applies.
      this.resultsMap.clear();
      MediaRouter router = this.mediaRouter;
      if(router == null) {
         rf0.Intrinsics.throwUninitializedPropertyAccessException("mediaRouter");
         throw null;
      } else {
         Iterable routes = router.getRoutes();
         rf0.Intrinsics.checkNotNullExpressionValue(routes, "mediaRouter.routes");
         Iterator iterator = routes.iterator();

         while(iterator.hasNext()) {
            MediaRouter.RouteInfo it = (MediaRouter.RouteInfo)iterator.next();
            rf0.Intrinsics.checkNotNullExpressionValue(it, "it");
            this.addRoute(it);
         }

      }
   }

   @Override
   public final boolean hasDevices() {
      return this.resultsMap.isEmpty() ^ true;
   }

   @Override
   public final void update() {
      // Only posts a task to the main-looper handler; the work runs later, not before update
      // returns.
      this.handler.post(new RouterRefreshTask(this));
   }

   @Override
   public final List<RemoteDeviceModel> getDevices() {
      Collection<RemoteDeviceModel> values = this.resultsMap.values();
      rf0.Intrinsics.checkNotNullExpressionValue(values, "resultsMap.values");
      // Copies the values into a new list, so later route changes do not alter what the caller
      // holds.
      return CollectionsKt.toMutableList(values);
   }

   public final void addRoute(MediaRouter.RouteInfo route) {
      // Routes that do not match the selector are ignored.
      if(route.matchesSelector(this.routeSelector)) {
         ConcurrentHashMap<String, RemoteDeviceModel> results = this.resultsMap;
         String key = route.getId();
         rf0.Intrinsics.checkNotNullExpressionValue(key, "route.id");
         String id = route.getId();
         rf0.Intrinsics.checkNotNullExpressionValue(id, "route.id");
         String name = route.getName();
         rf0.Intrinsics.checkNotNullExpressionValue(name, "route.name");
         results.put(key, new RemoteDeviceModel(id, "Chromecast", name, "", null, false, true, false, null));
      }

   }

   public CastDeviceScanner(Context context, SettingsStore settingsPreferences) {
      rf0.Intrinsics.C(context, "context");
      rf0.Intrinsics.C(settingsPreferences, "settingsPreferences");
      this.handler = new Handler(Looper.getMainLooper());
      this.resultsMap = new ConcurrentHashMap<>();
      String chromecastId = settingsPreferences.getSettingsJson();
      // An empty settings string is handled like a missing one, so the literal fallback below is
      // used.
      if(!(chromecastId.length() > 0)) {
         chromecastId = null;
      }

      String castAppId = chromecastId;
      if(chromecastId == null) {
         castAppId = "YOUR_CAST_APP_ID";
      }

      // A null result here aborts construction with IllegalArgumentException, before any task is
      // posted.
      chromecastId = t8.h.Z(castAppId);
      if(chromecastId == null) {
         throw new IllegalArgumentException("category must not be null");
      } else {
         ArrayList<String> categories = new ArrayList<>();
         if(!categories.contains(chromecastId)) {
            categories.add(chromecastId);
         }

         // The selector carries a single control category, the value computed above.
         MediaRouteSelector selector = new MediaRouteSelector.Builder().addControlCategories(categories).build();
         rf0.Intrinsics.checkNotNullExpressionValue(selector, "Builder()\n                        .addControlCategory(CastMediaControlIntent.categoryForCast(chromeCastAppId))\n                        .build()");
         this.routeSelector = selector;
         // Posted last, after routeSelector is assigned, and run later on the main looper.
         this.handler.post(new MediaRouterSetupTask(this, context));
      }
   }

   public final class RouteCallback extends MediaRouter.Callback {
      @Override
      public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
         rf0.Intrinsics.C(route, "route");
         CastDeviceScanner.this.addRoute(route);
      }

      @Override
      public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
         rf0.Intrinsics.C(route, "route");
         // Removal is by id with no selector check; an id not in the map is ignored.
         CastDeviceScanner.this.resultsMap.remove(route.getId());
      }
   }
}
