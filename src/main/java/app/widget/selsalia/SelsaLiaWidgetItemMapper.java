/*
 * Converts the cursor's current row into a SelsaLiaWidgetItem, reading columns by name and using
 * "" for any null value.
 */
package app.widget.selsalia;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import kotlin.jvm.functions.Function1;

public final class SelsaLiaWidgetItemMapper implements Function1<Object, SelsaLiaWidgetItem> {

	@Override
	public SelsaLiaWidgetItem invoke(Object obj) {
		// The argument must be a Cursor; anything else throws ClassCastException here.
		Cursor cursor = (Cursor) obj;
		rf0.Intrinsics.C(cursor, "cursor");

        String startTime = CommonExtensionsKt.getNullableStringByName(cursor, "start_time_as_string");
        // Null start and end times become "", so the joined time text never contains "null".
        if (startTime == null) {
            startTime = "";
        }
        String endTime = CommonExtensionsKt.getNullableStringByName(cursor, "end_time_as_string");
        if (endTime == null) {
            endTime = "";
        }

		String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
		String imageUri = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_IMAGE_STREAM_SMALL");
		String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "STATION_ID_FROM_CHANNEL");
		String channelLogo = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_IMAGE");

		// broadcastTime joins start and end with " - ": "20:15" and "21:00" give "20:15 - 21:00",
		// and two null times give " - ".
		SelsaLiaWidgetItem item = new SelsaLiaWidgetItem(
				title == null ? "" : title
				, imageUri == null ? "" : imageUri
				, stationId == null ? "" : stationId
				, channelLogo == null ? "" : channelLogo
				, StringHelper.concatThree(startTime, " - ", endTime)
		);

		return item;
	}
}
