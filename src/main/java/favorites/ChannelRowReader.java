/*
 * Turns the cursor's current row into a FavoriteChannelItem and appends it to the shared list of
 * all items. If the row's station service id is among the favorite ids, the item is also appended
 * to the favorites list. CursorMapper creates one reader per cursor, and
 * CommonExtensionsKt.forEachRow runs it for each row. It reads columns through the index holder
 * and never moves the cursor itself. Each call also adds Unit to the results list, which
 * CursorMapper returns.
 */
package favorites;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChannelRowReader extends Lambda implements Function0 {
    public final ArrayList $results;
    public final List $favoriteStationIds;
    public final List $items;
    public final List $favoriteChannels;
    /**
     * One timestamp, taken by the loader before mapping starts, so every row's day pass is checked
     * against the same instant.
     */
    public final long $nowMillis;
    public final FavoriteChannelsLoader.ChannelIndexHolder $this_forEachRow;
    public final Cursor $this_mapRows;
    public final FavoriteChannelsLoader this$0;

    public ChannelRowReader(ArrayList arrayList, Cursor cursor, FavoriteChannelsLoader favoriteChannelsLoader, FavoriteChannelsLoader.ChannelIndexHolder channelIndexHolder, List list, long j, List list2, List list3) {
        super(0);
        this.$results = arrayList;
        this.$this_mapRows = cursor;
        this.this$0 = favoriteChannelsLoader;
        this.$this_forEachRow = channelIndexHolder;
        this.$favoriteStationIds = list;
        this.$nowMillis = j;
        this.$items = list2;
        this.$favoriteChannels = list3;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // A null text column becomes an empty string and a null flag becomes false, so the item
        // constructor's non-null checks always pass.
        String nullableString = CommonExtensionsKt.getNullableString(this.$this_mapRows, this.$this_forEachRow.stationServiceIdIndex);
        if (nullableString == null) {
            nullableString = "";
        }
        Boolean nullableBoolean = CommonExtensionsKt.getNullableBoolean(this.$this_mapRows, this.$this_forEachRow.isEntitledIndex);
        boolean z = false;
        boolean booleanValue = nullableBoolean == null ? false : nullableBoolean.booleanValue();
        Boolean nullableBoolean2 = CommonExtensionsKt.getNullableBoolean(this.$this_mapRows, this.$this_forEachRow.isDayPassEnabled);
        boolean booleanValue2 = nullableBoolean2 == null ? false : nullableBoolean2.booleanValue();
        Long nullableLong = CommonExtensionsKt.getNullableLong(this.$this_mapRows, this.$this_forEachRow.dayPassExpirationTime);
        // A missing expiration becomes Long.MIN_VALUE, which is never greater than nowMillis, so a
        // day pass without an expiry time never grants entitlement.
        long longValue = nullableLong == null ? Long.MIN_VALUE : nullableLong.longValue();
        FavoriteChannelsLoader favoriteChannelsLoader = this.this$0;
        Cursor cursor = this.$this_mapRows;
        FavoriteChannelsLoader.ChannelIndexHolder channelIndexHolder = this.$this_forEachRow;
        List list = this.$favoriteStationIds;
        long j = this.$nowMillis;
        Objects.requireNonNull(favoriteChannelsLoader);
        String nullableString2 = CommonExtensionsKt.getNullableString(cursor, channelIndexHolder.stationIdIndex);
        String str = nullableString2 == null ? "" : nullableString2;
        String nullableString3 = CommonExtensionsKt.getNullableString(cursor, channelIndexHolder.channelLogoIndex);
        String str2 = nullableString3 == null ? "" : nullableString3;
        String nullableString4 = CommonExtensionsKt.getNullableString(cursor, channelIndexHolder.stationTitleIndex);
        String str3 = nullableString4 == null ? "" : nullableString4;
        // Entitled, or holding a day pass that has not expired yet.
        if (booleanValue || booleanValue2 && longValue > j) {
            // Example: not entitled, day pass enabled, expiration 2000 and now 1500 gives true;
            // the same row with now 2500 gives false.
            z = true;
        }
        Boolean nullableBoolean3 = CommonExtensionsKt.getNullableBoolean(cursor, channelIndexHolder.stationIsOutOfHomeEnabledIndex);
        // Argument order is id, stationServiceId, logo, title, entitled, favorite, out-of-home.
        // Favorite is true only when the raw service id (empty if null) is contained in the
        // favorite id list.
        FavoriteChannelItem favoriteChannelItem = new FavoriteChannelItem(str, nullableString, str2, str3, z, list.contains(nullableString), nullableBoolean3 == null ? false : nullableBoolean3.booleanValue());
        this.$items.add(favoriteChannelItem);
        // A favorite goes into both lists; the loader sorts only the favorites list afterwards,
        // and the all-items list keeps cursor order.
        if (favoriteChannelItem.isFavorite) {
            this.$favoriteChannels.add(favoriteChannelItem);
        }
        Unit unit = Unit.INSTANCE;
        this.$results.add(unit);
        return unit;
    }
}
