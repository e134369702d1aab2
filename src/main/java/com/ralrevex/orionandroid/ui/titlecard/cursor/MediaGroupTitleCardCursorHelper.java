/*
 * Picks the playable media item for a media group and adds entitlement data and a resolved video
 * URL to it. Each public method starts loaders, on their own threads or through a main-looper
 * handler, that each complete a SettableFuture, and then blocks until those futures finish.
 * handleFirstPlayableItem first decides which item to play, from a bookmark or from the next item,
 * and fetches that item over the network if it is not stored locally. handleSelectedPlayableItem
 * starts from an id it is given. Both methods look up the row first as a feature film and then as
 * an episode, and add the entitlement and redirect keys only for a logged-in user.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.model.MediaType;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.ui.player.liveplayer.VideoErrorHelper;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;

import java.util.List;
import java.util.concurrent.ExecutionException;

import unnamed.EntitledInfoLoaderTask;
import unnamed.MediaItemBookmarkLoaderTask;
import unnamed.MediaItemIdLoaderTask;
import unnamed.RedirectUrlCallback;

public final class MediaGroupTitleCardCursorHelper {

    public static ContentValues handleFirstPlayableItem(Context context, String mediaGroupId, String stationId) {
        SettableFuture<String> mediaItemIdBookmarkFuture = SettableFuture.create();
        SettableFuture<String> nextMediaItemIdFuture = SettableFuture.create();
        // The two id loaders run at the same time. The next-item loader always gets its own
        // thread; the bookmark loader gets one only when the user is logged in.
        new Thread(new MediaItemIdLoaderTask(mediaGroupId, context, nextMediaItemIdFuture)).start();

        loadMediaItemId(context, mediaGroupId, VersionUtils.isFullBookmarkMode(), mediaItemIdBookmarkFuture);
        // With empty defaults, an interrupted or failed wait leaves the ids empty, and the isEmpty
        // checks below treat them as absent.
        String rId = "";
        String realId = "";
        try {
            rId = nextMediaItemIdFuture.get();
            realId = mediaItemIdBookmarkFuture.get();
        } catch (InterruptedException e) {
            nextMediaItemIdFuture.cancel(true);
            mediaItemIdBookmarkFuture.cancel(true);
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // The bookmark id wins and the next-item id is the fallback. For example, a bookmark of ""
        // and a next id of "42" give realId "42".
        if (StringUtil.isEmpty(realId)) {
            realId = rId;
        }

        if (!StringUtil.isEmpty(realId)) {
            // The network request is made only when no local MediaItem has this real_id. Any
            // failure is printed and ignored, in which case the query below may find no row.
            if (ContentUtils.getEntity(context, MediaItem.class, "real_id = ?", realId) == null) {
                DataSourceRequest request = new DataSourceRequest(Api.getMediaItemsById(realId));
                request.setCacheable(true);
                // This is 3 hours in milliseconds: 3 * 60 * 60 * 1000 = 10,800,000.
                request.setCacheExpiration(3 * 60 * 60 * 1000);
                request.setForceUpdateData(false);
                try {
                    AbstractRequestManager.execute(context, "xcore:mediaItem:array:processor", "xcore:httpdatasource", request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The feature-film query runs first, and the episode query runs only when it finds
        // nothing. An empty realId is still bound as the last argument.
        ContentValues mediaItem = queryMediaItem(context, mediaGroupId, stationId, realId, MediaType.FEATURE_FILM.value());
        if (mediaItem == null) {
            mediaItem = queryMediaItem(context, mediaGroupId, stationId, realId, MediaType.EPISODE.value());
        }

        // The entitlement and redirect lookups run in parallel, and only when an item was found
        // and the user is logged in. Otherwise the row is returned without those keys.
        if (mediaItem != null && HorizonConfig.getInstance().isLoggedIn()) {
            SettableFuture<ContentValues> loadEntitledInfo = SettableFuture.create();
            SettableFuture<RedirectUrl> loadRedirectUrl = SettableFuture.create();
            loadEntitledInfo(context, realId, loadEntitledInfo);
            getRedirectUrl(mediaItem.getAsString("MEDIA_ITEM_VIDEO_URL"), loadRedirectUrl);
            try {
                ContentValues entitledInfo = loadEntitledInfo.get();
                RedirectUrl redirectUrl = loadRedirectUrl.get();

                // All four puts sit inside the try, so an interruption or a failed future leaves
                // none of them set. When realId is empty, entitledInfo is the empty set from
                // loadEntitledInfo, so ENTITLEMENT and ENTITLEMENT_ERROR are stored as null.
                mediaItem.put("ENTITLEMENT", entitledInfo.getAsInteger("entitled"));
                mediaItem.put("ENTITLEMENT_ERROR", entitledInfo.getAsString("notEntitledReason"));

                mediaItem.put("REDIRECTED_URL", redirectUrl.getCorrectUrl());
                mediaItem.put("REDIRECTED_ERROR", redirectUrl.getErrorCode());
            } catch (InterruptedException e) {
                loadEntitledInfo.cancel(true);
                loadRedirectUrl.cancel(true);
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        return mediaItem;
    }

    public static void getRedirectUrl(String url, SettableFuture<RedirectUrl> future) {
        // VideoErrorHelper is given a handler bound to the main looper. RedirectUrlCallback wraps
        // the future that is typed to receive the RedirectUrl.
        VideoErrorHelper.obtainCorrectUrl(new Handler(Looper.getMainLooper()), url, new RedirectUrlCallback(future));
    }

    private static void loadEntitledInfo(Context context, String mediaItemId, SettableFuture<ContentValues> future) {
        // An empty id completes the future at once with an empty ContentValues, so no thread is
        // started for it.
        if (StringUtil.isEmpty(mediaItemId)) {
            future.set(new ContentValues());
        } else {
            EntitledInfoLoaderTask task = new EntitledInfoLoaderTask(mediaItemId, context, future);
            new Thread(task).start();
        }

    }

    private static ContentValues queryMediaItem(Context context, String mediaGroupId, String stationId, String mediaItemId, String mediaType) {
        // The five arguments bind to the placeholders of SQL_MEDIA_ITEM in this order: station,
        // player video type, group, media type, item id.
        List<ContentValues> mediaItems = ContentUtils.getEntities(context,
                ModelContract.getSQLQueryUri(MediaGroupTitleCardCursor.SQL_MEDIA_ITEM, ModelContract.getUri(MediaItem.class)),
                null,
                null,
                new String[]{stationId, OrionPlayerFactory.getVideoType().getValue(),
                mediaGroupId, mediaType, mediaItemId});
        // Only the first row is used; a null or empty result gives null.
        return mediaItems != null && !mediaItems.isEmpty() ? mediaItems.get(0) : null;
    }

    private static void loadMediaItemId(Context context, String mediaGroupId, boolean isFullBookmark, SettableFuture<String> mediaItemIdFuture) {
        // A logged-out user gets "" at once. handleFirstPlayableItem treats that as no bookmark
        // and uses the next-item id instead.
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            mediaItemIdFuture.set("");
        } else {
            MediaItemBookmarkLoaderTask task = new MediaItemBookmarkLoaderTask(isFullBookmark, mediaGroupId, context, mediaItemIdFuture);
            new Thread(task).start();
        }
    }

    /**
     * Unlike handleFirstPlayableItem, this method makes no network fetch, so it finds an item only
     * if the given id already has a local row.
     */
    public static ContentValues handleSelectedPlayableItem(Context context, String mediaGroupId, String stationId,
                                                           final String mediaItemId) {
        ContentValues mediaItem = queryMediaItem(context, mediaGroupId, stationId, mediaItemId, MediaType.FEATURE_FILM.value());
        if (mediaItem == null) {
            mediaItem = queryMediaItem(context, mediaGroupId, stationId, mediaItemId, MediaType.EPISODE.value());
        }

        if (mediaItem != null && HorizonConfig.getInstance().isLoggedIn()) {
            SettableFuture<String> resultMediaItemIdFuture = SettableFuture.create();
            SettableFuture<ContentValues> loadEntitledInfo = SettableFuture.create();
            SettableFuture<RedirectUrl> loadRedirectUrl = SettableFuture.create();
            loadMediaItemId(context, mediaGroupId, false, resultMediaItemIdFuture);
            loadEntitledInfo(context, mediaItemId, loadEntitledInfo);
            getRedirectUrl(mediaItem.getAsString("MEDIA_ITEM_VIDEO_URL"), loadRedirectUrl);
            ContentValues entitledInfo = null;
            RedirectUrl redirectUrl = null;
            try {
                resultMediaItemIdFuture.get();
                entitledInfo = loadEntitledInfo.get();
                redirectUrl = loadRedirectUrl.get();
            } catch (InterruptedException e) {
                resultMediaItemIdFuture.cancel(true);
                loadEntitledInfo.cancel(true);
                loadRedirectUrl.cancel(true);
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Each part is merged on its own. Values read before a failure are still stored, and
            // values not yet read stay null and are skipped.
            if (entitledInfo != null) {
                mediaItem.put("ENTITLEMENT", entitledInfo.getAsInteger("entitled"));
                mediaItem.put("ENTITLEMENT_ERROR", entitledInfo.getAsString("notEntitledReason"));
            }
            if (redirectUrl != null) {
                mediaItem.put("REDIRECTED_URL", redirectUrl.getCorrectUrl());
                mediaItem.put("REDIRECTED_ERROR", redirectUrl.getErrorCode());
            }
        }

        return mediaItem;
    }
}
