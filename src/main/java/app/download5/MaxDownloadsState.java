/*
 * Blocked state shown when the download limit is hit; pending, with the paused icon from
 * BlockedState.
 */
package app.download5;

import com.ralrevex.orionandroid.R;

public class MaxDownloadsState extends BlockedState {
    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_MAX_DOWNLOADS_REACHED;
    }

    public MaxDownloadsState(String mediaName, String mediaId, int progress) {
        super(mediaName, mediaId, progress);
    }
}
