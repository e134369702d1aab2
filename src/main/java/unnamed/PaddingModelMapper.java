/*
 * Reads pre-padding and post-padding times from the first row of a cursor into a PaddingModel, or
 * returns null when the owner cursor has no first row. Variant 0 looks the columns up by the
 * LdvrSessionInfo constants. Variant 1 looks them up by the literal names PRE_PADDING_TIME and
 * POST_PADDING_TIME. Otherwise the two variants are identical.
 */
package unnamed;

import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.dvr.LdvrSessionInfo;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class PaddingModelMapper extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public PaddingModelMapper(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Shared by both cases for the post-padding time and assigned on every path before use.
        long longValue;
        int i = this.variant;
        Object obj2 = this.owner;
        PaddingModel paddingModel = null;
        switch (i) {
            case 0:
                Cursor cursor = (Cursor) obj;
                rf0.Intrinsics.C(cursor, "cursor");
                if (((Cursor) obj2).moveToFirst()) {
                    Long nullableLongByName2 = CommonExtensionsKt.getNullableLongByName(cursor, LdvrSessionInfo.PRE_PADDING_TIME);
                    // A null column value becomes 0. Example: pre 120 and a null post give
                    // PaddingModel(120, 0), so a padding of zero and a missing padding look the
                    // same afterwards.
                    long longValue2 = nullableLongByName2 != null ? nullableLongByName2.longValue() : 0L;
                    Long nullableLongByName3 = CommonExtensionsKt.getNullableLongByName(cursor, LdvrSessionInfo.POST_PADDING_TIME);
                    if (nullableLongByName3 != null) {
                        longValue = nullableLongByName3.longValue();
                    } else {
                        longValue = 0;
                    }
                    // The pre-padding time is passed first and the post-padding time second.
                    paddingModel = new PaddingModel(longValue2, longValue);
                }
                break;
            case 1:
                final Cursor cursor2 = (Cursor) obj;
                rf0.Intrinsics.C(cursor2, "cursor");
                if (((Cursor) obj2).moveToFirst()) {
                    // Literal column names are used here instead of the constants that variant 0
                    // uses; the lookup is by name, so the query must expose exactly these names.
                    Long nullableLongByName4 = CommonExtensionsKt.getNullableLongByName(cursor2, "PRE_PADDING_TIME");
                    long longValue3 = nullableLongByName4 != null ? nullableLongByName4.longValue() : 0L;
                    Long nullableLongByName5 = CommonExtensionsKt.getNullableLongByName(cursor2, "POST_PADDING_TIME");
                    if (nullableLongByName5 != null) {
                        longValue = nullableLongByName5.longValue();
                    } else {
                        longValue = 0;
                    }
                    paddingModel = new PaddingModel(longValue3, longValue);
                }
                break;
            default:
                // Any other variant throws a NullPointerException.
                throw null;
        }
        return paddingModel;
    }
}
