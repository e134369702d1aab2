/*
 * Downloading state for several assets; index and total are set after construction and fill the
 * message's two format arguments.
 */
package app.download5;

import com.ralrevex.orionandroid.R;

public class MultipleDownloadingState extends DownloadingState {
    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_DOWNLOADING_MULTIPLE;
    }

    public int index;
    public int total;

    public MultipleDownloadingState(String mediaName, String mediaId, int progress) {
        super(mediaName, mediaId, progress);
    }
}
