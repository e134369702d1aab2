/*
 * Immutable value holder for one customer's personalization record: fifteen public final fields
 * set once by the single constructor, with equals, hashCode and toString written out field by
 * field in declaration order. Six reference arguments go to rf0.Intrinsics.C under their parameter
 * names before any field is assigned. The other references are defaultBoxId, lockedChannels and
 * the three boxed Boolean and Integer values; they skip that call, and hashCode treats exactly
 * those five as possibly null. Because the opt-in list is held by reference, changing it changes
 * this object's hash.
 */
package app.customer;

import com.ralrevex.orionandroid.model.websession.CustomerOptIns;

import java.util.List;

public final class PersonalizationCustomer {
    public final String customerId;
    public final String customerStatus;
    public final long statusModifiedDate;
    public final long lastModified;
    public final String pin;
    public final int ageLock;
    public final String countryId;
    public final String defaultBoxId;
    /**
     * Boxed so that an absent value can be held as null, separate from false; the next field and
     * recordingsRetentionPeriod follow the same rule.
     */
    public final Boolean autoDeleteRecordingsEnabled;
    public final Boolean deleteAfterWatchReminderEnabled;
    public final Integer recordingsRetentionPeriod;
    public final String cityId;
    public final boolean ftiPassed;
    public final String lockedChannels;
    /**
     * Stored as the caller's list reference, not a copy, so later changes to that list also change
     * what equals, hashCode and toString see.
     */
    public final List<CustomerOptIns> customerOptIns;

    public PersonalizationCustomer(String customerId, String customerStatus, long statusModifiedDate, long lastModified, String pin, int ageLock, String countryId, String defaultBoxId, Boolean autoDeleteRecordingsEnabled, Boolean deleteAfterWatchReminderEnabled, Integer recordingsRetentionPeriod, String cityId, boolean ftiPassed, String lockedChannels, List<CustomerOptIns> customerOptIns) {
        rf0.Intrinsics.C(customerId, "customerId");
        rf0.Intrinsics.C(customerStatus, "customerStatus");
        rf0.Intrinsics.C(pin, "pin");
        rf0.Intrinsics.C(countryId, "countryId");
        rf0.Intrinsics.C(cityId, "cityId");
        rf0.Intrinsics.C(customerOptIns, "customerOptIns");

        this.customerId = customerId;
        this.customerStatus = customerStatus;
        this.statusModifiedDate = statusModifiedDate;
        this.lastModified = lastModified;
        this.pin = pin;
        this.ageLock = ageLock;
        this.countryId = countryId;
        this.defaultBoxId = defaultBoxId;
        this.autoDeleteRecordingsEnabled = autoDeleteRecordingsEnabled;
        this.deleteAfterWatchReminderEnabled = deleteAfterWatchReminderEnabled;
        this.recordingsRetentionPeriod = recordingsRetentionPeriod;
        this.cityId = cityId;
        this.ftiPassed = ftiPassed;
        this.lockedChannels = lockedChannels;
        this.customerOptIns = customerOptIns;
    }

    /**
     * Compares every field in declaration order and returns false at the first mismatch;
     * primitives use ==, references go through rf0.Intrinsics.areEqual, so two records differing
     * only in pin or in the opt-in list are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // instanceof also rejects null, so equals(null) returns false without reaching the field
        // checks.
        if (!(o instanceof PersonalizationCustomer)) {
            return false;
        }

        PersonalizationCustomer other = (PersonalizationCustomer) o;
        if (!rf0.Intrinsics.areEqual(customerId, other.customerId)) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(customerStatus, other.customerStatus)) {
            return false;
        }

        if (statusModifiedDate != other.statusModifiedDate) {
            return false;
        }

        if (lastModified != other.lastModified) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(pin, other.pin)) {
            return false;
        }

        if (ageLock != other.ageLock) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(countryId, other.countryId)) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(defaultBoxId, other.defaultBoxId)) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(autoDeleteRecordingsEnabled, other.autoDeleteRecordingsEnabled)) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(deleteAfterWatchReminderEnabled, other.deleteAfterWatchReminderEnabled)) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(recordingsRetentionPeriod, other.recordingsRetentionPeriod)) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(cityId, other.cityId)) {
            return false;
        }

        if (ftiPassed != other.ftiPassed) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(lockedChannels, other.lockedChannels)) {
            return false;
        }

        if (!rf0.Intrinsics.areEqual(customerOptIns, other.customerOptIns)) {
            return false;
        }

        return true;
    }

    /**
     * Folds the fields in the same order as equals with the usual multiply-by-31 step; each
     * nullable field adds 0 when null, while the six references passed to rf0.Intrinsics.C in the
     * constructor are dereferenced directly.
     */
    @Override
    public int hashCode() {
        int result = customerId.hashCode();
        result = 31 * result + customerStatus.hashCode();
        // Long.hashCode XORs the upper and lower 32 bits, so two timestamps that differ only in
        // their high bits still hash differently.
        result = 31 * result + Long.hashCode(statusModifiedDate);
        result = 31 * result + Long.hashCode(lastModified);
        result = 31 * result + pin.hashCode();
        result = 31 * result + ageLock;
        result = 31 * result + countryId.hashCode();
        result = 31 * result + (defaultBoxId == null ? 0 : defaultBoxId.hashCode());
        result = 31 * result + (autoDeleteRecordingsEnabled == null ? 0 : autoDeleteRecordingsEnabled.hashCode());
        result = 31 * result + (deleteAfterWatchReminderEnabled == null ? 0 : deleteAfterWatchReminderEnabled.hashCode());
        result = 31 * result + (recordingsRetentionPeriod == null ? 0 : recordingsRetentionPeriod.hashCode());
        result = 31 * result + cityId.hashCode();
        // A boolean adds 1 for true and 0 for false; for example, with ftiPassed true and the
        // terms so far giving r, this step yields 31*r + 1.
        result = 31 * result + (ftiPassed ? 1 : 0);
        result = 31 * result + (lockedChannels == null ? 0 : lockedChannels.hashCode());
        result = 31 * result + customerOptIns.hashCode();

        return result;
    }

    /**
     * Prints every field, pin included, in declaration order; the three Boolean-valued fields are
     * labelled with an is prefix, so those labels differ from the field names.
     */
    @Override
    public String toString() {
        return "PersonalizationCustomer(customerId=" + customerId +
                ", customerStatus=" + customerStatus +
                ", statusModifiedDate=" + statusModifiedDate +
                ", lastModified=" + lastModified +
                ", pin=" + pin +
                ", ageLock=" + ageLock +
                ", countryId=" + countryId +
                ", defaultBoxId=" + defaultBoxId +
                ", isAutoDeleteRecordingsEnabled=" + autoDeleteRecordingsEnabled +
                ", isDeleteAfterWatchReminderEnabled=" + deleteAfterWatchReminderEnabled +
                ", recordingsRetentionPeriod=" + recordingsRetentionPeriod +
                ", cityId=" + cityId +
                ", isFtiPassed=" + ftiPassed +
                ", lockedChannels=" + lockedChannels +
                ", customerOptIns=" + customerOptIns +
                ')';
    }
}
