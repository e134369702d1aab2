/*
 * Base for download states that are held back: each shows the paused icon and counts as pending,
 * except StorageFullState, which is not pending.
 */
package app.download5;

import com.ralrevex.orionandroid.ui.myvideos.offline.download.OfflineIconState;

public abstract class BlockedState extends DownloadState {

    @Override
    public int getStatus() {
        return OfflineIconState.PAUSED.getRes();
    }

    public BlockedState(String assetName, String assetId, int progress) {
        super(assetName, assetId, progress);
    }

    @Override
    public boolean isPending() {
        return !(this instanceof StorageFullState);
    }
}
