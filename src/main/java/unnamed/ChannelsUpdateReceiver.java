package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.live.LiveListingsHelper;

/** On "ChannelsUpdated" from the channel processor, forgets which channels' listings were loading. */
public final class ChannelsUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LiveListingsHelper.clearLoadingChannels();
    }
}
