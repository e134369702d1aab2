package unnamed;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;

/**
 * Loads the full listing (with its replay streams) of each series episode marked as replay that
 * has no stream stored yet, cached three hours as the replay cursor does; then completes the
 * future (also on failure). Which listings are checked is a guess.
 */
public final class ReplayCheckRunnable implements Runnable {
    private final ListingTitleCardCursor cursor;
    private final Context context;
    private final SettableFuture<Boolean> future;

    public ReplayCheckRunnable(ListingTitleCardCursor cursor, Context context, SettableFuture<Boolean> future) {
        this.cursor = cursor;
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            if (cursor.relatedContent != null) {
                for (ContentValues episode : cursor.relatedContent) {
                    Integer replay = episode.getAsInteger("REPLAY_TV_AVAILABLE");
                    Long videoId = episode.getAsLong("video_id");
                    if (replay != null && replay == 1 && (videoId == null || videoId == 0)) {
                        DataSourceRequest request = new DataSourceRequest(Api.getFullListingURI(episode.getAsString("ID_AS_STRING")));
                        request.setCacheable(true);
                        request.setCacheExpiration(10800000L);
                        request.setForceUpdateData(false);
                        AbstractRequestManager.execute(context, "xcore:mediaItem:array:processor", "xcore:httpdatasource", request);
                    }
                }
            }
        } catch (Exception e) {
            // the stored rows are used as they are
        } finally {
            future.set(true);
        }
    }
}
