/*
 * Builds a VideoModel for a channel's stream out of the local database. It first runs a
 * channel-list request and turns any thrown error into a Kotlin Result failure; the response
 * itself is not read afterwards. It then maps the station id in the params to a channel row id and
 * reads the first video row for that channel and asset profile that has a streaming URL. That URL
 * goes through PlaybackUrlBuilder before the model is built. An unknown station throws, and a
 * station with no usable video row yields null.
 */
package app.playback8;

import android.database.Cursor;

import app.channellist.ChannelsRequest;
import app.util2.AppUtils;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.query.Query;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;

import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelVideoLoader extends ThrowingTask<VideoModel> {
    public final VideoParams videoParams;

    public ChannelVideoLoader(final VideoParams videoParams) {
        super();
        Intrinsics.checkNotNullParameter((Object)videoParams, "videoParams");
        this.videoParams = videoParams;
    }

    @Override
    public VideoModel executeChecked() {
        // Load the channels first; a failure here is ignored.
        Object fullChannelList;
        try {
            fullChannelList = (ChannelsResponse)new ChannelsRequest().runIfEnabled();
        }
        catch (Throwable failureResult) {
            // Wraps the thrown error as a Result failure, so the check below treats a thrown error
            // and a failure the request returned in the same way.
            fullChannelList = AppUtils.failureResult(failureResult);
        }
        final Throwable error = fullChannelList instanceof Result.Failure ? ((Result.Failure) fullChannelList).exception : null;
        if (error != null) {
            error.getMessage();
        }
        final String stationId = this.videoParams.id;
        Intrinsics.checkNotNullParameter((Object)stationId, "id");
        final Query query = CursorUtils.query();
        query.table = Channel.TABLE;
        query.selection = "STATION_ID_FROM_CHANNEL = ?";
        query.selectionArgs(stationId);
        query.columns = new String[] { "_id" };
        query.limit(1);
        // A null cursor is read as "no such channel" and leads to the "Station not found" error
        // below.
        final CursorWrapper2 first = query.first();
        VideoModel videoModel = null;
        Long channelRowId;
        if (first == null) {
            channelRowId = null;
        }
        else {
            final Function1<Cursor, Long> readId = new Function1<Cursor, Long>() {
                @Override
                public Long invoke(final Cursor cursor) {
                    Intrinsics.checkNotNullParameter((Object)cursor, "cursor");
                    // The lambda is only ever called with first, so the cursor it reads is the one
                    // it moves. An empty cursor or a null _id gives null, which also ends in
                    // "Station not found".
                    return first.moveToFirst() ? CommonExtensionsKt.getNullableLongByName(cursor, "_id") : null;
                }
            };
            final Long result;
            try {
                result = readId.invoke(first);
            }
            catch (Throwable cause) {
                // Closes the cursor and passes the failure along before rethrowing, so the cursor
                // is released on the error path too.
                AppUtils.closeWithSuppressed(first, cause);
                throw cause;
            }
            // On the normal path the cursor is closed before the id is used, so no cursor stays
            // open during the second query.
            AppUtils.closeWithSuppressed(first, null);
            channelRowId = result;
        }
        if (channelRowId == null) {
            throw new IllegalStateException("Station not found");
        }
        final long longValue = channelRowId;
        final Query query2 = CursorUtils.query();
        query2.table = Video.TABLE;
        query2.limit(1);
        query2.selection = "channel_id = ? AND assetType = ? AND streamingUrl IS NOT NULL";
        // The arguments bind in order: the channel row id, then the asset type's profile string.
        query2.selectionArgs(longValue, this.videoParams.assetType.getOrionProfile());
        query2.columns = new String[] { "streamingUrl", "contentLocator", "protectionKey" };
        final CursorWrapper2 first2 = query2.first();
        if (first2 != null) {
            final Function1<Cursor, VideoModel> readVideo = new Function1<Cursor, VideoModel>() {
                @Override
                public VideoModel invoke(final Cursor cursor) {
                    Intrinsics.checkNotNullParameter((Object)cursor, "cursor");
                    VideoModel model = null;
                    if (first2.moveToFirst()) {
                        final String s = CommonExtensionsKt.getNullableStringByName(cursor, "streamingUrl");
                        if (s != null) {
                            // Passes the flag pair false, true, which is the reverse of the pair
                            // that ListingVideoLoader passes for listings.
                            final String resolveForAsset = new PlaybackUrlBuilder().resolveForAsset(s, videoParams.assetType, false, true);
                            // Mask 24 is 0x8|0x10. Through the six-argument constructor this
                            // leaves the close-session URL and the DRM scheme null, while
                            // protection and contentLocator are passed through and may be null.
                            model = new VideoModel(resolveForAsset, CommonExtensionsKt.getNullableStringByName(cursor, "protectionKey"), CommonExtensionsKt.getNullableStringByName(cursor, "contentLocator"), null, null, 24);
                        }
                    }
                    return model;
                }
            };
            final VideoModel invoked;
            try {
                invoked = readVideo.invoke(first2);
            }
            catch (Throwable cause2) {
                AppUtils.closeWithSuppressed(first2, cause2);
                throw cause2;
            }
            AppUtils.closeWithSuppressed(first2, null);
            videoModel = invoked;
        }
        // This is null when the video query gave no cursor, the cursor was empty, or the URL
        // column was null.
        return videoModel;
    }
}
