package unnamed;

import android.content.Context;

import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.titlecard.cursor.MediaGroupTitleCardCursor;

/**
 * Off the main thread: the signed-in user's bookmarks of the group's episodes (1 to the episode
 * count) are loaded, so the episode query merges them in; then the future completes, also on
 * failure (which request the task made is a guess).
 */
public final class LoadEpisodesTask implements Runnable {
    private final MediaGroupTitleCardCursor cursor;
    private final Context context;
    private final String groupRealId;
    private final int seriesCount;
    private final SettableFuture<Boolean> future;

    public LoadEpisodesTask(MediaGroupTitleCardCursor cursor, Context context, String groupRealId, int seriesCount, SettableFuture<Boolean> future) {
        this.cursor = cursor;
        this.context = context;
        this.groupRealId = groupRealId;
        this.seriesCount = seriesCount;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            if (HorizonConfig.getInstance().isLoggedIn()) {
                AbstractRequestManager.execute(context, "xcore:bookmarks:array:processor", "xcore:httpdatasource",
                        new DataSourceRequest(Api.getBookmarks(1, seriesCount, groupRealId)));
            }
        } catch (Exception e) {
            // the stored rows are used as they are
        } finally {
            future.set(true);
        }
    }
}
