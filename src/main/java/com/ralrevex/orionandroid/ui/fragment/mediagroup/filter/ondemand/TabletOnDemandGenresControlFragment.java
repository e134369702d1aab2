/*
 * Tablet filter list of on-demand genres. When the view is created it reads the category and
 * provider from the first IFilterValue responder. If no category came through, it falls back to
 * the id of the first feed from getFeedParams. That category then feeds the local SQL query URI,
 * the genres request URL and an extra categoryId request parameter, so all three depend on
 * onViewCreated having run. Results are not cached, and the list binds only the extra_title
 * column.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand;

import android.net.Uri;
import android.view.View;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.IFilterValue;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.GenresCursor;
import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.dbentities.ondemand.Genre;

import java.util.List;

public class TabletOnDemandGenresControlFragment extends FilterListFragment {

    private String category;
    private String provider;

    public String getCategory() {
        return category;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        IFilterValue filterValue = findFirstResponderFor(IFilterValue.class);
        if (filterValue != null) {
            category = filterValue.getCategory();
            provider = filterValue.getProvider();
        }
        // This check also runs when a responder was found, so an empty category from the responder
        // is replaced too. If the feed list is null or empty, the category stays empty or null.
        if (StringUtil.isEmpty(category)) {
            List<FeedParams> feeds;
            if ((feeds = getFeedParams()) != null && !feeds.isEmpty()) {
                category = feeds.get(0).getFeedid();
            }
        }
    }

    /**
     * Subclasses override this to choose another feed list for the fallback category; only its
     * first element is read.
     */
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getVODAll();
    }

    @Override
    public Uri getUri() {
        // The category is the only format argument applied to GenresCursor.SQL, so the local query
        // changes with the current category.
        return ModelContract.getSQLQueryUri(String.format(GenresCursor.SQL, category), ModelContract.getUri(Genre.class));
    }

    @Override
    public String getUrl() {
        // The provider goes in the second argument and the third is null; the replay subclass
        // swaps these two slots.
        return Api.getGenresUrl(category, provider, null);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getFirstRow() {
        return getString(2131100050);
    }

    @Override
    public String getProcessorKey() {
        return "xcore:genres_ondemand:array:processor";
    }

    @Override
    public String[] getAdapterColumns() {
        return new String[]{"extra_title"};
    }

    @Override
    public DataSourceRequest createDataSourceRequest(String url, Boolean forceUpdate, String processorKey) {
        DataSourceRequest request = super.createDataSourceRequest(url, forceUpdate, processorKey);
        // The category is also attached as the categoryId parameter, on top of whatever the base
        // request already holds.
        request.putParam("categoryId", category);
        return request;
    }
}
