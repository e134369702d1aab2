/*
 * Reads at most one personalization customer from a query cursor by moving the cursor given at
 * construction to its first row and then parsing with PersonalizationCustomerReader.
 */
package app.personalization;

import android.database.Cursor;

import app.customer.PersonalizationCustomer;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

import personalization.optins.PersonalizationCustomerReader;

public final class FirstRowReader extends KotlinLambda<PersonalizationCustomer> implements Function1<Cursor, PersonalizationCustomer> {
    public final Cursor cursor;

    @Override
    public PersonalizationCustomer invoke(final Cursor cursor) {
        Cursor cursor2 = cursor;
        Intrinsics.checkNotNullParameter(cursor2, "cursor");
        // only reads a customer when the stored cursor has a first row
        if (this.cursor.moveToFirst()) {
            // Parsing uses the cursor passed to invoke; CustomerOptInsTask passes the same cursor
            // to both, so the move applies to it.
            return new PersonalizationCustomerReader().invoke(cursor2);
        }
        return null;
    }

    public FirstRowReader(final Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
