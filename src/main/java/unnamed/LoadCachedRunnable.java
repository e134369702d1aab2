package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;

/** TabletHomeFragment.loadCached's worker: queries the cached rows off the main thread and hands the cursor on through the handler. */
public final class LoadCachedRunnable implements Runnable {
    private final TabletHomeFragment fragment;
    private final Uri uri;
    private final String[] projection;
    private final Handler handler;
    private final ISuccess<Cursor> success;

    public LoadCachedRunnable(TabletHomeFragment fragment, Uri uri, String[] projection, Handler handler, ISuccess<Cursor> success) {
        this.fragment = fragment;
        this.uri = uri;
        this.projection = projection;
        this.handler = handler;
        this.success = success;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        final Cursor cursor = fragment.getActivity().getContentResolver().query(uri, projection, null, null, null);
        handler.post(() -> success.success(cursor));
    }
}
