/*
 * Success path for offline playback, run on the UI thread. It reports true to the optional
 * callback, builds player parameters from the found offline item, and starts playback with the
 * controller's companion, dialog and settings objects.
 */
package downloads;

import app.errors.text.AppUtils;

import app.fragment.ops.HostActivity;

import app.playback.PlaybackStarter;

import app.playback3.OfflinePlaybackItem;

import app.session5.AccountCapabilities;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;

import playback.PlayerParams;

public final class PlaybackStartRunnable implements Runnable {

    public final ResultListener<Boolean> callback;
    public final HostActivity activity;
    public final OfflinePlaybackController controller;

    public final int position;

    public final long startTime;

    public final OfflinePlaybackItem asset;

    public PlaybackStartRunnable(final ResultListener<Boolean> callback, final HostActivity activity, final OfflinePlaybackController controller, final OfflinePlaybackItem asset, final int position, final long startTime) {
        this.callback = callback;
        this.activity = activity;
        this.controller = controller;
        this.asset = asset;
        this.position = position;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            // The callback hears success before playback is started, so it is told even if
            // starting the player throws.
            this.callback.onResult(Boolean.TRUE);
        }

        PlaybackStarter.Companion companion = PlaybackStarter.Companion;
        // The video type comes from account capabilities rather than from the item; the item's own
        // type and id build the description.
        VideoAssetType type = ((AccountCapabilities) this.controller.videoTypeSource.getValue()).getPlaybackAssetType();
        ItemDescription description = AppUtils.createItemDescription(this.asset.type, this.asset.itemId);
        // position and startTime come unchanged from DownloadSubscriber; the second PlayerParams
        // flag is fixed to true, and both boolean flags passed to startPlaybackWithFlags are
        // false.
        int assetType = this.asset.type;
        // 48 is the default-argument mask for the two trailing optional parameters
        PlaybackStarter.Companion.startPlaybackWithFlags(companion, this.activity, new PlayerParams(type, true, description, assetType, this.position, 0, this.startTime, null, 160), this.controller.companionDeviceController, this.controller.dialogFacade, false, false, this.controller.settingsPreferences, 48);
    }
}
