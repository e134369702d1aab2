/*
 * Reads a personalization customer from a cursor by running PersonalizationCustomerMapping, which
 * fills an ObjectRef. The mapping loads the opt-ins using this class's static columns and
 * idSelection. The SettingsStore comes through a lookup against the root Koin scope, kept behind
 * AppUtils.lazyValue, and supplies the store region passed to the mapping. invoke closes the
 * cursor it receives even on failure, so a cursor cannot be reused after one call.
 */
package personalization.optins;

import android.database.Cursor;

import app.customer.PersonalizationCustomer;
import app.settings.SettingsStore;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.personalization.CustomerOptInsEntity;
import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;

import functional.c_2;

import app.functional2.l;

import app.kotlin.internal.f;
import app.kotlin.internal.j;
import app.kotlin.internal.ObjectRef;

import koin.scope.d_2;

public final class PersonalizationCustomerReader implements l<Cursor, PersonalizationCustomer>, d_2 {
    public static final Companion Companion = new Companion(null);
    /**
     * Built once in the static block as SELECT _id, then the customer columns, FROM the customer
     * table WHERE the customer id column = ?. It has one placeholder for the customer id. _id is
     * selected because the mapping reads it to look up opt-ins.
     */
    public static final String selectCustomerSql;
    /**
     * The three opt-in columns that OptInsRowReader reads by name.
     */
    public static final String[] columns = {CustomerOptInsEntity.ENABLED, CustomerOptInsEntity.OPT_IN_TYPE, CustomerOptInsEntity.LAST_MODIFIED};
    /**
     * Formed from the opt-in ID column and " = ?". Its one placeholder is bound by the mapping to
     * the customer row _id.
     */
    public static final String idSelection = j.a(CustomerOptInsEntity.ID, " = ?");
    public final c_2 customerProvider;

    public PersonalizationCustomerReader() {
        ih0.a rootScope = getKoin().I;
        // Only wraps the lookup here. SettingsStore is fetched from the scope through getValue
        // when invoke runs.
        this.customerProvider = AppUtils.lazyValue(new CustomerSessionLookup(rootScope, null, null));
    }

    @Override
    public PersonalizationCustomer invoke(Cursor cursor) {
        j.C(cursor, "cursor");
        ObjectRef customer = new ObjectRef<>();
        String region = ((SettingsStore) this.customerProvider.getValue()).getStoreRegion();
        // The same cursor serves as both the moved and the read cursor, so moveToFirst in the
        // mapping also fixes the row that values are read from.
        l mappingFunction = new PersonalizationCustomerMapping(cursor, cursor, customer, region, this);
        Throwable failure = null;
        try {
            mappingFunction.invoke(cursor);
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            AppUtils.closeWithSuppressed(cursor, failure);
        }
        // Null when the cursor has no row or its first row has no customer id.
        return (PersonalizationCustomer) customer.element;
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    public static final class Companion {
        public Companion(f $constructor_marker) {}
    }

    static {
        StringBuilder builder = StringHelper.newBuilder("SELECT _id,");
        String customerIdColumn = PersonalizationCustomerEntry.CUSTOMER_ID;
        StringBuilder sql = builder.append(customerIdColumn).append(',');
        String column = PersonalizationCustomerEntry.CUSTOMER_STATUS;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.STATUS_MODIFIED_DATE;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.LAST_MODIFIED;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.PIN;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.AGE_LOCK;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.COUNTRY_ID;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.DEFAULT_HDD_BOX_ID;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.IS_AUTO_DELETE_ENABLED;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.IS_DELETE_AFTER_WATCHING_REMINDER_ENABLED;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.RECORDINGS_RETENTION_PERIOD;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.CITY_ID;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.IS_FTI_PASSED;
        sql = sql.append(column).append(',');
        column = PersonalizationCustomerEntry.LOCKED_CHANNELS;
        sql = sql.append(column).append(" FROM ");
        StringBuilder query = sql.append((Object) PersonalizationCustomerEntry.TABLE).append(" WHERE ").append(customerIdColumn).append(" = ?");
        selectCustomerSql = query.toString();
    }
}
