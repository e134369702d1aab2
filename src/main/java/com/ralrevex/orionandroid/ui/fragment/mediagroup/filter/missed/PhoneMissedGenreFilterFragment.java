package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.missed;

import android.os.Bundle;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.PhoneOnDemandGenresFilterFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/** Phone missed genre list: the "all" category is the first missed feed. */
public class PhoneMissedGenreFilterFragment extends PhoneOnDemandGenresFilterFragment {

    public static PhoneMissedGenreFilterFragment newInstance(String categoryId, String providerId) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_PROVIDER_ID, providerId);
        PhoneMissedGenreFilterFragment fragment = new PhoneMissedGenreFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getAllId() {
        List<FeedParams> feeds = HorizonConfig.getInstance().getCq5().getMissedAll();
        return feeds != null && !feeds.isEmpty() ? feeds.get(0).getFeedid() : null;
    }
}
