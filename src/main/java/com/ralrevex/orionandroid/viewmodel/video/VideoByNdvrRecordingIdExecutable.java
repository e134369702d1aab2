package com.ralrevex.orionandroid.viewmodel.video;

import app.playback8.RecordingPlaybackTask;
import app.playback8.VideoParams;

import com.ralrevex.orionandroid.executors.BaseExecutable;

/**
 * The stream of a network recording: its playback session is requested and stored
 * (RecordingPlaybackTask), then read back for the asset type.
 */
public class VideoByNdvrRecordingIdExecutable extends BaseExecutable<IVideoModel> {

    private final VideoParams params;

    public VideoByNdvrRecordingIdExecutable(VideoParams params) {
        this.params = params;
    }

    @Override
    public IVideoModel execute() throws Exception {
        app.playback8.VideoModel video = (app.playback8.VideoModel)
                new RecordingPlaybackTask(params.id, params.assetType, true, false).executeChecked();
        return VideoModel.builder()
                .setStream(video.getStream())
                .setProtection(video.getProtection())
                .setContentLocator(video.getContentLocator())
                .build();
    }
}
