package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;

/**
 * A bookmark changed: the tablet home loads its continue watching row again (signed in only, as
 * onChannelsReady does). The home feed loaded: its feed rows are read from the cache again.
 */
public final class HomeUpdateReceiver extends BroadcastReceiver {
    private final TabletHomeFragment fragment;

    public HomeUpdateReceiver(TabletHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_UPDATED".equals(intent.getAction())) {
            if (HorizonConfig.getInstance().isLoggedIn()) {
                fragment.loadContinueWatching();
            }
        } else {
            fragment.loadCachedOnDemand(fragment.onDemandFragment.getUri(), fragment.handler, fragment.onDemandSuccess);
        }
    }
}
