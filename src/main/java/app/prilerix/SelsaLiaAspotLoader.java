/*
 * Builds an ASpotModel from the promos loaded from the layout's a-spot URI, putting live channel
 * data in place of most-watched entries. It watches one live-change URI; each change reruns
 * execute and sends the result or the exception to subscribers. executeChecked loads the promos,
 * then walks them, trying to swap each most-watched entry for the first live trends item, which is
 * fetched only when the permission check says canPlay is false. It returns null when no promos
 * were loaded or the list is empty.
 */
package app.prilerix;

import android.net.Uri;

import com.ralrevex.orionandroid.model.aspot.ASpotModel;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import app.epg.ListingEpgProcessor;
import app.observer.UriObservable;
import app.permission.PermissionChecker;
import app.promo.PromoLoader;
import app.promo.PromoModel;
import app.query.util.StringUtils;
import app.rowtype.ContentRowType;
import app.task.Scheduler;
import app.task.TaskFactory;
import app.watchtv.trends.ChannelListTrendsModel;
import app.watchtv.trends.LinearTrendsResult;

import di.inject.DependencyResolver;

public class SelsaLiaAspotLoader extends UriObservable {

    public final String aspotId;
    public final String aspotUri;
    /**
     * Resolved lazily, on the first most-watched entry that executeChecked reaches.
     */
    public final kotlin.Lazy<PermissionChecker> accountLazy = DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    public final LayoutModel layout;

    public SelsaLiaAspotLoader(LayoutModel layoutModel) {
        aspotId = layoutModel.getASpot().getId();
        aspotUri = layoutModel.getASpot().getUri();
        layout = layoutModel;
    }

    @Override
    public List<Uri> getUris() {
        return Collections.singletonList(ListingEpgProcessor.liveChangedUri);
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        try {
            // The result of execute is sent to subscribers; any exception it throws is sent as an
            // error instead.
            sendResultToSubscribers(execute());
        } catch (Exception e) {
            sendErrorToSubscribers(e);
        }
    }

    /**
     * Runs the channel trends task on the calling thread and maps the first watch TV item, giving
     * null when the result is null or has no items.
     */
    public PromoCollectionModel fetchSelsaLiaItem() throws Exception {
        LinearTrendsResult result = (LinearTrendsResult) ((Scheduler.Executors2.ExecutorTask) (Scheduler.Executors2
                .computeOn(new ChannelListTrendsModel(layout))).createTask()).execute();
        return result != null && !result.watchTvItems.getWatchTvItems().isEmpty()
                ? new WatchTvItemMapper().invoke(result.watchTvItems.getWatchTvItems().get(0))
                : null;
    }

    @Override
    public Object executeChecked() throws Exception {
        PromoModel promoModel = null;
        try {
            // A failed promo load is passed on to the caller, unlike an empty one, which ends in
            // a null result.
            promoModel = (PromoModel) new PromoLoader(aspotUri).execute();
        } catch (Exception e) {
            throw e;
        }

        if (promoModel != null && !promoModel.promoItems.isEmpty()) {
            List<PromoCollectionModel> promos = promoModel.promoItems;
            ListIterator<PromoCollectionModel> iterator = promos.listIterator();
            // the first most-watched promo is replaced by live data, or removed when none is available
            while (iterator.hasNext()) {
                PromoCollectionModel next = iterator.next();
                if (!StringUtils.equalsNullSafe(next.getAssetType(), ContentRowType.MOST_WATCHED.getType())) {
                    continue;
                }
                // If canPlay is true, or the fetch throws, no replacement is made and the entry is
                // removed below.
                PromoCollectionModel selsaLiaPromo = null;
                try {
                    if (!accountLazy.getValue().canPlay()) {
                        selsaLiaPromo = fetchSelsaLiaItem();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    e.fillInStackTrace();
                }

                // A replacement ends the loop, so later most-watched entries stay; each removal
                // continues it, so every most-watched entry before the first replacement is
                // dropped.
                if (selsaLiaPromo != null) {
                    iterator.set(selsaLiaPromo);
                    break;
                } else {
                    iterator.remove();
                }
            }

            // The list passed here is promoModel.promoItems itself, changed in place by the loop.
            return new ASpotModel(aspotId, promos, promoModel.pause);
        }
        return null;
    }

}
