/*
 * Immutable value holder pairing an item description with a title card type and an optional
 * episode response. Equality, hashing and the string form all cover these three fields. At
 * construction only itemDescription is checked for null; the response may be null.
 */
package app.quamerio;

import app.mostrelevant.MostRelevantEpisodeResponse;
import app.kotlin.internal.RuntimeChecks;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.model.base.ItemDescription;

public final class MostRelevantDescription {
    public final ItemDescription itemDescription;
    public final MostRelevantEpisodeResponse mostRelevantEpisodeResponse;
    public final int titleCardType;

    public MostRelevantDescription(ItemDescription itemDescription, int titleCardType, MostRelevantEpisodeResponse mostRelevantEpisodeResponse) {
        RuntimeChecks.checkParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
        this.titleCardType = titleCardType;
        this.mostRelevantEpisodeResponse = mostRelevantEpisodeResponse;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MostRelevantDescription)) {
            return false;
        }
        MostRelevantDescription mostRelevantDescription = (MostRelevantDescription)other;
        // All three fields must match; the response is compared through isEqualTo because it may
        // be null.
        if (RuntimeChecks.isEqualTo(this.itemDescription, mostRelevantDescription.itemDescription) && this.titleCardType == mostRelevantDescription.titleCardType && RuntimeChecks.isEqualTo(this.mostRelevantEpisodeResponse, mostRelevantDescription.mostRelevantEpisodeResponse)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: an item hash of 1, type 2 and a null response give ((1*31)+2)*31 + 0 = 1023,
        // because a null response adds 0.
        int i = ((this.itemDescription.hashCode() * 31) + this.titleCardType) * 31;
        MostRelevantEpisodeResponse response = this.mostRelevantEpisodeResponse;
        return i + (response == null ? 0 : response.hashCode());
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("MostRelevantDescription(itemDescription=").append(this.itemDescription).append(", titleCardType=").append(this.titleCardType).append(", mostRelevantEpisodeResponse=").append(this.mostRelevantEpisodeResponse).append(')').toString();
    }
}
