package com.ralrevex.orionandroid.ui.tablet.watchtv;

import android.database.Cursor;
import android.net.Uri;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.live.LiveListingsHelper;
import com.ralrevex.orionandroid.ui.live.LiveListingsHelper$LiveSqlConfiguration;
import com.ralrevex.orionandroid.ui.watchtv.cursors.WatchTvCursor;

/**
 * The tablet's Watch TV grid: the visible channels with their current listings (the getSQL() template,
 * filled in by LiveListingsHelper), reloaded when the channels change. Subclasses give their own query,
 * layout and tracking.
 */
public class WatchTvGridFragment extends XListFragment<Cursor> implements LiveListingsHelper$LiveSqlConfiguration {

    private boolean updating;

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

    @Override
    public String getSQL() {
        return WatchTvCursor.SQL;
    }

    @Override
    public String getChannelsOrderString() {
        return LiveListingsHelper.DEFAULT_ORDER;
    }

    /** No caller shows which listing column a genre filters, so the grid lists all genres. */
    @Override
    public String getGenreFilter() {
        return "";
    }

    @Override
    public String getAdditionalFilter() {
        return "";
    }

    public Uri getNotifyUri() {
        return LiveListingsHelper.WATCH_TV_NOTIFY_URI;
    }

    @Override
    public Uri getUri() {
        return ModelContract.getSQLQueryUri(LiveListingsHelper.getSql(false, this), getNotifyUri());
    }

    @Override
    public CursorModel.CursorModelCreator getCursorModelCreator() {
        return WatchTvCursor.CREATOR;
    }

    @Override
    public void onResume() {
        super.onResume();
        LiveListingsHelper.onResume(getActivity());
        trackState();
    }

    @Override
    public void onPause() {
        super.onPause();
        LiveListingsHelper.onPause(getActivity());
    }

    protected void trackState() {
        OmnitureHelper.trackState(getOmnitureIdentifier());
    }

    protected String getOmnitureIdentifier() {
        return "Watch TV";
    }

    @Override
    public boolean isUpdating() {
        return updating;
    }

    @Override
    public void setUpdating(boolean updating) {
        this.updating = updating;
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

    /** The genre filter is not known (see getGenreFilter), so the grid only reloads. */
    public void setNewGenres(long genreId) {
        refresh();
    }
}
