/*
 * Marker interface that narrows LoaderManager callbacks to loaders whose result is a
 * CursorWrapper2.
 */
package app.cacheloader;

import app.cursor2.CursorWrapper2;
import androidx.loader.app.LoaderManager;

public interface ItemLoader<T extends CursorWrapper2> extends LoaderManager.LoaderCallbacks<T> {
}
