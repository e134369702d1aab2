/*
 * Blocked state for a download waiting on any connection, used when downloading over mobile data
 * is enabled.
 */
package app.download5;

import com.ralrevex.orionandroid.R;

public class WaitingConnectionState extends BlockedState {
    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_WAITING_CONNECTION;
    }

    public WaitingConnectionState(String mediaName, String mediaId, int progress) {
        super(mediaName, mediaId, progress);
    }
}
