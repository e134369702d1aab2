/*
 * Handles one channel row in a forEachRow loop, linking the channel's _id to the listing ids
 * recorded for its station. It writes one outcome per row into a shared list. The caller owns
 * every map and the list; this object only writes into listingsByStationId and results.
 */
package adultcontent;

import android.database.Cursor;

import app.collections.EmptyList;
import app.functional2.Function0;
import functional.Unit;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ChannelStationIdCollector extends KotlinLambda implements Function0 {

    public final ArrayList results;

    public final Cursor cursor;

    /**
     * Station id to listing ids. It is only read here, and a station with no entry gets an empty
     * list.
     */
    public final Map listIdsByStation;

    public final Map listingsByStationId;

    @Override
    public final Object invoke() {
        Collection collection = this.results;
        Cursor cursor2 = this.cursor;
        Object result = null;

        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor2, "_id");
        // A row without an _id adds null to results instead of Unit, so results keeps one entry
        // per row either way.
        if (nullableStringByName != null) {

            String str2 = CommonExtensionsKt.getNullableStringByName(cursor2, "STATION_ID_FROM_CHANNEL");
            // A null station id is looked up under the empty string key.
            if (str2 == null) {
                str2 = "";
            }

            List<String> list = (List<String>) this.listIdsByStation.get(str2);
            Map map = this.listingsByStationId;
            if (list == null) {
                list = (List) EmptyList.INSTANCE;
            }
            map.put(nullableStringByName, list);
            result = Unit.INSTANCE;
        }
        collection.add(result);
        return Unit.INSTANCE;
    }

    public ChannelStationIdCollector(ArrayList arrayList, Cursor cursor, Map map, Map map2) {
        super(0);
        this.results = arrayList;
        this.cursor = cursor;
        this.listIdsByStation = map;
        this.listingsByStationId = map2;
    }
}
