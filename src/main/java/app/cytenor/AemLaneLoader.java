/*
 * Loads one promotional lane. It fetches broadcast info for the feed URL through a
 * ContentRepository obtained from ServiceLookup, keeps only the promo item entries, and wraps them
 * in an "aem" LaneModel at the given index, or returns null when none come back.
 */
package app.cytenor;

import com.ralrevex.orionandroid.xcore.gson.cq.Aem;
import com.ralrevex.orionandroid.model.layout.AemModel;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;
import com.ralrevex.orionandroid.model.tilelines.LaneModel;

import java.util.ArrayList;

import app.theme2.CursorUtils;
import app.promo.PromoModel;
import app.data.repository.ContentRepository;
import app.kotlin.internal.j;
import app.task.ThrowingTask;
import app.util2.AppUtils;

public final class AemLaneLoader extends ThrowingTask<LaneModel> implements zg0.d_2 {
    public final Aem aemFeed;
    public final int index;
    /**
     * Resolved on first getValue() through ServiceLookup, which takes its scope from getKoin().I.
     */
    public final ff0.c_2 feedService$delegate;

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    public AemLaneLoader(Aem aem, int index) {
        super();
        j.C(aem, "aemFeed");
        this.aemFeed = aem;
        this.index = index;
        this.feedService$delegate = AppUtils.lazyValue(new ServiceLookup(getKoin().I, null, null));
    }

    @Override
    public LaneModel executeChecked() throws Exception {
        Aem aem = this.aemFeed;
        LaneModel laneModel = null;
        Iterable list = ((ContentRepository) this.feedService$delegate.getValue()).getBroadcastInfo(this.aemFeed.getUrl()).execute().promoItems;
        ArrayList arrayList = new ArrayList();
        for (Object item : list) {
            if (item instanceof PromoCollectionModel.PromoItemModel) {
                arrayList.add(item);
            }
        }
        // A result with no promo item entries gives a null AemModel and so no lane. For example,
        // three entries of which two are PromoItemModel give an AemModel holding those two.
        AemModel aemLaneModel = !arrayList.isEmpty() ? new AemModel(aem.getId(), aem.getType(), this.index, arrayList) : null;
        if (aemLaneModel != null) {
            laneModel = new LaneModel("aem", this.index, AppUtils.getLocalizedName(CursorUtils.getContext(), this.aemFeed), aemLaneModel, null, null, null, null, null);
        }
        return laneModel;
    }
}
