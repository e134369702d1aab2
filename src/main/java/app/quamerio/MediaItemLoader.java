/*
 * Resolves an ItemDescription to a MediaItemDescription. With a media item id, it checks the local
 * MediaItem row and returns it while TIME_CACHE_EXPIRATION is still in the future. Otherwise it
 * forces a MediaItemCacheLoader update, swallows fetch errors, and re-reads the row, throwing
 * IllegalStateException if none is found. Without a media item but with a media group, it either
 * reloads by the bookmark's item id or loads the group through MediaGroupLoader and asks
 * MediaItemIdResolver about its first non-empty id. Any other description is rejected with
 * IllegalArgumentException.
 */
package app.quamerio;

import android.content.ContentValues;
import android.database.Cursor;

import app.bookmarks.model.Bookmark;
import app.details.viewmodel.MediaItemIdResolver;
import app.kotlin.internal.RuntimeChecks;
import app.listing2.MediaItemCacheLoader;
import app.query.Query;
import functional.ResultUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;

import java.util.Calendar;

public final class MediaItemLoader extends ThrowingTask {
    public final ItemDescription itemDescription;
    /**
     * May be null; a non-null bookmark with type 0 changes the result only when the description
     * has a media group but no media item.
     */
    public final Bookmark options;

    public MediaItemLoader(ItemDescription itemDescription, Bookmark options) {
        RuntimeChecks.checkParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
        this.options = options;
    }

    public MediaItemLoader(MediaItemDescription mediaItemDescription, Bookmark options, int flags) {
        this(mediaItemDescription, null);
        int defaultsMask = flags & 2;
    }

    /**
     * Wraps the media item description so that executeChecked takes the cache-check branch.
     */
    public MediaItemLoader(MediaItemDescription mediaItemDescription, Bookmark options) {
        this(new ItemDescription(null, null, mediaItemDescription), options);
    }

    @Override // app.task.ThrowingTask
    public Object executeChecked() {
        MediaItemDescription description = null;
        String mediaItemId;
        MediaGroupDescription mediaGroupDescription = itemDescription.getMediaGroupDescription();
        MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
        if (mediaItemDescription == null) {
            if (mediaGroupDescription != null) {
                Bookmark bookmark = options;
                if (bookmark != null && bookmark.type == 0) {
                    // The nested loader gets a media item description and null options, so it goes
                    // straight to the cache-check branch and does not recurse further.
                    description = (MediaItemDescription) new MediaItemLoader(new MediaItemDescription(options.itemId), null).execute();
                } else {
                    // The requested group is loaded through MediaGroupLoader, and the three ids
                    // below come from the loaded description, read positionally via component1 to
                    // component3.
                    MediaGroupDescription mgDescription = (MediaGroupDescription) new MediaGroupLoader(mediaGroupDescription).execute();
                    String groupId = mgDescription.component1();
                    String parentId = mgDescription.component2();
                    String rootId = mgDescription.component3();
                    // The first non-empty id wins: a groupId of "" with a parentId of "p7"
                    // resolves the item from "p7"; all three empty throws.
                    if (groupId.length() > 0) {
                        mediaItemId = fetchMediaItemId(groupId);
                    } else {
                        if (parentId.length() > 0) {
                            mediaItemId = fetchMediaItemId(parentId);
                        } else {
                            if (rootId.length() <= 0) {
                                throw new IllegalArgumentException("MediaGroupId or ParentId or RootId should not be empty");
                            }
                            mediaItemId = fetchMediaItemId(rootId);
                        }
                    }
                    description = new MediaItemDescription(mediaItemId);
                }
            } else {
                throw new IllegalArgumentException(RuntimeChecks.concatText("Can't load mediaItem using item Description ", itemDescription));
            }
        } else {
            Cursor cachedCursor = queryByMediaItemId(mediaItemDescription.getMediaItemId());
            if (cachedCursor != null) {
                MediaItemDescription cached = null;
                try {
                    Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(cachedCursor, "TIME_CACHE_EXPIRATION");
                    // A missing expiry counts as 0, which is never later than the current time, so
                    // such a row is always refetched.
                    long expiration = nullableLongByName == null ? 0L : nullableLongByName;
                    // Only an unexpired cache entry is used
                    if (expiration > Calendar.getInstance().getTimeInMillis()) {
                        String realId = CommonExtensionsKt.getNullableStringByName(cachedCursor, "real_id");
                        // A null real_id falls back to the requested id instead of failing.
                        cached = new MediaItemDescription(realId == null ? mediaItemDescription.getMediaItemId() : realId);
                    }
                } catch (Throwable th) {
                    AppUtils.closeWithSuppressed(cachedCursor, th);
                    throw th;
                }
                AppUtils.closeWithSuppressed(cachedCursor, null);
                if (cached != null) {
                    return cached;
                }
            }
            String mediaItemId2 = mediaItemDescription.getMediaItemId();
            Object fetchResult;
            try {
                MediaItemCacheLoader mediaItemCacheLoader = new MediaItemCacheLoader(mediaItemId2);
                // forceUpdate is set because reaching here means the cached row was missing or
                // expired.
                mediaItemCacheLoader.forceUpdate = true;
                fetchResult = mediaItemCacheLoader.runIfEnabled();
            } catch (Throwable th2) {
                fetchResult = AppUtils.failureResult(th2);
            }
            Throwable exceptionOrNull = ResultUtils.exceptionOrNull(fetchResult);
            if (exceptionOrNull != null) {
                exceptionOrNull.getMessage();
            }
            // Re-read after the fetch attempt; fetch errors were swallowed above, so a failed
            // fetch surfaces only as the not-found error below.
            Cursor cursor = queryByMediaItemId(mediaItemDescription.getMediaItemId());
            if (cursor != null) {
                MediaItemMapper mediaItemMapper = new MediaItemMapper(cursor);
                Object mapped;
                try {
                    mapped = mediaItemMapper.invoke(cursor);
                } catch (Throwable th3) {
                    AppUtils.closeWithSuppressed(cursor, th3);
                    throw th3;
                }
                AppUtils.closeWithSuppressed(cursor, null);
                description = (MediaItemDescription) mapped;
            }
            if (description == null) {
                throw new IllegalStateException("MediaItemId not found in database");
            }
        }
        return description;
    }
    
    /**
     * Runs MediaItemIdResolver for one group id and returns its result cast to String.
     */
    public final String fetchMediaItemId(String mediaGroupId) {
        return (String) new MediaItemIdResolver(mediaGroupId).execute();
    }
    
    /**
     * Reads the expiry and real_id of the first MediaItem row with the given real_id; the result
     * can be null, which callers check.
     */
    public final Cursor queryByMediaItemId(String mediaItemId) {
        Query newQuery = CursorUtils.newQuery();
        newQuery.table = MediaItem.TABLE;
        newQuery.columns = new String[]{"TIME_CACHE_EXPIRATION", "real_id"};
        newQuery.selection = "real_id = ?";
        newQuery.selectionArgs(mediaItemId);
        return newQuery.first();
    }
}
