/*
 * Immutable value describing an action on a local DVR item for a given box, with an integer action
 * type and optional booking details. Equality and hashing run over all four fields, so two actions
 * built from equal parts compare equal and hash alike.
 */
package app.dvr.recording;

import app.util.text.StringHelper;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;

public final class LdvrAction {
    public final ItemDescription itemDescription;
    public final String boxId;
    public final int type;
    /**
     * May be null; equals and hashCode both handle that case.
     */
    public final BookingDetailsData bookingDetailsData;

    public LdvrAction(ItemDescription itemDescription, String boxId, int type,
                      BookingDetailsData bookingDetailsData) {
        rf0.Intrinsics.C(itemDescription, "itemDescription");
        rf0.Intrinsics.C(boxId, "boxId");
        this.itemDescription = itemDescription;
        this.boxId = boxId;
        this.type = type;
        this.bookingDetailsData = bookingDetailsData;
    }

    /**
     * Compares fields in declaration order and stops at the first difference. Any field added to
     * the class must be added here and in hashCode together.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof LdvrAction)) {
            return false;
        } else {
            LdvrAction temp = (LdvrAction) o;
            if (!rf0.Intrinsics.areEqual((Object)this.itemDescription, (Object)temp.itemDescription)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual((Object) this.boxId, (Object)temp.boxId)) {
                return false;
            } else if (this.type != temp.type) {
                return false;
            } else {
                return rf0.Intrinsics.areEqual((Object)this.bookingDetailsData, (Object)temp.bookingDetailsData);
            }
        }
    }

    @Override
    public int hashCode() {
        // itemDescription is dereferenced directly, so it must be non-null. Each step multiplies
        // the running value by 31 before the next field's hash is added.
        int result = itemDescription.hashCode() * 31;
        result = (StringHelper.hashScaled(boxId, result, 31) + type) * 31;
        return result + (bookingDetailsData == null ? 0 : bookingDetailsData.hashCode());
    }

    @Override
    public String toString() {
        // The printed label is LdvrActionModel rather than the class name.
        return "LdvrActionModel(itemDescription=" + itemDescription + ", boxId=" + boxId + ", type=" + type +
                ", bookingDetailsData=" + bookingDetailsData + ')';
    }
}
