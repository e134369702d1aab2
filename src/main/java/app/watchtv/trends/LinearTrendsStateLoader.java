/*
 * Chooses the offset and count for the linear trends request from the layout. It first checks
 * whether the layout's A-spot has a promo collection. It then looks for a native layout feed whose
 * matching CQ native feed has type most_watched and passes the permission checker. Those two
 * findings pick a LinearTrendsState, using the feed's max items and offset, or 18 and 0 without a
 * feed. The CQ repository and permission checker come from the Koin root scope through lazy
 * providers.
 */
package app.watchtv.trends;

import com.ralrevex.orionandroid.xcore.gson.cq.ASpot;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.Feed;
import com.ralrevex.orionandroid.xcore.gson.cq.JcrContent;
import com.ralrevex.orionandroid.xcore.gson.cq.LaneFeed;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Native;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import cq.CqRepository;
import app.prilerix.SelsaLiaPromoFinder;
import app.permission.PermissionChecker;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinScopeManager;

import java.util.List;

public class LinearTrendsStateLoader extends ThrowingTask implements zg0.d_2 {
    public final Lazy cqServiceLazy;
    public final Lazy selsaLiaServiceLazy;
    public final LayoutModel layoutModel;

    public LinearTrendsStateLoader(LayoutModel layoutModel) {
        this.layoutModel = layoutModel;
        this.cqServiceLazy = AppUtils.lazyValue(new CqServiceProvider(getKoin().rootScope, null, null));
        this.selsaLiaServiceLazy = AppUtils.lazyValue(new SelsaLiaServiceProvider(getKoin().rootScope, null, null));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public Object executeChecked() throws Exception {
        CQ cq = ((CqRepository) this.cqServiceLazy.getValue()).getCq();
        LayoutModel layoutModel = this.layoutModel;
        // A null layout model leaves hasPromotion false and finds no feed, giving
        // RangeTrendsState(0, 18).
        ASpot aSpotModel = layoutModel == null ? null : layoutModel.getASpot();
        boolean hasPromotion = false;
        if (aSpotModel != null) {
            String uri = aSpotModel.getUri();
            // A non-null A-spot must have a URI; a null one fails here.
            Intrinsics.checkNotNullExpressionValue(uri, "aSpot.uri");
            Intrinsics.checkNotNullParameter(uri, "url");
            SelsaLiaPromoFinder selsaLiaPromoFinder = new SelsaLiaPromoFinder(uri);
            if (((PromoCollectionModel) selsaLiaPromoFinder.execute()) != null) {
                hasPromotion = true;
            }
        }

        Native nativeFeed = null;

        boolean hasSelsaLiaFeed = false;
        LayoutModel layoutModel2 = this.layoutModel;
        Layout layout = layoutModel2 == null ? null : layoutModel2.getLayout();
        List<Feed> layoutFeeds = layout != null ? layout.getFeeds() : null;
        if (layoutFeeds != null) {
            // Every native layout feed is checked, and if several qualify the last one wins.
            for (Feed layoutFeed : layoutFeeds) {
                if (Intrinsics.areEqual(layoutFeed.getType(), "native")) {
                    Iterable iterable;
                    JcrContent jcrContent = cq == null ? null : cq.getJcrContent();
                    LaneFeed feeds = jcrContent != null ? jcrContent.getFeeds() : null;
                    if(feeds != null){
                        iterable = feeds.getNative();
                    } else {
                        iterable = null;
                    }


                    // A missing CQ, JCR content or native list leaves nativeById null, so that
                    // feed is skipped.
                    Native nativeById = iterable == null ? null : (Native) CQUtil.findSpecificFeed(iterable, layoutFeed.getId());
                    if (Intrinsics.areEqual(nativeById == null ? null : nativeById.getType(), "most_watched")) {
                        PermissionChecker checker = (PermissionChecker) this.selsaLiaServiceLazy.getValue();
                        if (checker.checkPermission(nativeById)) {
                            hasSelsaLiaFeed = true;
                            nativeFeed = nativeById;
                        }
                    }
                }
            }
        }

        int i = 18;
        if (nativeFeed != null) {
            Integer maxItems = nativeFeed.getMaxItems();
            if (maxItems != null) {
                i = maxItems;
            }
        }
        int offset = nativeFeed != null ? nativeFeed.getOffset() : 0;
        // Promo plus feed gives CountTrendsState(max items) and drops the feed offset. Promo
        // without a feed gives DefaultTrendsState (0, 1). No promo gives RangeTrendsState(offset,
        // max items). Example: with no promo, a feed with offset 5 and max items 10 gives (5, 10);
        // with a promo it gives (0, 11).
        return !hasPromotion || !hasSelsaLiaFeed ?
                (hasPromotion ? new LinearTrendsState.DefaultTrendsState() :
                        new LinearTrendsState.RangeTrendsState(offset, i)
                ) :
                new LinearTrendsState.CountTrendsState(i);
    }
}
