/*
 * Opens a playback session for an asset id by dispatching on the content section's ordinal.
 * Ordinal 4 runs a VideoModelLoader and ordinal 2 runs a PlayoutUrlExecutable; both get the same
 * asset, asset type, mode and flag. Any other section throws an IllegalArgumentException.
 */
package app.playback8;

import app.details.viewmodel.ContentSection;
import app.replay.availability.PlayoutUrlExecutable;
import app.task.ThrowingTask;
import app.videomodel.VideoModelLoader;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackSessionRequest extends ThrowingTask<VideoModel> {
    public final String assetId;
    public final ContentSection contentType;
    public final VideoAssetType assetType;
    public final PlayoutSessionMode playoutSessionMode;
    public final boolean sessionFlag;

    public PlaybackSessionRequest(final String assetId, final ContentSection contentType, final VideoAssetType assetType, final PlayoutSessionMode playoutSessionMode, final boolean sessionFlag) {
        super();
        Intrinsics.checkNotNullParameter((Object)contentType, "type");
        Intrinsics.checkNotNullParameter((Object)assetType, "assetType");
        Intrinsics.checkNotNullParameter((Object)playoutSessionMode, "playoutSessionMode");
        // Unlike the other arguments, the asset id is not null-checked.
        this.assetId = assetId;
        this.contentType = contentType;
        this.assetType = assetType;
        this.playoutSessionMode = playoutSessionMode;
        this.sessionFlag = sessionFlag;
    }

    @Override
    public VideoModel executeChecked() throws Exception {
        // Routing depends on the declaration order of ContentSection, so reordering its constants
        // changes which task runs.
        final int n = this.contentType.ordinal();
        if (n == 4) {
            final VideoModelLoader task = new VideoModelLoader(this.assetId, this.assetType, this.playoutSessionMode, this.sessionFlag, false, 16);
            return (VideoModel)task.execute();
        }
        if (n != 2) {
            throw new IllegalArgumentException("Session service works only for replay and vod content");
        }
        final PlayoutUrlExecutable task2 = new PlayoutUrlExecutable(this.assetId, this.assetType, this.playoutSessionMode, this.sessionFlag, false, 16);
        return (VideoModel)task2.execute();
    }
}
