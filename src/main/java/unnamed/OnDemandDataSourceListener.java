package unnamed;

import android.os.Bundle;

import by.eltafen.android.xcore.Core;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;

/** The tablet home's on demand request is done (fetched or still fresh): the feed rows are read from the cache again. */
public final class OnDemandDataSourceListener extends Core.SimpleDataSourceServiceListener {
    private final TabletHomeFragment fragment;

    public OnDemandDataSourceListener(TabletHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCached(Bundle resultData) {
        onDone(resultData);
    }

    @Override
    public void onDone(Bundle resultData) {
        fragment.loadCachedOnDemand(fragment.onDemandFragment.getUri(), fragment.handler, fragment.onDemandSuccess);
    }
}
