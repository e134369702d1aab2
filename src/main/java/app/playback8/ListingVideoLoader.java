/*
 * Resolves a stream for a listing id, reading local database rows and falling back to the playout
 * service. executeChecked looks the id up first in the listing table and then in the EPG listing
 * table, and picks the video column that matches. It then reads the first video row for the asset
 * profile that has a streaming URL. A URL that starts with the configured streaming placeholder is
 * passed to requestPlayout; any other URL is rewritten for offline play or resolved by
 * PlaybackUrlBuilder. When no model comes out of the database path, requestPlayout is tried once
 * more. Account capabilities and config are fetched lazily from the Koin root scope.
 */
package app.playback8;

import android.database.Cursor;

import app.util2.AppUtils;
import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.offline3.AssetUrlRewriter;
import app.query.Query;
import app.regex.StringUtils;
import app.replay.availability.PlayoutUrlExecutable;
import app.session5.AccountCapabilities;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

public final class ListingVideoLoader extends ThrowingTask<VideoModel> implements KoinComponent {
    public final VideoParams videoParams;
    /**
     * May be null. In that case requestPlayout picks the mode from the account capabilities, and
     * the URL branch below uses PlaybackUrlBuilder rather than the offline rewriter.
     */
    public final PlayoutSessionMode playoutMode;
    /**
     * The root scope is captured at construction, but the AccountCapabilities instance is only
     * fetched on the first getValue call.
     */
    public final Lazy sessionConfig;
    public final Lazy profileConfig;

    public ListingVideoLoader(final VideoParams videoParams, final PlayoutSessionMode mode) {
        super();
        Intrinsics.checkNotNullParameter((Object)videoParams, "videoParams");
        this.videoParams = videoParams;
        this.playoutMode = mode;
        final Scope sessionScope = AppUtils.globalKoin().getRootScope();
        this.sessionConfig = AppUtils.lazyValue(new Function0<AccountCapabilities>() {
            @Override
            public final AccountCapabilities invoke() {
                final Scope koinScope = sessionScope;
                final KClass<AccountCapabilities> clazz = Reflection.getOrCreateKotlinClass(AccountCapabilities.class);
                return koinScope.get(clazz, null, null);
            }
        });
        final Scope profileScope = AppUtils.globalKoin().getRootScope();
        this.profileConfig = AppUtils.lazyValue(new Function0<ConfigProvider>() {
            @Override
            public final ConfigProvider invoke() {
                final Scope koinScope = profileScope;
                final KClass<ConfigProvider> clazz = Reflection.getOrCreateKotlinClass(ConfigProvider.class);
                return koinScope.get(clazz, null, null);
            }
        });
    }

    /**
     * Returns the _id of the first row in table s whose id_as_string equals s2, read as a string.
     * It returns "" when there is no cursor, the cursor is empty or _id is null. Callers test for
     * length 0 to mean "not found".
     */
    public final String queryFirstId(final String s, final String s2) {
        final Query query = CursorUtils.query();
        query.table = s;
        query.selection = "id_as_string = ?";
        query.selectionArgs(s2);
        query.columns = new String[] { "_id" };
        query.limit(1);
        final CursorWrapper2 first = query.first();
        String s3 = "";
        if (first != null) {
            final Function1<Cursor, String> readId = new Function1<Cursor, String>() {
                @Override
                public String invoke(final Cursor cursor) {
                    Intrinsics.checkNotNullParameter((Object)cursor, "cursor");
                    return first.moveToFirst() ? CommonExtensionsKt.getNullableStringByName(cursor, "_id") : null;
                }
            };
            final String result;
            try {
                result = readId.invoke(first);
            }
            catch (Throwable cause) {
                AppUtils.closeWithSuppressed(first, cause);
                throw cause;
            }
            AppUtils.closeWithSuppressed(first, null);
            // A null result keeps the "" sentinel, so a row with a null _id counts as not found.
            if (result != null) {
                s3 = result;
            }
        }
        return s3;
    }

    /**
     * Returns null unless the account is connected. A null mode becomes ONLINE for trailer
     * accounts and LIMITED otherwise; for example, with a null mode and isTrailer false, the
     * request runs as LIMITED. A mode that is given is used unchanged.
     */
    public final VideoModel requestPlayout(final String s, final VideoAssetType videoAssetType, final PlayoutSessionMode playoutSessionMode) throws Exception {
        VideoModel videoModel = null;
        if (((AccountCapabilities) this.sessionConfig.getValue()).isConnected()) {
            PlayoutSessionMode mode = playoutSessionMode;
            if (playoutSessionMode == null) {
                if (((AccountCapabilities) this.sessionConfig.getValue()).isTrailer()) {
                    mode = PlayoutSessionMode.ONLINE;
                }
                else {
                    mode = PlayoutSessionMode.LIMITED;
                }
            }
            final PlayoutUrlExecutable task = new PlayoutUrlExecutable(s, videoAssetType, mode, false, false, 24);
            videoModel = (VideoModel)task.execute();
        }
        return videoModel;
    }

    @Override
    public VideoModel executeChecked() throws Exception {
        final String id = this.videoParams.id;
        // An empty id is rejected before any query runs.
        if (id.length() == 0) {
            throw new IllegalArgumentException("Empty listingId");
        }
        final String tableName = Listing.TABLE;
        Intrinsics.checkNotNullExpressionValue((Object)tableName, "TABLE");
        // The regular listing table is searched first; only a miss there reaches the EPG table.
        String s = this.queryFirstId(tableName, id);
        String str3;
        if (s.length() == 0) {
            // Not a regular listing: look it up among the EPG listings.
            s = this.queryFirstId(ListingEpg.Companion.getTABLE(), id);
            // The video column to match depends on which table held the listing. For EPG listings
            // it is the Video.LISTING_EPG_ID column, followed by " = ?".
            str3 = Intrinsics.stringPlus(Video.LISTING_EPG_ID, " = ?");
            if (s.length() == 0) {
                throw new IllegalStateException("Listing not found in database");
            }
        }
        else {
            // Regular listings match videos on listing_id.
            str3 = "listing_id = ?";
        }
        final Query query = CursorUtils.query();
        query.table = Video.TABLE;
        query.limit(1);
        // This gives, for example, "listing_id = ? AND assetType = ? AND streamingUrl IS NOT
        // NULL", bound to the row id found above and the asset profile.
        query.selection = Intrinsics.stringPlus(str3, " AND assetType = ? AND streamingUrl IS NOT NULL");
        query.selectionArgs(s, this.videoParams.assetType.getOrionProfile());
        query.columns = new String[] { "streamingUrl", "contentLocator", "protectionKey" };
        final CursorWrapper2 first = query.first();
        VideoModel videoModel = null;
        if (first != null) {
            final Function1<Cursor, VideoModel> readVideo = new Function1<Cursor, VideoModel>() {
                @Override
                public VideoModel invoke(final Cursor cursor) {
                    Intrinsics.checkNotNullParameter((Object)cursor, "cursor");
                    VideoModel result = null;
                    if (first.moveToFirst()) {
                        String streamingUrl = CommonExtensionsKt.getNullableStringByName(cursor, "streamingUrl");
                        if (streamingUrl == null) {
                            // A null URL becomes "", which can never start with a non-empty
                            // placeholder, so it takes the local branch below.
                            streamingUrl = "";
                        }
                        final String streamHost = ((ConfigProvider) profileConfig.getValue()).getOespStreamingUrlPlaceholder();
                        final boolean noStreamHost = streamHost == null || streamHost.length() == 0;
                        // If the placeholder is absent or empty, every URL is handled locally.
                        // Otherwise only a URL that starts with it, ignoring case, goes to the
                        // playout service.
                        if (noStreamHost || !StringUtils.startsWith(streamingUrl, streamHost, true)) {
                            final String s2;
                            // Only OFFLINE mode uses AssetUrlRewriter. Every other mode, null
                            // included, resolves through PlaybackUrlBuilder with the flags true,
                            // false.
                            if (playoutMode == PlayoutSessionMode.OFFLINE) {
                                s2 = new AssetUrlRewriter(videoParams.assetType).rewriteUrl(streamingUrl);
                            }
                            else {
                                s2 = new PlaybackUrlBuilder().resolveForAsset(streamingUrl, videoParams.assetType, true, false);
                            }
                            // Throwing here escapes the lambda, so the catch around its call
                            // closes the cursor and rethrows.
                            if (s2 == null || s2.length() == 0) {
                                throw new IllegalStateException("Empty Listing url");
                            }
                            result = new VideoModel(s2, CommonExtensionsKt.getNullableStringByName(cursor, "protectionKey"), CommonExtensionsKt.getNullableStringByName(cursor, "contentLocator"), null, null, 24);
                        }
                        else {
                            // Streams on the configured host are requested from the playout service.
                            try {
                                // Sends the listing id from the params, not the row id found in
                                // the database. A null result here leads to a second
                                // requestPlayout call at the end of the method.
                                result = requestPlayout(id, videoParams.assetType, playoutMode);
                            }
                            catch (Exception e) {
                                // Written as a throw so the compiler sees that this branch ends;
                                // rethrow itself never returns.
                                throw rethrow(e);
                            }
                        }
                    }
                    return result;
                }
            };
            final VideoModel invoked;
            try {
                invoked = readVideo.invoke(first);
            }
            catch (Throwable cause) {
                AppUtils.closeWithSuppressed(first, cause);
                throw cause;
            }
            // The cursor is closed before any fallback network request is made.
            AppUtils.closeWithSuppressed(first, null);
            videoModel = invoked;
        }
        // A null model causes one more playout request. That request also returns null when the
        // account is not connected, so null can still be returned.
        return videoModel == null ? this.requestPlayout(id, this.videoParams.assetType, this.playoutMode) : videoModel;
    }

    @Override
    public KoinScopeManager getKoin() {
        // The Koin context does not depend on instance state.
        return AppUtils.getKoinContext();
    }

    // Lets a checked exception pass through a Function1 body unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original exception object is thrown
        // unchanged at runtime.
        throw (T) thrown;
    }
}
