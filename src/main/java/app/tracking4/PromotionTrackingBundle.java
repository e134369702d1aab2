/*
 * Holds the identifiers tracked for one promoted item as an immutable value with field-by-field
 * equals, hashCode and toString. Instances come from three places: the full eleven-argument
 * constructor; shorter constructors that route through a bit-mask constructor, which swaps chosen
 * arguments for defaults (-1 or null); or a Builder filled step by step and finished with build().
 * itemTargetUrl can be non-null only through the full constructor or the Builder, since the mask
 * path always passes null for it.
 */
package app.tracking4;

import app.kotlin.internal.j;
import app.util.text.StringHelper;
import recording.input.PlaybackRequest;

public final class PromotionTrackingBundle implements PlaybackRequest {
    public final String sectionIdentifier;
    public final String feedId;
    /**
     * Stored as -1 when a mask constructor sets bit 4, and as 0 from a Builder whose
     * setItemPosition was never called.
     */
    public final int itemPosition;
    public final String mediaGroupId;
    public final String mediaItemId;
    public final String channelId;
    public final String stationId;
    public final String programId;
    public final String listingId;
    public final String itemType;
    public final String itemTargetUrl;

    public PromotionTrackingBundle(
        String sectionIdentifier,
        String feedId,
        int itemPosition,
        String mediaGroupId,
        String mediaItemId,
        String channelId,
        String stationId,
        String programId,
        String listingId,
        String itemType,
        String itemTargetUrl
    ) {
        // Only sectionIdentifier and feedId are passed to j.C; the other nine fields are stored as
        // given, null included.
        j.C(sectionIdentifier, "sectionIdentifier");
        j.C(feedId, "feedId");

        this.sectionIdentifier = sectionIdentifier;
        this.feedId = feedId;
        this.itemPosition = itemPosition;
        this.mediaGroupId = mediaGroupId;
        this.mediaItemId = mediaItemId;
        this.channelId = channelId;
        this.stationId = stationId;
        this.programId = programId;
        this.listingId = listingId;
        this.itemType = itemType;
        this.itemTargetUrl = itemTargetUrl;
    }

    // Each set bit in the mask replaces the matching argument with its default; itemTargetUrl is always null.
    public PromotionTrackingBundle(
        String sectionIdentifier,
        String feedId,
        int itemPosition,
        String mediaGroupId,
        String mediaItemId,
        String channelId,
        String stationId,
        String programId,
        String listingId,
        String itemType,
        String itemTargetUrl,
        int dumb
    ) {
        // Bits 1 and 2 are never tested, so sectionIdentifier and feedId always pass through.
        // Example: mask 1536 is 1024 + 512, so only bit 512 applies and itemType becomes null; a
        // mask of 4 + 8 = 12 would store itemPosition as -1 and mediaGroupId as null.
        this(
            sectionIdentifier,
            feedId,
            (dumb & 4) != 0 ? -1 : itemPosition,
            (dumb & 8) != 0 ? null : mediaGroupId,
            (dumb & 16) != 0 ? null : mediaItemId,
            (dumb & 32) != 0 ? null : channelId,
            (dumb & 64) != 0 ? null : stationId,
            (dumb & 128) != 0 ? null : programId,
            (dumb & 256) != 0 ? null : listingId,
            (dumb & 512) != 0 ? null : itemType,
            null
        );
        int itemTargetUrlFlag = dumb & 1024;
    }

    /**
     * All nine arguments are stored; itemType and itemTargetUrl end up null.
     */
    public PromotionTrackingBundle(
        String sectionIdentifier,
        String feedId,
        int itemPosition,
        String mediaGroupId,
        String mediaItemId,
        String channelId,
        String stationId,
        String programId,
        String listingId
    ) {
        // Passing 1536 sets bit 512, so the null given for itemType is replaced by null again; the
        // result equals calling the ten-argument form with a null itemType.
        this(
            sectionIdentifier,
            feedId,
            itemPosition,
            mediaGroupId,
            mediaItemId,
            channelId,
            stationId,
            programId,
            listingId,
            null,
            null,
            1536
        );
    }

    /**
     * Every argument is kept; itemTargetUrl is always stored as null. Mask 1024 sets no default
     * bit.
     */
    public PromotionTrackingBundle(
        String sectionIdentifier,
        String feedId,
        int itemPosition,
        String mediaGroupId,
        String mediaItemId,
        String channelId,
        String stationId,
        String programId,
        String listingId,
        String itemType
    ) {
        this(
            sectionIdentifier,
            feedId,
            itemPosition,
            mediaGroupId,
            mediaItemId,
            channelId,
            stationId,
            programId,
            listingId,
            itemType,
            null,
            1024
        );
    }

    /**
     * Returns a new Builder on each call, so builders are never shared; its String fields start
     * null and itemPosition starts at 0.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a bundle field by field, as the G1 lanes fill it.
     */
    public static final class Builder {
        private String sectionIdentifier;
        private String feedId;
        private int itemPosition;
        private String mediaGroupId;
        private String channelId;
        private String stationId;
        private String programId;
        private String listingId;
        private String itemType;
        private String itemTargetUrl;

        /**
         * Every setter overwrites one field and returns this same builder for chaining; setting a
         * field twice keeps the last value.
         */
        public Builder setSectionIdentifier(String sectionIdentifier) {
            this.sectionIdentifier = sectionIdentifier;
            return this;
        }

        public Builder setFeedId(String feedId) {
            this.feedId = feedId;
            return this;
        }

        public Builder setItemPosition(int itemPosition) {
            this.itemPosition = itemPosition;
            return this;
        }

        public Builder setMediaGroupId(String mediaGroupId) {
            this.mediaGroupId = mediaGroupId;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setStationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        public Builder setProgramId(String programId) {
            this.programId = programId;
            return this;
        }

        public Builder setListingId(String listingId) {
            this.listingId = listingId;
            return this;
        }

        public Builder setItemType(String itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setItemTargetUrl(String itemTargetUrl) {
            this.itemTargetUrl = itemTargetUrl;
            return this;
        }

        /**
         * Passes null for mediaItemId, since the builder keeps no such field, and hands the other
         * ten current values to the eleven-argument constructor. The builder is not reset, so
         * calling build() again yields a new bundle with the same values unless setters ran in
         * between.
         */
        public PromotionTrackingBundle build() {
            return new PromotionTrackingBundle(sectionIdentifier, feedId, itemPosition, mediaGroupId, null, channelId,
                    stationId, programId, listingId, itemType, itemTargetUrl);
        }
    }

    /**
     * Compares the eleven fields in declaration order through j.V and returns false at the first
     * pair it rejects; an object of any other class never matches, and the same reference matches
     * at once.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PromotionTrackingBundle)) {
            return false;
        }
        PromotionTrackingBundle that = (PromotionTrackingBundle) other;
        if (!j.V(sectionIdentifier, that.sectionIdentifier)) {
            return false;
        }
        if (!j.V(feedId, that.feedId)) {
            return false;
        }
        if (itemPosition != that.itemPosition) {
            return false;
        }
        if (!j.V(mediaGroupId, that.mediaGroupId)) {
            return false;
        }
        if (!j.V(mediaItemId, that.mediaItemId)) {
            return false;
        }
        if (!j.V(channelId, that.channelId)) {
            return false;
        }
        if (!j.V(stationId, that.stationId)) {
            return false;
        }
        if (!j.V(programId, that.programId)) {
            return false;
        }
        if (!j.V(listingId, that.listingId)) {
            return false;
        }
        if (!j.V(itemType, that.itemType)) {
            return false;
        }
        if (!j.V(itemTargetUrl, that.itemTargetUrl)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash;
        // sectionIdentifier is hashed without a null check, while from mediaGroupId on each field
        // adds 0 when null.
        hash = sectionIdentifier.hashCode();
        // feedId is combined through StringHelper.hashScaled, then itemPosition is added and the
        // sum multiplied by 31 before the first nullable field is added.
        hash = (StringHelper.hashScaled(feedId, hash * 31, 31) + itemPosition) * 31;
        String value = mediaGroupId;
        hash += value == null ? 0 : value.hashCode();
        hash = (hash * 31);
        value = mediaItemId;
        hash += value == null ? 0 : value.hashCode();
        hash = (hash * 31);
        // Each nullable field follows the same step: add its hash (0 if null), then multiply by
        // 31. Example: a running value of 62 plus channelId "b" (hash 98) gives 160, which the
        // next line turns into 4960; int overflow simply wraps.
        value = channelId;
        hash += value == null ? 0 : value.hashCode();
        hash = (hash * 31);
        value = stationId;
        hash += value == null ? 0 : value.hashCode();
        hash = (hash * 31);
        value = programId;
        hash += value == null ? 0 : value.hashCode();
        hash = (hash * 31);
        value = listingId;
        hash += value == null ? 0 : value.hashCode();
        hash = (hash * 31);
        value = itemType;
        hash += value == null ? 0 : value.hashCode();
        hash = (hash * 31);
        // itemTargetUrl is added after the final multiply, so it is the only field not scaled by
        // 31.
        value = itemTargetUrl;
        hash += value == null ? 0 : value.hashCode();
        return hash;
    }

    /**
     * Lists every field as name=value in declaration order inside PromotionTrackingBundle(...);
     * the builder chain stops before itemTargetUrl, which StringHelper.appendStringChar receives
     * together with the closing ')'.
     */
    public String toString() {
        return StringHelper.appendStringChar(
            StringHelper
            .newBuilder("PromotionTrackingBundle(sectionIdentifier=")
            .append(sectionIdentifier)
            .append(", feedId=")
            .append(feedId)
            .append(", itemPosition=")
            .append(itemPosition)
            .append(", mediaGroupId=")
            .append((Object)
            mediaGroupId)
            .append(", mediaItemId=")
            .append((Object)
            mediaItemId)
            .append(", channelId=")
            .append((Object)
            channelId)
            .append(", stationId=")
            .append((Object)
            stationId)
            .append(", programId=")
            .append((Object)
            programId)
            .append(", listingId=")
            .append((Object)
            listingId)
            .append(", itemType=")
            .append((Object)
            itemType)
            .append(", itemTargetUrl=")
            , itemTargetUrl, ')');
    }
}
