/*
 * Searches catchup (missed) items for the query and lists each with its title, channel, start time
 * and cover. The SQL takes only the query and the catchup type name, with no server time. Clicks
 * go to SearchHelper's missed-item handler.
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
import com.ralrevex.orionandroid.ui.fragment.search.adapter.MissedSearchCursorAdapter;

public class MissedSearchFragment extends CommonSearchFragment {

    public static MissedSearchFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("extra_key:query", query);
        MissedSearchFragment fragment = new MissedSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getOmnitureType() {
        return "Missed";
    }

    @Override
    public SimpleCursorAdapter createAdapter(FragmentActivity activity, Cursor c) {
        return new MissedSearchCursorAdapter(activity, getAdapterLayout(), c, getAdapterColumns(), getAdapterControlIds());
    }

    @Override
    public SEARCH_TYPE getSearchType() {
        // The missed section maps to the catchup type, whose name is also the second selection
        // argument.
        return SEARCH_TYPE.catchup;
    }

    @Override
    public String getSql() {
        return SearchCursor.SQL_MISSED;

    }

    @Override
    public String[] getSelectionArgs() {
        // Two positional arguments, the query and then the type name, in the order the missed SQL
        // expects.
        return new String[] { getQuery(), getSearchType().name() };
    }

    @Override
    public void onListItemClick(Cursor cursor, View v, int position, long id) {
        super.onListItemClick(cursor, v, position, id);
        SearchHelper.onClickMissed(getActivity(), (SearchCursor) cursor, v, position, id, getOmnitureType());
    }


    @Override
    public String[] getAdapterColumns() {
        // Four columns bound by index to the four ids in getAdapterControlIds; there is a start
        // time but no end time column.
        return new String[]{"ITEM_TITLE", "CHANNEL_TITLE", "START_TIME_AS_STRING", "IMG_URL"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.title, R.id.channel, R.id.time_from, R.id.cover};
    }

    @Override
    public int getAdapterLayout() {
        // The replay section uses this same layout with identical columns and ids.
        return R.layout.li_cover_with_title_search_missed;
    }

}
