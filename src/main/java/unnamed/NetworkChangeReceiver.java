package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.utils.NetworkTypeUtils;

/**
 * The connection changed while the title card plays: the player's bandwidth follows the network,
 * the stored cellular bandwidth on a mobile network and the fixed one otherwise.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    private final CommonTitleCardFragment fragment;

    public NetworkChangeReceiver(CommonTitleCardFragment fragment, byte marker) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.setManualBandwidth(NetworkTypeUtils.getType(context) == ConnectivityManager.TYPE_MOBILE);
    }
}
