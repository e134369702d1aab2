/*
 * State for a finished download: completed icon and message, a fixed progress and state code of
 * 100, and a createIdle that returns this same instance rather than a new state.
 */
package app.download5;

import com.ralrevex.orionandroid.R;

import com.ralrevex.orionandroid.ui.myvideos.offline.download.OfflineIconState;

public class CompletedState extends DownloadState {
    @Override
    public int getStatus() {
        return OfflineIconState.DOWNLOAD_COMPLETE.getRes();
    }

    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_DOWNLOAD_COMPLETED;
    }

    @Override
    public DownloadState createIdle() {
        return this;
    }

    @Override
    public int getStateCode() {
        return 100;
    }

    public CompletedState(String mediaName, String mediaId) {
        super(mediaName, mediaId, 100);
    }
}
