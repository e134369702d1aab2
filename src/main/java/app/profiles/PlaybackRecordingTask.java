/*
 * Turns a PlaybackItem into a PlaybackRecording keyed by one of three ids, tried in order: asset
 * id, listing id, media item id. Asset and listing results carry the offset reduced by the item's
 * station padding, while media results keep the offset as given. With no request, or no id that
 * has length, the result is null.
 */
package app.profiles;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;

import app.branding.FeatureAccess;
import app.playback3.PlaybackItem;
import app.query.util.StringUtils;
import app.task.ThrowingTask;

public class PlaybackRecordingTask extends ThrowingTask {
    public final boolean useRawOffset;
    public final long offset;
    public final long duration;
    public final long startOffset;
    public final PlaybackItem request;

    /**
     * Resolved lazily; its country flag picks which id of the media description is used.
     */
    public final ff0.c_2<FeatureAccess> contentConfig =
        lh0.b_2.B(FeatureAccess.class, null, null, 6);

    public PlaybackRecordingTask(PlaybackItem request, long offset, long duration, boolean useRawOffset) {
        this.request = request;
        this.offset = offset;
        this.duration = duration;
        Long padding = request == null ? null : request.stationPaddingMillis;
        // A missing padding counts as 0, so the offset passes through unchanged.
        startOffset = padding == null ? 0 : padding;
        this.useRawOffset = useRawOffset;
    }

    public PlaybackRecording buildForRecordingId(String recordingId) {
        // With offset 5000 and padding 8000, raw mode gives -3000 and clamped mode gives 0.
        long adjustedOffset = useRawOffset ? offset - startOffset : Math.max(0, offset - startOffset);
        return new PlaybackRecording(null, recordingId, null, adjustedOffset);
    }

    /**
     * Uses the offset without the padding subtraction.
     */
    public PlaybackRecording buildForMediaId(String contentId) {
        return new PlaybackRecording(contentId, null, null, offset);
    }

    @Override
    public Object executeChecked() throws Exception {
        if (request == null) {
            return null;
        }

        String recordingId = request.listingId;
        MediaItemDescription description = request.mediaItemDescription;
        String mediaItemId = description == null ? null :
            contentConfig.getValue().isEnabledWithCountry() ? description.getId() :
                description.getMediaItemId();

        String downloadedVideoId = request.assetId;

        // Checked first, so an asset id wins even when a listing or media id is also present.
        if (StringUtils.hasLength(downloadedVideoId)) {
            long adjustedOffset = useRawOffset ? offset - startOffset : Math.max(0, offset - startOffset);
            return new PlaybackRecording(null, null, downloadedVideoId, adjustedOffset);
        } else if (StringUtils.hasLength(recordingId)) {
            return buildForRecordingId(recordingId);
        } else if (StringUtils.hasLength(mediaItemId)) {
            return buildForMediaId(mediaItemId);
        } else {
            return null;
        }
    }
}
