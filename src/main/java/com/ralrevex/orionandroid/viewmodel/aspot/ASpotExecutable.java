/*
 * Builds the A-spot model for the layout. It loads the promo list from the spot URI, then replaces
 * a most-watched entry with a card made from the first live-trend item, or removes that entry if
 * no card can be made. The model is rebuilt and pushed to subscribers each time the live-listing
 * URI changes. Promo load failures propagate as unchecked exceptions, while card load failures are
 * swallowed and treated as no card.
 */
package com.ralrevex.orionandroid.viewmodel.aspot;

import app.rowtype.ContentRowType;
import android.net.Uri;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutModel;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.LinearTrendsExecutable;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.LinearTrendsModel;
import com.ralrevex.orionandroid.viewmodel.promo.IPromoModel;
import com.ralrevex.orionandroid.viewmodel.promo.PromoExecutable;
import com.ralrevex.orionandroid.xcore.processor.ListingEpgProcessor;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class ASpotExecutable extends BaseObserverExecutable<ASpotModel> {

    private static final String TAG = ASpotExecutable.class.getSimpleName();
    private final String spotUri;
    private final ILayoutModel layoutModel;
    private final IPermissionManager permissionManager;
    private final String spotId;

    public ASpotExecutable(IPermissionManager permissionManager, ILayoutModel layoutModel) {
        // Id and URI are read once here, so later changes to the layout's A-spot are not picked
        // up.
        spotId = layoutModel.getASpot().getId();
        spotUri = layoutModel.getASpot().getUri();
        this.permissionManager = permissionManager;
        this.layoutModel = layoutModel;
    }

    @Override
    public ASpotModel execute() throws Exception {
        IPromoModel promoModel = loadPromo();
        // A missing or empty promo gives a null result, and handleUpdate passes that null on to
        // subscribers unchanged.
        if (promoModel == null || promoModel.getPromoItems().isEmpty()) {
            return null;
        }
        ASpotModel.Builder builder = ASpotModel.builder();
        List<IPromoItemModel> promoItems = promoModel.getPromoItems();
        // A ListIterator lets entries be replaced or removed in place; this edits the list
        // returned by getPromoItems, which must allow set and remove.
        ListIterator<IPromoItemModel> listIterator = promoItems.listIterator();
        while (listIterator.hasNext()) {
            IPromoItemModel promoItem = listIterator.next();
            // Example: with [A, MW1, B, MW2], if the first card load returns null and the second
            // succeeds, the result is [A, B, card]; if the first load succeeds, the scan stops and
            // gives [A, card, B, MW2].
            if (StringUtil.isEquals(promoItem.getAssetType(), ContentRowType.MOST_WATCHED.getType())) {
                ISelsaLiaCardModel selsaLiaCardModel = loadSelsaLiaCard();
                if (selsaLiaCardModel != null) {
                    listIterator.set(selsaLiaCardModel);
                    break;
                }
                listIterator.remove();
            }
        }
        return builder.a(spotId).a(promoItems).a(promoModel.getPause()).a();
    }

    private ISelsaLiaCardModel loadSelsaLiaCard() {
        try {
            // The card is built only when this permission check fails; otherwise null is returned
            // and the entry is removed.
            if (!permissionManager.hasPermissions("ndh")) {
                LinearTrendsModel linearTrendsModel = ICallBuilder.Impl.newInstance(new LinearTrendsExecutable(layoutModel)).build().execute();
                // A null model, a null item list or an empty item list all give null; otherwise
                // only the first item becomes the card.
                return (linearTrendsModel == null
                        || linearTrendsModel.getWatchTvItemsModel().getListWatchTvItems() == null
                        || linearTrendsModel.getWatchTvItemsModel().getListWatchTvItems().isEmpty()) ? null : ISelsaLiaCardModel.Converter.convert(linearTrendsModel.getWatchTvItemsModel().getListWatchTvItems().get(0));

            }
        } catch (Exception e) {
            e.getMessage();
            e.fillInStackTrace();
        }
        return null;
    }

    private IPromoModel loadPromo() {
        try {
            // Runs synchronously and wraps any failure, so execute and handleUpdate see it as a
            // RuntimeException.
            return new PromoExecutable(spotUri).execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Uri> getObservableUris() {
        return Collections.singletonList(ListingEpgProcessor.LIVE_CHANGED_URI);
    }

    @Override
    public void handleUpdate(boolean selfChange, Uri uri) {
        try {
            ASpotModel result = execute();
            sendResultToSubscribers(result);
        } catch (Exception e) {
            sendErrorToSubscribers(e);
        }
    }
}
