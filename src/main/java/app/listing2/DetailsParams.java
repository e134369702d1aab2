/*
 * Holds the settings that go with an item description: bookmark, media group, relevance, branding,
 * single-call, provider and show-page state, all in final fields. The full constructor takes a
 * bitmask that replaces selected arguments with defaults, and the shorter constructors forward to
 * it with fixed masks, so each default is written in one place only. equals, hashCode and toString
 * each cover all eight fields.
 */
package app.listing2;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

import java.util.Objects;

import app.util.text.StringHelper;

public final class DetailsParams {
    public final ItemDescription itemDescription;
    public final boolean isNeedBookmark;
    public final String mediaGroupType;
    public final MostRelevantParams mostRelevantParams;
    public final boolean isBrandingAvailable;
    public final boolean isSingleCall;
    public final String titleCardOpenProviderId;
    public final ShowPageState showPageDetails;

    // The mask marks which arguments fall back to their defaults.
    public DetailsParams(ItemDescription itemDescription, boolean isNeedBookmark, String mediaGroupType,
            MostRelevantParams mostRelevantParams, boolean isBrandingAvailable, boolean isSingleCall,
            String titleCardOpenProviderId, ShowPageState showPageDetails, int defaultsMask) {
        // Bit 0x01 is never tested, so itemDescription is always the caller's value; bits 0x02
        // through 0x80 each control one later argument, in parameter order.
        if ((defaultsMask & 2) != 0) {
            isNeedBookmark = true;
        }
        if ((defaultsMask & 4) != 0) {
            mediaGroupType = "UNDEFINED";
        }
        if ((defaultsMask & 8) != 0) {
            mostRelevantParams = null;
        }
        if ((defaultsMask & 0x10) != 0) {
            isBrandingAvailable = true;
        }
        if ((defaultsMask & 0x20) != 0) {
            isSingleCall = false;
        }
        if ((defaultsMask & 0x40) != 0) {
            titleCardOpenProviderId = null;
        }
        // A new Preparation state with fresh ShowPageParams is created for each instance that
        // takes this default, so the default object is not shared between instances.
        if ((defaultsMask & 0x80) != 0) {
            showPageDetails = new ShowPageState.Preparation(new ShowPageParams());
        }
        this.itemDescription = itemDescription;
        this.isNeedBookmark = isNeedBookmark;
        this.mediaGroupType = mediaGroupType;
        this.mostRelevantParams = mostRelevantParams;
        this.isBrandingAvailable = isBrandingAvailable;
        this.isSingleCall = isSingleCall;
        this.titleCardOpenProviderId = titleCardOpenProviderId;
        this.showPageDetails = showPageDetails;
    }

    public DetailsParams(ItemDescription itemDescription) {
        // 254 is 0xFE, which sets every tested bit: bookmark becomes true, media group UNDEFINED,
        // branding true, single call false, relevance and provider null, and show-page a fresh
        // Preparation, so the false and null values passed here are overwritten.
        this(itemDescription, false, null, null, false, false, null, null, 254);
    }

    public DetailsParams(ItemDescription itemDescription, boolean isNeedBookmark, String mediaGroupType) {
        // 248 is 0xF8, so the caller's bookmark flag and media group are kept while bits 0x08 to
        // 0x80 apply; for example branding ends up true even though false is passed.
        this(itemDescription, isNeedBookmark, mediaGroupType, null, false, false, null, null, 248);
    }

    public DetailsParams(ItemDescription itemDescription, boolean isNeedBookmark, String mediaGroupType,
            MostRelevantParams mostRelevantParams, boolean isBrandingAvailable, boolean isSingleCall) {
        // 192 is 0xC0, so only the provider id (null) and the show-page state (a fresh
        // Preparation) take defaults, and the six values from the caller are kept.
        this(itemDescription, isNeedBookmark, mediaGroupType, mostRelevantParams, isBrandingAvailable, isSingleCall,
                null, null, 192);
    }

    /**
     * Compares all eight fields; reference fields use Objects.equals, so two null values count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DetailsParams)) {
            return false;
        }
        DetailsParams other = (DetailsParams) o;
        if (!Objects.equals(itemDescription, other.itemDescription)) {
            return false;
        }
        if (isNeedBookmark != other.isNeedBookmark) {
            return false;
        }
        if (!Objects.equals(mediaGroupType, other.mediaGroupType)) {
            return false;
        }
        if (!Objects.equals(mostRelevantParams, other.mostRelevantParams)) {
            return false;
        }
        if (isBrandingAvailable != other.isBrandingAvailable) {
            return false;
        }
        if (isSingleCall != other.isSingleCall) {
            return false;
        }
        if (!Objects.equals(titleCardOpenProviderId, other.titleCardOpenProviderId)) {
            return false;
        }
        if (!Objects.equals(showPageDetails, other.showPageDetails)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Chains the fields with a multiplier of 31 in the same order as equals; itemDescription
        // and showPageDetails are dereferenced directly, while mostRelevantParams and the provider
        // id add 0 when they are null.
        int result = itemDescription.hashCode() * 31;
        result = (result + (isNeedBookmark ? 1 : 0)) * 31;
        result = StringHelper.hashScaled(mediaGroupType, result, 31);
        MostRelevantParams params = mostRelevantParams;
        result = (result + (params == null ? 0 : params.hashCode())) * 31;
        result = (result + (isBrandingAvailable ? 1 : 0)) * 31;
        result = (result + (isSingleCall ? 1 : 0)) * 31;
        String providerId = titleCardOpenProviderId;
        result = (result + (providerId != null ? providerId.hashCode() : 0)) * 31;
        return showPageDetails.hashCode() + result;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order in a DetailsParams(name=value, ...) form.
        return StringHelper.newBuilder("DetailsParams(itemDescription=").append(itemDescription)
                .append(", isNeedBookmark=").append(isNeedBookmark)
                .append(", mediaGroupType=").append(mediaGroupType)
                .append(", mostRelevantParams=").append(mostRelevantParams)
                .append(", isBrandingAvailable=").append(isBrandingAvailable)
                .append(", isSingleCall=").append(isSingleCall)
                .append(", titleCardOpenProviderId=").append(titleCardOpenProviderId)
                .append(", showPageDetails=").append(showPageDetails)
                .append(')').toString();
    }
}
