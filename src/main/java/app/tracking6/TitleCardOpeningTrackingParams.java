/*
 * Value holder for a title card's asset id, title, position, section and feed. equals covers all
 * five fields, hashCode combines them, and toString lists every field. The constructor passes
 * assetId, sectionIdentifier and feedId to StringHelper.requireNonNullPairs before assigning, and
 * assetTitle is not among them.
 */
package app.tracking6;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

/**
 * Parameters specific to tracking title card opening events.
 */
public final class TitleCardOpeningTrackingParams {
    public final String assetId;

    public final String assetTitle;

    /**
     * Compared with != in equals and added directly into the hash, unlike the reference fields.
     */
    public final int assetPosition;

    public final String sectionIdentifier;

    public final String feedId;

    public TitleCardOpeningTrackingParams(String assetId, String assetTitle, int assetPosition, String sectionIdentifier, String feedId) {
        StringHelper.requireNonNullPairs(assetId,"assetId", sectionIdentifier, "sectionIdentifier", feedId, "feedId");
        this.assetId = assetId;
        this.assetTitle = assetTitle;
        this.assetPosition = assetPosition;
        this.sectionIdentifier = sectionIdentifier;
        this.feedId = feedId;

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TitleCardOpeningTrackingParams)) {
            return false;
        }

        TitleCardOpeningTrackingParams that = (TitleCardOpeningTrackingParams) other;
        if (!j.V(assetId, that.assetId)) return false;
        if (!j.V(assetTitle, that.assetTitle)) return false;
        // assetPosition is a primitive int, so it is compared by value instead of through j.V.
        if (assetPosition != that.assetPosition) return false;
        if (!j.V(sectionIdentifier, that.sectionIdentifier)) return false;
        if (!j.V(feedId, that.feedId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // With assetId "a" (97), assetTitle null and assetPosition 2, the steps give 97, then
        // 31*97+0 = 3007, then 31*3007+2 = 93219, before StringHelper.hashScaled takes
        // sectionIdentifier.
        int result = assetId.hashCode();

        result = 31 * result + (assetTitle != null ? assetTitle.hashCode() : 0);
        result = 31 * result + assetPosition;
        result = StringHelper.hashScaled(sectionIdentifier, 31 * result, 31);
        result = feedId.hashCode() + result;

        return result;
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("TitleCardOpeningTrackingParams(assetId=").append(assetId).append(", assetTitle=").append(assetTitle).append(", assetPosition=").append(assetPosition).append(", sectionIdentifier=").append(sectionIdentifier).append(", feedId="), feedId, ')');
    }
}
