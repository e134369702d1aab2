package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.live.LiveListingsHelper;

/**
 * On "ChannelsUpdated" the live screens forget which channels' listings are loading, so the new
 * channel list loads its listings afresh.
 */
public final class ChannelsUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LiveListingsHelper.clearLoadingChannels();
    }
}
