/*
 * Blocked state for lack of space, with zero progress and, unlike the other blocked states, not
 * pending.
 */
package app.download5;

import com.ralrevex.orionandroid.R;

import app.offline3.DownloadPolicy;
import app.offline3.OfflineDownloadChecker;

public class StorageFullState extends BlockedState {
    @Override
    public int getType() {
        DownloadPolicy downloadPolicy = getModel().getNetworkChecker();
        // Expiry status 0 picks the min-headroom message; a null policy or any other status picks
        // the max-storage message.
        return downloadPolicy != null && ((OfflineDownloadChecker) downloadPolicy).getExpiryStatus() == 0
                ? R.string.OV_DOWNLOAD_BAR_MIN_HEADROOM_IS_REACHED : R.string.OV_DOWNLOAD_BAR_MAX_STORAGE_IS_REACHED;
    }

    public StorageFullState(String mediaName, String mediaId) {
        super(mediaName, mediaId, 0);
    }
}
