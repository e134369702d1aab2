/*
 * Tablet filter list of on-demand providers. When the view is created it takes the category and
 * genre from the first IFilterValue responder, falling back to the first feed id for the category.
 * getUrl builds the providers URL from both values. That same URL is the only selection argument
 * for the SQL from getSql, so the local rows are keyed by the request URL. Rows sort by title
 * ascending, and the caller can replace the first-row label through FIRST_ROW_VALUE.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.IFilterValue;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.ProviderCursor;
import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.dbentities.provider.Provider;

import java.util.List;

public class TabletOnDemandProvidersControlFragment extends FilterListFragment {

    /**
     * Argument key whose non-empty string replaces the default first-row label.
     */
    public static final String FIRST_ROW_VALUE = "first_row_value";

    private String category;
    private String genre;

    public String getCategory() {
        return category;
    }

    public String getGenre() {
        return genre;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        IFilterValue filterValue = findFirstResponderFor(IFilterValue.class);
        if (filterValue != null) {
            category = filterValue.getCategory();
            genre = filterValue.getGenre();
        }
        if (StringUtil.isEmpty(category)) {
            List<FeedParams> feeds;
            if ((feeds = getFeedParams()) != null && !feeds.isEmpty()) {
                category = feeds.get(0).getFeedid();
            }
        }
    }

    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getVODAll();
    }

    /**
     * Subclasses override this to swap the query while getUri keeps building the URI the same way.
     */
    public String getSql() {
        return ProviderCursor.SQL_WITH_ALL_PROVIDERS_ROW_COD;
    }

    @Override
    public String[] getSelectionArgs() {
        // getUrl depends on category and genre, so this argument matches the loaded rows only
        // after onViewCreated has set them.
        return new String[]{getUrl()};
    }

    @Override
    public Uri getUri() {
        return ModelContract.getSQLQueryUri(getSql(), ModelContract.getUri(Provider.class));
    }

    @Override
    public String getUrl() {
        return Api.getProvidersUrl(category, genre);
    }

    @Override
    public String getProcessorKey() {
        return "xcore:provider:array:process";
    }

    @Override
    public String[] getAdapterColumns() {
        return new String[]{"extra_title"};
    }

    @Override
    public String getFirstRow() {
        Bundle extras = getArguments();
        // A present but empty FIRST_ROW_VALUE falls back to the resource string, the same as
        // having no arguments.
        return extras != null && !StringUtil.isEmpty(extras.getString(FIRST_ROW_VALUE)) ? extras.getString(FIRST_ROW_VALUE) : getString(2131100055);
    }

    @Override
    public String getOrder() {
        return "title ASC";
    }
}
