package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;

import java.util.List;

/**
 * Off the main thread: the listings that follow the current one on its station, handed to the
 * callback on the handler's thread.
 */
public final class NextSectionLoader implements Runnable {
    private final ListingTitleCardCursor cursor;
    private final Context context;
    private final Handler handler;
    private final ISuccess<List<ContentValues>> callback;

    public NextSectionLoader(ListingTitleCardCursor cursor, Context context, Handler handler, ISuccess<List<ContentValues>> callback) {
        this.cursor = cursor;
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        String sql = cursor.getNextSectionSQLQuery();
        if (sql != null) {
            final List<ContentValues> nextSection = ContentUtils.getEntitiesFromSQL(context, sql);
            handler.post(() -> callback.success(nextSection));
        }
    }
}
