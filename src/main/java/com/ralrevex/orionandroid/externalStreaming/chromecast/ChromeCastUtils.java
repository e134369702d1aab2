/*
 * Collects stateless helpers for the cast feature: clamping and testing volume in the 0 to 1
 * range, and checking Play services results. It also builds cast MediaMetadata with a title, a
 * subtitle and two images from a title card model, picks image URLs, and gates startover and
 * replay on a VIP session or version flags. The post-padding helpers turn a start time, a padding
 * and a playback position into the time that remains. The subtitle and active checks read the
 * ChromeCastHelper singleton and the application context from ContextHolder.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import by.eltafen.android.xcore.ContextHolder;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;

import org.apache.commons.lang3.time.internal.FastDateFormat;

@SuppressWarnings({"PMD.AccessorClassGeneration"})
public final class ChromeCastUtils {

    // Bounds of cast volume, used by getResultVolume and isMute.
    public static final float MIN_VOLUME = 0.0f;
    public static final float MAX_VOLUME = 1.0f;

    private ChromeCastUtils() {
    }

    // A null result or a null status counts as failure.
    public static boolean isSuccess(Result result) {
        if (result != null) {
            final Status status = result.getStatus();
            return status != null && status.isSuccess();
        }
        return false;
    }

    // Clamps into [0, 1]: 1.3 becomes 1.0 and -0.2 becomes 0.0. NaN fails both comparisons and is
    // returned unchanged.
    public static float getResultVolume(float volume) {
        if (volume > MAX_VOLUME) {
            volume = MAX_VOLUME;
        } else if (volume < MIN_VOLUME) {
            volume = MIN_VOLUME;
        }
        return volume;
    }

    // Only null falls back to the default logo resource. An empty string is parsed as is, and that
    // is what createMediaMetadata passes for a null item.
    @NonNull
    public static WebImage createWebImage(final String imageUrl) {
        return new WebImage(Uri.parse(imageUrl != null ? imageUrl : "drawable://" + R.drawable.logo_default));
    }

    // Annotated for worker threads, so lint flags calls made from the main thread.
    @WorkerThread
    public static Bitmap downloadBitmap(Context context, String url) {
        return ImageLoaderFactory
                .getDefault()
                .downloadBitmap(context, url);
    }

    public static String getStringTitle(ITitleCardDetailsModel playableItem) {
        return playableItem == null ? "" : playableItem.getTitle();
    }

    // Builds two lines only when a station title exists. Live or replay items get the EPG
    // start-to-end range; other items get the media duration as a plain number, and a duration of
    // -1 leaves just the station title. Without a station title, the secondary title is returned
    // alone, even if it is empty or null.
    public static String getStringSubtitle(ITitleCardDetailsModel playableItem) {
        if (playableItem == null) {
            return "";
        }
        String firstLine = playableItem.getStationTitle();
        if (StringUtil.isEmpty(firstLine)) {
            firstLine = playableItem.getSecondaryTitle();
        } else {
            Context context = ContextHolder.get();
            String secondLine;
            if (playableItem.isLive() || (playableItem.isHasReplay())) {
                FastDateFormat timeFormat = TimeFormatUtils.getBaseTimeFormat();
                secondLine = context.getString(R.string.SHOW_EPG_RANGE,
                        timeFormat.format(playableItem.getStartTime()),
                        timeFormat.format(playableItem.getEndTime()));
            } else {
                long mediaDuration = ChromeCastHelper.get().getMediaDuration();
                if (mediaDuration == -1) {
                    return firstLine;
                }
                secondLine = String.valueOf(mediaDuration);
            }
            firstLine = context.getString(R.string.CHROMECAST_SUBTITLE_2_LINE, firstLine, secondLine);
        }
        return firstLine;
    }

    // Live streams use the channel logo and anything else uses the poster; a missing model or
    // media info gives an empty string.
    public static String getImageUrl(ITitleCardDetailsModel playableItemModel, MediaInfo mediaInfo) {
        if (playableItemModel == null || mediaInfo == null) {
            return "";
        }
        return mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE ? playableItemModel.getChannelLogo() : playableItemModel.getPoster();
    }

    // An exact comparison, so 0.001f is not mute. Float.compare also orders -0.0f below 0.0f, so
    // negative zero is not mute either.
    public static boolean isMute(float volume) {
        return Float.compare(volume, ChromeCastUtils.MIN_VOLUME) == 0;
    }

    // A VIP session counts as entitled to the cast features checked below, overriding the version
    // flags.
    public static boolean isChromeCastForcedEntitled() {
        return HorizonConfig.getInstance().getSession().isVip();
    }

    public static boolean isChromeCastCanStartover() {
        return isChromeCastForcedEntitled() || VersionUtils.isChromeCastStartoverEnabled();
    }

    public static boolean isChromeCastCanReplay() {
        return isChromeCastForcedEntitled() || VersionUtils.isChromeCastReplayEnabled();
    }

    // Always tags the media as a movie and adds the poster image before the channel logo. A null
    // item gives an empty title and subtitle, plus two images parsed from empty strings.
    public static MediaMetadata createMediaMetadata(ITitleCardDetailsModel playableItem) {
        String title = ChromeCastUtils.getStringTitle(playableItem);
        String subtitle = ChromeCastUtils.getStringSubtitle(playableItem);
        String posterUrl = playableItem != null ? playableItem.getPoster() : "";
        String channelLogo = playableItem != null ? playableItem.getChannelLogo() : "";

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle);
        mediaMetadata.addImage(ChromeCastUtils.createWebImage(posterUrl));
        mediaMetadata.addImage(ChromeCastUtils.createWebImage(channelLogo));
        return mediaMetadata;
    }

    // Appends rather than replaces, so metadata from createMediaMetadata ends up with four images.
    // playbackContent must not be null, and null URLs fall back to the default logo.
    public static void updateMediaInfoWithImages(PlaybackContent playbackContent, MediaMetadata metaData) {
        final String posterUrl = playbackContent.getPosterUrl();
        final String channelLogo = playbackContent.getChannelLogoUrl();

        metaData.addImage(createWebImage(posterUrl));
        metaData.addImage(createWebImage(channelLogo));
    }

    // Active means the helper has a selected device.
    public static boolean isChromeCastActive() {
        return ChromeCastHelper.get(ContextHolder.get()).getSelectedDevice() != null;
    }

    // True while the position is before start plus padding. Start 1,000,000, padding 300,000 and
    // position 1,180,000 leave 120,000, so the result is true; at exactly 1,300,000 the remainder
    // is 0 and the result is false.
    public static boolean isPostPaddingVideo(long start, long padding, long position) {
        long milleseconds = getPostPaddingMilleseconds(start, padding, position);
        return milleseconds > 0;
    }

    // Remaining post-padding time, negative once the position has passed start plus padding.
    public static long getPostPaddingMilleseconds(long start, long padding, long position) {
        return (start + padding) - position;
    }

    /**
     * @param milleseconds post padding in milliseconds
     * @return padding in minutes
     */
    public static long getPostPaddingMinutes(long milleseconds) {
        // Long division truncates before floor sees the value, then one minute is added: 120,000
        // gives 3, 60,000 gives 2 and 59,999 gives 1. -30,000 also gives 1, because the division
        // rounds toward zero.
        return (long) Math.floor(milleseconds / 60000) + 1;
    }
}
