package com.ralrevex.orionandroid.ui.tablet.watchtv;

import android.database.Cursor;
import android.net.Uri;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.watchtv.cursors.WatchTvCursor;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

/**
 * The tablet's Watch TV grid: the visible channels with their current listings (getSQL()), reloaded when
 * the channels change. Subclasses give their own query, layout and tracking.
 */
public class WatchTvGridFragment extends XListFragment<Cursor> {

    public static WatchTvGridFragment newInstance() {
        return new WatchTvGridFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_watch_tv;
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.item_list_adapter_wtv;
    }

    public String getSQL() {
        return WatchTvCursor.SQL;
    }

    public Uri getNotifyUri() {
        return ModelContract.getUri(Channel.class);
    }

    @Override
    public Uri getUri() {
        return ModelContract.getSQLQueryUri(getSQL(), getNotifyUri());
    }

    @Override
    public CursorModel.CursorModelCreator getCursorModelCreator() {
        return WatchTvCursor.CREATOR;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackState();
    }

    protected void trackState() {
        OmnitureHelper.trackState(getOmnitureIdentifier());
    }

    protected String getOmnitureIdentifier() {
        return "Watch TV";
    }

    public void setUpdating(boolean updating) {
        if (updating) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /** Runs the grid's query again. */
    public void refresh() {
        getLoaderManager().restartLoader(getLoaderId(), null, this);
    }

    /** No caller shows which column a genre filters, so the grid only reloads. */
    public void setNewGenres(long genreId) {
        refresh();
    }
}
