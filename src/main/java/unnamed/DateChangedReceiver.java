package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;

/** "action_date_changed": the page scrolls to the picked time ("extra_new_date"). */
public final class DateChangedReceiver extends BroadcastReceiver {
    private final ListEpgPageView view;

    public DateChangedReceiver(ListEpgPageView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.hasExtra("extra_new_date")) {
            return;
        }
        ListEpgPageView.setTargetTime(view, intent.getLongExtra("extra_new_date", 0L));
        Handler scrollHandler = ListEpgPageView.getScrollHandler(view);
        Runnable scrollRunnable = ListEpgPageView.getScrollRunnable(view);
        scrollHandler.removeCallbacks(scrollRunnable);
        scrollHandler.post(scrollRunnable);
    }
}
