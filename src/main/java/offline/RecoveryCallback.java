/*
 * Receives the result of the quota check that DownloadCompletionHandler.V starts during recovery.
 * True re-enqueues the same pre-cached asset. False or null reports failure through
 * handlePermission(null) and then clears the recovery flag.
 */
package offline;

import callbacks2.ResultListener;

public final class RecoveryCallback implements ResultListener<Boolean> {

    public final DownloadCompletionHandler handler;

    public RecoveryCallback(final DownloadCompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResult(final Boolean result) {
        new StringBuilder().append("complete()->checkIfOfflineEngineStateOk() recovery, result: ").append(result).toString();
        if (Boolean.TRUE.equals(result)) {
            handler.offlineAssetManager.enqueueDownload(handler.preCachedAsset);
        } else {
            handler.handlePermission(null);
            handler.offlineAssetManager.recoveryInProgress = false;
        }
    }
}
