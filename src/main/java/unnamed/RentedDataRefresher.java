package unnamed;

import android.database.Cursor;
import android.os.Handler;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.Purchase;
import com.ralrevex.orionandroid.ui.fragment.myvideos.cursor.RentedCursor;
import com.ralrevex.orionandroid.ui.fragment.myvideos.section.RentedFragment;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;

/**
 * Off the main thread: finds the next rental to run out (the rows come sorted by entitlementEnd) and
 * schedules the list's refresh for that moment on the fragment's handler.
 */
public final class RentedDataRefresher implements Runnable {

    private final RentedFragment fragment;

    public RentedDataRefresher(RentedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        long now = ServerTimeUtils.getServerTime();
        Long nextEnd = null;
        Cursor cursor = ContextHolder.get().getContentResolver().query(
                ModelContract.getSQLQueryUri(RentedCursor.SQL, ModelContract.getUri(Purchase.class)), null, null, null, null);
        try {
            while (nextEnd == null && cursor != null && cursor.moveToNext()) {
                Long end = CursorUtils.getLong("entitlementEnd", cursor);
                if (end != null && end > now) {
                    nextEnd = end;
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        Handler handler = RentedFragment.getRefreshHandler(fragment);
        if (nextEnd != null && handler != null) {
            Runnable refreshRunnable = RentedFragment.getRefreshRunnable(fragment);
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, nextEnd - now);
        }
    }
}
