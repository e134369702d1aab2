/*
 * Converts bookmark data between several shapes: legacy table rows and ContentValues, server
 * response entities, ViewingProgress (VP) entries, and VP table rows, then back into ContentValues
 * for both table layouts. Item id and type come from one of two helpers. builderForIds prefers a
 * recording id (type 3), then a listing id (1), then a media item id (0), and otherwise gives type
 * -1 with an empty id. builderForType picks the title or content id by type code. Play states are
 * reduced to paused, stopped or unknown. VP positions arrive in seconds and are stored in
 * milliseconds.
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks.model;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.utils.ContentValuesUtils;
import com.ralrevex.orionandroid.utils.DateFormatUtils;
import com.ralrevex.orionandroid.viewmodel.bookmarks.BookmarkUtils;
import app.bookmarks.BookmarkResponseEntity;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import app.progress.ViewingProgress;

import org.jetbrains.annotations.NotNull;

@AutoValue
public abstract class BookmarkModel implements IBookmark {

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract BookmarkModel build();

        public abstract Builder setItemId(String value);

        public abstract Builder setType(int value);

        public abstract Builder setCpeId(@Nullable String cpeId);

        public abstract Builder setOffset(long value);

        public abstract Builder setPlayState(String value);

        public abstract Builder setWatched(boolean value);

        public abstract Builder setCompleted(boolean value);

        public abstract Builder setLastUpdated(long value);
    }

    /**
     * Yields an invalid placeholder: empty id, type -1, zero time and offset. cpeId stays unset,
     * which is allowed because it is nullable.
     */
    public static Builder getEmptyBookmarkBuilder() {
        return builder()
                .setItemId("")
                .setCompleted(false)
                .setWatched(false)
                .setLastUpdated(0)
                .setOffset(0)
                .setPlayState("unknown")
                .setType(-1);
    }

    /**
     * No recording id is passed here, so the type is only 1, 0 or -1. A row holding both ids
     * becomes a listing bookmark.
     */
    public static IBookmark fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        final String listingId = CursorUtils.getString("listingId", cursor);
        return builderForIds(
                CursorUtils.getString("mediaItemId", cursor),
                listingId, null)
                .setLastUpdated(CursorUtils.getSafeLong("lastUpdated", cursor))
                .setOffset(CursorUtils.getSafeLong("offset", cursor))
                .setCompleted(CursorUtils.getBoolean("completed", cursor))
                .setWatched(CursorUtils.getBoolean("watched", cursor))
                .setPlayState(normalizePlayState(CursorUtils.getString("playState", cursor)))
                .build();
    }

    /**
     * ContentValues.getAsBoolean and getAsLong return null for a missing or unconvertible key, and
     * unboxing that null into the primitive setters throws NullPointerException. So offset,
     * completed and watched must be present.
     */
    public static IBookmark fromContentValues(@NonNull ContentValues contentValues) {
        final String listingId = contentValues.getAsString("listingId");
        return builderForIds(
                contentValues.getAsString("mediaItemId"),
                listingId, null)
                .setCompleted(contentValues.getAsBoolean("completed"))
                .setLastUpdated(ContentValuesUtils.getLong(contentValues, "lastUpdated"))
                .setOffset(contentValues.getAsLong("offset"))
                .setPlayState(normalizePlayState(contentValues.getAsString("playState")))
                .setWatched(contentValues.getAsBoolean("watched"))
                .build();
    }

    /**
     * The server play state is stored as received, without passing through normalizePlayState.
     */
    public static IBookmark fromBookmarkResponseEntity(@NonNull BookmarkResponseEntity bookmarkResponseEntity) {
        return builderForIds(bookmarkResponseEntity.getMediaItemId(),
                bookmarkResponseEntity.getListingId(), null)
                .setCompleted(bookmarkResponseEntity.isCompleted())
                .setLastUpdated(bookmarkResponseEntity.getLastUpdated())
                .setOffset(bookmarkResponseEntity.getOffset())
                .setPlayState(bookmarkResponseEntity.getPlayState())
                .setWatched(bookmarkResponseEntity.isWatched())
                .build();
    }

    public static IBookmark fromMicroServiceSingleBookmarkResponse(@Nullable ViewingProgress entry) {
        if (entry == null) {
            return getEmptyBookmarkBuilder().build();
        }
        final String contentType = entry.getContentType();
        final String contentId = entry.getContentId();
        final String titleId = entry.getTitleId();
        // && binds tighter than ||, so this rejects an empty type, or both ids being empty.
        // Example: type "vod", contentId "", titleId "T1" passes and becomes type 0 with id "T1".
        if (StringUtil.isEmpty(contentType) || StringUtil.isEmpty(contentId) && StringUtil.isEmpty(titleId)) {
            return getEmptyBookmarkBuilder().build();
        }
        final int offset = entry.getPosition();
        final String viewedState = entry.getViewedState();
        return builderForType(contentId, titleId, contentTypeCode(contentType))
                .setCompleted("fully-watched".equals(viewedState))
                .setLastUpdated(DateFormatUtils.getMillisecondsByFullPatternWithTimeZone(entry.getTimestamp()))
                .setOffset((long) offset * 1000)
                .setPlayState(normalizePlayState("unknown"))
                .setWatched("partially-watched".equals(viewedState) ||
                        "fully-watched".equals(viewedState))
                .build();
    }

    /**
     * Only "paused" and "stopped" pass through. Null, empty or any other value becomes "unknown".
     */
    private static String normalizePlayState(String playState) {
        if (StringUtil.isEmpty(playState)) {
            return "unknown";
        }
        switch (playState) {
            case "paused":
            case "stopped":
                return playState;
            default:
                return "unknown";
        }
    }

    @Nullable
    public static ContentValues toContentValues(IBookmark bookmarkModel) {
        final ContentValues contentValues = new ContentValues();
        final String itemId = bookmarkModel.getItemId();
        switch (bookmarkModel.getType()) {
            case 0:
                contentValues.put("mediaItemId", itemId);
                break;

            case 1:
                contentValues.put("listingId", itemId);
                break;

            default:
                return null;
        }
        // The _id is generated right after the single id column is put and before any other value,
        // so the hash input holds only that id column.
        contentValues.put("_id", BookMark.generateId(contentValues));
        contentValues.put("offset", bookmarkModel.getOffset());
        contentValues.put("playState", bookmarkModel.getPlayState());
        contentValues.put("watched", bookmarkModel.isWatched());
        contentValues.put("completed", bookmarkModel.isCompleted());
        contentValues.put("lastUpdated", bookmarkModel.getLastUpdated());
        return contentValues;
    }

    /**
     * A timestamp that fails to parse is stored as 0. For "vod" entries the row is keyed and
     * hashed by title id with contentId left empty; every other type uses the reverse. Positions
     * are multiplied from seconds to milliseconds, as in fromMicroServiceSingleBookmarkResponse.
     */
    public static ContentValues toVPContentValues(@NotNull ViewingProgress entry, String profileId) {
        ContentValues values = new ContentValues();
        Long timeStamp;
        try {
            timeStamp = DateFormatUtils.getMillisecondsByFullPatternWithTimeZone(entry.getTimestamp());
        } catch (Exception e) {
            timeStamp = 0L;
        }

        final String contentId = entry.getContentId();
        final String titleId = entry.getTitleId();
        final boolean vod = "vod".equals(entry.getContentType());
        if (vod) {
            values.put("_id", HashUtils.generateId(titleId, profileId));
        } else {
            values.put("_id", HashUtils.generateId(contentId, profileId));
        }
        values.put("timestamp", timeStamp);
        values.put("position", (long) entry.getPosition() * 1000);
        values.put("profileId", profileId);
        values.put("contentId", vod ? "" : contentId);
        values.put("titleId", vod ? titleId : "");
        values.put("contentType", contentTypeCode(entry.getContentType()));
        values.put("viewedState", entry.getViewedState());
        return values;
    }

    /**
     * Maps "vod" to 0, "replay" to 2 and "network-recording" to 3, and any other string to -1. A
     * switch on a null String throws NullPointerException.
     */
    private static int contentTypeCode(String contentType) {
        switch (contentType) {
            case "network-recording":
                return 3;
            case "vod":
                return 0;
            case "replay":
                return 2;
        }
        return -1;
    }

    /**
     * Reads the columns written by the VP toVPContentValues methods. Position is already in
     * milliseconds, so there is no conversion here, and missing values default to 0 and to type
     * -1.
     */
    public static IBookmark fromVpCursor(Cursor cursor) {
        if (cursor == null) {
            return getEmptyBookmarkBuilder().build();
        }
        final String viewedState = CursorUtils.getString("viewedState", cursor);
        return builderForType(
                CursorUtils.getString("contentId", cursor),
                CursorUtils.getString("titleId", cursor),
                CursorUtils.getInt("contentType", cursor, -1))
                .setLastUpdated(CursorUtils.getLong("timestamp", cursor, 0))
                .setCompleted("fully-watched".equals(viewedState))
                .setOffset(CursorUtils.getLong("position", cursor, 0))
                .setPlayState("unknown")
                .setWatched("partially-watched".equals(viewedState) ||
                        "fully-watched".equals(viewedState))
                .build();
    }

    /**
     * Type 0 uses the item id as the title id. Every other type derives a content id from a
     * request bundle through BookmarkUtils, and that id seeds the _id hash. The bookmark's type
     * code is stored directly as contentType.
     */
    public static ContentValues toVPContentValues(IBookmark bookmarkModel, String profileId) {
        if (bookmarkModel == null) {
            return null;
        }
        final ContentValues contentValues = new ContentValues();
        boolean isComplete = bookmarkModel.isCompleted();
        boolean isWatched = bookmarkModel.isWatched();
        final String itemId = bookmarkModel.getItemId();
        final int type = bookmarkModel.getType();
        final boolean titleBasedId = type == 0;
        final String contentId = titleBasedId ? itemId : BookmarkUtils.getVpBookmarkContentId(BookmarkRequestBundle.fromBookmark(bookmarkModel));
        // Completed outranks watched. Example: completed false with watched true gives
        // "partially-watched", and both false gives "not-watched".
        String viewedState = isComplete ? "fully-watched"
                : isWatched ? "partially-watched"
                : "not-watched";
        contentValues.put("_id", HashUtils.generateId(contentId, profileId));
        contentValues.put("titleId", titleBasedId ? contentId : "");
        contentValues.put("contentId", titleBasedId ? "" : contentId);
        contentValues.put("contentType", type);
        contentValues.put("profileId", profileId);
        contentValues.put("timestamp", bookmarkModel.getLastUpdated());
        contentValues.put("position", bookmarkModel.getOffset());
        contentValues.put("viewedState", viewedState);
        return contentValues;
    }

    // Type 0 bookmarks are keyed by the title id, all other types by the content id.
    private static Builder builderForType(String contentId, String titleId, int type) {
        return builder()
                .setItemId(type == 0 ? titleId : contentId)
                .setType(type);
    }

    /**
     * Example: ndvr "", listing "L7", media "M3" gives type 1 with id "L7". If all three are
     * empty, the result is type -1 with id "".
     */
    private static Builder builderForIds(String mediaItemId, String listingId, String ndvrRecordingId) {
        int type = -1;
        String id = "";
        if (!StringUtil.isEmpty(ndvrRecordingId)) {
            type = 3;
            id = ndvrRecordingId;
        } else if (!StringUtil.isEmpty(listingId)) {
            type = 1;
            id = listingId;
        } else if (!StringUtil.isEmpty(mediaItemId)) {
            type = 0;
            id = mediaItemId;
        }
        return builder()
                .setItemId(id)
                .setType(type);
    }

    /**
     * This is the only factory here that passes a recording id into builderForIds, so it alone can
     * reach type 3 through that path. lastUpdated is stamped with the current server time.
     */
    public static Builder builder(IPlaybackItem playbackItem) {
        final String ndvrId = playbackItem.getNdvrRecordingId();
        final String listingId = playbackItem.getListingId();
        return builderForIds(
                playbackItem.getMediaItemId(),
                listingId,
                ndvrId)
                .setLastUpdated(IServerTime.Impl.get().getServerTime())
                .setCpeId(playbackItem.getCpeId());
    }

    /**
     * The returned builder is the AutoValue-generated one. Its build() throws
     * IllegalStateException if any required property other than the nullable cpeId was never set.
     */
    @NonNull
    public static Builder builder() {
        return new AutoValue_BookmarkModel.Builder();
    }
}
