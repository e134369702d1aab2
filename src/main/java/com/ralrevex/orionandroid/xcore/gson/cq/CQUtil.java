package com.ralrevex.orionandroid.xcore.gson.cq;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.utils.UriUtils;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.extensions.common.Predicate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.CommonFeed;
import com.ralrevex.orionandroid.xcore.gson.cq.JcrContent;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.ralrevex.orionandroid.xcore.gson.cq.Name;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.xcore.gson.cq.Permission;
import com.ralrevex.orionandroid.viewmodel.menu.IMenuModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for looking up pages, layouts and deep links in the CQ page/layout tree.
 */
public final class CQUtil {

    private static final char SLASH = '/';

    /**
     * Use this method to find a particular feed.
     *
     * @param list   list of feeds
     * @param feedId feed identifier
     * @param <T>    CommonFeed's descendant
     * @return the feed with the given id, or null if it wasn't found.
     */
    @Nullable
    public static <T extends CommonFeed> T findSpecificFeed(Iterable<T> list, String feedId) {
        // Returns the first feed in iteration order whose id equals feedId. Every item needs a
        // non-null id.
        for (T item : list) {
            if (item.getId().equals(feedId)) {
                return item;
            }
        }
        new StringBuilder("feed: ").append(feedId).append(" wasn't found");
        return null;
    }

    /**
     * A simplified function without cross pages support
     *
     * @param pages cq data
     * @return Map of all deepLink/universalLinks in pages (all pages, layouts) to pages
     */
    @VisibleForTesting
    public static Map<String, DeepLink> generateMap(List<Page> pages, Predicate<? super Permission> permissionPredicate) {
        // Insertion order is kept so that findDeeplinkByPath iterates links in page order. A
        // repeated link overwrites the earlier entry, so later pages or layouts win.
        final Map<String, DeepLink> map = new LinkedHashMap<>();
        for (Page page : pages) {
            // A page that fails the predicate also hides all of its layouts.
            if (permissionPredicate.apply(page)) {
                putDeeplinkToMap(map, page);

                // we need iterate through layouts of pages type 'generic' only
                List<Layout> layouts = page.getLayouts();
                // Only "generic" pages contribute their layouts' links; other page types map only
                // their own links.
                if (layouts != null && "generic".equals(page.getPageType())) {
                    for (Layout layout : layouts) {
                        if (permissionPredicate.apply(layout)) {
                            putDeeplinkToMap(map, new LayoutWrapper(layout, page));
                        }
                    }
                }
            }
        }
        return map;
    }

    private static void putDeeplinkToMap(Map<String, DeepLink> map, DeepLink object) {
        String deepLink = object.getDeepLink();
        if (!StringUtil.isEmpty(deepLink)) {
            map.put(deepLink, object);
        }
        List<String> universalLinks = object.getUniversalLinks();
        if (universalLinks != null && !universalLinks.isEmpty()) {
            for (String universalLink : universalLinks) {
                // Universal links are keyed without a trailing ".html", so "/a/b.html" and "/a/b"
                // map to the same key.
                map.put(removeLastHtml(universalLink), object);
            }
        }
    }

    private static String removeLastHtml(@Nullable String url) {
        return url != null ? url.replaceFirst(".html$", "") : null;
    }

    /**
     * Finds in a map of deepLinks the page or layout that matches the passed deepLink most closely.
     *
     * @param deepLinkMap        Map of all deepLinks in CQ
     * @param referrerDeeplink   deeplink of page we navigate
     * @param matchPredicate     predicate to make positive first stage check if object in map can be selected as one of results.
     * @param deepLinkFinderUtil special interface to extract links from object.
     * @return the best matching object; if several match equally well, the one with the shortest matching deeplink path
     */
    @Nullable
    public static <T> T findDeeplinkByPath(Map<String, T> deepLinkMap, String referrerDeeplink, Predicate<? super T> matchPredicate, UriUtils.LinksHolder<T> deepLinkFinderUtil) {
        // The referrer is normalised to start with '/', e.g. "movies" becomes "/movies", before
        // scoring.
        String referrer = fixFirstSlash(referrerDeeplink);
        int bestMatch = 0;
        List<T> candidates = new ArrayList<>();
        for (Map.Entry<String, T> deepLinkItem : deepLinkMap.entrySet()) {
            if (matchPredicate.apply(deepLinkItem.getValue())) {
                String deepLink = deepLinkItem.getKey();
                if (!StringUtil.isEmpty(deepLink)) {
                    int count = UriUtils.bestUriMatching(referrer, deepLink);
                    // A score of 0 means no match, and such an entry is never a candidate.
                    if (count != 0) {
                        // A strictly better score discards earlier candidates. Equal scores
                        // accumulate for the tie-break below.
                        if (count > bestMatch) {
                            // switch to new deepLink, it is better than the previous one
                            candidates.clear();
                            candidates.add(deepLinkItem.getValue());
                            bestMatch = count;
                        } else if (count == bestMatch) {
                            // we have more then one deepLinks with the same matching score
                            // we use deepLinkFinderUtil callback to understand
                            // which of them is the best.
                            candidates.add(deepLinkItem.getValue());
                        }
                    }
                }
            }
        }
        // Ties are resolved by the shortest path according to deepLinkFinderUtil.
        return UriUtils.findShortestPath(candidates, deepLinkFinderUtil);
    }

    private static String fixFirstSlash(String text) {
        if (text != null && !text.isEmpty() && text.charAt(0) != SLASH) {
            return SLASH + text;
        } else {
            return text;
        }
    }

    /**
     * Find best matching layout in CQ by function.
     *
     * @param cq      CQ model
     * @param matcher a interface that will provide selection condition for layouts.
     */
    @Nullable
    public static LayoutWrapper findLayoutByCondition(CQ cq, ILayoutMatcher matcher) {
        // A null or empty CQ tree at any level returns null.
        if (cq == null) {
            return null;
        }
        JcrContent content = cq.getJcrContent();
        if (content == null) {
            return null;
        }
        List<Page> pages = content.getPages();
        if (pages == null || pages.isEmpty()) {
            return null;
        }
        for (Page page : pages) {
            // Pages and layouts that fail the permission check are skipped. The first match in
            // page order, then layout order, wins.
            if (!IPermissionManager.Impl.get().checkPermissions(page)) {
                continue;
            }
            List<Layout> layouts = page.getLayouts();
            if (layouts != null && !layouts.isEmpty()) {
                for (Layout layout : layouts) {
                    if (!IPermissionManager.Impl.get().checkPermissions(layout)) {
                        continue;
                    }
                    if (matcher.match(page, layout)) {
                        return new LayoutWrapper(layout, page);
                    }
                }
            } else {
                // Only pages with no layouts are offered with a null layout. Pages that have
                // layouts are never matched on the page alone.
                if (matcher.match(page, null)) {
                    return new LayoutWrapper(null, page);
                }
            }
        }
        return null;
    }

    private static boolean hasSectionByDeepLink(List<IMenuModel.IMenuItem> sections, String deepLink, IDeepLinkMatcher matcher) {
        if (sections == null || sections.isEmpty()) {
            return false;
        }
        boolean found = false;
        for (IMenuModel.IMenuItem menuItem : sections) {
            // Stops at the first menu item whose page matches.
            found = matcher.match(menuItem.getPage(), deepLink);
            if (found) {
                break;
            }
        }
        return found;
    }

    /**
     * Checks whether the list of menu IMenuItem contains one whose page has the given deep link.
     * Method to resolve collision deep links for Layouts and Pages contained in it
     *
     * @param deepLink deep link to compare
     * @param sections sections for searching
     * @return true if such a menu IMenuItem was found
     */
    public static boolean hasSectionByPageDeepLink(String deepLink, List<IMenuModel.IMenuItem> sections) {
        return hasSectionByDeepLink(sections, deepLink, new IDeepLinkMatcher() {
            @Override
            public boolean match(Page page, String deepLink) {
                // Menu items without a page never match.
                return page != null && deepLink.equals(page.getDeepLink());
            }
        });
    }

    /**
     * Checks whether the list of menu IMenuItem contains one whose page has a layout with the given deep link.
     * Method to resolve collision deep links for Layouts and Pages contained in it
     *
     * @param deepLink deep link to compare
     * @param sections sections for searching
     * @return true if such a menu IMenuItem was found
     */
    public static boolean hasSectionByLayoutDeepLink(final String deepLink, List<IMenuModel.IMenuItem> sections) {
        return hasSectionByDeepLink(sections, deepLink, new IDeepLinkMatcher() {
            @Override
            public boolean match(Page page, String deepLink) {
                if (page == null || page.getLayouts() == null) {
                    return false;
                }
                for (Layout layout : page.getLayouts()) {
                    if (layout != null && deepLink.equals(layout.getDeepLink())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Method for get layout from page by layout type.
     *
     * @param layoutType Type of required layout
     * @param page       page where we find layout
     * @return layout with type layoutType. Method can return null if page is null or layout for given type not found in page.
     */
    @Nullable
    public static Layout findLayoutAtPage(Page page, String layoutType) {
        // A null layout type or a null page returns null, as does a page without layouts.
        if (layoutType == null) {
            return null;
        }
        if (page != null) {
            List<Layout> listOfLayouts = page.getLayouts();
            if (listOfLayouts == null || listOfLayouts.isEmpty()) {
                return null;
            }

            for (Layout layout : listOfLayouts) {
                if (layout != null && layoutType.equals(layout.getLayoutType())) {
                    return layout;
                }
            }
        }
        return null;
    }

    @Nullable
    public static String getName(Context context, Name page) {
        String nameKey = page.getNameKey();
        String pageName;
        // The name key is resolved as a string resource first. The plain name is used when there
        // is no key or the resource is missing or empty.
        if (nameKey != null && !nameKey.isEmpty()) {
            // try to load it from i18n first otherwise just take name
            pageName = StringUtil.getStringResourceOrNull(nameKey, context);
            if (pageName == null || pageName.isEmpty()) {
                pageName = page.getName();
            }
        } else {
            pageName = page.getName();
        }

        return pageName;
    }

    /**
     * Gets name of specific page.
     *
     * @param page - page from which data will be taken.
     * @return the page name, or the page id if the name is empty.
     */
    public static String getPageOmnitureName(Page page) {
        final String name = page.getName();
        // Falls back to the page id when the page name is empty.
        return StringUtil.isEmpty(name) ? page.getId() : name;
    }

    /**
     * The layout is null only when the page has no layouts.
     */
    public interface ILayoutMatcher {
        boolean match(Page page, @Nullable Layout layout);
    }

    public interface IDeepLinkMatcher {
        boolean match(Page page, String deepLink);
    }
}
