package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.ContinueWatchingFragment;

/** Bookmarks were updated, loaded or deleted: one refresh of the list is queued (a pending one is replaced). */
public final class BookMarkUpdateReceiver extends BroadcastReceiver {

    private final ContinueWatchingFragment fragment;

    public BookMarkUpdateReceiver(ContinueWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Handler handler = ContinueWatchingFragment.getHandler(fragment);
        Runnable refreshRunnable = ContinueWatchingFragment.getRefreshRunnable(fragment);
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }
}
