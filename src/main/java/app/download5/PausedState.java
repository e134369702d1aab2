package app.download5;

import com.ralrevex.orionandroid.R;

import downloadicon.DownloadIcon;

/**
 * Pending, so the title shows progress; it uses the same paused icon as blocked states.
 */
public class PausedState extends DownloadState {
    @Override
    public int getStatus() {
        return DownloadIcon.PAUSED.getIconResId();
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
