/*
 * Builds a list from a cursor with one of three row collectors. Each collector receives the new
 * list, the cursor and the two owner objects. Variant 0 passes two Maps to
 * ChannelStationIdCollector. Variant 1 passes a DefaultValueMap and then a Map to
 * StreamingUrlCollector. Variant 2 passes a Map and then a DefaultValueMap to LiveStreamCollector.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Map;

import adultcontent.ChannelStationIdCollector;
import adultcontent.LiveStreamCollector;
import adultcontent.StreamingUrlCollector;
import app.util4.DefaultValueMap;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class CursorMapListMapper extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;
    public final Object owner2;

    public CursorMapListMapper(int i, Object obj, Object obj2) {
        super(1);
        this.variant = i;
        this.owner = obj;
        this.owner2 = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        Object obj3 = this.owner2;
        switch (i) {
            case 0:
                Cursor cursor = (Cursor) obj;
                rf0.Intrinsics.C(cursor, "cursor");
                ArrayList arrayList = new ArrayList();
                CommonExtensionsKt.forEachRow(cursor, new ChannelStationIdCollector(arrayList, cursor, (Map) obj2, (Map) obj3));
                return arrayList;
            case 1:
                Cursor cursor2 = (Cursor) obj;
                rf0.Intrinsics.C(cursor2, "cursor");
                ArrayList arrayList2 = new ArrayList();
                // Here owner is cast to DefaultValueMap, while variant 2 casts owner2 instead.
                // Building an instance with the objects in the wrong order fails with a
                // ClassCastException at this cast.
                CommonExtensionsKt.forEachRow(cursor2, new StreamingUrlCollector(arrayList2, cursor2, (DefaultValueMap) obj2, (Map) obj3));
                return arrayList2;
            case 2:
                Cursor cursor3 = (Cursor) obj;
                rf0.Intrinsics.C(cursor3, "cursor");
                ArrayList arrayList3 = new ArrayList();
                // The returned list is the one the collector was given, so its contents are
                // whatever the collector added during forEachRow.
                CommonExtensionsKt.forEachRow(cursor3, new LiveStreamCollector(arrayList3, cursor3, (Map) obj2, (DefaultValueMap) obj3));
                return arrayList3;
            default:
                // Any other variant throws a NullPointerException.
                throw null;
        }
    }
}
