package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.util.SparseArray;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.model.MediaType;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.ui.titlecard.cursor.MediaGroupTitleCardCursor;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;
import com.ralrevex.orionandroid.xcore.impl.model.Season;

import java.util.List;

/**
 * Off the main thread: the stored seasons of the media group (in series-number order) and the
 * episodes of each, keyed by series number, are handed to the cursor; then the future completes,
 * also on failure. Season titles are not read (no stored column holds them).
 */
public final class LoadSeasonsTask implements Runnable {
    private final MediaGroupTitleCardCursor cursor;
    private final String groupRealId;
    private final Context context;
    private final SettableFuture<Boolean> future;

    public LoadSeasonsTask(MediaGroupTitleCardCursor cursor, String groupRealId, Context context, SettableFuture<Boolean> future) {
        this.cursor = cursor;
        this.groupRealId = groupRealId;
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            List<ContentValues> seasons = ContentUtils.getEntitiesFromSQL(context, "SELECT * FROM " + DBHelper.getTableName(Season.class)
                    + " WHERE " + Season.MEDIA_GROUP_REAL_ID + " = ? ORDER BY " + Season.SERIES_NUMBER, groupRealId);
            if (seasons != null && !seasons.isEmpty()) {
                String stationId = StringUtil.isEmpty(cursor.stationId) ? "" : cursor.stationId;
                SparseArray<List<ContentValues>> seasonSeries = new SparseArray<>();
                for (ContentValues season : seasons) {
                    seasonSeries.put(season.getAsInteger(Season.SERIES_NUMBER), ContentUtils.getEntities(context,
                            ModelContract.getSQLQueryUri(MediaGroupTitleCardCursor.SQL_MEDIA_ITEMS_FOR_SEASON, ModelContract.getUri(MediaItem.class)),
                            null, null, new String[]{stationId, OrionPlayerFactory.getVideoType().getValue(), groupRealId,
                                    MediaType.EPISODE.value(), season.getAsString(Season.ID)}));
                }
                MediaGroupTitleCardCursor.setSeasons(cursor, seasons, seasonSeries);
            }
        } finally {
            future.set(true);
        }
    }
}
