/*
 * Matches a layout when one was found and the page's deep link equals, case-sensitively, the
 * string given at construction. The DownloadsLayoutProvider argument is not stored.
 */
package app.layout;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import deeplink.LayoutDeepLinkFilter;

public class DeepLinkPredicate implements LayoutDeepLinkFilter {
    public final String deepLink;

    public DeepLinkPredicate(final DownloadsLayoutProvider matchedLayout, final String deepLink) {
        this.deepLink = deepLink;
    }

    @Override
    public boolean matchesLayout(final Page page, final Layout matchedLayout) {
        return matchedLayout != null && this.deepLink.equals(page.getDeepLink());
    }
}
