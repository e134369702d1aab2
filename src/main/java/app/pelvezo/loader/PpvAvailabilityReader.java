/*
 * One-argument function object that PpvAvailabilityTask runs on its channel query to set the
 * task's hasPpvPackages flag from the station_is_ppv_packages_available column. It returns Unit
 * when a row was read and null when the cursor has no rows.
 */
package app.pelvezo.loader;

import android.database.Cursor;

import functional.Unit;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

public final class PpvAvailabilityReader extends KotlinLambda implements Function1 {
    public final Cursor cursor;
    public final PpvAvailabilityTask owner;

    public PpvAvailabilityReader(Cursor cursor, PpvAvailabilityTask ppvAvailabilityTask) {
        super(1);
        this.cursor = cursor;
        this.owner = ppvAvailabilityTask;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor2 = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor2, "cursor");
        // moveToFirst positions the stored cursor, which the task also passes as the argument, so
        // the named-column read below sees row one.
        if (!this.cursor.moveToFirst()) {
            return null;
        }
        PpvAvailabilityTask ppvAvailabilityTask = this.owner;
        Boolean available = CommonExtensionsKt.getNullableBooleanByName(cursor2, "station_is_ppv_packages_available");
        // A null value counts as false.
        ppvAvailabilityTask.hasPpvPackages = available == null ? false : available.booleanValue();
        return Unit.INSTANCE;
    }
}
