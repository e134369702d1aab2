package com.ralrevex.orionandroid.ui.titlecard;

import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;

/**
 * How a presenter gets its card's data: it loads it from the network and reads it back through a
 * cursor loader.
 */
public interface IStrategy extends CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper,
        DataSourceExecuteHelper.IDataSourceListener {
}
