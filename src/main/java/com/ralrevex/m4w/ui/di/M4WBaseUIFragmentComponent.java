package com.ralrevex.m4w.ui.di;

import android.app.Activity;

import com.ralrevex.m4w.coredi.IApplication;
import com.ralrevex.m4w.coredi.utils.IAnalytics;
import com.ralrevex.m4w.coredi.utils.IOmniturePathHolder;
import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.coredi.utils.IOmnitureHelper;
import com.ralrevex.m4w.ui.di.module.FavoritesManagerModule;
import com.ralrevex.m4w.ui.di.module.FavoritesManagerModule_ProvideFavoritesManagerFactory;
import com.ralrevex.m4w.ui.fragments.ContentFragment;
import com.ralrevex.m4w.ui.fragments.ContentFragment_MembersInjector;
import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IShareUtil;
import com.ralrevex.m4w.ui.fragments.grid.GridFragment;
import com.ralrevex.m4w.ui.fragments.grid.VideosGridFragment;
import com.ralrevex.m4w.ui.fragments.grid.VideosGridFragment_MembersInjector;
import com.ralrevex.m4w.ui.fragments.grid.GridFragment_MembersInjector;
import com.ralrevex.m4w.ui.navigation.NavRouterProxy;
import com.ralrevex.orionandroid.di.m4w.module.NavigationModule;
import com.ralrevex.orionandroid.di.m4w.module.NavigationModule_ProvideCiceroneFactory;
import com.ralrevex.orionandroid.di.m4w.module.NavigationModule_ProvideNavRouterProxyFactory;
import com.ralrevex.orionandroid.di.m4w.module.NavigationModule_ProvideRouterFactory;
import com.ralrevex.orionandroid.di.m4w.module.TrackingModule;
import com.ralrevex.orionandroid.di.m4w.module.TrackingModule_ProvideOmnitureHelperFactory;
import com.ralrevex.orionandroid.di.m4w.module.TrackingModule_ProvideOmniturePathHolderFactory;
import com.ralrevex.orionandroid.di.m4w.module.TrackingModule_ProvideOmnitureTrackerFactory;
import com.ralrevex.orionandroid.di.m4w.module.UtilsModule;
import com.ralrevex.orionandroid.di.m4w.module.UtilsModule_ProvideDeviceTypeUtilFactory;
import com.ralrevex.orionandroid.di.m4w.module.UtilsModule_ProvideShareFactory;
import com.ralrevex.orionandroid.di.m4w.module.UtilsModule_ProvideShareUtilFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The Best of Web screens' graph over the host's navigation, tracking and utils modules, one for
 * each hosting activity, so that all its screens share one router (one Cicerone).
 */
public interface M4WBaseUIFragmentComponent {
    void inject(GridFragment fragment);

    void inject(ContentFragment fragment);

    void inject(VideosGridFragment fragment);

    Companion Companion = new Companion();

    final class Companion {
        private final Map<Activity, M4WBaseUIFragmentComponent> components = new WeakHashMap<>();

        public M4WBaseUIFragmentComponent init(Activity activity) {
            // Each graph holds its activity, so the weak keys alone never clear; drop destroyed ones.
            for (Iterator<Activity> it = components.keySet().iterator(); it.hasNext(); ) {
                if (it.next().isDestroyed()) {
                    it.remove();
                }
            }
            M4WBaseUIFragmentComponent component = components.get(activity);
            if (component == null) {
                // Guess: the activity hosting the screens is the module's host (IApplication and
                // the analytics the tracker sends to).
                final IApplication application = (IApplication) activity;
                final TrackingModule tracking = new TrackingModule();
                final NavigationModule navigation = new NavigationModule();
                final IOmniturePathHolder pathHolder = TrackingModule_ProvideOmniturePathHolderFactory.proxyProvideOmniturePathHolder(
                        tracking, UtilsModule_ProvideDeviceTypeUtilFactory.proxyProvideDeviceTypeUtil(new UtilsModule(), application));
                final NavRouterProxy proxy = NavigationModule_ProvideNavRouterProxyFactory.proxyProvideNavRouterProxy(navigation,
                        TrackingModule_ProvideOmnitureTrackerFactory.proxyProvideOmnitureTracker(tracking, (IAnalytics) activity, pathHolder),
                        pathHolder);
                final IRouter router = NavigationModule_ProvideRouterFactory.proxyProvideRouter(navigation,
                        NavigationModule_ProvideCiceroneFactory.proxyProvideCicerone(navigation, proxy));
                component = new M4WBaseUIFragmentComponent() {
                    @Override
                    public void inject(GridFragment fragment) {
                        GridFragment_MembersInjector.injectMRouter(fragment, router);
                    }

                    @Override
                    public void inject(ContentFragment fragment) {
                        // The content page also takes the host's share util and the favourites.
                        ContentFragment_MembersInjector.injectShareUtil(fragment, shareUtil());
                        ContentFragment_MembersInjector.injectFavoritesManager(fragment, favoritesManager());
                        ContentFragment_MembersInjector.injectMRouter(fragment, router);
                    }

                    @Override
                    public void inject(VideosGridFragment fragment) {
                        inject((GridFragment) fragment);
                        VideosGridFragment_MembersInjector.injectMembers(fragment,
                                UtilsModule_ProvideDeviceTypeUtilFactory.proxyProvideDeviceTypeUtil(new UtilsModule(), application),
                                shareUtil(), favoritesManager());
                    }

                    private IOmnitureHelper helper() {
                        return TrackingModule_ProvideOmnitureHelperFactory.proxyProvideOmnitureHelper(tracking,
                                TrackingModule_ProvideOmnitureTrackerFactory.proxyProvideOmnitureTracker(tracking, (IAnalytics) activity, pathHolder));
                    }

                    private IShareUtil shareUtil() {
                        final UtilsModule utils = new UtilsModule();
                        return UtilsModule_ProvideShareUtilFactory.proxyProvideShareUtil(
                                utils, application, UtilsModule_ProvideShareFactory.proxyProvideShare(utils, application), helper());
                    }

                    private IFavoritesManager favorites;

                    /** One favourites cache for the activity's screens. */
                    private IFavoritesManager favoritesManager() {
                        if (favorites == null) {
                            final IOmnitureHelper helper = helper();
                            favorites = FavoritesManagerModule_ProvideFavoritesManagerFactory.create(new FavoritesManagerModule(), () -> helper, () -> application).get();
                        }
                        return favorites;
                    }
                };
                components.put(activity, component);
            }
            return component;
        }
    }
}
