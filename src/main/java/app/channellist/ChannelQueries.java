/*
 * Builds channel SQL from ChannelColumns and resolves cursor column indexes for ChannelItemMapper.
 * The three query strings are fixed when an instance is made. The ? in entitledChannelsQuery takes
 * a time, and the one in favoriteChannelsQuery takes a profile id. columnIndexesFor caches its
 * first answer in the instance, so one instance should serve only cursors whose columns have the
 * same layout.
 */
package app.channellist;

import android.database.Cursor;

import app.query.Query;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.dbentities.Trends;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.vp.VPFavoriteChannel;

import java.util.Arrays;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public final class ChannelQueries {
    /**
     * Returns entitled rows plus rows whose day pass is enabled and ends after the bound time. For
     * example, with 1000 bound, a day pass ending at 1200 is included and one ending at 900 is
     * not. Entitlement alone is enough here, with no streamable check.
     */
    public final String entitledChannelsQuery;
    /**
     * joinToString with prefix "c." and separator ", c." qualifies every column, as in c._id,
     * c.channel_id. Only favourites of the given profile are returned, in favourite position
     * order. trimMargin leaves the indentation in place because the text has no '|'.
     */
    public final String favoriteChannelsQuery = StringsKt.trimMargin(StringHelper.newBuilder("\n        SELECT\n            ").append(ArraysKt.joinToString(ChannelColumns.channelsProjection, ", c.", "c.", "", -1, "...", null)).append("\n        FROM ").append(Channel.TABLE).append(" as c\n        INNER JOIN ").append(VPFavoriteChannel.TABLE).append(" as fc  \n            ON c.station_serviceId = fc.station_service_id \n        WHERE fc.profile_id = ? \n        ORDER BY fc.position\n        ").toString(), "|");
    /**
     * Filled by the first columnIndexesFor call and never cleared.
     */
    public ColumnIndexes cachedColumnIndexes;
    /**
     * Selects channels whose station id appears in the trends table, ordered by that station's
     * trends_position from a correlated subquery; the extra trends_position column has no slot in
     * ColumnIndexes.
     */
    public final String trendsPositionQuery;

    public ChannelQueries() {
        StringBuilder newBuilder = StringHelper.newBuilder("\n        SELECT \n            ");
        String[] strArr = ChannelColumns.channelsProjection;
        // These two queries use bare column names joined by a comma, and trimIndent strips their
        // common indentation.
        this.entitledChannelsQuery = StringsKt.trimIndent(newBuilder.append(ArraysKt.joinToString(strArr, ",", "", "", -1, "...", null)).append(" \n        FROM ").append(Channel.TABLE).append(" \n        WHERE IS_ENTITLED = 1 OR (IS_DAY_PASS_ENABLED AND DAY_PASS_EXPIRATION_TIME > ?)\n        ORDER BY position\n        ").toString());
        this.trendsPositionQuery = StringsKt.trimIndent(StringHelper.newBuilder("\n        SELECT \n            ").append(ArraysKt.joinToString(strArr, ",", "", "", -1, "...", null)).append(",\n            (SELECT t.trends_position \n                FROM ").append(Trends.TABLE).append(" as t \n                WHERE t.station_id=c.STATION_ID_FROM_CHANNEL\n            ) as trends_position \n        FROM ").append(Channel.TABLE).append(" as c \n        WHERE c.STATION_ID_FROM_CHANNEL IN (SELECT station_id FROM ").append(Trends.TABLE).append(")\n        ORDER BY trends_position\n        ").toString());
    }

    /**
     * Every later call returns the cached indexes whatever cursor it gets, even one with other
     * columns.
     */
    public final ColumnIndexes columnIndexesFor(Cursor cursor) {
        rf0.Intrinsics.C(cursor, "cursor");
        ColumnIndexes columnIndexes = this.cachedColumnIndexes;
        if (columnIndexes != null) {
            return columnIndexes;
        }
        // Arguments must follow the ColumnIndexes constructor order. getColumnIndex gives -1 for a
        // missing column; watershedCompliant is not in channelsProjection, so cursors from these
        // queries give -1 for it.
        ColumnIndexes columnIndexes2 = new ColumnIndexes(cursor.getColumnIndex("_id"), cursor.getColumnIndex("station_title"), cursor.getColumnIndex("STATION_ID_FROM_CHANNEL"), cursor.getColumnIndex("station_serviceId"), cursor.getColumnIndex("station_isOutOfHomeEnabled"), cursor.getColumnIndex("CHANNEL_IMAGE"), cursor.getColumnIndex("CHANNEL_IMAGE_STREAM_SMALL"), cursor.getColumnIndex("CHANNEL_IMAGE_STREAM"), cursor.getColumnIndex("IS_CHROME_CAST_SUPPORTED_FOR_LINEAR"), cursor.getColumnIndex("station_isStreamedViaExternalApp"), cursor.getColumnIndex("CHANNEL_EXTERNAL_APP_STREAM_URL"), cursor.getColumnIndex("CHANNEL_EXTERNAL_APP_STARTOVER_URL"), cursor.getColumnIndex("CHANNEL_EXTERNAL_APP_NAME"), cursor.getColumnIndex("watershedCompliant"), cursor.getColumnIndex("STATION_VIDEO"), cursor.getColumnIndex("drateRenEnabled"), cursor.getColumnIndex("drateRenAvailability"), cursor.getColumnIndex("startoverAvailability"), cursor.getColumnIndex("drateRenVosdalAvailability"), cursor.getColumnIndex("visible"), cursor.getColumnIndex("IS_ENTITLED"), cursor.getColumnIndex("IS_DAY_PASS_ENABLED"), cursor.getColumnIndex("DAY_PASS_EXPIRATION_TIME"), cursor.getColumnIndex("IS_STREAMABLE"), cursor.getColumnIndex("station_is_streamable"), cursor.getColumnIndex("station_is_ppv_packages_available"));
        this.cachedColumnIndexes = columnIndexes2;
        return columnIndexes2;
    }

    public final Query newChannelQuery() {
        Query l = CursorUtils.core();
        String[] strArr = ChannelColumns.channelsProjection;
        // Copying keeps the shared projection array apart from the Query, so changes to its
        // columns do not alter ChannelColumns.
        l.columns = Arrays.copyOf(strArr, strArr.length);
        l.table = Channel.TABLE;
        rf0.Intrinsics.checkNotNullExpressionValue(l, "core()\n                    .projection(*CHANNELS_PROJECTION)\n                    .table(Channel.TABLE)");
        return l;
    }

    /**
     * Holds cursor column positions. A value of -1 marks a missing column, which ChannelItemMapper
     * turns into a default for the guarded fields.
     */
    public static final class ColumnIndexes {
        public final int chromecastColumn;
        public final int dayPassEnabledColumn;
        public final int dayPassExpirationColumn;
        public final int entitledColumn;
        public final int externalAppNameColumn;
        public final int externalStartoverUrlColumn;
        public final int externalStreamUrlColumn;
        public final int externalStreamedColumn;
        public final int idColumn;
        public final int imageColumn;
        public final int imageStreamColumn;
        public final int outOfHomeColumn;
        public final int ppvAvailableColumn;
        public final int drateRenAvailabilityColumn;
        public final int drateRenEnabledColumn;
        public final int drateRenVosdalColumn;
        public final int serviceIdColumn;
        public final int smallImageColumn;
        public final int startoverAvailabilityColumn;
        public final int stationIdColumn;
        public final int stationStreamableColumn;
        public final int streamableColumn;
        public final int titleColumn;
        public final int videoColumn;
        public final int visibleColumn;

        // the watershed column index (i14) is read but not kept
        public ColumnIndexes(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, int i21, int i22, int i23, int i24, int i25, int i26) {
            this.idColumn = i;
            this.titleColumn = i2;
            this.stationIdColumn = i3;
            this.serviceIdColumn = i4;
            this.outOfHomeColumn = i5;
            this.imageColumn = i6;
            this.smallImageColumn = i7;
            this.imageStreamColumn = i8;
            this.chromecastColumn = i9;
            this.externalStreamedColumn = i10;
            this.externalStreamUrlColumn = i11;
            this.externalStartoverUrlColumn = i12;
            this.externalAppNameColumn = i13;
            this.videoColumn = i15;
            this.drateRenEnabledColumn = i16;
            this.drateRenAvailabilityColumn = i17;
            this.startoverAvailabilityColumn = i18;
            this.drateRenVosdalColumn = i19;
            this.visibleColumn = i20;
            this.entitledColumn = i21;
            this.dayPassEnabledColumn = i22;
            this.dayPassExpirationColumn = i23;
            this.streamableColumn = i24;
            this.stationStreamableColumn = i25;
            this.ppvAvailableColumn = i26;
        }
    }
}
