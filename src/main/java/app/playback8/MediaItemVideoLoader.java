/*
 * Resolves a stream for a media item from the local database, and sends streams on the configured
 * host to the playout service. executeChecked reads the media item row by its real id and, from
 * its listingId, isDrateRen flag and latest broadcast end time, computes playNow. It then opens a
 * video cursor through queryStreamCursor, which prefers the given display provider and otherwise
 * falls back to any provider, taking the lowest position. The URL from that row either goes to
 * requestPlayout or is resolved by PlaybackUrlBuilder into a VideoModel. Both cursors are closed
 * on the normal path and the error path. Account capabilities, config and clock are fetched lazily
 * from the Koin root scope.
 */
package app.playback8;

import android.database.Cursor;

import app.util2.AppUtils;
import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.query.Query;
import app.regex.StringUtils;
import app.session5.AccountCapabilities;
import app.task.ThrowingTask;
import time.ClockService;
import app.util.CommonExtensionsKt;
import app.videomodel.VideoModelLoader;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

public final class MediaItemVideoLoader extends ThrowingTask<VideoModel> implements KoinComponent
{
    public final MediaItemDescription description;
    public final VideoAssetType assetType;
    /**
     * May be null or empty. It is used only to prefer one provider's video row in
     * queryStreamCursor.
     */
    public final String displayProviderId;
    public final Lazy sessionConfig;
    public final Lazy profileConfig;
    /**
     * Provides the last sync time that the broadcast end time is compared against.
     */
    public final Lazy clock;

    public MediaItemVideoLoader(final MediaItemDescription description, final VideoAssetType assetType, final String displayProviderId) {
        super();
        Intrinsics.checkNotNullParameter((Object)description, "mediaItemDescription");
        Intrinsics.checkNotNullParameter((Object)assetType, "assetType");
        this.description = description;
        this.assetType = assetType;
        this.displayProviderId = displayProviderId;
        // Calling getKoin from the constructor works because it reads only the shared Koin
        // context, not any field of this object.
        final Scope sessionScope = this.getKoin().getRootScope();
        this.sessionConfig = AppUtils.lazyValue(new Function0<AccountCapabilities>() {
            @Override
            public final AccountCapabilities invoke() {
                final Scope koinScope = sessionScope;
                final KClass<AccountCapabilities> clazz = Reflection.getOrCreateKotlinClass(AccountCapabilities.class);
                return koinScope.get(clazz, null, null);
            }
        });
        final Scope profileScope = this.getKoin().getRootScope();
        this.profileConfig = AppUtils.lazyValue(new Function0<ConfigProvider>() {
            @Override
            public final ConfigProvider invoke() {
                final Scope koinScope = profileScope;
                final KClass<ConfigProvider> clazz = Reflection.getOrCreateKotlinClass(ConfigProvider.class);
                return koinScope.get(clazz, null, null);
            }
        });
        final Scope clockScope = this.getKoin().getRootScope();
        this.clock = AppUtils.lazyValue(new Function0<ClockService>() {
            @Override
            public final ClockService invoke() {
                final Scope koinScope = clockScope;
                final KClass<ClockService> clazz = Reflection.getOrCreateKotlinClass(ClockService.class);
                return koinScope.get(clazz, null, null);
            }
        });
    }

    /**
     * Returns an open cursor of at most one video row, or null; the caller must close it. When s
     * is non-empty, rows for that provider are tried first. The fallback to any provider runs only
     * when that query's first() returns null.
     */
    public final Cursor queryStreamCursor(final String mediaItemId, final String s) {
        if (s != null && s.length() > 0) {
            final Query query = CursorUtils.query();
            query.table = Video.TABLE;
            query.limit(1);
            query.selection = Intrinsics.stringPlus(Video.MEDIA_ITEM_ID, " = ? AND assetType = ? AND DISPLAY_PROVIDER_ID = ? AND streamingUrl IS NOT NULL");
            query.selectionArgs(mediaItemId, this.assetType.getOrionProfile(), s);
            query.columns = new String[] { "streamingUrl", "contentLocator", "protectionKey" };
            // Sorting by position ascending with limit 1 picks the row with the lowest position.
            query.orderByAsc("position");
            final CursorWrapper2 first = query.first();
            if (first != null) {
                return first;
            }
        }
        // No provider given or no stream for it: take any stream of the media item.
        final Query query2 = CursorUtils.query();
        query2.table = Video.TABLE;
        query2.limit(1);
        query2.selection = Intrinsics.stringPlus(Video.MEDIA_ITEM_ID, " = ? AND assetType = ? AND streamingUrl IS NOT NULL");
        query2.selectionArgs(mediaItemId, this.assetType.getOrionProfile());
        query2.columns = new String[] { "streamingUrl", "contentLocator", "protectionKey" };
        query2.orderByAsc("position");
        return query2.first();
    }

    /**
     * Returns null unless the account is connected. The asset instance id is used when it is
     * non-empty, otherwise the media item id. The mode is ONLINE for trailer accounts and LIMITED
     * otherwise; unlike the listing loader, no caller-supplied mode is taken.
     */
    public final VideoModel requestPlayout(final MediaItemDescription mediaItemDescription, final VideoAssetType videoAssetType) throws Exception {
        VideoModel videoModel = null;
        if (((AccountCapabilities) this.sessionConfig.getValue()).isConnected()) {
            final String assetInstanceId = mediaItemDescription.getAssetInstanceId();
            final boolean b = assetInstanceId.length() > 0;
            String assetId;
            if (b) {
                assetId = mediaItemDescription.getAssetInstanceId();
            }
            else {
                assetId = mediaItemDescription.getMediaItemId();
            }
            final VideoModelLoader task = new VideoModelLoader(assetId, videoAssetType, ((AccountCapabilities) this.sessionConfig.getValue()).isTrailer() ? PlayoutSessionMode.ONLINE : PlayoutSessionMode.LIMITED, false, false, 24);
            videoModel = (VideoModel)task.execute();
        }
        return videoModel;
    }

    @Override
    public VideoModel executeChecked() throws Exception {
        final Query query = CursorUtils.query();
        query.table = MediaItem.TABLE;
        // The row is matched on real_id. The database _id read below is what video rows refer to.
        query.selection = "real_id = ?";
        query.selectionArgs(this.description.getMediaItemId());
        query.columns = new String[] { "_id", "listingId", "isDrateRen", "latestBroadcastEndTime", "mediaType" };
        query.limit(1);
        final CursorWrapper2 first = query.first();
        // The error message carries the description and asset type so that a miss can be traced.
        if (first == null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("MediaItem not found. Params ");
            sb.append(this.description);
            sb.append(' ');
            sb.append(this.assetType);
            throw new IllegalStateException(sb.toString());
        }
        boolean playNow;
        Cursor streamCursor;
        try {
            final String nullableStringByName = CommonExtensionsKt.getNullableStringByName(first, "listingId");
            final String empty = nullableStringByName == null ? "" : nullableStringByName;
            final Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(first, "latestBroadcastEndTime");
            final long longValue = nullableLongByName == null ? 0L : nullableLongByName.longValue();
            final Boolean nullableBooleanByName = CommonExtensionsKt.getNullableBooleanByName(first, "isDrateRen");
            // Null columns default to "", 0 and false, and each of these makes playNow false.
            // Example: listingId "L1", isDrateRen true and end time 1000 against a last sync of
            // 900 gives true; with an end time of 900 it gives false.
            final boolean booleanValue = nullableBooleanByName == null ? false : nullableBooleanByName.booleanValue();
            // A replay listing whose broadcast has not ended yet is played as live.
            playNow = empty.length() > 0 && booleanValue && longValue > ((ClockService) this.clock.getValue()).getLastSyncTime();
            final String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(first, "_id");
            if (nullableStringByName2 == null) {
                // A media item row without _id aborts. The catch below closes the media item
                // cursor before rethrowing.
                throw new IllegalStateException("MediaItem without databaseId.");
            }
            // Video rows are matched on the database _id, not on the real id from the description.
            streamCursor = this.queryStreamCursor(nullableStringByName2, this.displayProviderId);
        }
        catch (Throwable cause) {
            AppUtils.closeWithSuppressed(first, cause);
            throw cause;
        }
        VideoModel videoModel = null;
        if (streamCursor == null) {
            // No stream cursor means no video. The media item cursor is closed and null is
            // returned.
            AppUtils.closeWithSuppressed(first, null);
        }
        else {
            try {
                try {
                    final String s = CommonExtensionsKt.getNullableStringByName(streamCursor, "streamingUrl");
                    if (s != null) {
                        final String streamHost = ((ConfigProvider) this.profileConfig.getValue()).getOespStreamingUrlPlaceholder();
                        final boolean b = streamHost == null || streamHost.length() == 0;
                        // A URL that starts with the placeholder, ignoring case, goes to the
                        // playout service; an absent or empty placeholder keeps every URL local.
                        if (!b && StringUtils.startsWith(s, streamHost, true)) {
                            // Whatever comes back is returned, null included. There is no further
                            // fallback here, unlike ListingVideoLoader.
                            videoModel = this.requestPlayout(this.description, this.assetType);
                        }
                        else {
                            // playNow is the flag computed from the media item row, so a listing
                            // whose broadcast is still running resolves differently.
                            final String resolveForAsset = new PlaybackUrlBuilder().resolveForAsset(s, this.assetType, playNow, false);
                            final String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(streamCursor, "protectionKey");
                            final String empty = nullableStringByName2 == null ? "" : nullableStringByName2;
                            final String nullableStringByName3 = CommonExtensionsKt.getNullableStringByName(streamCursor, "contentLocator");
                            final String empty2 = nullableStringByName3 == null ? "" : nullableStringByName3;
                            // Mask 8 only affects the close-session URL, which this constructor
                            // leaves null anyway. Protection and contentLocator default to ""
                            // rather than null here, and drmScheme is "".
                            videoModel = new VideoModel(resolveForAsset, empty, empty2, (String)null, "", 8);
                        }
                    }
                }
                catch (Throwable cause) {
                    // The inner catch closes the stream cursor with the cause. The outer catch
                    // then closes the media item cursor, so both are released on failure.
                    AppUtils.closeWithSuppressed(streamCursor, cause);
                    throw cause;
                }
                AppUtils.closeWithSuppressed(streamCursor, null);
            }
            catch (Throwable cause) {
                AppUtils.closeWithSuppressed(first, cause);
                throw cause;
            }
            // On the normal path the stream cursor is closed first, then the media item cursor.
            AppUtils.closeWithSuppressed(first, null);
        }
        return videoModel;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
