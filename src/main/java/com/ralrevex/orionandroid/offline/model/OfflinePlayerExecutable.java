package com.ralrevex.orionandroid.offline.model;

import app.playback3.OfflinePlaybackItem;
import app.playback3.OfflinePlaybackItemLoader;
import app.playback3.PlaybackItem;
import app.task.ThrowingTask;
import playback.PlayerParams;
import playback.VodPlayerModel;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModelKt;
import com.ralrevex.orionandroid.model.player.StartPositionModel;
import com.ralrevex.orionandroid.model.replay.ReplaySource;

/**
 * Builds the player model for a downloaded asset. The downloaded stream is loaded by the item id
 * of the params; its playback item starts at the params offset and carries every playback right,
 * as a downloaded asset is played only once it is licensed. Returns null when nothing is
 * downloaded under that id.
 */
public final class OfflinePlayerExecutable extends ThrowingTask<VodPlayerModel> {
    public final PlayerParams playerParams;

    public OfflinePlayerExecutable(PlayerParams playerParams) {
        this.playerParams = playerParams;
    }

    @Override
    public VodPlayerModel executeChecked() {
        String itemId = playerParams.getItemId();
        OfflinePlaybackItem asset = (OfflinePlaybackItem) new OfflinePlaybackItemLoader(itemId).execute();
        if (asset == null) {
            return null;
        }
        // Type 1 is a downloaded replay: its id is a listing id. Otherwise it is a media item id.
        boolean isListing = asset.type == 1;
        PlaybackItem playbackItem = new PlaybackItem(playerParams.videoAssetType, isListing ? asset.itemId : "", asset.videoModel,
                new StartPositionModel(playerParams.offset, 0L), null, null, null, asset.itemId,
                isListing ? null : new MediaItemDescription(asset.itemId), null, null, null, 0L,
                PermissionModelKt.getPermissionEntitledModel(), 0L, PermissionModelKt.getPermissionEntitledModel(), true,
                null, null, null, false, ReplaySource.UNKNOWN);
        return new VodPlayerModel(playbackItem, null, null, false, false, true, null);
    }
}
