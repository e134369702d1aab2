/*
 * Loads the signed-in customer's personalization record from the local database and publishes its
 * opt-ins to a shared holder. executeChecked gets the session customer through a lazily resolved
 * Koin lookup, queries by that customer's segment, and reads the first matching row. It always
 * overwrites the holder's opt-ins, using null when there is no segment, no cursor or no row. It
 * returns the customer record or null.
 */
package app.personalization;

import android.database.Cursor;

import java.util.List;

import app.customer.PersonalizationCustomer;
import app.database.SqlDatabase;
import app.kotlin.internal.Intrinsics;
import functional.Lazy;
import app.optin.CustomerOptInsHolder;
import app.session.Customer;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import personalization.optins.PersonalizationCustomerReader;

public final class CustomerOptInsTask extends ThrowingTask implements KoinComponent {
    public final CustomerOptInsHolder customerOptInsHolder;
    public final Lazy customerSession;

    public CustomerOptInsTask(final CustomerOptInsHolder customerOptInsHolder) {
        super();
        Intrinsics.checkNotNullParameter(customerOptInsHolder, "customerOptInsHolder");
        this.customerOptInsHolder = customerOptInsHolder;
        // The customer is resolved on first use rather than here, but the root Koin scope must
        // already exist when the task is built.
        customerSession = AppUtils.lazyValue(new SessionLookup(getKoin().rootScope, null, null));
    }

    @Override
    public final Object executeChecked() {
        String customerSegment = ((Customer) customerSession.getValue()).getCustomerSegment();
        PersonalizationCustomer personalizationCustomer;

        if (customerSegment != null) {
            SqlDatabase personalizationDb = CursorUtils.getReadableDatabase();
            PersonalizationCustomerReader.Companion companion = PersonalizationCustomerReader.Companion;

            // The segment is bound as the single query argument.
            Cursor cursor = personalizationDb.rawQuery(PersonalizationCustomerReader.selectCustomerSql, new String[]{customerSegment});
            if (cursor != null) {
                FirstRowReader firstRowReader = new FirstRowReader(cursor);
                PersonalizationCustomer obj;
                try {
                    obj = firstRowReader.invoke(cursor);
                } catch (Throwable th) {
                    // close the cursor with the failure attached, then rethrow it
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, th);
                    }
                }
                // On success the cursor is closed with no pending failure.
                AppUtils.closeWithSuppressed(cursor, (Throwable) null);
                personalizationCustomer = obj;
            } else {
                personalizationCustomer = null;
            }
        } else {
            personalizationCustomer = null;
        }

        List list = null;
        if (personalizationCustomer != null) {
            list = personalizationCustomer.customerOptIns;
        }
        // Runs even when nothing was found, so opt-ins left by an earlier run are cleared to null.
        customerOptInsHolder.optIns = list;
        return personalizationCustomer;
    }

    @Override
    public final KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
