package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.myprime;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.PhoneOnDemandCategoriesFilterFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/** Phone My Prime category list: the configured My Prime category feeds. */
public class PhoneMyPrimeCategoriesFilterFragment extends PhoneOnDemandCategoriesFilterFragment {

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getMyPrimeCategories();
    }
}
