/*
 * Runs one search across several content types and shows the merged results in a single list. The
 * local query is a union SQL fed by positional selection arguments. The remote fetch is a chain of
 * data source requests, one for each enabled content type, and each request is tagged with its
 * type. Clicks are routed by the search type stored on the clicked row, so the same list can open
 * TV guide, replay, missed or on-demand items.
 */
package com.ralrevex.orionandroid.ui.fragment.search.section;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.util.Pair;
import android.view.View;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api.SEARCH_TYPE;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.search.CommonSearchFragment;
import com.ralrevex.orionandroid.ui.fragment.search.SearchCursor;
import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.ralrevex.orionandroid.ui.fragment.search.adapter.AllSearchCursorAdapter;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllSearchAdapterListener;

public class AllSearchFragment extends CommonSearchFragment {

    // Gives the adapter listener access to the fragment's responder lookup.
    public static Object findResponder(AllSearchFragment fragment, Class c) {
        return fragment.findFirstResponderFor(c);
    }

    public static AllSearchFragment newInstance(String query) {
        Bundle args = new Bundle();
        // Stored in the fragment arguments, which Android keeps when the fragment is re-created.
        args.putString("extra_key:query", query);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getOmnitureType() {
        return "All";
    }

    @Override
    public String getUrl() {
        return getQuery();
    }

    @Override
    public SEARCH_TYPE getSearchType() {
        return SEARCH_TYPE.all;
    }

    @Override
    public String getSql() {
        return SearchCursor.SQL_UNION_SEARCH;
    }

    @Override
    public String[] getSelectionArgs() {
        // Nine positional arguments whose order must match the placeholders in the union SQL.
        // First come the query and current server time for the linear part, then a query and type
        // name pair for replay, catchup and on-demand in turn. Reordering one side without the
        // other binds values to the wrong placeholders.
        return new String[]{getQuery(), String.valueOf(ServerTimeUtils.getServerTime()), SEARCH_TYPE.linear.name(), getQuery(), SEARCH_TYPE.replay.name(), getQuery(),SEARCH_TYPE.catchup.name(), getQuery(), SEARCH_TYPE.ondemand.name()};
    }

    @Override
    public SimpleCursorAdapter createAdapter(FragmentActivity activity, Cursor c) {
        return new AllSearchCursorAdapter(activity, getAdapterLayout(), c, getAdapterColumns(), getAdapterControlIds(), new AllSearchAdapterListener(this));
    }

    @Override
    public void onListItemClick(Cursor cursor, View v, int position, long id) {
        super.onListItemClick(cursor, v, position, id);
        SearchCursor searchCursor = (SearchCursor) cursor;
        // Each union row carries its own type, and a type that matches none of the four branches
        // gets only the base click handling.
        String searchType = searchCursor.getSearchType();
        FragmentActivity activity = getActivity();
        String omnitureType = getOmnitureType();
        if (SEARCH_TYPE.linear.name().equals(searchType)) {
            SearchHelper.onClickTvGuide(activity, searchCursor, v, position, id, omnitureType);
        } else if (SEARCH_TYPE.ondemand.name().equals(searchType)) {
            SearchHelper.onClickOnDemand(activity, searchCursor, v, position, id, omnitureType);
        } else if (SEARCH_TYPE.catchup.name().equals(searchType)) {
            SearchHelper.onClickMissed(activity, searchCursor, v, position, id, omnitureType);
        } else if (SEARCH_TYPE.replay.name().equals(searchType)) {
            SearchHelper.onClickReplay(activity, searchCursor, v, position, id, omnitureType);
        }
    }

    @Override
    public String[] getAdapterColumns() {
        return new String[]{"ITEM_TITLE", "IMG_URL"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.title, R.id.cover};
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.li_cover_with_title_search;
    }

    /**
     * Left empty, so this fragment adds no work of its own on page load.
     */
    @Override
    public void onPageLoad(int page, int portion) {

    }

    @Override
    public int getPaginationPortion() {
        return 5;
    }

    @Override
    public DataSourceRequest createDataSourceRequest(String url, Boolean isTestMode, final String pBaseKey) {
        final String query = getQuery();
        // Empty queries and one-character queries skip the per-type chain and fall back to the
        // base request with a null url.
        if (StringUtil.isEmpty(query) || query.length() < 2) {
            return super.createDataSourceRequest(null, isTestMode, pBaseKey);
        }
        DataSourceRequest dataSourceRequest = null;
        List<Pair<String, String>> urlList = new ArrayList<>();
        urlList.add(new Pair<>(getUrl(SEARCH_TYPE.linear), SEARCH_TYPE.linear.name()));
        // Replay and catchup are exclusive: when replay is shown, catchup is never added, even if
        // missed items are enabled.
        if (VersionUtils.isShowReplay()) {
            urlList.add(new Pair<>(getUrl(SEARCH_TYPE.replay), SEARCH_TYPE.replay.name()));
        } else if (VersionUtils.isShowMissed()) {
            urlList.add(new Pair<>(getUrl(SEARCH_TYPE.catchup), SEARCH_TYPE.catchup.name()));
        }
        if (VersionUtils.isOnDemandEnabled()) {
            urlList.add(new Pair<>(getUrl(SEARCH_TYPE.ondemand), SEARCH_TYPE.ondemand.name()));
        }
        // Walks the list backwards so each new request joins the one built just before it, which
        // is the next type in list order. With linear, replay and ondemand: i=2 builds ondemand,
        // i=1 builds replay joined to ondemand, and i=0 builds linear joined to replay. The linear
        // request is returned as the head of the chain.
        for(int i = urlList.size() - 1; i>= 0; i--) {
            DataSourceRequest request = super.createDataSourceRequest(urlList.get(i).first, isTestMode, pBaseKey);
            // Tags each request with its content type name, using the same names that
            // getSelectionArgs passes to the SQL.
            request.putParam("search_type", urlList.get(i).second);
            if (dataSourceRequest != null) {
                request.joinRequest(dataSourceRequest, getProcessorKey(), getDataSourceKey());
            }
            dataSourceRequest = request;
        }
        return dataSourceRequest;
    }
}
