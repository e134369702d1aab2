package deeplink;

import com.ralrevex.orionandroid.xcore.gson.cq.Page;

/**
 * Implements {@link DeepLinkMatcher} and matches provided string with {@link Page}.deepLink.
 */
public final class PageDeepLinkMatcher implements DeepLinkMatcher {
    @Override
    public boolean matches(Page page, String stringToMatch) {
        // stringToMatch must not be null; a null deep link on the page gives false.
        return page != null && stringToMatch.equals(page.getDeepLink());
    }
}
