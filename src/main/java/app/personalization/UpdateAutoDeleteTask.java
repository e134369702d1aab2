/*
 * Sets the auto-delete flag on one customer's personalization row, matched by customer id. It
 * returns TRUE when the update call returns normally and FALSE when anything in it throws.
 */
package app.personalization;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;

import app.kotlin.internal.Intrinsics;
import functional.ResultUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

public final class UpdateAutoDeleteTask extends ThrowingTask {
    public final boolean enabled;
    public final String customerId;

    public UpdateAutoDeleteTask(final boolean enabled, final String customerId) {
        super();
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        this.enabled = enabled;
        this.customerId = customerId;
    }

    @Override
    public final Object executeChecked() {
        Object o;
        try {
            final boolean enabled = this.enabled;
            final String customerId = this.customerId;
            final ContentValues contentValues = new ContentValues();
            contentValues.put(PersonalizationCustomerEntry.IS_AUTO_DELETE_ENABLED, enabled);
            // The returned row count is ignored, so an unknown customer id still gives TRUE.
            CursorUtils.getWritableDatabase().update(PersonalizationCustomerEntry.TABLE, contentValues, Intrinsics.stringPlus(PersonalizationCustomerEntry.CUSTOMER_ID, " = ?"), new String[] { customerId });
            o = Boolean.TRUE;
        } catch (Throwable e) {
            o = AppUtils.failureResult(e);
        }
        // Errors are captured as a result value and turned back into a plain FALSE, so callers
        // never see an exception from this task.
        final Throwable error = ResultUtils.exceptionOrNull(o);
        if (error != null) {
            error.getMessage();
            o = Boolean.FALSE;
        }
        return (Boolean) o;
    }
}
