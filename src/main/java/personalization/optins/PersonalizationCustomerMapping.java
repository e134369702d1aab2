/*
 * Maps the first row of a personalization customer cursor into a PersonalizationCustomer and
 * stores it in a shared ObjectRef. It also loads the customer's opt-ins with a second query on the
 * opt-ins table. PersonalizationCustomerReader builds it with the cursor, the store region from
 * SettingsStore and itself, calls invoke once and then reads the ref. Null text columns fall back
 * to "", null dates and age lock fall back to 0, and the FTI flag falls back to false. The other
 * Boolean and Integer settings and the default box id may stay null.
 */
package personalization.optins;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.customer.PersonalizationCustomer;
import app.theme2.CursorUtils;
import app.query.Query;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.personalization.CustomerOptInsEntity;
import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import app.kotlin.internal.ObjectRef;

public final class PersonalizationCustomerMapping extends k implements l {
    /**
     * This cursor is only moved, with moveToFirst. Every value is read from dataCursor, which the
     * reader passes as this same cursor.
     */
    public final Cursor cursor;
    public final Cursor dataCursor;
    /**
     * Receives the mapped customer. It is left untouched when invoke returns null.
     */
    public final ObjectRef result;
    /**
     * Must be non-null, since invoke calls length() on it.
     */
    public final String storeRegion;
    public final PersonalizationCustomerReader reader;

    /**
     * Reads only the first row. Returns Unit.INSTANCE after storing a customer, and null when there is
     * no row or no customer id.
     */
    @Override
    public Object invoke(Object obj) {
        // The argument is only checked here; rows are read through the cursor fields.
        j.C((Cursor) obj, "cursor");
        Unit unit;
        if (this.cursor.moveToFirst()) {
            String customerId = CommonExtensionsKt.getNullableStringByName(
                    this.dataCursor, PersonalizationCustomerEntry.CUSTOMER_ID);
            if (customerId == null) {
                unit = null;
            } else {
                ObjectRef customerRef = this.result;
                String customerStatus = CommonExtensionsKt.getNullableStringByName(this.dataCursor, PersonalizationCustomerEntry.CUSTOMER_STATUS);
                if (customerStatus == null) {
                    customerStatus = "";
                }
                Long statusModifiedDate = CommonExtensionsKt.getNullableLongByName(this.dataCursor, PersonalizationCustomerEntry.STATUS_MODIFIED_DATE);
                // Example: a null status date yields 0L. The same fallback applies to lastModified
                // below.
                long statusModifiedDateValue = statusModifiedDate == null ? 0L : statusModifiedDate.longValue();
                Long lastModified = CommonExtensionsKt.getNullableLongByName(this.dataCursor, PersonalizationCustomerEntry.LAST_MODIFIED);
                long lastModifiedValue = lastModified != null ? lastModified.longValue() : 0L;
                String pin = CommonExtensionsKt.getNullableStringByName(this.dataCursor, PersonalizationCustomerEntry.PIN);
                if (pin == null) {
                    pin = "";
                }
                Integer ageLock = CommonExtensionsKt.getNullableIntByName(this.dataCursor, PersonalizationCustomerEntry.AGE_LOCK);
                int ageLockValue = ageLock == null ? 0 : ageLock.intValue();
                String countryId = CommonExtensionsKt.getNullableStringByName(this.dataCursor, PersonalizationCustomerEntry.COUNTRY_ID);
                if (countryId == null) {
                    countryId = "";
                }
                // A non-empty value from the settings store takes the place of the stored default box id.
                String box = this.storeRegion;
                // Example: "" turns box to null, so the stored DEFAULT_HDD_BOX_ID, possibly null,
                // is used. A value such as "R1" is used as it is.
                if (!(box.length() > 0)) {
                    box = null;
                }
                String defaultBoxId = box == null
                        ? CommonExtensionsKt.getNullableStringByName(this.dataCursor, PersonalizationCustomerEntry.DEFAULT_HDD_BOX_ID)
                        : box;
                Boolean isAutoDeleteEnabled = CommonExtensionsKt.getNullableBooleanByName(this.dataCursor, PersonalizationCustomerEntry.IS_AUTO_DELETE_ENABLED);
                Boolean isDeleteAfterWatchingReminderEnabled = CommonExtensionsKt.getNullableBooleanByName(this.dataCursor, PersonalizationCustomerEntry.IS_DELETE_AFTER_WATCHING_REMINDER_ENABLED);
                Integer recordingsRetentionPeriod = CommonExtensionsKt.getNullableIntByName(this.dataCursor, PersonalizationCustomerEntry.RECORDINGS_RETENTION_PERIOD);
                String cityId = CommonExtensionsKt.getNullableStringByName(this.dataCursor, PersonalizationCustomerEntry.CITY_ID);
                if (cityId == null) {
                    cityId = "";
                }
                Boolean ftiPassed = CommonExtensionsKt.getNullableBooleanByName(this.dataCursor, PersonalizationCustomerEntry.IS_FTI_PASSED);
                boolean isFtiPassed;
                if (ftiPassed == null) {
                    isFtiPassed = false;
                } else {
                    isFtiPassed = ftiPassed.booleanValue();
                }
                String lockedChannels = CommonExtensionsKt.getNullableStringByName(this.dataCursor, PersonalizationCustomerEntry.LOCKED_CHANNELS);
                if (lockedChannels == null) {
                    lockedChannels = "";
                }
                PersonalizationCustomerReader owner = this.reader;
                // The customer row's _id links it to its opt-ins and is read as a Long.
                Number rowId = CommonExtensionsKt.getNullableLongByName(this.dataCursor, "_id");
                // Fails with NullPointerException if no reader was supplied, before any opt-in
                // query runs.
                Objects.requireNonNull(owner);
                List optIns;
                // Without a row _id, no opt-in query runs and the list falls back to EmptyList.INSTANCE.
                if (rowId == null) {
                    optIns = null;
                } else {
                    long rowIdValue = rowId.longValue();
                    Query query = CursorUtils.newQuery();
                    query.table = CustomerOptInsEntity.TABLE;
                    String[] columns = PersonalizationCustomerReader.columns;
                    // The query gets a copy of the shared static columns array, so changes to
                    // query.columns cannot alter PersonalizationCustomerReader.columns.
                    query.columns = Arrays.copyOf(columns, columns.length);
                    query.selection = PersonalizationCustomerReader.idSelection;
                    // Binds the customer row id to the single ? in idSelection. For example, id 42
                    // selects the opt-ins whose ID column equals 42.
                    query.selectionArgs(rowIdValue);
                    CursorWrapper2 optInsCursor = query.first();
                    // query.first() may return no cursor. That case leads to an empty opt-in list
                    // rather than an error.
                    if (optInsCursor == null) {
                        optIns = null;
                    } else {
                        OptInsCursorReader mappingFunction = new OptInsCursorReader();
                        Object mapped;
                        Throwable failure = null;
                        // The opt-in cursor is closed in every case. A mapping failure is passed
                        // to closeWithSuppressed and then rethrown.
                        try {
                            mapped = mappingFunction.invoke(optInsCursor);
                        } catch (Throwable e) {
                            failure = e;
                            throw e;
                        } finally {
                            AppUtils.closeWithSuppressed(optInsCursor, failure);
                        }
                        optIns = (List) mapped;
                    }
                    // Also covers the null from the case where query.first() returned no cursor.
                    if (optIns == null) {
                        optIns = EmptyList.INSTANCE;
                    }
                }
                // Second fallback, for the case with no row _id, where optIns is still null.
                List customerOptInsEntities = optIns == null ? EmptyList.INSTANCE : optIns;
                // The arguments are positional, so their order must match the
                // PersonalizationCustomer constructor.
                customerRef.element = new PersonalizationCustomer(customerId, customerStatus, statusModifiedDateValue, lastModifiedValue, pin, ageLockValue, countryId, defaultBoxId, isAutoDeleteEnabled, isDeleteAfterWatchingReminderEnabled, recordingsRetentionPeriod, cityId, isFtiPassed, lockedChannels, customerOptInsEntities);
                unit = Unit.INSTANCE;
            }
        } else {
            unit = null;
        }
        // Unit.INSTANCE signals a stored customer. Null means there was no first row or no
        // customer id. The reader ignores this value and uses the ref.
        return unit;
    }

    public PersonalizationCustomerMapping(Cursor cursor, Cursor dataCursor, ObjectRef objectRef, String str, PersonalizationCustomerReader personalizationCustomerReader) {
        super(1);
        this.cursor = cursor;
        this.dataCursor = dataCursor;
        this.result = objectRef;
        this.storeRegion = str;
        this.reader = personalizationCustomerReader;
    }
}
