package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.missed;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.ProviderCursor;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.PhoneOnDemandProviderFilterWithPremiumFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/** Phone missed provider list: the providers of the missed feed, as the tablet missed provider list shows them. */
public class PhoneMissedProviderFilterFragment extends PhoneOnDemandProviderFilterWithPremiumFragment {

    public static PhoneMissedProviderFilterFragment newInstance(String categoryId, String genreId) {
        PhoneMissedProviderFilterFragment fragment = new PhoneMissedProviderFilterFragment();
        fragment.setArguments(createArguments(categoryId, genreId, null));
        return fragment;
    }

    @Override
    public String getTitle() {
        return getFirstRow();
    }

    @Override
    protected List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getMissedAll();
    }

    @Override
    protected String getSql() {
        return ProviderCursor.SQL_WITH_ALL_PROVIDERS_ROW;
    }
}
