/*
 * Picks which CQ layout a page should show and reports it through a success or an error callback.
 * onPageUpdated subscribes to the repository. When a CQ arrives, the layout id is matched first,
 * and if that gives no layout, the position of the AppPage enum constant is tried as a fallback.
 * Several branches also depend on the current menu items, checked against deep-link paths, and
 * every lookup goes through the shared permission checker. For each result or error the subscriber
 * receives, exactly one of the two callbacks fires.
 */
package cq;

import app.layout.ContinueWatchingPredicate;
import app.layout.DeepLinkPredicate;
import app.layout.DownloadsLayoutProvider;
import app.layout.PageListener;
import app.layout.RentedPredicate;

import deeplink.LayoutDeepLinkMatcher;
import deeplink.PageDeepLinkMatcher;

import app.permission.PermissionChecker;

import app.task.Subscriber;

import app.util2.AppUtils;

import app.util.text.StringHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.kotlin.internal.Intrinsics;

import menu.MenuItem;

import com.ralrevex.orionandroid.model.cq.AppPage;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;

import functional.Unit;

import cq.CqRepository;

import java.util.List;
import java.util.Objects;

public final class CqLayoutProvider implements PageListener {

    public final CqRepository cqRepository;
    public final PermissionChecker permissionManager;
    /**
     * Receives the chosen non-null layout. errorListener is called instead when no layout is found
     * or when the repository fails.
     */
    public final Function1<LayoutWrapper, Unit> successListener;
    public final Function0<Unit> errorListener;
    /**
     * The provider is called again at each check, so changes to the menu between calls affect
     * readiness and the vod_providers and "/ondemand" decisions.
     */
    public final Function0<List<MenuItem>> menuItemProvider;
    public final LayoutHelper layoutHelper;

    public CqLayoutProvider(CqRepository repository, PermissionChecker permissionChecker, Function1<? super LayoutWrapper, Unit> onLayout, Function0<Unit> onError, Function0<? extends List<MenuItem>> menuItemProvider) {
        Intrinsics.checkNotNullParameter((Object) repository, "cqRepository");
        Intrinsics.checkNotNullParameter((Object) permissionChecker, "permissionManager");
        Intrinsics.checkNotNullParameter((Object) onLayout, "successListener");
        Intrinsics.checkNotNullParameter((Object) onError, "errorListener");
        Intrinsics.checkNotNullParameter((Object) menuItemProvider, "menuItemProvider");
        this.cqRepository = repository;
        this.permissionManager = permissionChecker;
        this.successListener = (Function1<LayoutWrapper, Unit>) onLayout;
        this.errorListener = onError;
        // The casts only narrow the generic wildcards. The same function objects are stored.
        this.menuItemProvider = (Function0<List<MenuItem>>) (Function0) menuItemProvider;
        this.layoutHelper = new LayoutHelper();
    }

    @Override
    public boolean isPageReady() {
        // Ready only when the current menu items contain an entry that LayoutDeepLinkMatcher
        // matches to "/ondemand/providers". The vod_providers case below uses the same test.
        return AppUtils.containsMatchingItem(this.menuItemProvider.invoke(), "/ondemand/providers", new LayoutDeepLinkMatcher());
    }

    @Override
    public void onPageUpdated(final String layoutId, final AppPage appPage) {
        // The lookup runs when the repository delivers, not during this call. layoutId and appPage
        // are captured for use then.
        this.cqRepository.subscribe(new Subscriber<CQ>() {
            @Override
            public void onResult(CQ item) {
                CQ cq = item;
                LayoutHelper helper = CqLayoutProvider.this.layoutHelper;
                String id = layoutId;
                Objects.requireNonNull(helper);
                // A null or empty id skips the id switch entirely and goes straight to the page
                // fallback.
                boolean isEmpty = id == null || id.length() == 0;
                // Stays null unless the fallback layout is delivered, and later decides whether
                // the error callback runs.
                Unit handled = null;
                LayoutWrapper layoutWrapper;
                if (!isEmpty) {
                    PermissionChecker permissionChecker = CqLayoutProvider.this.permissionManager;
                    // Built once per result and shared by the ContinueWatching, rented and
                    // downloads cases.
                    DownloadsLayoutProvider downloadsLayoutProvider = new DownloadsLayoutProvider(cq, permissionChecker);
                    // Ids that are not listed take the default branch and produce null, which
                    // sends control to the page fallback.
                    switch (id) {
                        case "ContinueWatching":
                            layoutWrapper = AppUtils.findPageLayout(cq, permissionChecker, new ContinueWatchingPredicate(downloadsLayoutProvider));
                            break;
                        case "rented":
                            layoutWrapper = AppUtils.findPageLayout(cq, permissionChecker, new RentedPredicate(downloadsLayoutProvider));
                            break;
                        case "watchlist":
                            layoutWrapper = StringHelper.layoutFor("watchlist", cq, permissionChecker);
                            break;
                        case "vod_providers":
                            // The vod_providers layout is only looked up when the menu offers the
                            // providers path. Otherwise the result is null and the fallback is
                            // tried.
                            if (AppUtils.containsMatchingItem(CqLayoutProvider.this.menuItemProvider.invoke(), "/ondemand/providers", new LayoutDeepLinkMatcher())) {
                                layoutWrapper = StringHelper.layoutFor("vod_providers", cq, permissionChecker);
                            } else {
                                layoutWrapper = null;
                            }
                            break;
                        case "generic":
                            layoutWrapper = StringHelper.layoutFor("generic", cq, permissionChecker);
                            break;
                        case "epg":
                            layoutWrapper = StringHelper.layoutFor("epg", cq, permissionChecker);
                            break;
                        case "recordings":
                            layoutWrapper = StringHelper.layoutFor("recordings", cq, permissionChecker);
                            break;
                        case "downloads":
                            layoutWrapper = downloadsLayoutProvider.getDownloadsLayout();
                            break;
                        // These pages have no layout of their own.
                        case "replay_tv":
                        case "linear_providers":
                        case "watch_tv":
                        default:
                            layoutWrapper = null;
                            break;
                    }
                } else {
                    layoutWrapper = null;
                }
                // Fallback path: the layout is chosen from the AppPage constant's position rather
                // than from the id.
                if (layoutWrapper == null) {
                    LayoutHelper pageHelper = CqLayoutProvider.this.layoutHelper;
                    AppPage page = appPage;
                    Objects.requireNonNull(pageHelper);
                    LayoutWrapper pageLayout;
                    if (page != null) {
                        CqLayoutProvider cqLayoutProvider = CqLayoutProvider.this;
                        PermissionChecker pagePermissionChecker = cqLayoutProvider.permissionManager;
                        DownloadsLayoutProvider pageLayoutProvider = new DownloadsLayoutProvider(cq, pagePermissionChecker);
                        // The decision keys on the ordinal, so reordering the AppPage constants
                        // changes the outcome. Ordinal 0 maps to the generic layout, ordinal 2 to
                        // the layout found for "/ondemand", and every other ordinal to none.
                        int ordinal = page.ordinal();
                        if (ordinal == 0) {
                            pageLayout = StringHelper.layoutFor("generic", cq, pagePermissionChecker);
                        } else if (ordinal == 2 && AppUtils.containsMatchingItem(cqLayoutProvider.menuItemProvider.invoke(), "/ondemand", new PageDeepLinkMatcher())) {
                            // Ordinal 2 also needs an "/ondemand" menu entry under
                            // PageDeepLinkMatcher. If that entry is missing, or if findPageLayout
                            // returns null, pageLayout stays null.
                            pageLayout = AppUtils.findPageLayout(cq, pagePermissionChecker, new DeepLinkPredicate(pageLayoutProvider, "/ondemand"));
                        } else {
                            pageLayout = null;
                        }
                    } else {
                        pageLayout = null;
                    }
                    if (pageLayout != null) {
                        CqLayoutProvider.this.successListener.invoke(pageLayout);
                        handled = Unit.INSTANCE;
                    }
                    // Reached when neither the id nor the page produced a layout. For example, id
                    // "watch_tv" with an AppPage of ordinal 1 ends here.
                    if (handled == null) {
                        CqLayoutProvider.this.errorListener.invoke();
                    }
                } else {
                    CqLayoutProvider.this.successListener.invoke(layoutWrapper);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Intrinsics.checkNotNullParameter((Object) throwable, "throwable");
                // A repository failure is reported exactly like a missing layout. The throwable is
                // not passed to the listener.
                CqLayoutProvider.this.errorListener.invoke();
            }
        });
    }

    @Override
    public void onPageSelected(String page) {
    }

    /**
     * Holds no state. onPageUpdated only null-checks it before each lookup.
     */
    public final class LayoutHelper {
        public LayoutHelper() {
            Intrinsics.checkNotNullParameter((Object) CqLayoutProvider.this, "this$0");
        }
    }
}
