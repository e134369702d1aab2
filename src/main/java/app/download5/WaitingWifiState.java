/*
 * Blocked state for a download waiting on Wi-Fi, built when the network check fails and mobile
 * downloading is off.
 */
package app.download5;

import com.ralrevex.orionandroid.R;

public class WaitingWifiState extends BlockedState {
    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_WAITING_WIFI;
    }

    public WaitingWifiState(String mediaName, String mediaId, int progress) {
        super(mediaName, mediaId, progress);
    }
}
