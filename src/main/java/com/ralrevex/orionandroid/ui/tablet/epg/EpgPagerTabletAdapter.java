/*
 * Lays out a channel list three channels per pager page for the tablet programme guide, so each
 * page holds up to three ListEpgPageView columns. init looks up the three columns, wires each to a
 * shared first-item listener and passes each one its channel plus the current date, genre and
 * callback. The date and genre fields are shared state: setNewDate and setNewGenre change them for
 * pages built afterwards. The static accessors let the listener read and write the date and the
 * dateChanged flag. Removing a page destroys its columns.
 */
package com.ralrevex.orionandroid.ui.tablet.epg;

import android.content.ContentValues;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.epg.list.IOnFirstItemChanged;
import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;
import com.ralrevex.orionandroid.ui.interfaces.EpgListFragmentCallback;
import com.ralrevex.orionandroid.xcore.base.widget.ViewPagerCursorAdapter;

import java.util.List;

import unnamed.EpgAdapterFirstItemListener;

public class EpgPagerTabletAdapter extends ViewPagerCursorAdapter {

    private EpgListFragmentCallback callback;
    private long currentDate;
    private String currentGenreName;
    private Long currentGenreId;
    private boolean dateChanged;
    public static final int LIST_PER_PAGE_COUNT = 3;

    /**
     * One listener instance is shared by every column on every page. Through the static accessors
     * it can move currentDate and raise dateChanged.
     */
    private IOnFirstItemChanged firstItemChangedListener = new EpgAdapterFirstItemListener(this);

    // Accessors used by the first item listener.
    public static long setCurrentDate(EpgPagerTabletAdapter adapter, long date) {
        adapter.currentDate = date;
        return date;
    }

    /**
     * Only ever sets the flag to true and reports true. setNewDate is the only place that clears
     * it.
     */
    public static boolean setDateChanged(EpgPagerTabletAdapter adapter) {
        adapter.dateChanged = true;
        return true;
    }

    public static long getCurrentDate(EpgPagerTabletAdapter adapter) {
        return adapter.currentDate;
    }

    public static boolean isDateChanged(EpgPagerTabletAdapter adapter) {
        return adapter.dateChanged;
    }

    public EpgPagerTabletAdapter(Context context,
                                 List<ContentValues> channels,
                                 long currentDate, Long currentGenreId, String currentGenreName,
                                 EpgListFragmentCallback callback) {
        super(context, channels, R.layout.widget_tablets_epg_pager_adapter);
        this.currentDate = currentDate;
        this.currentGenreName = currentGenreName;
        this.currentGenreId = currentGenreId;
        this.callback = callback;
    }

    @Override
    public void init(View view, ContentValues channelEntry, int position) {
        if (channelEntry != null) {
            ListEpgPageView pageView1 = (ListEpgPageView) view.findViewById(R.id.epgPage1);
            ListEpgPageView pageView2 = (ListEpgPageView) view.findViewById(R.id.epgPage2);
            ListEpgPageView pageView3 = (ListEpgPageView) view.findViewById(R.id.epgPage3);

            pageView1.setFirstItemChangedListener(view, firstItemChangedListener);
            pageView2.setFirstItemChangedListener(view, firstItemChangedListener);
            pageView3.setFirstItemChangedListener(view, firstItemChangedListener);

            int pos1 = position * LIST_PER_PAGE_COUNT;
            int pos2 = pos1 + 1;
            int pos3 = pos2 + 1;
            if (hasItemAt(pos1)) {
                pageView1.init(getItemAtPosition(pos1), currentDate, currentGenreId, currentGenreName, callback);
            } else {
                pageView1.setVisibility(View.GONE);
            }
            if (hasItemAt(pos2)) {
                pageView2.init(getItemAtPosition(pos2), currentDate, currentGenreId, currentGenreName, callback);
            } else {
                pageView2.setVisibility(View.GONE);
            }
            if (hasItemAt(pos3)) {
                pageView3.init(getItemAtPosition(pos3), currentDate, currentGenreId, currentGenreName, callback);
            } else {
                pageView3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares against the channel count from the superclass, not the overridden page count. Using
     * getCount() here would test channel indices against the number of pages.
     */
    private boolean hasItemAt(int pos) {
        return pos < super.getCount();
    }

    @Override
    public int getCount() {
        return super.getCount() % LIST_PER_PAGE_COUNT == 0 ? super.getCount() / LIST_PER_PAGE_COUNT : super.getCount() / LIST_PER_PAGE_COUNT + 1;
    }

    /**
     * Tears down every page the superclass is tracking by running the same cleanup used when the
     * pager drops a page. The position passed in is always 0 because onViewRemoved ignores it.
     */
    public void clear() {
        SparseArray<ViewPosition> pages = getPages();
        for (int i = 0; i < pages.size(); i++) {
            final int key = pages.keyAt(i);
            ViewPosition viewPosition = pages.get(key);
            onViewRemoved(viewPosition.getView(), 0);
        }
    }

    protected int getOffsetLimit() {
        return 0;
    }

    @Override
    protected void onViewRemoved(View view, int position) {
        if (view instanceof ViewGroup) {
            ViewGroup pageView = (ViewGroup) view;
            long childCount = pageView.getChildCount();
            for (int k = 0; k < childCount; k++) {
                View epgScreen = pageView.getChildAt(k);
                if (epgScreen instanceof ListEpgPageView) {
                    ((ListEpgPageView) epgScreen).onDestroy();
                }
            }
        }
    }

    /**
     * Clearing dateChanged here means a date picked explicitly overrides any change the first-item
     * listener signalled earlier.
     */
    public void setNewDate(long date) {
        currentDate = date;
        dateChanged = false;
    }

    public void setNewGenre(Long genreId, String genreName) {
        currentGenreId = genreId;
        currentGenreName = genreName;
    }

    /**
     * A null id or an id of 0 or less counts as no genre filter. The fragment passes 0 when no
     * genre argument was given.
     */
    public boolean isGenreSelected() {
        return currentGenreId != null && currentGenreId > 0;
    }
}
