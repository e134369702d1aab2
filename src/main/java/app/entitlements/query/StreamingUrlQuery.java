/*
 * Finds streaming URLs for a set of media item ids and returns a map from each item id to an
 * ItemStreamInformation. It first translates the ids to video-table keys with MediaItemIdMapQuery,
 * then selects rows whose media item column is one of those keys and whose assetType matches. With
 * a non-empty brandingProviderId it first restricts to that DISPLAY_PROVIDER_ID. If that query
 * gives no cursor, or the id is empty, it runs an asset-type-only query ordered by position.
 * StreamingUrlRowMapper turns rows into pairs and drops rows it cannot map back.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.video.Video;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.model.media.ItemStreamInformation;
import app.query.Query;
import app.cursor2.CursorWrapper2;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import unnamed.CursorListMapper2;
import functional.BroadcastSlot;
import collections.EmptyMap;
import collections.SetFactory;

public final class StreamingUrlQuery extends ThrowingTask {
    public final String assetType;
    public final String brandingProviderId;
    public final Set<String> mediaItemIds;

    /**
     * Maps one video row to a (media item id, ItemStreamInformation) pair by translating the row's
     * key through the map from MediaItemIdMapQuery. It returns null when the column is null or the
     * key is unknown, and the caller filters those out.
     */
    public static final class StreamingUrlRowMapper implements Function1 {
        public final Map<String, String> databaseIdToMediaItemIdMap;

        @Override
        public Object invoke(Object obj) {
            String mediaItemId;
            Cursor cursor = (Cursor) obj;
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            String str = Video.MEDIA_ITEM_ID;
            Intrinsics.checkNotNullExpressionValue(str, "MEDIA_ITEM_ID");
            mediaItemId = CommonExtensionsKt.getNullableStringByName(cursor, str);
            if (mediaItemId != null) {
                String str2 = (String) this.databaseIdToMediaItemIdMap.get(mediaItemId);
                if (str2 == null) {
                    return null;
                }
                String streamingUrl = CommonExtensionsKt.getNullableStringByName(cursor, "streamingUrl");
                // A null streamingUrl is stored as "", so a matched row always carries a non-null
                // URL value.
                return new BroadcastSlot(str2, new ItemStreamInformation(null, streamingUrl == null ? "" : streamingUrl, 1));
            } else {
                return null;
            }
        }

        public StreamingUrlRowMapper(Map<String, String> databaseIdToMediaItemIdMap) {
            Intrinsics.checkNotNullParameter(databaseIdToMediaItemIdMap, "databaseIdToMediaItemIdMap");
            this.databaseIdToMediaItemIdMap = databaseIdToMediaItemIdMap;
        }
    }

    public StreamingUrlQuery(Set<String> mediaItemIds, String assetType, String brandingProviderId) {
        Intrinsics.checkNotNullParameter(mediaItemIds, "mediaItemIds");
        Intrinsics.checkNotNullParameter(assetType, "assetType");
        Intrinsics.checkNotNullParameter(brandingProviderId, "brandingProviderId");
        this.mediaItemIds = mediaItemIds;
        this.assetType = assetType;
        this.brandingProviderId = brandingProviderId;
    }

    /**
     * Starts a fresh query on the video table with the two needed columns. Each branch sets its
     * own selection, arguments and ordering on its own instance.
     */
    public final Query createVideoQuery() {
        Query query = CursorUtils.newQuery();
        query.table = Video.TABLE;
        query.columns = new String[]{"streamingUrl", Video.MEDIA_ITEM_ID};
        return query;
    }

    @Override
    public Object executeChecked() {
        // The keys of this map, not the input ids, are bound into the IN clause. An empty map
        // still binds one "" argument.
        Map execute = (Map) new MediaItemIdMapQuery(this.mediaItemIds).execute();
        String[] idArgs = inArgs(execute.keySet());
        String o = inPlaceholders(idArgs.length);
        StreamingUrlRowMapper streamingUrlRowMapper = new StreamingUrlRowMapper(execute);
        Map map;
        int length;
        // length is a flag, 1 when a provider id is given and 0 otherwise. For example, "" gives 0
        // and goes straight to the asset-type-only query.
        if (this.brandingProviderId.length() > 0) {
            length = 1;
        } else {
            length = 0;
        }
        CursorWrapper2 first;
        Object a;
        if (length != 0) {
            Query createVideoQuery = createVideoQuery();
            String str = Video.MEDIA_ITEM_ID;
            String format = String.format(" IN ( %s )", Arrays.copyOf(new Object[]{o}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
            createVideoQuery.selection = str + format + " AND assetType = ? AND DISPLAY_PROVIDER_ID = ?";
            // Arguments are the keys followed by assetType and then brandingProviderId, matching
            // the placeholder order. For example, two keys give [k1, k2, assetType, providerId].
            createVideoQuery.selectionArgs(withArgs(idArgs, this.assetType, this.brandingProviderId));
            first = createVideoQuery.first();
            // Only a null cursor falls through to the second query. A cursor with no matching rows
            // returns an empty map here.
            if (first != null) {
                CursorListMapper2 cursorListMapper2 = new CursorListMapper2(0, streamingUrlRowMapper);
                try {
                    a = cursorListMapper2.invoke(first);
                } catch (Throwable th) {
                    AppUtils.closeWithSuppressed(first, th);
                    throw th;
                }
                // The cursor is closed before the pairs become a map, and also on the throw path
                // above with the throwable attached.
                AppUtils.closeWithSuppressed(first, null);
                return SetFactory.toMap(SetFactory.filterNotNull((List) a));
            }
        }
        Object a2;
        Query createVideoQuery2 = createVideoQuery();
        String str2 = Video.MEDIA_ITEM_ID;
        String format2 = String.format(" IN ( %s )", Arrays.copyOf(new Object[]{o}, 1));
        Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(this, *args)");
        // The second query drops the provider condition and sorts matches by position, ascending.
        createVideoQuery2.selection = str2 + format2 + " AND assetType = ?";
        createVideoQuery2.selectionArgs(withArgs(idArgs, this.assetType));
        createVideoQuery2.orderByAsc("position");
        first = createVideoQuery2.first();
        if (first != null) {
            CursorListMapper2 cursorListMapper2 = new CursorListMapper2(1, streamingUrlRowMapper);
            try {
                a2 = cursorListMapper2.invoke(first);
            } catch (Throwable th) {
                AppUtils.closeWithSuppressed(first, th);
                throw th;
            }
            AppUtils.closeWithSuppressed(first, null);
            map = SetFactory.toMap(SetFactory.filterNotNull((List) a2));
        } else {
            map = null;
        }
        // A null cursor here gives an empty map, so callers never receive null.
        if (map == null) {
            map = EmptyMap.INSTANCE;
        }
        return map;
    }

    /**
     * Length is max(size, 1), prefilled with "". The keys fill it in iteration order.
     */
    private static String[] inArgs(Set<?> ids) {
        String[] args = new String[Math.max(ids.size(), 1)];
        Arrays.fill(args, "");
        int i = 0;
        for (Object id : ids) {
            args[i++] = String.valueOf(id);
        }
        return args;
    }

    /**
     * Joins count question marks with commas. For example, 3 gives "?,?,?".
     */
    private static String inPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Returns a new array of head followed by tail, leaving head unchanged. For example, [k1, k2]
     * with (a, p) gives [k1, k2, a, p].
     */
    private static String[] withArgs(String[] head, String... tail) {
        String[] result = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, result, head.length, tail.length);
        return result;
    }
}
