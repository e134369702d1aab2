/*
 * Reads the current cursor row's listing columns by name into one SelsaLiaLoader.ListingData and
 * appends it to the shared list, adding one entry per call with no duplicate check.
 */
package app.channel.cursor;

import android.database.Cursor;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

import functional.Unit;

import java.util.ArrayList;
import java.util.Collection;

public final class ReplayRowReader extends KotlinLambda implements Function0 {
    public final ArrayList replays;
    public final Cursor cursor;

    @Override
    public Object invoke() {
        Collection destination = this.replays;
        Cursor cursor = this.cursor;
        // Each value is looked up by its short column name and stays nullable, except for the two
        // flags that get defaults.
        String listingId = CommonExtensionsKt.getNullableStringByName(cursor, "i");
        String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "st_id");

        Boolean parentalChildNullable = CommonExtensionsKt.getNullableBooleanByName(cursor, "a");
        // A missing child parental flag counts as false, while the parent flag below is passed on
        // as is, null included.
        boolean parentalChild = parentalChildNullable == null ? false : parentalChildNullable.booleanValue();
        Boolean parentalParentNullable = CommonExtensionsKt.getNullableBooleanByName(cursor, "ra");
        // The end is read before the start, but the ListingData constructor takes the start first,
        // so the argument order below matters.
        Long transmissionEnd = CommonExtensionsKt.getNullableLongByName(cursor, "e");
        Long transmissionStart = CommonExtensionsKt.getNullableLongByName(cursor, "s");
        Boolean replayableNullable = CommonExtensionsKt.getNullableBooleanByName(cursor, "r");
        // A missing replayable flag counts as false.
        boolean replayable = replayableNullable == null ? false : replayableNullable.booleanValue();
        String listingEndTimeUTC = CommonExtensionsKt.getNullableStringByName(cursor, "ends");
        String listingStartTimeUTC = CommonExtensionsKt.getNullableStringByName(cursor, "stas");
        String title = CommonExtensionsKt.getNullableStringByName(cursor, "t");
        String replayShortSoldCode = CommonExtensionsKt.getNullableStringByName(cursor, "rst");
        Long replayStartVOD = CommonExtensionsKt.getNullableLongByName(cursor, "rs");
        Long replayEndVOD = CommonExtensionsKt.getNullableLongByName(cursor, "re");

        // Both the replay VOD start and end and the two transmission times can be null here.
        SelsaLiaLoader.ListingData data = new SelsaLiaLoader.ListingData(listingId, stationId, transmissionStart, transmissionEnd, listingEndTimeUTC,
                listingStartTimeUTC, title, parentalChild, parentalParentNullable, replayable, replayShortSoldCode,
                replayStartVOD, replayEndVOD);
        destination.add(data);
        return Unit.INSTANCE;
    }

    public ReplayRowReader(ArrayList replays, Cursor cursor) {
        super(0);
        this.replays = replays;
        this.cursor = cursor;
    }
}
