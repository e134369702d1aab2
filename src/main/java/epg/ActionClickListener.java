/*
 * Click handler that first asks its EPG fragment to prefetch around the visible area, then calls
 * cancelRecording with the clock service's last sync time and 0.
 */
package epg;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ActionClickListener implements View.OnClickListener {
    public final EpgRecyclerFragment fragment;

    public ActionClickListener(EpgRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EpgRecyclerFragment epgRecyclerFragment = this.fragment;
        int i = EpgRecyclerFragment.DEFAULT_POSITION;
        Callback.onClick_ENTER(view);
        // The finally block pairs onClick_EXIT with onClick_ENTER even when a fragment call
        // throws.
        try {
            epgRecyclerFragment.prefetchAroundVisible();
            epgRecyclerFragment.cancelRecording(epgRecyclerFragment.clockService.getValue().getLastSyncTime(), 0);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
