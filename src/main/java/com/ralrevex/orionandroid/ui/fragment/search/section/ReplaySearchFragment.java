/*
 * Searches replay items for the query and lists each with its title, channel, start time and
 * cover. It reuses the missed section's row layout but binds rows through the replay adapter. The
 * SQL is filtered by the query and the replay type name, and clicks go to SearchHelper's replay
 * handler.
 */
package com.ralrevex.orionandroid.ui.fragment.search.section;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.ralrevex.orionandroid.Api.SEARCH_TYPE;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.search.CommonSearchFragment;
import com.ralrevex.orionandroid.ui.fragment.search.SearchCursor;
import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.ralrevex.orionandroid.ui.fragment.search.adapter.ReplaySearchCursorAdapter;

public class ReplaySearchFragment extends CommonSearchFragment {

    public static ReplaySearchFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("extra_key:query", query);
        ReplaySearchFragment fragment = new ReplaySearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the replay row adapter from the same layout, columns and ids.
     */
    @Override
    public SimpleCursorAdapter createAdapter(FragmentActivity activity, Cursor c) {
        return new ReplaySearchCursorAdapter(activity, getAdapterLayout(), c, getAdapterColumns(), getAdapterControlIds());
    }

    @Override
    public SEARCH_TYPE getSearchType() {
        return SEARCH_TYPE.replay;
    }

    @Override
    public String getSql() {
        return SearchCursor.SQL_REPLAY;
    }
    
    @Override
    public String getOmnitureType() {
        return "";
    }

    @Override
    public void onListItemClick(Cursor cursor, View v, int position, long id) {
        super.onListItemClick(cursor, v, position, id);
        SearchHelper.onClickReplay(getActivity(), (SearchCursor) cursor, v, position, id, getOmnitureType());
    }

    @Override
    public String[] getSelectionArgs() {
        // The query first, then the replay type name, in the placeholder order of the replay SQL.
        return new String[] { getQuery(), getSearchType().name() };
    }

    @Override
    public String[] getAdapterColumns() {
        // Must keep the same length and order as getAdapterControlIds, since SimpleCursorAdapter
        // pairs columns and view ids by index.
        return new String[]{"ITEM_TITLE", "CHANNEL_TITLE", "START_TIME_AS_STRING", "IMG_URL"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.title, R.id.channel, R.id.time_from, R.id.cover};
    }

    @Override
    public int getAdapterLayout() {
        // Shared with the missed section; the replay adapter adds its own bindings on top of the
        // column mapping.
        return R.layout.li_cover_with_title_search_missed;
    }

}
