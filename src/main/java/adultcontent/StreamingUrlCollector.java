/*
 * Handles one video row keyed by listing. The row's streamingUrl is stored in streamInfoMap under
 * the listing id that listingIdsMap maps the row's listing_id to.
 */
package adultcontent;

import android.database.Cursor;

import app.functional2.Function0;
import functional.Unit;
import app.kotlin.internal.KotlinLambda;
import app.model.media.ItemStreamInformation;
import app.util.CommonExtensionsKt;
import app.util4.DefaultValueMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class StreamingUrlCollector extends KotlinLambda implements Function0 {
    public final ArrayList results;

    public final Cursor cursor;

    public final DefaultValueMap streamInfoMap;

    public final Map listingIdsMap;

    @Override
    public final Object invoke() {
        Collection arrayList = this.results;
        Cursor cursor2 = this.cursor;

        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor2, "listing_id");
        // A null URL is stored as the empty string.
        String streamingUrl = CommonExtensionsKt.getNullableStringByName(cursor2, "streamingUrl");

        // Each row replaces the whole entry for its listing with a new ItemStreamInformation whose
        // first field is null. A listing_id missing from listingIdsMap gives a null key.
        this.streamInfoMap.put(this.listingIdsMap.get(nullableStringByName), new ItemStreamInformation(null,
                streamingUrl == null ? "" : streamingUrl, 1));

        Object unit = Unit.INSTANCE;

        // Unit is added for every row, so results counts the rows visited.
        arrayList.add(unit);
        return Unit.INSTANCE;
    }

    public StreamingUrlCollector(ArrayList arrayList, Cursor cursor, DefaultValueMap defaultValueMap, Map map) {
        super(0);
        this.results = arrayList;
        this.cursor = cursor;
        this.streamInfoMap = defaultValueMap;
        this.listingIdsMap = map;
    }
}
