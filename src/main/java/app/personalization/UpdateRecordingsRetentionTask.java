/*
 * Stores a recordings retention period on one customer's personalization row, matched by customer
 * id. It returns TRUE when the update returns normally and FALSE when it throws.
 */
package app.personalization;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;

import app.kotlin.internal.Intrinsics;
import functional.ResultUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

public final class UpdateRecordingsRetentionTask extends ThrowingTask {
    /**
     * Written unchanged with no range check here, so zero or negative values reach the database as
     * given.
     */
    public final int retentionPeriod;
    public final String customerId;

    public UpdateRecordingsRetentionTask(final int retentionPeriod, final String customerId) {
        super();
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        this.retentionPeriod = retentionPeriod;
        this.customerId = customerId;
    }

    @Override
    public final Object executeChecked() {
        Object o;
        try {
            final int retentionPeriod = this.retentionPeriod;
            final String customerId = this.customerId;
            final ContentValues contentValues = new ContentValues();
            contentValues.put(PersonalizationCustomerEntry.RECORDINGS_RETENTION_PERIOD, retentionPeriod);
            final String whereClause = Intrinsics.stringPlus(PersonalizationCustomerEntry.CUSTOMER_ID, " = ?");
            // The number of updated rows is not read, so TRUE does not show that a row existed for
            // this customer.
            CursorUtils.getWritableDatabase().update(PersonalizationCustomerEntry.TABLE, contentValues, whereClause, new String[] { customerId });
            o = Boolean.TRUE;
        } catch (Throwable e) {
            o = AppUtils.failureResult(e);
        }
        // Any Throwable from opening the database or running the update is caught above and mapped
        // to FALSE here.
        final Throwable error = ResultUtils.exceptionOrNull(o);
        if (error != null) {
            error.getMessage();
            o = Boolean.FALSE;
        }
        return (Boolean) o;
    }
}
