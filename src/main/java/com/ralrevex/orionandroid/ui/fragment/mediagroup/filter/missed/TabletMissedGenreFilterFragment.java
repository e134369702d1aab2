package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.missed;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.TabletOnDemandGenresControlFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/** Missed genre list: the fallback category comes from the missed feeds. */
public class TabletMissedGenreFilterFragment extends TabletOnDemandGenresControlFragment {

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getMissedAll();
    }
}
