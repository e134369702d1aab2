/*
 * Shows a cursor of filter options in a list, can put one extra row in front of the loaded data,
 * and passes clicks to a listener set from outside. The loaded flag is cleared when a data-source
 * request starts and set when the receiver reports done or cached. onLoadFinished uses that flag
 * to decide whether an empty result still gets the extra row. Subclasses supply the extra row's
 * text through getFirstRow, and the callback is only stored here for others to read.
 */
package com.ralrevex.orionandroid.ui.tablet.control;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.view.View;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;

public abstract class FilterListFragment extends XListFragment<Cursor> {

    /**
     * Set through setItemSelectionListener; when it is null, list clicks do nothing.
     */
    private OnFilterItemSelected itemSelectionListener;

    /**
     * False while a request is running, true once the receiver reports done or cached data.
     */
    private boolean loaded = false;
    
    /**
     * Only stored and returned here; TabletListFilterControl.create sets it when given a non-null
     * callback.
     */
    private TabletListFilterControl$Callback callback;

    @Override
    public void onListItemClick(Cursor cursor, View v, int position, long id) {
        if (itemSelectionListener != null) {
            itemSelectionListener.onFilterItemSelected(cursor, v, position);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Prepend the optional first row once data is present or the request has finished
        if (!StringUtil.isEmpty(getFirstRow()) && (cursor.getCount() > 0 || loaded)) {
            // The extra row has _id and id 0, the first-row text in both title and extra_title, an
            // empty extra_value and isPremium 0.
            MatrixCursor topRow = new MatrixCursor(new String[]{"_id", "id", "title", "extra_title", "extra_value", "isPremium"});
            topRow.addRow(new Object[]{0, 0, getFirstRow(), getFirstRow() , "", 0});
            super.onLoadFinished(loader, new MergeCursor(new Cursor[] {topRow, cursor}));
        } else {
        	// With no first-row text, a non-empty cursor goes straight through. Every other case
        	// hands null to the list, for example first-row text with zero rows before the request
        	// has finished.
        	if (StringUtil.isEmpty(getFirstRow()) && cursor.getCount() > 0) {
        		super.onLoadFinished(loader, cursor);
        	} else {
        		super.onLoadFinished(loader, null);
        	}
        }
    }

    @Override
    public void dataSourceExecute(Context context, DataSourceRequest request) {
        super.dataSourceExecute(context, request);
        // Cleared after super starts the request, so an empty cursor from this request does not
        // get the extra row until done or cached sets the flag again.
        loaded = false;
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.tvName};
    }

    @Override
    public void onReceiverOnDone(Bundle resultData) {
        super.onReceiverOnDone(resultData);
        loaded = true;
    }

    @Override
    public void onReceiverOnCached(Bundle resultData) {
        super.onReceiverOnCached(resultData);
        loaded = true;
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.cell_filter_fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_filter;
    }

    @Override
    protected int getProgressViewId() {
        return android.R.id.progress;
    }

    public void setItemSelectionListener(OnFilterItemSelected itemSelectionListener) {
        this.itemSelectionListener = itemSelectionListener;
    }
    
    @Override
	public long getCacheExpiration() {
		// Used together with isCacheable, which turns caching off for these lists.
		return 500;
	}
    
    @Override
	public boolean isCacheable() {
		return false;
	}
    
	/**
	 * The base returns null; subclasses override it to give the extra row a label.
	 */
	public String getFirstRow() {
		return null;
	}
	
	public TabletListFilterControl$Callback getCallback() {
		return callback;
	}
	
	public void setCallback(TabletListFilterControl$Callback callback) {
		this.callback = callback;
	}
}
