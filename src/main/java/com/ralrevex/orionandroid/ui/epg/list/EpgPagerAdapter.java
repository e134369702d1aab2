package com.ralrevex.orionandroid.ui.epg.list;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.interfaces.EpgListFragmentCallback;
import com.ralrevex.orionandroid.xcore.base.widget.ViewPagerCursorAdapter;

import java.util.List;

/**
 * The phone list guide's pages: one channel's listings (a ListEpgPageView) per page, filtered by the
 * guide's date and genre; the tablet's EpgPagerTabletAdapter shows three per page.
 */
public class EpgPagerAdapter extends ViewPagerCursorAdapter {

    private final EpgListFragmentCallback callback;
    private long currentDate;
    private Long currentGenreId;
    private String currentGenreName;

    /**
     * The pages scroll to the guide's time themselves (now, or the evening of another day): no page
     * counts as scrolled by the user here.
     */
    private final IOnFirstItemChanged firstItemChangedListener = new IOnFirstItemChanged() {
        @Override
        public boolean isScrolledByUser() {
            return false;
        }

        @Override
        public Long getFilteredTime() {
            return currentDate;
        }
    };

    public EpgPagerAdapter(Context context, List<ContentValues> channels, long currentDate, Long currentGenreId,
                           String currentGenreName, EpgListFragmentCallback callback) {
        super(context, channels, R.layout.widget_epg_pager_adapter);
        this.currentDate = currentDate;
        this.currentGenreId = currentGenreId;
        this.currentGenreName = currentGenreName;
        this.callback = callback;
    }

    @Override
    public void init(View view, ContentValues channelEntry, int position) {
        if (channelEntry != null && view instanceof ListEpgPageView) {
            ListEpgPageView pageView = (ListEpgPageView) view;
            pageView.setFirstItemChangedListener(view, firstItemChangedListener);
            pageView.init(channelEntry, currentDate, currentGenreId, currentGenreName, callback);
        }
    }

    @Override
    protected void onViewRemoved(View view, int position) {
        if (view instanceof ListEpgPageView) {
            ((ListEpgPageView) view).onDestroy();
        }
    }

    /** Pages built from now on show this date; the shown pages follow the date broadcast. */
    public void setNewDate(long date) {
        currentDate = date;
    }

    public void setNewGenre(Long genreId, String genreName) {
        currentGenreId = genreId;
        currentGenreName = genreName;
    }

    /** Stops the refresh timers of the pages built so far (the guide is paused outside its lifecycle). */
    public void stopRefreshHandler() {
        for (int i = 0; i < getPages().size(); i++) {
            View view = getPages().valueAt(i).getView();
            if (view instanceof ListEpgPageView) {
                ((ListEpgPageView) view).forcePauseHandler();
            }
        }
    }
}
