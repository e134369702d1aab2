/*
 * Processes one listing row for a forEachRow loop. It indexes the row's value under its key and
 * appends the value to the list for its group. The caller resolves the column positions once and
 * passes them in, and both caller-owned maps grow across rows. In ListingStreamInfoLoader the
 * value is id_as_string, the key is _id and the group is stationId.
 */
package adultcontent;

import app.cursor2.CursorWrapper2;
import app.functional2.Function0;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ListingCursorMapper extends KotlinLambda implements Function0 {

    public final CursorWrapper2 listingCursor;
    public final int valueColumnIndex;
    public final int keyColumnIndex;
    public final int groupColumnIndex;
    public final Map<String, List<String>> childIdsByGroup;
    public final Map<String, String> valueByKey;

    @Override
    public final Object invoke() {
        CursorWrapper2 cursorWrapper2 = this.listingCursor;
        Intrinsics.checkNotNullExpressionValue(cursorWrapper2, "listingCursor");
        String nullableString = CommonExtensionsKt.getNullableString(cursorWrapper2, this.valueColumnIndex);
        // A row whose value column is null is skipped entirely, even if its key and group are
        // present.
        if (nullableString != null) {
            CursorWrapper2 cursorWrapper22 = this.listingCursor;
            int i = this.keyColumnIndex;
            int i2 = this.groupColumnIndex;
            Map<String, List<String>> map = this.childIdsByGroup;
            Map<String, String> map2 = this.valueByKey;
            Intrinsics.checkNotNullExpressionValue(cursorWrapper22, "listingCursor");
            String nullableString2 = CommonExtensionsKt.getNullableString(cursorWrapper22, i);
            if (nullableString2 != null) {
                map2.put(nullableString2, nullableString);
            }
            String nullableString3 = CommonExtensionsKt.getNullableString(cursorWrapper22, i2);
            // A null group is stored under the empty string key.
            if (nullableString3 == null) {
                nullableString3 = "";
            }
            List list = map.get(nullableString3);
            // The list is created on a group's first row, and duplicates are kept. For example,
            // rows (L1, key 5, group S1) and (L2, key 6, group S1) give valueByKey {5=L1, 6=L2}
            // and childIdsByGroup {S1=[L1, L2]}.
            if (list == null) {
                list = new ArrayList();
                map.put(nullableString3, list);
            }
            list.add(nullableString);
        }
        return Unit.INSTANCE;
    }

    public ListingCursorMapper(CursorWrapper2 listingCursor, int valueColumnIndex, int keyColumnIndex, int groupColumnIndex, Map<String, List<String>> childIdsByGroup, Map<String, String> valueByKey) {
        super(0);
        this.listingCursor = listingCursor;
        this.valueColumnIndex = valueColumnIndex;
        this.keyColumnIndex = keyColumnIndex;
        this.groupColumnIndex = groupColumnIndex;
        this.childIdsByGroup = childIdsByGroup;
        this.valueByKey = valueByKey;
    }
}
