package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.missed;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.ProviderCursor;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.TabletOnDemandProvidersControlFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/** Missed provider list: the fallback category comes from the missed feeds, and every provider type of the list shows. */
public class TabletMissedProviderFilterFragment extends TabletOnDemandProvidersControlFragment {

    @Override
    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getMissedAll();
    }

    @Override
    public String getSql() {
        return ProviderCursor.SQL_WITH_ALL_PROVIDERS_ROW;
    }
}
