/*
 * Collects the rows of a cursor into a new ArrayList and returns it. forEachRow walks the argument
 * cursor with a row helper built from the list, the owner Function1 and the cursor. Variant 0 uses
 * CursorRowCollector and variant 1 uses CursorRowAppender2.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

import app.entitlements.query.CursorRowAppender2;
import app.entitlements.query.CursorRowCollector;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class CursorListMapper extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public CursorListMapper(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                Cursor cursor = (Cursor) obj;
                rf0.Intrinsics.C(cursor, "cursor");
                ArrayList arrayList = new ArrayList();
                // The helper holds the same list instance that is returned, so whatever it adds
                // per row shows up in the result. The list is created here, so the result is never
                // null.
                CommonExtensionsKt.forEachRow(cursor, new CursorRowCollector(arrayList, (kotlin.jvm.functions.Function1) obj2, cursor));
                return arrayList;
            case 1:
                Cursor cursor2 = (Cursor) obj;
                rf0.Intrinsics.C(cursor2, "cursor");
                ArrayList arrayList2 = new ArrayList();
                CommonExtensionsKt.forEachRow(cursor2, new CursorRowAppender2(arrayList2, (kotlin.jvm.functions.Function1) obj2, cursor2));
                return arrayList2;
            default:
                // Any other variant throws a NullPointerException.
                throw null;
        }
    }
}
