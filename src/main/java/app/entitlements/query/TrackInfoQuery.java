/*
 * Builds a map from media item id to its audio, audio-description, subtitle and sign-language
 * track lists for a set of items. It resolves ids through MediaItemIdMapQuery, queries the video
 * table with those ids in an IN clause, and maps each row to a pair with ItemTrackMapper. With a
 * display provider the query is filtered by it first, and the unfiltered query is tried only when
 * that yields no cursor. The result is never null; it is empty when nothing is found.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import app.theme2.CursorUtils;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import parsing.ListParser;
import unnamed.CursorListMapper;

import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.model.base.ItemTrackInformation;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrackInfoQuery extends ThrowingTask {
    public final Set<String> mediaItemIds;
    public final String assetType;
    public final String displayProviderId;

    // Default-argument constructor: displayProviderId falls back to null when its default bit is set
    public TrackInfoQuery(Set mediaItemIds, String assetType, String displayProviderId, int defaults) {
        this(mediaItemIds, assetType, (defaults & 4) != 0 ? null : displayProviderId);
        int displayProviderIdDefaulted = defaults & 4;
    }

    /**
     * Rows whose assetType is null pass the filter alongside the requested type; databaseIds must
     * already be quoted and comma-joined.
     */
    public final void restrictToMediaItems(Query query, String databaseIds) {
        query.selection = Video.MEDIA_ITEM_ID + String.format(" IN ( %s )", databaseIds)
                + " AND (assetType = ? OR assetType IS NULL)";
        query.selectionArgs(assetType);
    }

    public final Query baseQuery() {
        Query query = CursorUtils.query();
        query.table = Video.TABLE;
        query.columns = new String[]{"audioDescription", "AUDIO_TRACKS", "subtitleLanguages", "signLanguage",
                Video.MEDIA_ITEM_ID};
        // False sorts before true, so rows with a null assetType come first, then higher
        // positions; with positions 3 and 5 and a non-null type, 5 precedes 3.
        query.orderBy = "assetType IS NOT NULL ASC ,position DESC ";
        return query;
    }

    @Override
    public Object executeChecked() {
        Map idToDatabaseId = (Map) new MediaItemIdMapQuery(mediaItemIds).execute();
        // Keys are wrapped in double quotes and joined with "," with no limit, so keys a and b
        // give "a","b", and an empty map gives a single pair of quotes that matches nothing.
        String databaseIds = CollectionsKt.joinToString(idToDatabaseId.keySet(), "\",\"", "\"", "\"", -1, "...", null);
        Query query = baseQuery();
        // A null or empty provider id takes the unfiltered path; otherwise the provider
        // placeholder is bound before the asset type.
        if (displayProviderId == null || displayProviderId.length() == 0) {
            restrictToMediaItems(query, databaseIds);
        } else {
            query.selection = Video.MEDIA_ITEM_ID + String.format(" IN ( %s )", databaseIds)
                    + " AND DISPLAY_PROVIDER_ID = ? AND (assetType = ? OR assetType IS NULL)";
            query.selectionArgs(displayProviderId, assetType);
        }
        Map result = null;
        try (CursorWrapper2 cursor = query.first()) {
            if (cursor != null) {
                List rows = (List) new CursorListMapper(0, new ItemTrackMapper(idToDatabaseId)).invoke(cursor);
                // Rows that map to null are dropped; if several rows map to one media item id,
                // toMap keeps the last pair, so the sort order decides which row wins.
                result = MapsKt.toMap(CollectionsKt.filterNotNull(rows));
            }
        }
        // Only a null cursor reaches here; an empty map from a cursor with no rows is returned
        // unchanged.
        if (result == null) {
            if (displayProviderId == null || displayProviderId.length() == 0) {
                result = MapsKt.emptyMap();
            } else {
                // No cursor for the provider-specific query: retry without the provider filter
                Query fallbackQuery = baseQuery();
                restrictToMediaItems(fallbackQuery, databaseIds);
                Map fallback = null;
                try (CursorWrapper2 cursor = fallbackQuery.first()) {
                    if (cursor != null) {
                        List rows = (List) new CursorListMapper(1, new ItemTrackMapper(idToDatabaseId)).invoke(cursor);
                        fallback = MapsKt.toMap(CollectionsKt.filterNotNull(rows));
                    }
                }
                if (fallback == null) {
                    result = MapsKt.emptyMap();
                } else {
                    result = fallback;
                }
            }
        }
        return result;
    }

    public TrackInfoQuery(Set<String> mediaItemIds, String assetType, String displayProviderId) {
        super();
        this.mediaItemIds = mediaItemIds;
        this.assetType = assetType;
        this.displayProviderId = displayProviderId;
    }

    /**
     * Maps one video row to a pair of media item id and its track information, or to null when the
     * row's media-item column is null or absent from the map.
     */
    public static final class ItemTrackMapper implements Function1 {
        public final Map<String, String> databaseIdToMediaItemIdMap;

        public ItemTrackMapper(Map<String, String> databaseIdToMediaItemIdMap) {
            this.databaseIdToMediaItemIdMap = databaseIdToMediaItemIdMap;
        }

        @Override
        public Object invoke(Object o) {
            Cursor cursor = (Cursor) o;
            // The column value is the lookup key, so the map must be keyed by the same ids that
            // were put into the IN clause.
            String databaseId = CommonExtensionsKt.getNullableStringByName(cursor, Video.MEDIA_ITEM_ID);
            Pair pair = null;
            if (databaseId != null) {
                String mediaItemId = databaseIdToMediaItemIdMap.get(databaseId);
                if (mediaItemId != null) {
                    pair = new Pair<>(mediaItemId,
                            new ItemTrackInformation(
                                    ListParser.parseList(CommonExtensionsKt.getNullableStringByName(cursor, "AUDIO_TRACKS")),
                                    ListParser.parseList(CommonExtensionsKt.getNullableStringByName(cursor, "audioDescription")),
                                    ListParser.parseList(CommonExtensionsKt.getNullableStringByName(cursor, "subtitleLanguages")),
                                    ListParser.parseList(CommonExtensionsKt.getNullableStringByName(cursor, "signLanguage"))));
                }
            }
            return pair;
        }
    }
}
