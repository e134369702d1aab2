/*
 * Turns a LinkModel into an open screen in the main activity. When the model carries title card
 * arguments, it starts the title card activity and posts a RetryRunnable at the front of the main
 * handler's queue. Otherwise it collects permitted pages, plus permitted layouts of "generic"
 * pages, into a map filled by AppUtils.putDeepLink. It keeps the entries whose keys share the most
 * leading path segments with the navigation path, then picks among them the link with the shortest
 * universal link. On both paths the callback is cast to MainActivity2.DeepLinkCallback, and
 * IncorrectSectionException is thrown when the path is empty or nothing matches.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;

import app.home.MainActivity2;
import app.home.RetryRunnable;
import app.media.model.TitleCardArguments;
import app.permission.PermissionChecker;
import app.query.util.StringUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.deeplink.exception.IncorrectSectionException;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.DeepLink;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.xcore.gson.cq.Permission;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import functional.c_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import launcher.DeepLinkNavigator;
import link.LinkModel;

public class DeepLinkHandler {

    /**
     * Its getValue() supplies the PermissionChecker that filters pages, layouts and, a second
     * time, every collected map entry.
     */
    public final c_2<PermissionChecker> checker = lh0.b_2.B(PermissionChecker.class, null, null, 6);

    public void handleDeepLink(Context context, DeepLinkNavigator callback, LinkModel model, CQ cq) throws IncorrectSectionException {
        TitleCardArguments titleCardArguments = model.titleCardArguments;
        if (titleCardArguments != null) {
            TitleCardActivity.start(context, titleCardArguments);
            MainActivity2.DeepLinkCallback deepLinkCallback = (MainActivity2.DeepLinkCallback) callback;
            // postAtFrontOfQueue runs the RetryRunnable ahead of messages already waiting on the
            // main handler.
            deepLinkCallback.activity.mainHandler.postAtFrontOfQueue(new RetryRunnable(deepLinkCallback));
        } else {
            if (StringUtils.isEmptyValue(model.navigationPath)) throw new IncorrectSectionException("Can't handle deeplink");

            List<Page> pages = cq.getJcrContent().getPages();
            // Insertion order is kept, so entries with equal scores are gathered in page order,
            // and that order decides the later tie-break.
            LinkedHashMap<String, DeepLink> deepLinks = new LinkedHashMap<>();


            for (Page page : pages) {
                if (page != null && checker.getValue().checkPermission(page)) {
                    AppUtils.putDeepLink(deepLinks, page);

                    List<Layout> layouts = page.getLayouts();

                    if (layouts != null) {
                        String pageType = page.getPageType();

                        // Layouts count only on pages whose type is exactly "generic"; each is
                        // wrapped with its page so both can be opened later.
                        if ("generic".equals(pageType)) {
                            for (Layout layout : layouts) {
                                if (layout != null && checker.getValue().checkPermission(layout)) {
                                    AppUtils.putDeepLink(deepLinks, new LayoutWrapper(layout, page));
                                }
                            }
                        }
                    }
                }
            }
            String navigationPath = model.navigationPath;
            // Adds a leading slash, so "sports/live" is compared as "/sports/live".
            if(navigationPath != null && navigationPath.charAt(0) != '/') {
                navigationPath = '/' + navigationPath;
            }

            List<DeepLink> finalLinks = new ArrayList<>();
            int len = 0;
            for (Map.Entry<String, DeepLink> entry : deepLinks.entrySet()) {
                if (!checker.getValue().checkPermission((Permission) entry.getValue())) {
                    continue;
                }
                String url = entry.getKey();

                if (StringUtils.isEmptyValue(url)) {
                    continue;
                }
                int similarity = calculatePathSimilarity(navigationPath, url);

                // Keeps every entry with the highest nonzero score, and a higher score clears the
                // list. For "/tv/sports/live", keys "/tv" (score 1) then "/tv/sports" (score 2)
                // leave only the second; entries scoring 0 never enter.
                if (similarity != 0) {
                    if (similarity > len) {
                        finalLinks.clear();
                        finalLinks.add(entry.getValue());
                        len = similarity;
                    } else if (similarity == len) {
                        finalLinks.add(entry.getValue());
                    }
                }
            }

            DeepLink deepLink = null;
            if (!finalLinks.isEmpty()) {
                len = 0;
                androidx.core.util.Pair<Integer, DeepLink> shortestLink = null;
                for (DeepLink link : finalLinks) {
                    // Ties go to the link with the fewest segments in any one of its universal
                    // links. The strict comparison keeps the earlier link when counts are equal,
                    // and a link with no universal links can never win.
                    for (String url : link.getUniversalLinks()) {
                        Uri parse = Uri.parse(url);
                        List<String> pathSegments = parse.getPathSegments();
                        len = pathSegments.size();
                        if (shortestLink == null || len < shortestLink.first) {
                            shortestLink = new androidx.core.util.Pair<>(len, link);
                        }
                    }
                }
                if (shortestLink != null) {
                    deepLink = shortestLink.second;
                }
            }


            Page p = null;
            Layout l = null;
            // Any other DeepLink type leaves p null and ends in the exception below.
            if (deepLink instanceof Page) {
                p = (Page) deepLink;
            } else if (deepLink instanceof LayoutWrapper) {
                LayoutWrapper layoutWrapper = (LayoutWrapper) deepLink;
                l = layoutWrapper.getLayout();
                p = layoutWrapper.getPage();
            }

            if (p == null ) {
                throw new IncorrectSectionException("Can't find page or layout for this path: " + model);
            }

            MainActivity2.DeepLinkCallback deepLinkCallback = (MainActivity2.DeepLinkCallback) callback;
            // l stays null when the winning entry is a plain Page.
            deepLinkCallback.activity.openLayoutPage(p, l, null);

        }
    }

    // Number of leading path segments both paths share; 0 when either path is empty.
    private static int calculatePathSimilarity(String navigationPath, String url) {
        int matched;
        if (!StringUtils.isEmptyValue(navigationPath) && !StringUtils.isEmptyValue(url)) {
            List<String> pathSegments = Uri.parse(navigationPath).getPathSegments();
            List<String> urlSegments = Uri.parse(url).getPathSegments();
            int min = Math.min(pathSegments.size(), urlSegments.size());
            // Counting stops at the first unequal segment or at the shorter path's end: "/a/b/c"
            // against "/a/b/d" gives 2, and "/a" against "/a/b" gives 1.
            for (matched = 0; matched < min && StringUtils.equalsNullSafe(pathSegments.get(matched), urlSegments.get(matched)); matched++) {
            }
        } else {
            matched = 0;
        }
        return matched;
    }
}
