// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import androidx.loader.content.CursorLoader;

/** A cursor loader that wraps its rows in a CursorModel and tells an ILoading when it starts and stops loading. */
public class CursorModelLoader extends CursorLoader {

    public interface ILoading {

        void onCursorLoaderStartLoading();

        void onCursorLoaderStopLoading();
    }

    private final CursorModel.CursorModelCreator creator;
    private final ILoading loading;

    public CursorModelLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
                             CursorModel.CursorModelCreator creator, ILoading loading) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.creator = creator;
        this.loading = loading;
    }

    @Override
    protected void onStartLoading() {
        if (loading != null) {
            loading.onCursorLoaderStartLoading();
        }
        super.onStartLoading();
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        if (cursor == null || creator == null) {
            return cursor;
        }
        CursorModel model = creator.create(cursor);
        model.doInBackground(getContext());
        return model;
    }

    @Override
    public void deliverResult(Cursor cursor) {
        super.deliverResult(cursor);
        if (loading != null) {
            loading.onCursorLoaderStopLoading();
        }
    }
}
