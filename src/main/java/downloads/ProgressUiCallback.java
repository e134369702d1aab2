package downloads;

import callbacks2.ResultListener;

/**
 * Hands the engine status read by a statistic update to the downloads screen, which applies it
 * as its panel state on the UI thread. A missing status is applied as 0.
 */
public final class ProgressUiCallback implements ResultListener<Integer> {

    public final OfflineDownloadsFragment owner;

    public ProgressUiCallback(final OfflineDownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Integer status) {
        this.owner.onProgress(status == null ? 0 : status);
    }
}
