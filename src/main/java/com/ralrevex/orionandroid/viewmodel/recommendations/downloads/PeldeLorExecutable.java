/*
 * Produces the recommendation list shown when the downloads screen is empty. It reads the
 * configuration synchronously, takes the empty-state feed id from the downloads layout and finds
 * the OESP media group with that id; any missing piece returns EMPTY_MODEL. PeldeLorService then
 * handles the media group through loadAndStore. After that, rows are read back from the local
 * table in position order, rotated and returned as an unmodifiable model. The service call comes
 * before loadItems, which reads only what is in the table.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations.downloads;

import android.database.Cursor;
import android.text.TextUtils;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.recommendations.PeldeLor;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.OespMediagroup;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory;
import com.ralrevex.orionandroid.viewmodel.recommendations.downloads.model.PeldeLorItem;
import com.ralrevex.orionandroid.viewmodel.recommendations.downloads.model.PeldeLorModel;
import com.ralrevex.orionandroid.viewmodel.recommendations.downloads.model.IPeldeLorItem;
import com.ralrevex.orionandroid.viewmodel.recommendations.downloads.model.IPeldeLorModel;
import com.ralrevex.orionandroid.ui.landing.generic.navigation.LayoutFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory$Impl;

public class PeldeLorExecutable extends BaseExecutable<IPeldeLorModel> {

    /**
     * Returns rows in ascending position order; the LIMIT placeholder is bound to the media
     * group's maximum item count in loadItems.
     */
    private final String query = "SELECT * FROM " + PeldeLor.TABLE
            + " ORDER BY " + PeldeLor.POSITION + " ASC LIMIT ?";
    private final CQFactory cqFactory;

    public PeldeLorExecutable() {
        this.cqFactory = CQFactory$Impl.get(ContextHolder.get());
    }

    @Override
    public IPeldeLorModel execute() throws Exception {
        CQ cq = cqFactory.getCQSync();
        final Layout layout = new LayoutFinder(cq).findDownloads().getLayout();
        final List<OespMediagroup> oespGroups = cq.getJcrContent().getFeeds().getOespJalnero();
        boolean noSuitableLayout = layout == null || TextUtils.isEmpty(layout.getEmptyStateDownloadsFeedId());
        boolean noSuitableJalnero = oespGroups == null || oespGroups.isEmpty();
        if (noSuitableLayout || noSuitableJalnero) {
            return IPeldeLorModel.EMPTY_MODEL;
        }

        final String recommendationFeedId = layout.getEmptyStateDownloadsFeedId();
        if (TextUtils.isEmpty(recommendationFeedId)) {
            return IPeldeLorModel.EMPTY_MODEL;
        }

        // Linear search for the first group whose id equals the feed id; later groups with the
        // same id are ignored.
        OespMediagroup mediagroup = null;
        for (OespMediagroup oespGroup : oespGroups) {
            if (recommendationFeedId.equals(oespGroup.getId())) {
                mediagroup = oespGroup;
                break;
            }
        }

        if (mediagroup == null) {
            return IPeldeLorModel.EMPTY_MODEL;
        }

        final int shuffleLimit = layout.getEmptyStateDownloadsShuffleLimit();
        final PeldeLorService service = new PeldeLorService(mediagroup, shuffleLimit);
        // forceUpdate is passed false and loadAndStore runs before loadItems, which reads the
        // stored rows back.
        service.forceUpdate(false);
        service.loadAndStore();

        List<IPeldeLorItem> items = loadItems(mediagroup.getMaxItems());
        // Rotates the list left by half of the smaller of the shuffle limit and the item count,
        // using integer division. A limit of 5 with 10 items gives 5 / 2 = 2, so a list starting
        // a, b, c becomes c, ..., a, b. An empty list, or a limit of 0 or 1, leaves the order
        // unchanged.
        Collections.rotate(items, -Math.round(Math.min(shuffleLimit, items.size()) / 2));
        return new PeldeLorModel(recommendationFeedId, Collections.unmodifiableList(items));
    }

    private List<IPeldeLorItem> loadItems(int maxItems) throws Exception {
        final List<IPeldeLorItem> recommendationItems = new ArrayList<>();
        Cursor cursor = null;
        final IDBConnection db = ContentProvider.readableConnection();
        try {
            // The row cap is passed as a string argument for the LIMIT placeholder.
            cursor = db.rawQuery(query, StringUtil.toStringArray(maxItems));
            // Column indices are resolved once here and reused for every row.
            final CursorUtils.IndicesHolder ih = new CursorUtils.IndicesHolder(cursor,
                    PeldeLor.ID,
                    PeldeLor.TITLE,
                    PeldeLor.IMAGE_URI,
                    PeldeLor.REPLAY_TV);
            // The emptiness and moveToFirst checks guard the do-while, which reads the current row
            // before advancing.
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                do {
                    final PeldeLorItem item = PeldeLorItem.builder()
                            .setId(ih.getAsString(cursor, PeldeLor.ID))
                            .setTitle(ih.getAsString(cursor, PeldeLor.TITLE))
                            .setPosterUrl(ih.getAsString(cursor, PeldeLor.IMAGE_URI))
                            .setDrateRen(ih.getAsBoolean(cursor, PeldeLor.REPLAY_TV))
                            .build();
                    recommendationItems.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            // The close call runs whether the loop finishes or a read throws.
            CursorUtils.close(cursor);
        }
        return recommendationItems;
    }
}
