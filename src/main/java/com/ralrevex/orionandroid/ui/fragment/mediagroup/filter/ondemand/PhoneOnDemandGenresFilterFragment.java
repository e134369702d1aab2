package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand;

import android.net.Uri;
import android.os.Bundle;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.GenresCursor;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.dbentities.ondemand.Genre;

import java.util.List;

/**
 * Phone full-screen dialog listing the on-demand genres of one category, narrowed by provider
 * when one is given. Without a category it takes the "all" category (getAllId).
 */
public class PhoneOnDemandGenresFilterFragment extends FullScreenDialog {

    protected static final String KEY_CATEGORY_ID = "key:category_id";
    protected static final String KEY_PROVIDER_ID = "key:provider_id";

    public static PhoneOnDemandGenresFilterFragment newInstance(String categoryId, String providerId) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_PROVIDER_ID, providerId);
        PhoneOnDemandGenresFilterFragment fragment = new PhoneOnDemandGenresFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getCategory() {
        Bundle args = getArguments();
        String category = args != null ? args.getString(KEY_CATEGORY_ID) : null;
        return StringUtil.isEmpty(category) ? getAllId() : category;
    }

    public String getProvider() {
        Bundle args = getArguments();
        return args != null ? args.getString(KEY_PROVIDER_ID) : null;
    }

    /**
     * The first on-demand feed's id; null when there is none.
     */
    protected String getAllId() {
        List<FeedParams> feeds = HorizonConfig.getInstance().getCq5().getVODAll();
        if (feeds != null && !feeds.isEmpty()) {
            return feeds.get(0).getFeedid();
        }
        return null;
    }

    @Override
    public String getUrl() {
        return Api.getGenresUrl(getCategory(), getProvider(), null);
    }

    @Override
    public String getProcessorKey() {
        return "xcore:genres_ondemand:array:processor";
    }

    @Override
    public Uri getUri() {
        return ModelContract.getSQLQueryUri(String.format(GenresCursor.SQL, getCategory()), ModelContract.getUri(Genre.class));
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_all_genres);
    }

    @Override
    protected String getFirstRow() {
        return getString(R.string.ON_DEMAND_GENRE_ALL_NOCAPS);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
