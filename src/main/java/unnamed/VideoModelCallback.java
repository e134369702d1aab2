package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.player.model.PlaybackContent$Builder;
import com.ralrevex.orionandroid.ui.player.containers.LivePlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.cursors.VideosCursor;

/**
 * The live player's stream rows arrived: the first row becomes the content to play, which then
 * goes on to URL resolution. No row reports -2002, as the replay container does for a missing video.
 */
public final class VideoModelCallback implements ISuccess<VideosCursor> {
    private final LivePlayerContainerFragment fragment;

    public VideoModelCallback(LivePlayerContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(VideosCursor videos) {
        if (videos == null || !videos.moveToFirst()) {
            if (videos != null) {
                videos.close();
            }
            fragment.onVideoError(-2002, null, 0L);
            fragment.hideProgress();
            return;
        }
        PlaybackContent$Builder builder = new PlaybackContent$Builder()
                .setProgramTitle(videos.getProgramTitle())
                .setChannelId(String.valueOf(videos.getChannelId()))
                .setStationId(String.valueOf(videos.getStationId()))
                .setStationTitle(videos.getStationTitle())
                .setStationServiceId(videos.getStationServiceId())
                .setUrl(videos.getUrl())
                .setProtectionKey(videos.getProtectionKey())
                .setAssetType(videos.getAssetType())
                .setListingId(videos.getListingId())
                .setListingDBKeyId(videos.getListingIdInDB())
                .setListingStartTime(videos.getListingStartTime())
                .setListingEndTime(videos.getListingEndTime())
                .setDuration(videos.getDuration())
                .setParentalRating(videos.getParentalRating())
                .setMainGenre(videos.getGenre())
                .setIsAdult(videos.isAdult())
                .setIsCanReplay(videos.getIsCanReplay())
                .setChromeCastEnabled(videos.getChromecastEnabled())
                .setVideoType(fragment.getVideoType())
                .setIsStartOver(fragment.getArguments() != null && fragment.getArguments().getBoolean("EXTRA_START_OVER"));
        videos.close();
        fragment.setVideo(new PlaybackContent(builder));
        fragment.continueWithPlaybackContent();
    }
}
