package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.ui.titlecard.cursor.MediaGroupTitleCardCursor;

import java.util.List;

/**
 * Reads the series' episodes again with their current bookmarks (the query doInBackground's series
 * branch runs) and, on the handler's thread, puts them in the cursor at the selected row and hands
 * them to the callback. Nothing happens when no rows come back.
 */
public final class UpdateSeriesTask implements Runnable {
    private final MediaGroupTitleCardCursor cursor;
    private final Context context;
    private final Handler handler;
    private final ISuccess<List<ContentValues>> success;

    public UpdateSeriesTask(MediaGroupTitleCardCursor cursor, Context context, Handler handler, ISuccess<List<ContentValues>> success) {
        this.cursor = cursor;
        this.context = context;
        this.handler = handler;
        this.success = success;
    }

    @Override
    public void run() {
        final List<ContentValues> rows = MediaGroupTitleCardCursor.queryMediaItems(context,
                MediaGroupTitleCardCursor.SQL_MEDIA_ITEMS_WITH_BOOKMARKS_EPISODE_OR_FEATURE, cursor.groupRealId,
                StringUtil.isEmpty(cursor.stationId) ? "" : cursor.stationId);
        if (rows == null || rows.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int position = cursor.getSelectedPosition();
                MediaGroupTitleCardCursor.applyCursor(cursor, ContentUtils.listContentValuesToCursor(rows));
                cursor.moveToPosition(position);
                success.success(rows);
            }
        });
    }
}
