package deeplink;

import com.ralrevex.orionandroid.xcore.gson.cq.Page;

/**
 * Matches {@link Page} deepLink with supplied string.
 *
 */
public interface DeepLinkMatcher {

    /**
     * Matches supplied string with {@link Page} deepLink.
     *
     * @param page when null will always be false.
     * @return true if {@link Page} deepLink equals supplied string.
     */
    boolean matches(Page page, String stringToMatch);

}
