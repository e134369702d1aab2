package com.ralrevex.orionandroid.ui.epg.list.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;

/**
 * A list guide page's listing rows. While rows are drawn it tells the page (IUpdateCacheListener)
 * when the programme on air ends, so the page reloads then, and when the last row is reached, so
 * listings further ahead are cached. The rows bind no views of their own: no file shows the row layout's
 * ids (guess); isPip (the channel has a video) changes nothing then.
 */
public class EpgListingAdapter extends SimpleCursorAdapter {

    /** The page behind the list. */
    public interface IUpdateCacheListener {
        void updateCache(Long hours, boolean individualCacheUpdate);

        void dataSetChanged();

        void refreshList(long interval);
    }

    private final IUpdateCacheListener listener;

    @SuppressWarnings("deprecation")
    public EpgListingAdapter(Context context, IUpdateCacheListener listener, boolean isPip, int layout, Cursor cursor,
                             String[] from, int[] to) {
        super(context, layout, cursor, from, to);
        this.listener = listener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        Long startTime = CursorUtils.getLong("startTime", cursor);
        Long endTime = CursorUtils.getLong("endTime", cursor);
        long now = ServerTimeUtils.getServerTime();
        if (startTime != null && endTime != null && startTime <= now && now < endTime) {
            listener.refreshList(endTime - now);
        }
        if (cursor.isLast()) {
            listener.updateCache((long) HorizonConfig.getInstance().getHoursForward(), false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        listener.dataSetChanged();
    }
}
