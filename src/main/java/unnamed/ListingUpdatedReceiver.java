package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.tablet.watchtv.WatchTvGridFragment;

/** "ListingUpdated": the home's channel row runs its query again, so the current listings show. */
public final class ListingUpdatedReceiver extends BroadcastReceiver {
    private final WatchTvGridFragment fragment;

    public ListingUpdatedReceiver(WatchTvGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refresh();
    }
}
