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
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

/**
 * Loads the user's bookmarks of a media group and completes the future with the listing id of the
 * last one stored, or "" (in full bookmark mode a finished one is skipped), as the media item
 * bookmark loader does for on-demand groups.
 */
public final class BookmarkItemIdLoader implements Runnable {
    private static final String SQL_LAST_BOOKMARK = "SELECT b.mediaItemId AS mediaItemId FROM " + DBHelper.getTableName(BookMark.class) + " AS b"
            + " JOIN " + DBHelper.getTableName(Listing.class) + " AS l ON l.id_as_string = b.mediaItemId"
            + " WHERE l.program_mediaGroupId = ? AND (? = '0' OR b.playState IS NULL OR b.playState != 'STOPPED')"
            + " ORDER BY b._id DESC LIMIT 1";

    private final boolean isFullBookmark;
    private final String mediaGroupId;
    private final Context context;
    private final SettableFuture<String> future;

    public BookmarkItemIdLoader(boolean isFullBookmark, String mediaGroupId, Context context, SettableFuture<String> future) {
        this.isFullBookmark = isFullBookmark;
        this.mediaGroupId = mediaGroupId;
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        String listingId = null;
        try {
            AbstractRequestManager.execute(context, "xcore:bookmarks:array:processor", "xcore:httpdatasource",
                    new DataSourceRequest(Api.getBookmarks(1, MediaGroupBookMarkHelper.PAGINATION_PORTION_BOOKMARK, mediaGroupId)));
        } catch (Exception e) {
            // the stored bookmarks are used
        }
        try {
            ContentValues bookmark = ContentUtils.getEntity(context,
                    ModelContract.getSQLQueryUri(SQL_LAST_BOOKMARK, ModelContract.getUri(BookMark.class)),
                    null, null, new String[]{mediaGroupId, isFullBookmark ? "1" : "0"});
            listingId = bookmark == null ? null : bookmark.getAsString("mediaItemId");
        } finally {
            future.set(listingId == null ? "" : listingId);
        }
    }
}
