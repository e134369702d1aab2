/*
 * Matches any non-null layout whose layout type equals the string given at construction,
 * case-sensitively. The page argument is ignored.
 */
package app.layout;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import deeplink.LayoutDeepLinkFilter;

public final class LayoutTypeMatcher implements LayoutDeepLinkFilter {
    public final String layoutType;

    public LayoutTypeMatcher(final String layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public boolean matchesLayout(final Page page, final Layout layout) {
        return layout != null && this.layoutType.equals(layout.getLayoutType());
    }
}
