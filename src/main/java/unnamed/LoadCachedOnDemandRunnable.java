package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;

/**
 * TabletHomeFragment.loadCachedOnDemand's worker: queries the cached feed rows off the main thread,
 * then on the handler's thread files them by feed (addFeedItem) in place of the old ones and tells
 * success.
 */
public final class LoadCachedOnDemandRunnable implements Runnable {
    private final TabletHomeFragment fragment;
    private final Uri uri;
    private final Handler handler;
    private final ISuccess<Void> success;

    public LoadCachedOnDemandRunnable(TabletHomeFragment fragment, Uri uri, Handler handler, ISuccess<Void> success) {
        this.fragment = fragment;
        this.uri = uri;
        this.handler = handler;
        this.success = success;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || uri == null) {
            return;
        }
        final Cursor cursor = fragment.getActivity().getContentResolver().query(uri, null, null, null, null);
        handler.post(() -> {
            if (cursor != null) {
                fragment.cachedValuesByFeed.clear();
                while (cursor.moveToNext()) {
                    TabletHomeFragment.addFeedItem(fragment, cursor);
                }
                cursor.close();
            }
            success.success(null);
        });
    }
}
