/*
 * Title-card presenter for on-demand media groups. It builds its recommendations URL from the
 * first VOD feed in the CQ5 config and adds the provider to the details the parent binds. It also
 * reads the date from the item's year value and reports the on-demand search type and menu title.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.presenter.MediaGroupPresenter;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

public class OnDemandPresenter extends MediaGroupPresenter {

    public OnDemandPresenter(CommonTitleCardFragment fragment, Bundle bundle, TitleCardFactory.Type type) {
        super(fragment, bundle, type);
    }

    @Override
    public String getRecommendationsUrl() {
        List<FeedParams> feedParamses = HorizonConfig.getInstance().getCq5().getVODAll();
        // With no VOD feeds configured, whether the list is null or empty, an empty feed id is
        // passed instead of calling get(0).
        return Api.getRecommendationsOnDemandUrl(feedParamses != null && !feedParamses.isEmpty() ? feedParamses.get(0).getFeedid() : "", null, 1, 6);
    }

    @Override
    public void bindDetails(View view, Cursor cursor) {
        super.bindDetails(view, cursor);
        showProvider(view, cursor);
    }

    @Override
    public String getDate(ContentValues item) {
        return item.getAsString("year");
    }

    @Override
    public int getSearchType() {
        return Api.SEARCH_TYPE.ondemand.ordinal();
    }

    @Override
    public String getMenuTitle() {
        return getString(R.string.ON_DEMAND);
    }

}
