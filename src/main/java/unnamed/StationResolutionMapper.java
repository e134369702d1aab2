/*
 * Reads a station's service id, start and end times and resolution from the first row of a cursor
 * into a RecordingSummaryExecutable.StationDetails, or returns null. The two variants differ only
 * in the names of the time columns: variant 0 reads startTime and endTime, and variant 1 reads
 * columns named s and e. Rows are read from the argument cursor after the owner cursor moves to
 * its first row.
 */
package unnamed;

import android.database.Cursor;

import app.dvr.RecordingSummaryExecutable;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class StationResolutionMapper extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public StationResolutionMapper(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case assigns only its own pair of the four longs, so no value carries over between
        // cases.
        RecordingSummaryExecutable.StationDetails stationDetails;
        long longValue;
        long longValue2;
        long longValue3;
        long longValue4;
        int i = this.variant;
        Object obj2 = this.owner;
        // Preset to null, so every path that does not build a StationDetails returns null.
        stationDetails = null;
        switch (i) {
            case 0:
                Cursor cursor = (Cursor) obj;
                rf0.Intrinsics.C(cursor, "cursor");
                if (((Cursor) obj2).moveToFirst()) {
                    String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "station_serviceId");
                    // The service id is the only required column. Without it the row yields null
                    // even when the times are present.
                    if (nullableStringByName != null) {
                        Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(cursor, "startTime");
                        if (nullableLongByName != null) {
                            longValue3 = nullableLongByName.longValue();
                        } else {
                            // A missing start becomes 0. Example: startTime 1000, endTime null and
                            // serviceId "svc" give StationDetails(1000, 0, "svc", resolution), so
                            // an end of 0 looks the same as a missing end.
                            longValue3 = 0;
                        }
                        Long nullableLongByName2 = CommonExtensionsKt.getNullableLongByName(cursor, "endTime");
                        if (nullableLongByName2 != null) {
                            longValue4 = nullableLongByName2.longValue();
                        } else {
                            longValue4 = 0;
                        }
                        // The resolution column is passed through without a null check, so
                        // StationDetails may receive null in its last argument.
                        stationDetails = new RecordingSummaryExecutable.StationDetails(longValue3, longValue4, nullableStringByName, CommonExtensionsKt.getNullableStringByName(cursor, "RESOLUTION_FROM_CHANNEL"));
                    }
                }
                break;
            case 1:
                Cursor cursor2 = (Cursor) obj;
                rf0.Intrinsics.C(cursor2, "cursor");
                if (((Cursor) obj2).moveToFirst()) {
                    String nullableStringByName3 = CommonExtensionsKt.getNullableStringByName(cursor2, "station_serviceId");
                    if (nullableStringByName3 != null) {
                        // Variant 1 expects the query to expose the times under the names s and e.
                        // A missing value becomes 0 here too.
                        Long nullableLongByName3 = CommonExtensionsKt.getNullableLongByName(cursor2, "s");
                        if (nullableLongByName3 != null) {
                            longValue = nullableLongByName3.longValue();
                        } else {
                            longValue = 0;
                        }
                        Long nullableLongByName4 = CommonExtensionsKt.getNullableLongByName(cursor2, "e");
                        if (nullableLongByName4 != null) {
                            longValue2 = nullableLongByName4.longValue();
                        } else {
                            longValue2 = 0;
                        }
                        // Argument order matches variant 0: start, end, service id, resolution.
                        stationDetails = new RecordingSummaryExecutable.StationDetails(longValue, longValue2, nullableStringByName3, CommonExtensionsKt.getNullableStringByName(cursor2, "RESOLUTION_FROM_CHANNEL"));
                    }
                }
                break;
            default:
                // Any variant other than 0 or 1 throws a NullPointerException.
                throw null;
        }
        return stationDetails;
    }
}
