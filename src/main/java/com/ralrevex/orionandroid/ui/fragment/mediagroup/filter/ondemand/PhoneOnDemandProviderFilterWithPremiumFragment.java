package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand;

import android.net.Uri;
import android.os.Bundle;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.ProviderCursor;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/**
 * Phone full-screen list of the providers of one category and genre, with the premium rows, as the
 * tablet premium provider list shows them. The title is given by the caller.
 */
public class PhoneOnDemandProviderFilterWithPremiumFragment extends FullScreenDialog {

    protected static final String KEY_CATEGORY_ID = "key:category_id";
    protected static final String KEY_GENRE_ID = "key:genre_id";
    protected static final String KEY_TITLE = "key:title";

    public static PhoneOnDemandProviderFilterWithPremiumFragment newInstance(String categoryId, String genreId, String title) {
        PhoneOnDemandProviderFilterWithPremiumFragment fragment = new PhoneOnDemandProviderFilterWithPremiumFragment();
        fragment.setArguments(createArguments(categoryId, genreId, title));
        return fragment;
    }

    protected static Bundle createArguments(String categoryId, String genreId, String title) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_GENRE_ID, genreId);
        args.putString(KEY_TITLE, title);
        return args;
    }

    public String getCategory() {
        Bundle args = getArguments();
        String category = args != null ? args.getString(KEY_CATEGORY_ID) : null;
        return StringUtil.isEmpty(category) ? getAllId() : category;
    }

    public String getGenre() {
        Bundle args = getArguments();
        return args != null ? args.getString(KEY_GENRE_ID) : null;
    }

    /** The first feed's id of getFeedParams; null when there is none. */
    protected String getAllId() {
        List<FeedParams> feeds = getFeedParams();
        return feeds != null && !feeds.isEmpty() ? feeds.get(0).getFeedid() : null;
    }

    protected List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getVODAll();
    }

    protected String getSql() {
        return ProviderCursor.SQL_WITH_ALL_PROVIDERS_ROW_AND_MY_PREMIUM;
    }

    @Override
    public String getTitle() {
        Bundle args = getArguments();
        return args != null ? args.getString(KEY_TITLE) : null;
    }

    @Override
    public String getUrl() {
        return Api.getProvidersUrl(getCategory(), getGenre());
    }

    @Override
    public String getProcessorKey() {
        return "xcore:provider:array:process";
    }

    @Override
    public Uri getUri() {
        return ModelContract.getSQLQueryUri(getSql(), ModelContract.getUri(Provider.class));
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[]{getUrl()};
    }

    @Override
    protected String getFirstRow() {
        return getString(R.string.all_providers);
    }

    @Override
    public String getOrder() {
        return "title ASC";
    }
}
