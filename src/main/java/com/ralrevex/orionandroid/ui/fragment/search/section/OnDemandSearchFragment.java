/*
 * Searches on-demand media groups for the query and lists each with only a title and a cover. It
 * swaps in its own fragment layout through getViewLayout and filters the SQL by the query and the
 * ondemand type name. Clicked rows open through SearchHelper's on-demand handler.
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
import com.ralrevex.orionandroid.ui.fragment.search.adapter.OnDemandSearchCursorAdapter;

public class OnDemandSearchFragment extends CommonSearchFragment {

    public static OnDemandSearchFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("extra_key:query", query);
        OnDemandSearchFragment fragment = new OnDemandSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public String getOmnitureType() {
        // Type label handed to the click handler.
        return "On Demand";
    }

    @Override
    public SimpleCursorAdapter createAdapter(FragmentActivity activity, Cursor c) {
        return new OnDemandSearchCursorAdapter(getActivity(), getAdapterLayout(), c, getAdapterColumns(), getAdapterControlIds());
    }

    @Override
    public SEARCH_TYPE getSearchType() {
        return SEARCH_TYPE.ondemand;
    }

    @Override
    public String getSql() {
        return SearchCursor.SQL_MEDIA_GROUP_WITH_ORDER;

    }

    @Override
    public String[] getSelectionArgs() {
        // The query and then the type name, matching the placeholder order of the media group SQL.
        return new String[] {getQuery(), getSearchType().name() };
    }

    @Override
    public void onListItemClick(Cursor cursor, View v, int position, long id) {
        super.onListItemClick(cursor, v, position, id);
        SearchHelper.onClickOnDemand(getActivity(), (SearchCursor) cursor, v, position, id, getOmnitureType());
    }

    @Override
    public String[] getAdapterColumns() {
        // Only two columns, bound by index to the title and cover ids.
        return new String[]{"ITEM_TITLE", "IMG_URL"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.title, R.id.cover};
    }

    @Override
    public int getAdapterLayout() {
        // A row layout used only for on-demand results, separate from the cover-with-title rows of
        // the other sections.
        return R.layout.li_cover_text_search_ondemad;
    }

    @Override
    public int getViewLayout() {
        // Replaces the layout of the whole fragment, not just the rows; the other section
        // fragments keep the inherited one.
        return R.layout.search_video;
    }
}
