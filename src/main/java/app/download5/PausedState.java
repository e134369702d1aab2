/*
 * Paused download: paused icon and paused message, and pending, so title and progress still show
 * the state code; StartingState and StateResolver build it from the oldest asset in state 2.
 */
package app.download5;

import com.ralrevex.orionandroid.R;

import com.ralrevex.orionandroid.ui.myvideos.offline.download.OfflineIconState;

public class PausedState extends DownloadState {
    @Override
    public int getStatus() {
        return OfflineIconState.PAUSED.getRes();
    }

    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_DOWNLOAD_PAUSED;
    }

    @Override
    public boolean isPending() {
        return true;
    }

    public PausedState(String assetName, String mediaId, int progress) {
        super(assetName, mediaId, progress);
    }
}
