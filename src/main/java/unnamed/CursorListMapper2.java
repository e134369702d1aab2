/*
 * Maps a Cursor to a new ArrayList by walking its rows with CommonExtensionsKt.forEachRow; target
 * is the row-mapping function handed to the per-row appender. Mode 0 uses CursorRowAppender and
 * mode 1 uses CursorRowAppenderCopy. Any other mode throws NullPointerException.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.entitlements.query.CursorRowAppender;
import app.entitlements.query.CursorRowAppenderCopy;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CursorListMapper2 extends Lambda implements Function1 {
    public final int mode;
    public final Object target;

    public CursorListMapper2(int mode, Object target) {
        super(1);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj /* c */) {
        if (mode != 0) {
            if (mode != 1)
                throw null;
            Cursor c = (Cursor) obj;
            Intrinsics.checkNotNullParameter(c, "cursor");
            // A fresh list is made on each call, so separate invocations never share storage. The
            // list is filled only through the appender and is returned as is.
            ArrayList results = new ArrayList();
            CommonExtensionsKt.forEachRow(c, new CursorRowAppenderCopy(results, (app.functional2.Function1) target, c));
            return results;
        } else {
            Cursor c = (Cursor) obj;
            Intrinsics.checkNotNullParameter(c, "cursor");
            ArrayList results = new ArrayList();
            CommonExtensionsKt.forEachRow(c, new CursorRowAppender(results, (app.functional2.Function1) target, c));
            return results;
        }
    }
}
