// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

import android.content.Context;

import by.eltafen.android.xcore.source.DataSourceRequest;

/** Marks what started a request, so an error handler can hand it back (to retry it). */
public interface IDataSourceHelper {

    /** Runs the request again; a helper that starts no requests of its own does nothing. */
    default void dataSourceExecute(Context context, DataSourceRequest request) {
    }

    /** The listener whose url and processor the helper's requests use; null when it has none. */
    default DataSourceExecuteHelper.IDataSourceListener getDataSourceListener() {
        return null;
    }
}
