/*
 * Immutable record of one broadcast listing for reminders, built either from a database row by
 * ReminderDetailsQuery or from a ProgramItem by ReminderDetailsMapper. It carries the listing's
 * time window, station and program identifiers, series numbering and text. Equality and hashing
 * cover all ten fields, and instances travel through an Android Parcel, where writeToParcel and
 * the CREATOR's createFromParcel must keep the same field order because the parcel stores no field
 * names.
 */
package app.reminder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

public final class ReminderDetails implements Parcelable {

    public final ListingTimeDetails listingTimeDetails;
    public final Long databaseListingId;
    public final String stationId;
    public final String programId;
    public final String stationTitle;

    /**
     * These have no null form: the database query fills -1 when a column is missing, while the
     * mapper turns a missing series number into 0.
     */
    public final long seriesNumber;
    public final long seriesEpisodeNumber;

    public final String title;
    public final String description;

    public final String listingId;

    /**
     * Only listingTimeDetails is passed to j.C; no other argument is checked before being stored.
     */
    public ReminderDetails(ListingTimeDetails listingTimeDetails, Long databaseListingId, String stationId, String programId, String stationTitle, long seriesNumber, long seriesEpisodeNumber, String title, String description, String listingId) {
        super();
        j.C(listingTimeDetails, "listingTimeDetails");
        this.listingTimeDetails = listingTimeDetails;
        this.databaseListingId = databaseListingId;
        this.stationId = stationId;
        this.programId = programId;
        this.stationTitle = stationTitle;
        this.seriesNumber = seriesNumber;
        this.seriesEpisodeNumber = seriesEpisodeNumber;
        this.title = title;
        this.description = description;
        this.listingId = listingId;
    }

    public final ListingTimeDetails getListingTimeDetails() {
        return listingTimeDetails;
    }

    public final String getStationId() {
        return stationId;
    }

    public final String getProgramId() {
        return programId;
    }

    public final String getStationTitle() {
        return stationTitle;
    }

    public final long getSeriesNumber() {
        return seriesNumber;
    }

    public final long getSeriesEpisodeNumber() {
        return seriesEpisodeNumber;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getListingId() {
        return listingId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Fields are compared in declaration order and the first difference returns false; the two
     * long fields use != and the rest go through j.V. Because hashCode covers the same ten fields,
     * equal objects hash alike.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReminderDetails)) {
            return false;
        } else {
            ReminderDetails rd = (ReminderDetails) other;
            if (!j.V(listingTimeDetails, rd.listingTimeDetails)) {
                return false;
            } else if (!j.V(databaseListingId, rd.databaseListingId)) {
                return false;
            } else if (!j.V(stationId, rd.stationId)) {
                return false;
            } else if (!j.V(programId, rd.programId)) {
                return false;
            } else if (!j.V(stationTitle, rd.stationTitle)) {
                return false;
            } else if (seriesNumber != rd.seriesNumber) {
                return false;
            } else if (seriesEpisodeNumber != rd.seriesEpisodeNumber) {
                return false;
            } else if (!j.V(title, rd.title)) {
                return false;
            } else if (!j.V(description, rd.description)) {
                return false;
            } else if (!j.V(listingId, rd.listingId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final int hashCode() {
        // Combines all ten fields in declaration order with multiplier 31; listingTimeDetails is
        // hashed directly, while every other reference field maps null to 0. Long.hashCode folds
        // the high and low 32 bits, so a series number of 5 hashes to 5.
        int n = listingTimeDetails.hashCode();
        Long databaseListingId = this.databaseListingId;
        int hl = databaseListingId == null ? 0 : databaseListingId.hashCode();
        String stationId = this.stationId;
        int hs = stationId == null ? 0 : stationId.hashCode();
        String programId = this.programId;
        int hp = programId == null ? 0 : programId.hashCode();
        String stationTitle = this.stationTitle;
        int ht = stationTitle == null ? 0 : stationTitle.hashCode();
        long seriesNumber = Long.valueOf(this.seriesNumber);
        int hsn = Long.hashCode(seriesNumber);
        long seriesEpisodeNumber = Long.valueOf(this.seriesEpisodeNumber);
        int hsen = Long.hashCode(seriesEpisodeNumber);
        String str = this.title;
        int title;
        if (str == null) {
            title = 0;
        } else {
            title = str.hashCode();
        }
        String desc = this.description;
        int description = 0;
        if (desc != null) {
            description = desc.hashCode();
        }

        // Example: if every term is 0 except listingId, the result is just listingId.hashCode(),
        // because the zeros stay zero through each multiply by 31.
        return ((((((((n * 31 + hl) * 31 + hs) * 31 + hp) * 31 + ht) * 31 + hsn) * 31 + hsen) * 31 + title) * 31 + description) * 31 + (listingId == null ? 0 : listingId.hashCode());
    }

    /**
     * Labels every field in declaration order; the listingId value and the closing ')' are handed
     * to StringHelper.appendStringChar to finish the text.
     */
    public final String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("ReminderDetails(listingTimeDetails=").append(listingTimeDetails).append(", databaseListingId=").append(databaseListingId).append(", stationId=").append(stationId).append(", programId=").append(programId).append(", stationTitle=").append(stationTitle).append(", seriesNumber=").append(seriesNumber).append(", seriesEpisodeNumber=").append(seriesEpisodeNumber).append(", title=").append(title).append(", description=").append(description).append(", listingId="), listingId, ')');
    }

    public static final Creator<ReminderDetails> CREATOR;

    static {
        final class ReminderDetailsCreator implements Creator<ReminderDetails> {
            @Override
            public final ReminderDetails createFromParcel(Parcel parcel) {
                j.C(parcel, "parcel");
                // Java evaluates constructor arguments left to right, so these reads run in the
                // order writeToParcel wrote: the parcelable, an int where 0 means a null
                // databaseListingId and anything else means a long follows, three strings, two
                // longs, then three strings.
                return new ReminderDetails((ListingTimeDetails) parcel.readParcelable(ReminderDetails.class.getClassLoader()), parcel.readInt() == 0 ? null : parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString());
            }

            @Override
            public final ReminderDetails[] newArray(int size) {
                return new ReminderDetails[size];
            }
        }
        CREATOR = new ReminderDetailsCreator();
    }

    /**
     * The write order is a contract with createFromParcel; adding, removing or reordering a field
     * here without the same change there shifts every later read.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        j.C(parcel, "out");
        parcel.writeParcelable(listingTimeDetails, flags);
        Long databaseListingId = this.databaseListingId;
        // A nullable Long cannot go straight into the parcel, so a leading int marks presence: 0
        // alone for null, or the flag 1 with the value, which the reader takes as an int followed
        // by a long.
        if (databaseListingId == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(parcel, 1, databaseListingId);
        }

        parcel.writeString(stationId);
        parcel.writeString(programId);
        parcel.writeString(stationTitle);
        parcel.writeLong(seriesNumber);
        parcel.writeLong(seriesEpisodeNumber);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(listingId);
    }
}
