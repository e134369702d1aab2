/*
 * Sets the delete-after-watching reminder flag on one customer's personalization row, matched by
 * customer id. It returns TRUE when the database update returns normally and FALSE when it throws.
 */
package app.personalization;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;

import app.kotlin.internal.Intrinsics;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

public final class UpdateDeleteAfterWatchingTask extends ThrowingTask {
    public final boolean enabled;
    public final String customerId;

    public UpdateDeleteAfterWatchingTask(final boolean enabled, final String customerId) {
        super();
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        this.enabled = enabled;
        this.customerId = customerId;
    }

    @Override
    public final Object executeChecked() {
        final boolean enabled = this.enabled;
        final String customerId = this.customerId;
        Object o;
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(PersonalizationCustomerEntry.IS_DELETE_AFTER_WATCHING_REMINDER_ENABLED, enabled);
            // The id is bound as an argument to the placeholder rather than joined into the where
            // clause.
            final String whereClause = Intrinsics.stringPlus(PersonalizationCustomerEntry.CUSTOMER_ID, " = ?");
            // A customer id that matches no row updates nothing and still yields TRUE.
            CursorUtils.getWritableDatabase().update(PersonalizationCustomerEntry.TABLE, contentValues, whereClause, new String[] { customerId });
            o = Boolean.TRUE;
        } catch (Throwable e) {
            o = app.util2.AppUtils.failureResult(e);
        }
        // failureResult and exceptionOrNull carry any caught error out of the try block, and it
        // becomes FALSE instead of being rethrown.
        final Throwable error = functional.ResultUtils.exceptionOrNull(o);
        if (error != null) {
            error.getMessage();
            o = Boolean.FALSE;
        }
        return (Boolean) o;
    }
}
