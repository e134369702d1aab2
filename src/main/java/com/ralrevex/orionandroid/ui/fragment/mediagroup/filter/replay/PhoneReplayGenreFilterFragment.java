/*
 * Replay counterpart of the phone on-demand genre filter. The factory stores the category and
 * provider ids in the arguments. The URL puts the provider in the third slot, and the "all" id
 * comes from the first DrateRenAll feed.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.replay;

import android.os.Bundle;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.PhoneOnDemandGenresFilterFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

public class PhoneReplayGenreFilterFragment extends PhoneOnDemandGenresFilterFragment {

    public static PhoneReplayGenreFilterFragment newInstance(String categoryId, String providerId) {
        Bundle args = new Bundle();
        args.putString("key:category_id", categoryId);
        args.putString("key:provider_id", providerId);
        PhoneReplayGenreFilterFragment fragment = new PhoneReplayGenreFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getUrl() {
        // The second slot is null and the provider moves to the third, the reverse of the
        // on-demand genre URL.
        return Api.getGenresUrl(getCategory(), null, getProvider());
    }

    @Override
    protected String getAllId() {
        List<FeedParams> channelGenres = HorizonConfig.getInstance().getCq5().getDrateRenAll();
        // When the DrateRenAll list is empty, the "all" id is null.
        if (!channelGenres.isEmpty()) {
            return channelGenres.get(0).getFeedid();
        }
        return null;
    }

}
