package unnamed;

import com.android.internal.util.Predicate;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.home.HomeDemandFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/** HomeDemandFragment's test whether a feed id is one of the CQ5 missed feeds (from the missed start date). */
public final class MissedFeedPredicate implements Predicate<String> {

    public MissedFeedPredicate(HomeDemandFragment fragment) {
    }

    @Override
    public boolean apply(String feedId) {
        List<FeedParams> feeds = HorizonConfig.getInstance().getCq5() == null ? null : HorizonConfig.getInstance().getCq5().getMissedAll();
        if (feeds != null && feedId != null) {
            for (FeedParams feed : feeds) {
                if (feedId.equals(feed.getFeedid())) {
                    return true;
                }
            }
        }
        return false;
    }
}
