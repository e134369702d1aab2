/*
 * Searches TV guide (linear) listings for the query and shows each hit with its title, channel,
 * start and end time and a cover image. The SQL is filtered by the query, the current server time
 * and the linear type name. Clicks open the item through SearchHelper's TV guide handler.
 */
package com.ralrevex.orionandroid.ui.fragment.search.section;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import com.ralrevex.orionandroid.Api.SEARCH_TYPE;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.search.CommonSearchFragment;
import com.ralrevex.orionandroid.ui.fragment.search.SearchCursor;
import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.ralrevex.orionandroid.ui.fragment.search.adapter.LinearSearchCursorAdapter;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;

public class LinearSearchFragment extends CommonSearchFragment {

    public static LinearSearchFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("extra_key:query", query);
        LinearSearchFragment fragment = new LinearSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getOmnitureType() {
        // Type label passed to SearchHelper on each click.
        return "TV Guide";
    }

    @Override
    public SimpleCursorAdapter createAdapter(FragmentActivity activity, Cursor c) {
        return new LinearSearchCursorAdapter(activity, getAdapterLayout(), c, getAdapterColumns(), getAdapterControlIds());
    }

    @Override
    public SEARCH_TYPE getSearchType() {
        return SEARCH_TYPE.linear;
    }

    @Override
    public String getSql() {
        return SearchCursor.SQL_LINEAR_WITH_ORDER;
    }

    @Override
    public String[] getSelectionArgs() {
        // The order must match the placeholders of the linear SQL: query, server time, then the
        // type name. The server time is read again on each call.
        return new String[]{getQuery(), String.valueOf(ServerTimeUtils.getServerTime()), getSearchType().name()};
    }

    @Override
    public void onListItemClick(Cursor cursor, View v, int position, long id) {
        super.onListItemClick(cursor, v, position, id);
        SearchHelper.onClickTvGuide(getActivity(), (SearchCursor) cursor, v, position, id, getOmnitureType());
    }

    @Override
    public String[] getAdapterColumns() {
        // Five columns bound by position to the five view ids from getAdapterControlIds, so adding
        // a column needs a view id at the same index.
        return new String[]{"ITEM_TITLE", "CHANNEL_TITLE", "START_TIME_AS_STRING", "END_TIME_AS_STRING", "IMG_URL"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.title, 2131559105, 2131559106, R.id.time_to, R.id.cover};
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.li_cover_with_title_search_tv_guide;
    }

}
