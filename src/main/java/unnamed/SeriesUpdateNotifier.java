package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;

import java.util.List;

/** Hands the reloaded series of the cursor to the callback. */
public final class SeriesUpdateNotifier implements Runnable {
    private final ListingTitleCardCursor cursor;
    private final ISuccess<List<ContentValues>> callback;

    public SeriesUpdateNotifier(ListingTitleCardCursor cursor, ISuccess<List<ContentValues>> callback) {
        this.cursor = cursor;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.success(cursor.relatedContent);
    }
}
