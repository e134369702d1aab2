/*
 * Handles one video row keyed by channel. The row's streamingUrl is written into the stream
 * information of every listing linked to that channel, keeping each listing's existing
 * videoStream. The maps and the results list are owned by the caller, and results gets one entry
 * per row.
 */
package adultcontent;

import android.database.Cursor;

import app.functional2.Function0;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.model.media.ItemStreamInformation;
import app.util.CommonExtensionsKt;
import app.util4.DefaultValueMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LiveStreamCollector extends KotlinLambda implements Function0 {
    public final ArrayList results;

    public final Cursor cursor;

    public final Map channelListingIds;

    public final DefaultValueMap streamInfoMap;

    @Override
    public final Object invoke() {
        Collection arrayList = this.results;
        Cursor cursor2 = this.cursor;
        Object result = null;

        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor2, "channel_id");
        // A row without a channel_id, or whose channel has no listing list, adds null to results
        // instead of Unit.
        if (nullableStringByName != null) {
            Iterable iterable = (List) this.channelListingIds.get(nullableStringByName);

            String str2 = CommonExtensionsKt.getNullableStringByName(cursor2, "streamingUrl");
            // A null URL is stored as the empty string.
            if (str2 == null) {
                str2 = "";
            }

            if (iterable != null) {
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    String str3 = (String) it.next();
                    DefaultValueMap defaultValueMap = this.streamInfoMap;
                    // get must not return null here; otherwise the check fails with the message
                    // streamInformationMap[listingId].
                    Object obj = defaultValueMap.get(str3);
                    Intrinsics.checkNotNullExpressionValue(obj, "streamInformationMap[listingId]");
                    // The URL goes into the first field and the existing videoStream is carried
                    // over, so a value set earlier for that listing is kept.
                    defaultValueMap.put(str3, new ItemStreamInformation(str2, ((ItemStreamInformation) obj).videoStream));
                }
                result = Unit.INSTANCE;
            }
        }
        arrayList.add(result);
        return Unit.INSTANCE;
    }

    public LiveStreamCollector(ArrayList arrayList, Cursor cursor, Map map, DefaultValueMap defaultValueMap) {
        super(0);
        this.results = arrayList;
        this.cursor = cursor;
        this.channelListingIds = map;
        this.streamInfoMap = defaultValueMap;
    }
}
