package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.myprime;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.TabletOnDemandGenresControlFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/** My Prime genre list: the fallback category comes from the My Prime feeds. */
public class TabletMyPrimeGenresControlFragment extends TabletOnDemandGenresControlFragment {

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getMyPrimeAll();
    }
}
