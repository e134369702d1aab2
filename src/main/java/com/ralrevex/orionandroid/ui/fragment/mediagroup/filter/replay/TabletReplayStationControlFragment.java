package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.replay;

import android.net.Uri;

import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.ReplayStationCursor;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.TabletOnDemandProvidersControlFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import java.util.List;

/**
 * Reuses the tablet provider list lifecycle, with category and genre coming from the responder or
 * the first DrateRenAll feed. It loads channels instead: channel URL and processor,
 * ReplayStationCursor.SQL over the Channel URI, ordered by position.
 */
public class TabletReplayStationControlFragment extends TabletOnDemandProvidersControlFragment {

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getDrateRenAll();
    }

    @Override
    public String[] getSelectionArgs() {
        // The parent's request-URL argument is dropped, because the channel URL does not depend on
        // category or genre.
        return null;
    }

    @Override
    public String getUrl() {
        return Api.getChannelURI();
    }

    @Override
    public String getSql() {
        return ReplayStationCursor.SQL;
    }

    @Override
    public String getProcessorKey() {
        return "xcore:channel:array:processor";
    }

    @Override
    public String getOrder() {
        return "position";
    }

    @Override
    public Uri getUri() {
        return ModelContract.getSQLQueryUri(getSql(), ModelContract.getUri(Channel.class));
    }

}
