package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.myprime;

import android.os.Bundle;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.PhoneOnDemandGenresFilterFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/** Phone My Prime genre list of one category: the "all" category is the first My Prime feed. */
public class PhoneMyPrimeGenresFilterFragment extends PhoneOnDemandGenresFilterFragment {

    public static PhoneMyPrimeGenresFilterFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, categoryId);
        PhoneMyPrimeGenresFilterFragment fragment = new PhoneMyPrimeGenresFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getAllId() {
        List<FeedParams> feeds = HorizonConfig.getInstance().getCq5().getMyPrimeAll();
        return feeds != null && !feeds.isEmpty() ? feeds.get(0).getFeedid() : null;
    }
}
