package unnamed;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.helper.MediaGroupBookMarkHelper;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;

/**
 * Loads the user's bookmarks of a media group and completes the future with the media item id of
 * the last one stored, or "". In full bookmark mode a finished (STOPPED) item is skipped (guess: no
 * file shows which bookmark the title card opens).
 */
public final class MediaItemBookmarkLoaderTask implements Runnable {
    private static final String SQL_LAST_BOOKMARK = "SELECT b.mediaItemId AS mediaItemId FROM " + DBHelper.getTableName(BookMark.class) + " AS b"
            + " JOIN " + DBHelper.getTableName(MediaItem.class) + " AS m ON m.real_id = b.mediaItemId"
            + " WHERE m.mediaGroupId = ? AND (? = '0' OR b.playState IS NULL OR b.playState != 'STOPPED')"
            + " ORDER BY b._id DESC LIMIT 1";

    private final boolean isFullBookmark;
    private final String mediaGroupId;
    private final Context context;
    private final SettableFuture<String> future;

    public MediaItemBookmarkLoaderTask(boolean isFullBookmark, String mediaGroupId, Context context, SettableFuture<String> future) {
        this.isFullBookmark = isFullBookmark;
        this.mediaGroupId = mediaGroupId;
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        DataSourceRequest request = new DataSourceRequest(Api.getBookmarks(1, MediaGroupBookMarkHelper.PAGINATION_PORTION_BOOKMARK, mediaGroupId));
        try {
            AbstractRequestManager.execute(context, "xcore:bookmarks:array:processor", "xcore:httpdatasource", request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ContentValues bookmark = ContentUtils.getEntity(context,
                ModelContract.getSQLQueryUri(SQL_LAST_BOOKMARK, ModelContract.getUri(BookMark.class)),
                null, null, new String[]{mediaGroupId, isFullBookmark ? "1" : "0"});
        String mediaItemId = bookmark == null ? null : bookmark.getAsString("mediaItemId");
        future.set(mediaItemId == null ? "" : mediaItemId);
    }
}
