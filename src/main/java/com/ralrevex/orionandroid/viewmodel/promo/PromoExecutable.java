/*
 * Builds the promo model for one feed URL. It first fetches and stores the feed through
 * PromoService, then reads the stored promo items that are currently active from the local
 * database and picks a pause value. Items always come from the database, so the store step has to
 * run before loadPromoItems. The pause comes from the fresh response when there is one, and
 * otherwise from the stored Promo row.
 */
package com.ralrevex.orionandroid.viewmodel.promo;

import app.rowtype.ContentRowType;
import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.dbentities.promoitem.PromoItem;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.xcore.gson.response.PromoResponse;
import com.ralrevex.orionandroid.dbentities.Promo;

import java.util.ArrayList;
import java.util.List;

public class PromoExecutable extends BaseExecutable<IPromoModel> {

    private final String feedUrl;

    public PromoExecutable(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    @Override
    public IPromoModel execute() throws Exception {
        PromoResponse promoResponse = new PromoService(feedUrl).loadAndStore();
        List<IPromoItemModel> items = loadPromoItems();

        // With no response, the stored pause is read; a response with a null pause gives -1;
        // otherwise its pause is used, so a response pause of 8 gives 8.
        long pause = promoResponse == null ? loadPause() : promoResponse.getPause() == null ? -1 : promoResponse.getPause();

        return PromoModel.builder().setItems(items).setPause(pause).build();
    }

    @NonNull
    private List<IPromoItemModel> loadPromoItems() {
        long serverTime = IServerTime.Impl.get().getServerTime();
        // Rows must belong to this feed. Items other than most-watched must be active at server
        // time (startTime <= now <= endTime, both bounds inclusive), and grid items must carry an
        // oesp_feed_id. Rows come back in ascending stored position.
        CursorModel cursor = ContentProvider.core()
            .projection("BACKGROUND_IMAGE",
                "deeplinkUrl",
                "LOGO_IMAGE",
                "title",
                "description",
                "assetType",
                "oesp_feed_id")
            .table(PromoItem.TABLE)
            .where("_internal_feed_url = ?"
                + " AND CASE "
                + " WHEN assetType != '" + ContentRowType.MOST_WATCHED.getType() + "'"
                + " THEN (startTime <= ? AND endTime >= ?)"
                + "ELSE 1 END AND CASE WHEN assetType == '" + ContentRowType.GRID.getType()
                + "' THEN oesp_feed_id IS NOT NULL ELSE 1 END")
            .whereArgs(feedUrl, serverTime, serverTime)
            .asc("position")
            .cursor();

        List<IPromoItemModel> result;

        // An empty cursor gives an empty list rather than null, and the cursor is closed in
        // finally however the loop ends.
        try {
            result = new ArrayList<>();

            if (!CursorUtils.isEmpty(cursor)) {
                do {
                    PromoItemModel.Builder item = PromoItemModel.builder();
                    String assetType = CursorUtils.getString("assetType", cursor);

                    // The type is set only for a non-empty asset type, while the asset type field
                    // itself is copied as read.
                    if (!StringUtil.isEmpty(assetType)) item.setType(assetType);

                    String url = CursorUtils.getString("BACKGROUND_IMAGE", cursor);

                    // Image and deeplink URLs are passed through Api.Promo.validateUrl together
                    // with the feed URL, and only when non-empty, so missing values stay unset on
                    // the builder.
                    if (StringUtil.isNotEmpty(url)) item.setBackgroundImage(Api.Promo.validateUrl(url, feedUrl));

                    url = CursorUtils.getString("LOGO_IMAGE", cursor);

                    if (StringUtil.isNotEmpty(url)) item.setLogoImage(Api.Promo.validateUrl(url, feedUrl));

                    url = CursorUtils.getString("deeplinkUrl", cursor);

                    if (StringUtil.isNotEmpty(url)) item.setDeeplinkUrl(Api.Promo.validateUrl(url, feedUrl));

                    item.setOespFeedId(CursorUtils.getString("oesp_feed_id", cursor));
                    item.setAssetType(CursorUtils.getString("assetType", cursor));
                    item.setTitle(CursorUtils.getString("title", cursor));
                    item.setDescription(CursorUtils.getString("description", cursor));

                    result.add(item.build());
                } while (cursor.moveToNext());
            }
        } finally {
            CursorUtils.close(cursor);
        }

        return result;
    }

    private long loadPause() {
        CursorModel cursor = ContentProvider.core().projection("pause").table(Promo.TABLE)
            .where("_internal_feed_url = ?").whereArgs(feedUrl).cursor();

        try {
            // With no stored Promo row for this feed, the pause is -1, the same value passed to
            // getLong as its default.
            if (CursorUtils.isEmpty(cursor)) return -1;

            return CursorUtils.getLong("pause", cursor, -1);
        } finally {
            CursorUtils.close(cursor);
        }
    }

}
