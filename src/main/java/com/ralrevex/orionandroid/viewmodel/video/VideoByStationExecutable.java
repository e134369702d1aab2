/*
 * Resolves live video for a station. It loads channels through ChannelsService, maps the station
 * id to a local channel _id, and reads one Video row that has a streaming URL for the asset type's
 * Orion profile. It returns a VideoModel with the manifest corrected for non-listing playout, or
 * null when the query returns no cursor.
 */
package com.ralrevex.orionandroid.viewmodel.video;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.channel.ChannelsService;

public class VideoByStationExecutable extends BaseExecutable<IVideoModel> {

    private final VideoStationParams params;

    public VideoByStationExecutable(VideoStationParams params) {
        this.params = params;
    }

    @Override
    @Nullable
    public IVideoModel execute() throws Exception {
        new ChannelsService().loadAndStore();

        Long channelId = channelId();
        // An unknown station raises an error instead of returning null.
        if (channelId == null) throw new IllegalArgumentException("invalid station id");

        CursorModel cursor = ContentProvider.core().table(Video.TABLE).limit(1)
                .where("channel_id = ? AND assetType = ? AND streamingUrl IS NOT NULL")
                .whereArgs(String.valueOf(channelId), params.getAssetType().getOrionProfile())
                .projection("streamingUrl", "contentLocator", "protectionKey", "duration")
                .cursor();

        if (cursor != null) {
            try {
                // Passing false keeps ORION_HSS on its own device profile rather than the replay
                // one.
                String correctManifestUrl = ManifestUrlCorrector.correct(cursor.getAsString("streamingUrl"), params.getAssetType(), false);

                return VideoModel.builder()
                        .setProtection(cursor.getAsString("protectionKey"))
                        .setStream(correctManifestUrl)
                        .setContentLocator(cursor.getAsString("contentLocator"))
                        .build();
            } finally {
                CursorUtils.close(cursor);
            }
        }

        return null;
    }

    /**
     * Runs a fresh query on every call. It returns the first matching channel _id, or null when no
     * cursor comes back.
     */
    public Long channelId() {
        CursorModel stationsCursor = ContentProvider.core().table(Channel.TABLE)
                .where("STATION_ID_FROM_CHANNEL=?")
                .whereArgs(params.getStationId())
                .projection("_id")
                .limit(1)
                .cursor();

        if (stationsCursor != null) {
            try {
                return stationsCursor.getAsLong("_id");
            } finally {
                CursorUtils.close(stationsCursor);
            }
        }
        return null;
    }
}
