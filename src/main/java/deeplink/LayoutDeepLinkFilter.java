package deeplink;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

/**
 * Decides per layout whether it is shown, based on the page's deep link conditions.
 */
public interface LayoutDeepLinkFilter {

    /**
     * Returns whether supplied {@link Layout} is matched according to deep link certain conditions.
     *
     * @param page  CQ {@link Page} representation containing layout
     * @param layout CQ {@link Layout} representation to be analysed
     * @return true if layout must be displayed, false otherwise
     */
    boolean matchesLayout(Page page, Layout layout);
}
