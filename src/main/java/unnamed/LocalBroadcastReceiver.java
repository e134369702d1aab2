package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;

/**
 * "broadcast" (RecordingHelper.BROADCAST_UPDATE_RECORDINGS): recordings changed, so the page queries
 * its listings again and the rows show the new recording state.
 */
public final class LocalBroadcastReceiver extends BroadcastReceiver {
    private final ListEpgPageView view;

    public LocalBroadcastReceiver(ListEpgPageView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.restartLoaderHelper();
    }
}
