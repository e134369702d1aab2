/*
 * Replay genre list that reuses the tablet on-demand genre flow, changing only the feed list used
 * for the fallback category and moving the provider into the third URL slot.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.replay;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.TabletOnDemandGenresControlFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

public class TabletReplayGenresControlFragment extends TabletOnDemandGenresControlFragment{

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getDrateRenAll();
    }

    @Override
    public String getUrl() {
        return Api.getGenresUrl(getCategory(), null, getProvider());
    }

}
