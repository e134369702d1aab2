/*
 * DownloadTimeoutState variant that only swaps in the download-failed message; name and id come
 * from its constructor.
 */
package app.download5;

import com.ralrevex.orionandroid.R;

public class FailedState extends DownloadTimeoutState {
    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_DOWNLOAD_FAILED;
    }

    public FailedState(String assetName, String assetId) {
        super(assetName, assetId);
    }
}
