/*
 * Single active download: ready-for-download icon, the single-download message, and pending, so
 * the bar puts the state code into the title and progress bar.
 */
package app.download5;

import com.ralrevex.orionandroid.R;

import com.ralrevex.orionandroid.ui.myvideos.offline.download.OfflineIconState;

public class DownloadingState extends DownloadState {
    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_DOWNLOADING_SINGLE;
    }

    @Override
    public int getStatus() {
        return OfflineIconState.READY_FOR_DOWNLOAD.getRes();
    }

    @Override
    public boolean isPending() {
        return true;
    }

    public DownloadingState(String mediaName, String mediaId, int progress) {
        super(mediaName, mediaId, progress);
    }
}
