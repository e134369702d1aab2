package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import by.eltafen.android.xcore.fragment.XListFragment;

import com.ralrevex.orionandroid.ui.home.HomeAdapter$HomeAdapterConfig;
import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;

/**
 * The row config of one phone home section: its list fragment's adapter fills and clicks the rows. The caller hands
 * the fragment and adapter twice (for the rows and for the clicks); both are the same objects.
 */
public final class ContinueWatchingAdapterConfig extends HomeAdapter$HomeAdapterConfig {

    public ContinueWatchingAdapterConfig(PhoneHomeFragment home, Context context, XListFragment fragment, BaseAdapter adapter,
            XListFragment clickFragment, BaseAdapter clickAdapter) {
        super(context, fragment, adapter);
    }
}
