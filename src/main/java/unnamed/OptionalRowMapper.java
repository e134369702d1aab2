/*
 * Returns the stored Function1's result for the argument cursor, but only if the owner cursor can
 * move to its first row; otherwise it returns null. Variants 0 and 1 run identical code.
 */
package unnamed;

import android.database.Cursor;
import kotlin.jvm.functions.Function1;

public final class OptionalRowMapper extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;
    public final Object owner2;

    public OptionalRowMapper(int i, Object obj, Object obj2) {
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
        Object obj4 = null;
        switch (i) {
            case 0:
                Cursor cursor = (Cursor) obj;
                rf0.Intrinsics.C(cursor, "cursor");
                // The null result is the only sign that the owner cursor was empty, so callers
                // cannot tell that case from a function that itself returned null.
                if (((Cursor) obj2).moveToFirst()) {
                    obj4 = ((Function1) obj3).invoke(cursor);
                }
                break;
            case 1:
                Cursor cursor2 = (Cursor) obj;
                rf0.Intrinsics.C(cursor2, "cursor");
                if (((Cursor) obj2).moveToFirst()) {
                    obj4 = ((Function1) obj3).invoke(cursor2);
                }
                break;
            default:
                // Any other variant throws a NullPointerException.
                throw null;
        }
        return obj4;
    }
}
