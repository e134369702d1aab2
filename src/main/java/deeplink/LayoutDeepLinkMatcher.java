package deeplink;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import java.util.List;

/**
 * Implements {@link DeepLinkMatcher} and matches provided string with all of {@link Layout}.deepLink
 * for the page.
 */
public final class LayoutDeepLinkMatcher implements DeepLinkMatcher {
    @Override
    public boolean matches(Page page, String stringToMatch) {
        // Null page, null layout list and null layout entries all give false.
        if (page == null) {
            return false;
        }

        List<Layout> layouts = page.getLayouts();
        if (layouts == null) {
            return false;
        }

        // Stops at the first layout whose deep link equals stringToMatch.
        for (Layout layout : layouts) {
            if (layout != null && stringToMatch.equals(layout.getDeepLink())) {
                return true;
            }
        }

        return false;
    }
}
