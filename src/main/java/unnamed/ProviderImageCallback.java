package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import by.eltafen.android.xcore.Core;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.ContinueWatchingFragment;

/** A provider's image is cached: the ContinueWatchingFragment rows are bound again, so rows without a channel title show the provider. */
public final class ProviderImageCallback extends Core.SimpleDataSourceServiceListener {

    private final ContinueWatchingFragment fragment;

    public ProviderImageCallback(ContinueWatchingFragment fragment, Context context) {
        this.fragment = fragment;
    }

    @Override
    public void onDone(Bundle resultData) {
        ListAdapter adapter = fragment.getListAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
