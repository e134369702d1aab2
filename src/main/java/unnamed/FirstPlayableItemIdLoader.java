package unnamed;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import java.util.List;

/**
 * Loads the listings of a media group and completes the future with those offered as replay that
 * have started by the given time, newest first (id_as_string, START_TIME, END_TIME); an empty or
 * null list when there are none.
 */
public final class FirstPlayableItemIdLoader implements Runnable {
    private static final String SQL_PLAYABLE = "SELECT id_as_string, startTime AS START_TIME, endTime AS END_TIME FROM "
            + DBHelper.getTableName(Listing.class)
            + " WHERE program_mediaGroupId = ? AND drateRenAvailable = 1 AND startTime <= ? ORDER BY startTime DESC";

    private final String mediaGroupId;
    private final Long currentTime;
    private final Context context;
    private final SettableFuture<List<ContentValues>> future;

    public FirstPlayableItemIdLoader(String mediaGroupId, Long currentTime, Context context, SettableFuture<List<ContentValues>> future) {
        this.mediaGroupId = mediaGroupId;
        this.currentTime = currentTime;
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        List<ContentValues> playable = null;
        try {
            AbstractRequestManager.execute(context, "xcore:listing:array:processor", "xcore:httpdatasource",
                    new DataSourceRequest(Api.getReplayRecommendationsByMediaGroupId(mediaGroupId)));
        } catch (Exception e) {
            // the stored listings are used
        }
        try {
            playable = ContentUtils.getEntitiesFromSQL(context, SQL_PLAYABLE, mediaGroupId, String.valueOf(currentTime));
        } finally {
            future.set(playable);
        }
    }
}
