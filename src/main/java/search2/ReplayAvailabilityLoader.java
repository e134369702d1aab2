/*
 * Reads the replay restriction columns of one cursor row into a ChannelRestriction and stores it
 * in the shared availabilities map, keyed by the row's station id. Rows whose
 * STATION_ID_FROM_CHANNEL is null or empty are skipped without changing the map. Null columns fall
 * back to fixed defaults: false for the enabled flag, 0 for the drateRen and startover
 * availabilities, and Long.MIN_VALUE for drateRenVosdalAvailability.
 */
package search2;

import app.cursor2.CursorWrapper2;
import app.util.CommonExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import search.model.ChannelRestriction;

import java.util.Map;

public final class ReplayAvailabilityLoader extends Lambda implements Function0 {

    public final CursorWrapper2 result;
    public final Map<String, ChannelRestriction> availabilities;

    public ReplayAvailabilityLoader(CursorWrapper2 cursorWrapper2, Map<String, ChannelRestriction> map) {
        super(0);
        this.result = cursorWrapper2;
        this.availabilities = map;
    }

    @Override
    public Object invoke() {
        CursorWrapper2 cursorWrapper2 = this.result;
        Intrinsics.checkNotNullExpressionValue(cursorWrapper2, "it");
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursorWrapper2, "STATION_ID_FROM_CHANNEL");
        // Skipping these rows keeps null and empty keys out of the map. A later row with the same
        // station id replaces the earlier entry.
        boolean z = nullableStringByName == null || nullableStringByName.length() == 0;
        Unit unit = Unit.INSTANCE;
        if (!z) {
            CursorWrapper2 cursorWrapper22 = this.result;
            Intrinsics.checkNotNullExpressionValue(cursorWrapper22, "it");
            Boolean nullableBooleanByName = CommonExtensionsKt.getNullableBooleanByName(cursorWrapper22, "drateRenEnabled");
            boolean booleanValue = nullableBooleanByName == null ? false : nullableBooleanByName.booleanValue();
            Map<String, ChannelRestriction> map = this.availabilities;
            CursorWrapper2 cursorWrapper23 = this.result;
            Intrinsics.checkNotNullExpressionValue(cursorWrapper23, "it");
            Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(cursorWrapper23, "drateRenAvailability");
            long longValue = nullableLongByName == null ? 0L : nullableLongByName.longValue();
            CursorWrapper2 cursorWrapper24 = this.result;
            Intrinsics.checkNotNullExpressionValue(cursorWrapper24, "it");
            Long nullableLongByName2 = CommonExtensionsKt.getNullableLongByName(cursorWrapper24, "startoverAvailability");
            long longValue2 = nullableLongByName2 == null ? 0L : nullableLongByName2.longValue();
            CursorWrapper2 cursorWrapper25 = this.result;
            Intrinsics.checkNotNullExpressionValue(cursorWrapper25, "it");
            Long nullableLongByName3 = CommonExtensionsKt.getNullableLongByName(cursorWrapper25, "drateRenVosdalAvailability");
            // The constructor receives the values in a different order from the reads:
            // drateRenVosdalAvailability, then startover, then drateRen availability, then the
            // flag. For example, a row with startoverAvailability 3600 and every other column null
            // gives (Long.MIN_VALUE, 3600, 0, false).
            map.put(nullableStringByName, new ChannelRestriction(nullableLongByName3 == null ? Long.MIN_VALUE : nullableLongByName3.longValue(), longValue2, longValue, booleanValue));
            return unit;
        }
        return unit;
    }
}
