/*
 * List fragment for filter items that loads rows as a CursorModel, can prepend a fixed first row,
 * and forwards item clicks to an OnFilterItemSelected listener. hasResult records whether the
 * current request has finished: it is cleared when dataSourceExecute starts a request and set when
 * the receiver reports done or cached data or when the request fails. onLoadFinished reads it to
 * decide whether the first row is shown over an empty result. Subclasses may override getFirstRow;
 * by default it returns null and no row is added.
 */
package com.ralrevex.orionandroid.ui.base;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import android.view.View;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;

public abstract class FilterListFragment extends XListFragment<CursorModel> {

    /**
     * Set by PushToTvListFilterControl.create; clicks are dropped while it is null.
     */
    private OnFilterItemSelected itemSelectionListener;
    private boolean hasResult;

    public FilterListFragment() {
        super();
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        if (itemSelectionListener != null) {
            itemSelectionListener.onFilterItemSelected(cursor, view, position);
        }
    }

    @Override
    public void handleException(Exception pException, DataSourceRequest pDataRequest, FragmentActivity pFragmentActivity) {
        Log.xe(this, "URL " + pDataRequest.getUri() + " failed " + pException.getMessage());
        // A failed load still counts as a result, so a defined first row is shown on its own
        // instead of an empty list.
        hasResult = true;
    }

    @Override
    public void onLoadFinished(Loader<CursorModel> loader, CursorModel data) {
        // The first row is added when one is defined and either rows were loaded or a result
        // has arrived. With a first row and 3 loaded rows the list holds 4 items, the prepended
        // one at position 0 with _id 0.
        if (!StringUtil.isEmpty(getFirstRow()) && (data.getCount() > 0 || hasResult)) {
            // prepend the first row to the loaded items
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "id", "title",
                    "extra_title", "extra_value", "isPremium"});
            matrixCursor.addRow(new Object[]{0, 0, getFirstRow(), getFirstRow(), "", 0});
            CursorModel cursorModel = new CursorModel(new MergeCursor(new Cursor[]{matrixCursor, data}));
            super.onLoadFinished(loader, new CursorModel(cursorModel));
        } else if (StringUtil.isEmpty(getFirstRow()) && data.getCount() > 0) {
            super.onLoadFinished(loader, new CursorModel(data));
        } else {
            super.onLoadFinished(loader, null);
        }
    }

    @Override
    public void dataSourceExecute(Context pContext, DataSourceRequest pDataRequest) {
        super.dataSourceExecute(pContext, pDataRequest);
        // Cleared after the request is started so the next onLoadFinished waits for this request's
        // done, cached or failed signal before showing a lone first row.
        hasResult = false;
    }

    @Override
    public void onReceiverOnDone(Bundle pParseData) {
        super.onReceiverOnDone(pParseData);
        hasResult = true;
    }

    @Override
    public void onReceiverOnCached(Bundle pParseData) {
        super.onReceiverOnCached(pParseData);
        hasResult = true;
    }

    @Override
    public int getViewLayout() {
        return R.layout.layout_list_with_progress;
    }

    @Override
    protected int getProgressViewId() {
        return android.R.id.progress;
    }

    @Override
    public long getCacheExpiration() {
        return 500;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    public void setItemSelectionListener(OnFilterItemSelected itemSelectionListener) {
        this.itemSelectionListener = itemSelectionListener;
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.tv_native_filter_item_name};
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.list_native_filter_item;
    }

    protected String getFirstRow() {
        return null;
    }
}
