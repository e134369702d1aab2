/*
 * Immutable description of a cast-player interruption: a numeric reason, a message string and
 * three optional details (a parental rating, an item description and a title card type). One
 * constructor stores the values directly. The other takes a bit mask that blanks optional
 * arguments before storing them. equals, hashCode and toString each cover all five fields in the
 * same order, so a new field has to be added to all three.
 */
package app.companion.player;

import app.playback3.ParentalRating;
import com.ralrevex.orionandroid.model.base.ItemDescription;

public final class CastPlayerInterruptionModel {
    public final ItemDescription itemDescription;
    public final String message;
    public final ParentalRating parentalRatingDescription;
    public final int reason;
    public final Integer titleCardType;

    // Set bits of mask replace the matching optional arguments with null.
    public CastPlayerInterruptionModel(int reason2, String message2, ParentalRating parentalRatingDescription2, ItemDescription itemDescription2, Integer titleCardType2, int mask) {
        rf0.Intrinsics.C(message2, "message");
        this.reason = reason2;
        this.message = message2;
        // Bits 4, 8 and 16 map to the rating, the item and the title card type. Bits 1 and 2 are
        // never read, so reason and message are always kept. For example, mask 24 (8 + 16) keeps
        // the rating but nulls the item description and the title card type.
        this.parentalRatingDescription = (mask & 4) != 0 ? null : parentalRatingDescription2;
        this.itemDescription = (mask & 8) != 0 ? null : itemDescription2;
        this.titleCardType = (mask & 16) != 0 ? null : titleCardType2;
    }

    // The parental rating passed here is stored as given.
    public CastPlayerInterruptionModel(int reason2, String message2, ParentalRating parentalRatingDescription2, ItemDescription itemDescription2, Integer titleCardType2) {
        rf0.Intrinsics.C(message2, "message");
        this.reason = reason2;
        this.message = message2;
        this.parentalRatingDescription = parentalRatingDescription2;
        this.itemDescription = itemDescription2;
        this.titleCardType = titleCardType2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CastPlayerInterruptionModel)) {
            return false;
        }
        CastPlayerInterruptionModel that = (CastPlayerInterruptionModel) other;
        // reason is a primitive int, so it is compared with != before the object fields are
        // checked.
        if (this.reason != that.reason) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.message, (Object) that.message)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.parentalRatingDescription, (Object) that.parentalRatingDescription)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.itemDescription, (Object) that.itemDescription)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.titleCardType, (Object) that.titleCardType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order reason, message, rating, item, title
        // card type, and a null optional field adds 0. message is hashed without a null guard, so
        // it must be non-null when hashCode runs.
        int result = this.reason * 31;
        int i = 0;
        int hashCode = (((result + this.message.hashCode()) * 31) + (this.parentalRatingDescription == null ? 0 : this.parentalRatingDescription.hashCode())) * 31;
        ItemDescription itemDescription2 = this.itemDescription;
        int hashCode2 = (hashCode + (itemDescription2 == null ? 0 : itemDescription2.hashCode())) * 31;
        Integer num = this.titleCardType;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CastPlayerInterruptionModel(reason=");
        sb.append(this.reason);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", parentalRatingDescription=");
        sb.append((Object) this.parentalRatingDescription);
        sb.append(", itemDescription=");
        sb.append((Object) this.itemDescription);
        sb.append(", titleCardType=");
        sb.append((Object) this.titleCardType);
        sb.append(')');
        return sb.toString();
    }
}
