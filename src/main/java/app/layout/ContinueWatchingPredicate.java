/*
 * Accepts a layout for deep-link handling when three things hold: it has exactly one feed, that
 * feed's id finds a native feed of type continue_watching in the provider's CQ configuration, and
 * the page type is generic. A null layout, a null or empty feed list, or several feeds are
 * rejected before any lookup.
 */
package app.layout;

import com.ralrevex.orionandroid.xcore.gson.cq.Feed;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Native;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import deeplink.LayoutDeepLinkFilter;

import java.util.List;

import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;

public class ContinueWatchingPredicate implements LayoutDeepLinkFilter {
    public final DownloadsLayoutProvider layoutProvider;

    public ContinueWatchingPredicate(final DownloadsLayoutProvider layoutProvider) {
        this.layoutProvider = layoutProvider;
    }

    @Override
    public boolean matchesLayout(final Page page, final Layout matchedLayout) {
        if (matchedLayout == null) {
            return false;
        }

        final List<Feed> feeds = matchedLayout.getFeeds();
        if (feeds == null || feeds.isEmpty() || feeds.size() > 1) {
            return false;
        }

        // A null lookup result means no match.
        final Native nativeFeed = CQUtil.findSpecificFeed(
                this.layoutProvider.cq.getJcrContent().getFeeds().getNative(), feeds.get(0).getId());

        return nativeFeed != null && "continue_watching".equals(nativeFeed.getType())
                && "generic".equals(page.getPageType());
    }
}
