/*
 * Task result callback that does nothing on success and, on failure, builds a query over the
 * bookmark table and runs its count.
 */
package app.bookmark.callback;

import android.os.Bundle;

import app.query.Query;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

public class BookmarkErrorCallback extends TaskLauncher.ResultCallback {

    @Override
    public void onResult(Bundle bundle) {
        // do nothing
    }

    @Override
    public void onError(Exception exception) {
        Query query = CursorUtils.newQuery();
        query.table = BookMark.TABLE;
        query.count();
    }
}
