/*
 * Removes items from the watchlist in two stages: all given ids are first marked deleted in the
 * local table by one UPDATE, then each id gets its own remote delete. On success a query on the
 * rows matching that id is run and the deleted-flag URI is notified; on failure that id alone is
 * marked not deleted again and the URI is notified as well.
 */
package watchlist;

import android.net.Uri;

import app.query.Query;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.http3.SessionRequestExecutor;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import oesp.OespUrls;
import request.cache.DeleteRequest;
import app.parse.gson.EmptyResultCallback;

import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;

import java.util.ArrayList;
import java.util.List;

public class WatchlistRemoveCall extends ThrowingTask {

    // Arguments: 1$ the IS_DELETED value, 2$ to 4$ the quoted item ids
    public static final String MARK_DELETED_SQL;
    public final List<String> itemIds;

    static {
        // Example: ids a and b joined give IN ('a','b') for each of the three id columns, so a row
        // matches when any of these columns holds any of the ids.
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append(WatchListEntry.TABLE).append(" SET ").append("IS_DELETED").append(" =  %1$s");
        builder.append(" WHERE ").append("MEDIA_ITEM_ID").append(" IN ").append("(");
        builder.append("'").append("%2$s").append("'").append(")");
        builder.append(" OR ").append("MEDIA_GROUP_ID").append(" IN ").append("(");
        builder.append("'").append("%3$s").append("'").append(")");
        builder.append(" OR ").append("LISTING_ID").append(" IN ").append("(");
        MARK_DELETED_SQL = builder.append("'").append("%4$s").append("'").append(")").toString();
    }

    public WatchlistRemoveCall(List<String> list) {
        // The ids are copied, so later changes to the caller's list do not affect this call.
        this.itemIds = new ArrayList<>(list);
    }

    @Override
    public Object executeChecked() throws Exception {
        // Quotes are doubled before joining, so an id such as it's becomes it''s inside the SQL
        // literal.
        List<String> quotedIds = new ArrayList<>(this.itemIds.size());
        for (String itemId : this.itemIds) {
            quotedIds.add(escapeLiteral(itemId));
        }
        // Joining with ',' between ids lets the template's outer quotes close the first and last
        // id.
        String joinIterableMapped = StringUtils.joinIterableMapped("','", quotedIds, false, null);
        CursorUtils.getDatabase().execSQL(StringUtils.format(MARK_DELETED_SQL, 1, joinIterableMapped, joinIterableMapped, joinIterableMapped));
        for (String str : this.itemIds) {
            DeleteRequest deleteRequest = new DeleteRequest(OespUrls.watchLaterUrl(str));
            // Each id is handled in its own try, so one failing remote delete does not stop the
            // remaining ids.
            try {
                TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getContext());
                create.serviceClass = SessionRequestExecutor.class;
                create.resultClass = EmptyResultCallback.class;
                create.request = deleteRequest;
                create.execute();
                Query newQuery = CursorUtils.newQuery();
                newQuery.table = WatchListEntry.TABLE;
                newQuery.selection = "LISTING_ID = ? OR MEDIA_GROUP_ID = ? OR MEDIA_ITEM_ID = ?";
                newQuery.selectionArgs(str, str, str);
                newQuery.execute();
                CursorUtils.notifyUriChanged(Uri.withAppendedPath(WatchListEntry.URI, "IS_DELETED"));
            } catch (Exception exception) {
                // The remote delete failed, so the entry is marked as not deleted again
                String quotedId = escapeLiteral(str);
                CursorUtils.getDatabase().execSQL(StringUtils.format(MARK_DELETED_SQL, 0, quotedId, quotedId, quotedId));
                CursorUtils.notifyUriChanged(Uri.withAppendedPath(WatchListEntry.URI, "IS_DELETED"));
            }
        }
        return null;
    }

    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
