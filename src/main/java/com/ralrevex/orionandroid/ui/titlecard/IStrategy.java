package com.ralrevex.orionandroid.ui.titlecard;

import android.database.Cursor;

import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.model.CursorModel;

/**
 * How a presenter gets its card's data: it loads it from the network and reads it back through a
 * cursor loader.
 */
public interface IStrategy extends CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper,
        DataSourceExecuteHelper.IDataSourceListener {

    /** Wraps a loaded cursor in the card's own cursor model. */
    CursorModel onCreateCursor(Cursor cursor);
}
