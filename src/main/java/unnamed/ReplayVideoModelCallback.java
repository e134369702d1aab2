package unnamed;

import android.content.ContentValues;
import android.os.Bundle;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.player.model.PlaybackContent$Builder;
import com.ralrevex.orionandroid.ui.player.containers.ReplayPlayerContainer;
import com.ralrevex.orionandroid.ui.player.liveplayer.cursors.VideosCursor;

/**
 * The replay container's stream rows arrived: the first row becomes the replay to play (the media
 * item, start-over flag and title card type come from the container's arguments), which then goes
 * on to URL resolution with the stored video values. No row reports -2002, as a missing video does.
 */
public final class ReplayVideoModelCallback implements ISuccess<VideosCursor> {
    private final ReplayPlayerContainer container;
    private final Bundle args;
    private final ContentValues video;

    public ReplayVideoModelCallback(ReplayPlayerContainer container, Bundle args, ContentValues video) {
        this.container = container;
        this.args = args;
        this.video = video;
    }

    @Override
    public void success(VideosCursor videos) {
        if (videos == null || !videos.moveToFirst()) {
            if (videos != null) {
                videos.close();
            }
            container.onVideoError(-2002, null, 0L);
            container.hideProgress();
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
                .setChromeCastEnabled(videos.getChromecastEnabled())
                .setMediaItemId(args.getString("extra_media_item_id"))
                .setIsCanReplay(true)
                .setIsReplayTitlecard(true)
                .setTitlecardType(args.getString("extra_titlecard_type"))
                .setVideoType(container.getVideoType())
                .setIsStartOver(args.getBoolean("EXTRA_START_OVER"));
        videos.close();
        container.setVideo(new PlaybackContent(builder));
        container.continueWithPlaybackContent(video);
    }
}
