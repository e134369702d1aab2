/*
 * An immutable holder for four public final values with value-based equality. A second constructor
 * takes a bit mask; each set bit swaps one argument for its default (0 or null). The no-argument
 * constructor passes mask 15, so it builds an instance in which every field is a default.
 */
package playback4;

import com.ralrevex.orionandroid.model.base.ItemDescription;

import app.playback3.ParentalRating;

import app.kotlin.internal.j;

public final class PlaybackErrorDetails {
    public final long additionalParam;
    public final ItemDescription itemDescription;
    public final ParentalRating parentalRatingDescription;
    public final Integer titleCardType;

    public PlaybackErrorDetails(long additionalParam, ItemDescription itemDescription, ParentalRating parentalRating, Integer titleCardType) {
        this.additionalParam = additionalParam;
        this.itemDescription = itemDescription;
        this.parentalRatingDescription = parentalRating;
        this.titleCardType = titleCardType;
    }

    /**
     * Bit 1 sets additionalParam to 0, bit 2 nulls itemDescription, bit 4 nulls parentalRating,
     * and bit 8 nulls titleCardType. Example: mask 5 (1|4) keeps itemDescription and
     * titleCardType, while additionalParam becomes 0 and parentalRating becomes null.
     */
    public PlaybackErrorDetails(long additionalParam, ItemDescription itemDescription, ParentalRating parentalRating, Integer titleCardType, int mask) {
        this((mask & 1) != 0 ? 0 : additionalParam, (mask & 2) != 0 ? null : itemDescription, (mask & 4) != 0 ? null : parentalRating, (mask & 8) != 0 ? null : titleCardType);
    }

    /**
     * Mask 15 sets all four bits, so the arguments passed are ignored and the result is 0L, null,
     * null, null.
     */
    public PlaybackErrorDetails() {
        this(0L, null, null, null, 15);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackErrorDetails)) {
            return false;
        }
        PlaybackErrorDetails otherDetails = (PlaybackErrorDetails) other;
        // additionalParam is a primitive, so it is compared with ==; the three reference fields
        // each go through j.V.
        return this.additionalParam == otherDetails.additionalParam && j.V(this.itemDescription, otherDetails.itemDescription) && j.V(this.parentalRatingDescription, otherDetails.parentalRatingDescription) && j.V(this.titleCardType, otherDetails.titleCardType);
    }

    @Override
    public int hashCode() {
        // Long.hashCode mixes the high and low 32 bits, and the other fields fold in by ×31 with
        // null counted as 0. The default instance hashes to 0.
        int hash = Long.hashCode(this.additionalParam) * 31;
        ItemDescription itemDesc = this.itemDescription;
        int itemHash = (hash + (itemDesc != null ? itemDesc.hashCode() : 0)) * 31;
        ParentalRating parental = this.parentalRatingDescription;
        int parentalHash = (itemHash + (parental != null ? parental.hashCode() : 0)) * 31;
        Integer cardType = this.titleCardType;
        return parentalHash + (cardType != null ? cardType.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlaybackErrorDetails(");
        sb.append("additionalParam=").append(this.additionalParam).append(", ");
        sb.append("itemDescription=").append(this.itemDescription).append(", ");
        sb.append("parentalRatingDescription=").append(this.parentalRatingDescription).append(", ");
        sb.append("titleCardType=").append(this.titleCardType).append(')');
        return sb.toString();
    }
}
