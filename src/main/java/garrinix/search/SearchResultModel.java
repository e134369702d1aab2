/*
 * Holds one search result as an immutable set of public final fields with plain getters, and
 * defines value equality, hashing and a text form over all of them. Three strings are required:
 * recordingStatus, productEntitlementState and seriesType. The constructor rejects null for these,
 * while the other reference fields may be null. equals accepts any SearchResultBase and reads the
 * other side through its getters. hashCode mixes the same fields, so equal instances of this class
 * hash alike. newBuilder copies the values into ResultBuilderImpl, a mutable builder whose boxed
 * fields start as null.
 */
package garrinix.search;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import java.util.Objects;

public abstract class SearchResultModel extends SearchResultBase {
    /**
     * Fields are public and final, so callers may read them directly; the getters below return the
     * same values.
     */
    public final String associatedPicture;
    public final String name;
    public final String providerName;
    public final String channelName;
    /**
     * No range check is applied to numberOfEpisodes or the other int counts; any int, negative
     * values included, is stored.
     */
    public final int numberOfEpisodes;
    public final String seasonNumber;
    public final String episodeName;
    public final String episodeNumber;
    public final int seasonCount;
    public final String offerPrice;
    public final String rentalPeriod;
    public final String currency;
    /**
     * contentSource is the only boxed number here, so unlike the int fields it can be null. equals
     * and hashCode treat that null as its own value.
     */
    public final Integer contentSource;
    public final String eventId;
    public final boolean collapseSeries;
    public final String titleId;
    public final String contentId;
    public final boolean seriesExists;
    public final boolean channelNameAvailable;
    public final String stationId;
    public final String stationServiceId;
    public final String seriesName;
    public final String seriesId;
    public final int durationInSeconds;
    /**
     * The availability bounds are plain longs; the constructor does not check that the start comes
     * before the end.
     */
    public final long availabilityStart;
    public final long availabilityEnd;
    public final boolean replay;
    /**
     * recordingStatus, productEntitlementState and seriesType are non-null once an instance
     * exists, which lets equals and hashCode use them without null checks.
     */
    public final String recordingStatus;
    public final String productEntitlementState;
    public final String productEntitlementEnd;
    public final boolean live;
    public final boolean future;
    public final boolean restricted;
    public final String parentSeriesId;
    public final String seriesType;
    public final int progress;
    public final String groupType;
    public final int specialsCount;
    public final boolean entitled;

    /**
     * Assigns each argument to its field. Only the three required strings are checked; a null one
     * throws NullPointerException, so construction fails and no instance is returned.
     */
    public SearchResultModel(String associatedPicture,
                      String name,
                      String providerName,
                      String channelName,
                      int numberOfEpisodes,
                      String seasonNumber,
                      String episodeName,
                      String episodeNumber,
                      int seasonCount,
                      String offerPrice,
                      String rentalPeriod,
                      String currency,
                      Integer contentSource,
                      String eventId,
                      boolean collapseSeries,
                      String titleId,
                      String contentId,
                      boolean seriesExists,
                      boolean channelNameAvailable,
                      String stationId,
                      String stationServiceId,
                      String seriesName,
                      String seriesId,
                      int durationInSeconds,
                      long availabilityStart,
                      long availabilityEnd,
                      boolean replay,
                      String recordingStatus,
                      String productEntitlementState,
                      String productEntitlementEnd,
                      boolean live,
                      boolean future,
                      boolean restricted,
                      String parentSeriesId,
                      String seriesType,
                      int progress,
                      String groupType,
                      int specialsCount,
                      boolean entitled) {
        this.associatedPicture = associatedPicture;
        this.name = name;
        this.providerName = providerName;
        this.channelName = channelName;
        this.numberOfEpisodes = numberOfEpisodes;
        this.seasonNumber = seasonNumber;
        this.episodeName = episodeName;
        this.episodeNumber = episodeNumber;
        this.seasonCount = seasonCount;
        this.offerPrice = offerPrice;
        this.rentalPeriod = rentalPeriod;
        this.currency = currency;
        this.contentSource = contentSource;
        this.eventId = eventId;
        this.collapseSeries = collapseSeries;
        this.titleId = titleId;
        this.contentId = contentId;
        this.seriesExists = seriesExists;
        this.channelNameAvailable = channelNameAvailable;
        this.stationId = stationId;
        this.stationServiceId = stationServiceId;
        this.seriesName = seriesName;
        this.seriesId = seriesId;
        this.durationInSeconds = durationInSeconds;
        this.availabilityStart = availabilityStart;
        this.availabilityEnd = availabilityEnd;
        this.replay = replay;
        // The message names the rejected parameter; for example, a null recordingStatus fails with
        // "Null recordingStatus".
        this.recordingStatus = Objects.requireNonNull(recordingStatus, "Null recordingStatus");
        this.productEntitlementState = Objects.requireNonNull(productEntitlementState, "Null productEntitlementState");
        this.productEntitlementEnd = productEntitlementEnd;
        this.live = live;
        this.future = future;
        this.restricted = restricted;
        this.parentSeriesId = parentSeriesId;
        this.seriesType = Objects.requireNonNull(seriesType, "Null seriesType");
        this.progress = progress;
        this.groupType = groupType;
        this.specialsCount = specialsCount;
        this.entitled = entitled;
    }

    /**
     * Getters return the stored references as they are, so null fields come back as null.
     */
    @Override
    public String getAssociatedPicture() {
        return associatedPicture;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public int getNumberOfEpisodes() {
        return numberOfEpisodes;
    }

    @Override
    public String getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public String getEpisodeName() {
        return episodeName;
    }

    @Override
    public String getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public int getSeasonCount() {
        return seasonCount;
    }

    @Override
    public String getOfferPrice() {
        return offerPrice;
    }

    @Override
    public String getRentalPeriod() {
        return rentalPeriod;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the boxed value, which may be null. Unboxing it into an int at the call site would
     * then throw NullPointerException.
     */
    @Override
    public Integer getContentSource() {
        return contentSource;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public boolean isCollapseSeries() {
        return collapseSeries;
    }

    @Override
    public String getTitleId() {
        return titleId;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public boolean isSeriesExists() {
        return seriesExists;
    }

    @Override
    public boolean isChannelNameAvailable() {
        return channelNameAvailable;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public String getStationServiceId() {
        return stationServiceId;
    }

    @Override
    public String getSeriesName() {
        return seriesName;
    }

    @Override
    public String getSeriesId() {
        return seriesId;
    }

    @Override
    public int getDurationInSeconds() {
        return durationInSeconds;
    }

    /**
     * Both availability getters return the raw long stored at construction, with no conversion.
     */
    @Override
    public long getAvailabilityStart() {
        return availabilityStart;
    }

    @Override
    public long getAvailabilityEnd() {
        return availabilityEnd;
    }

    @Override
    public boolean isReplay() {
        return replay;
    }

    /**
     * Never returns null, because the constructor rejected null for this field.
     */
    @Override
    public String getRecordingStatus() {
        return recordingStatus;
    }

    @Override
    public String getProductEntitlementState() {
        return productEntitlementState;
    }

    @Override
    public String getProductEntitlementEnd() {
        return productEntitlementEnd;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public boolean isFuture() {
        return future;
    }

    @Override
    public boolean isRestricted() {
        return restricted;
    }

    @Override
    public String getParentSeriesId() {
        return parentSeriesId;
    }

    /**
     * Like recordingStatus and productEntitlementState, seriesType cannot be null here.
     */
    @Override
    public String getSeriesType() {
        return seriesType;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public String getGroupType() {
        return groupType;
    }

    @Override
    public int getSpecialsCount() {
        return specialsCount;
    }

    @Override
    public boolean isEntitled() {
        return entitled;
    }

    /**
     * Lists every field in declaration order under the label GarriNixSearchResultModel. Null
     * strings print as null, and booleans print as true or false.
     */
    @Override
    public String toString() {
        return "GarriNixSearchResultModel{"
                + "associatedPicture=" + associatedPicture
                + ", name=" + name
                + ", providerName=" + providerName
                + ", channelName=" + channelName
                + ", numberOfEpisodes=" + numberOfEpisodes
                + ", seasonNumber=" + seasonNumber
                + ", episodeName=" + episodeName
                + ", episodeNumber=" + episodeNumber
                + ", seasonCount=" + seasonCount
                + ", offerPrice=" + offerPrice
                + ", rentalPeriod=" + rentalPeriod
                + ", currency=" + currency
                + ", contentSource=" + contentSource
                + ", eventId=" + eventId
                + ", collapseSeries=" + collapseSeries
                + ", titleId=" + titleId
                + ", contentId=" + contentId
                + ", seriesExists=" + seriesExists
                + ", channelNameAvailable=" + channelNameAvailable
                + ", stationId=" + stationId
                + ", stationServiceId=" + stationServiceId
                + ", seriesName=" + seriesName
                + ", seriesId=" + seriesId
                + ", durationInSeconds=" + durationInSeconds
                + ", availabilityStart=" + availabilityStart
                + ", availabilityEnd=" + availabilityEnd
                + ", replay=" + replay
                + ", recordingStatus=" + recordingStatus
                + ", productEntitlementState=" + productEntitlementState
                + ", productEntitlementEnd=" + productEntitlementEnd
                + ", live=" + live
                + ", future=" + future
                + ", restricted=" + restricted
                + ", parentSeriesId=" + parentSeriesId
                + ", seriesType=" + seriesType
                + ", progress=" + progress
                + ", groupType=" + groupType
                + ", specialsCount=" + specialsCount
                + ", entitled=" + entitled
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-cut: the same object is equal without any field comparison.
        if (o == this) {
            return true;
        }
        // Any SearchResultBase is accepted, not only this class, and the other side is read
        // through its getters. A subclass that overrides a getter is therefore compared by what
        // that getter returns.
        if (o instanceof SearchResultBase) {
            // This assignment compiles because SearchResultBase is an IGarriNixSearchResultModel,
            // which declares the getters used below.
            IGarriNixSearchResultModel that = (SearchResultBase) o;
            // Reference fields use a null-safe test: both null counts as equal, one null as
            // unequal. The three required strings skip the null test because this side is never
            // null; if the other side returns null, String.equals gives false. Primitives are
            // compared with ==, and the chain stops at the first difference.
            return (this.associatedPicture == null ? that.getAssociatedPicture() == null : this.associatedPicture.equals(that.getAssociatedPicture()))
                    && (this.name == null ? that.getName() == null : this.name.equals(that.getName()))
                    && (this.providerName == null ? that.getProviderName() == null : this.providerName.equals(that.getProviderName()))
                    && (this.channelName == null ? that.getChannelName() == null : this.channelName.equals(that.getChannelName()))
                    && (this.numberOfEpisodes == that.getNumberOfEpisodes())
                    && (this.seasonNumber == null ? that.getSeasonNumber() == null : this.seasonNumber.equals(that.getSeasonNumber()))
                    && (this.episodeName == null ? that.getEpisodeName() == null : this.episodeName.equals(that.getEpisodeName()))
                    && (this.episodeNumber == null ? that.getEpisodeNumber() == null : this.episodeNumber.equals(that.getEpisodeNumber()))
                    && (this.seasonCount == that.getSeasonCount())
                    && (this.offerPrice == null ? that.getOfferPrice() == null : this.offerPrice.equals(that.getOfferPrice()))
                    && (this.rentalPeriod == null ? that.getRentalPeriod() == null : this.rentalPeriod.equals(that.getRentalPeriod()))
                    && (this.currency == null ? that.getCurrency() == null : this.currency.equals(that.getCurrency()))
                    && (this.contentSource == null ? that.getContentSource() == null : this.contentSource.equals(that.getContentSource()))
                    && (this.eventId == null ? that.getEventId() == null : this.eventId.equals(that.getEventId()))
                    && (this.collapseSeries == that.isCollapseSeries())
                    && (this.titleId == null ? that.getTitleId() == null : this.titleId.equals(that.getTitleId()))
                    && (this.contentId == null ? that.getContentId() == null : this.contentId.equals(that.getContentId()))
                    && (this.seriesExists == that.isSeriesExists())
                    && (this.channelNameAvailable == that.isChannelNameAvailable())
                    && (this.stationId == null ? that.getStationId() == null : this.stationId.equals(that.getStationId()))
                    && (this.stationServiceId == null ? that.getStationServiceId() == null : this.stationServiceId.equals(that.getStationServiceId()))
                    && (this.seriesName == null ? that.getSeriesName() == null : this.seriesName.equals(that.getSeriesName()))
                    && (this.seriesId == null ? that.getSeriesId() == null : this.seriesId.equals(that.getSeriesId()))
                    && (this.durationInSeconds == that.getDurationInSeconds())
                    && (this.availabilityStart == that.getAvailabilityStart())
                    && (this.availabilityEnd == that.getAvailabilityEnd())
                    && (this.replay == that.isReplay())
                    && (this.recordingStatus.equals(that.getRecordingStatus()))
                    && (this.productEntitlementState.equals(that.getProductEntitlementState()))
                    && (this.productEntitlementEnd == null ? that.getProductEntitlementEnd() == null : this.productEntitlementEnd.equals(that.getProductEntitlementEnd()))
                    && (this.live == that.isLive())
                    && (this.future == that.isFuture())
                    && (this.restricted == that.isRestricted())
                    && (this.parentSeriesId == null ? that.getParentSeriesId() == null : this.parentSeriesId.equals(that.getParentSeriesId()))
                    && (this.seriesType.equals(that.getSeriesType()))
                    && (this.progress == that.getProgress())
                    && (this.groupType == null ? that.getGroupType() == null : this.groupType.equals(that.getGroupType()))
                    && (this.specialsCount == that.getSpecialsCount())
                    && (this.entitled == that.isEntitled());
        }
        // Anything that is not a SearchResultBase, null included, is unequal.
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then
        // XORs in that field's hash, so both values and order affect the result. The int products
        // wrap on overflow. After the first field h is 1000003 when associatedPicture is null; the
        // next multiply gives 1000006000009, which wraps to -721379959.
        int h = 1;
        h *= 1000003;
        // Null reference fields contribute 0, matching the rule in equals that null equals null.
        h ^= (associatedPicture == null) ? 0 : associatedPicture.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (providerName == null) ? 0 : providerName.hashCode();
        h *= 1000003;
        h ^= (channelName == null) ? 0 : channelName.hashCode();
        h *= 1000003;
        // Int fields are XORed in directly as their own hash.
        h ^= numberOfEpisodes;
        h *= 1000003;
        h ^= (seasonNumber == null) ? 0 : seasonNumber.hashCode();
        h *= 1000003;
        h ^= (episodeName == null) ? 0 : episodeName.hashCode();
        h *= 1000003;
        h ^= (episodeNumber == null) ? 0 : episodeNumber.hashCode();
        h *= 1000003;
        h ^= seasonCount;
        h *= 1000003;
        h ^= (offerPrice == null) ? 0 : offerPrice.hashCode();
        h *= 1000003;
        h ^= (rentalPeriod == null) ? 0 : rentalPeriod.hashCode();
        h *= 1000003;
        h ^= (currency == null) ? 0 : currency.hashCode();
        h *= 1000003;
        h ^= (contentSource == null) ? 0 : contentSource.hashCode();
        h *= 1000003;
        h ^= (eventId == null) ? 0 : eventId.hashCode();
        h *= 1000003;
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        h ^= (collapseSeries) ? 1231 : 1237;
        h *= 1000003;
        h ^= (titleId == null) ? 0 : titleId.hashCode();
        h *= 1000003;
        h ^= (contentId == null) ? 0 : contentId.hashCode();
        h *= 1000003;
        h ^= (seriesExists) ? 1231 : 1237;
        h *= 1000003;
        h ^= (channelNameAvailable) ? 1231 : 1237;
        h *= 1000003;
        h ^= (stationId == null) ? 0 : stationId.hashCode();
        h *= 1000003;
        h ^= (stationServiceId == null) ? 0 : stationServiceId.hashCode();
        h *= 1000003;
        h ^= (seriesName == null) ? 0 : seriesName.hashCode();
        h *= 1000003;
        h ^= (seriesId == null) ? 0 : seriesId.hashCode();
        h *= 1000003;
        h ^= durationInSeconds;
        h *= 1000003;
        // A long is folded to an int by XORing its high and low 32-bit halves, as Long.hashCode
        // does. For example, 4294967301 (2^32 + 5) has halves 1 and 5, which gives 4.
        h ^= (int) (availabilityStart ^ (availabilityStart >>> 32));
        h *= 1000003;
        h ^= (int) (availabilityEnd ^ (availabilityEnd >>> 32));
        h *= 1000003;
        h ^= (replay) ? 1231 : 1237;
        h *= 1000003;
        // No null guard here, or for productEntitlementState and seriesType, because the
        // constructor guarantees they are set.
        h ^= recordingStatus.hashCode();
        h *= 1000003;
        h ^= productEntitlementState.hashCode();
        h *= 1000003;
        h ^= (productEntitlementEnd == null) ? 0 : productEntitlementEnd.hashCode();
        h *= 1000003;
        h ^= (live) ? 1231 : 1237;
        h *= 1000003;
        h ^= (future) ? 1231 : 1237;
        h *= 1000003;
        h ^= (restricted) ? 1231 : 1237;
        h *= 1000003;
        h ^= (parentSeriesId == null) ? 0 : parentSeriesId.hashCode();
        h *= 1000003;
        h ^= seriesType.hashCode();
        h *= 1000003;
        h ^= progress;
        h *= 1000003;
        h ^= (groupType == null) ? 0 : groupType.hashCode();
        h *= 1000003;
        h ^= specialsCount;
        h *= 1000003;
        // Every field that equals compares is mixed in. So equal instances of this class, whose
        // getters return these fields, produce the same hash.
        h ^= (entitled) ? 1231 : 1237;
        return h;
    }

    /**
     * The builder starts from a copy of this result's values. For a CachedSearchResultModel only
     * these base fields are copied, not its cached values.
     */
    @Override
    public ResultBuilder newBuilder() {
        return new ResultBuilderImpl(this);
    }

    /**
     * A mutable builder that mirrors every field with a boxed type, so a value that was never set
     * reads as null rather than as 0 or false.
     */
    public static class ResultBuilderImpl extends ResultBuilder {

        public String associatedPicture;
        public String name;
        public String providerName;
        public String channelName;
        public Integer numberOfEpisodes;
        public String seasonNumber;
        public String episodeName;
        public String episodeNumber;
        public Integer seasonCount;
        public String offerPrice;
        public String rentalPeriod;
        public String currency;
        public Integer contentSource;
        public String eventId;
        public Boolean collapseSeries;
        public String titleId;
        public String contentId;
        public Boolean seriesExists;
        public Boolean channelNameAvailable;
        public String stationId;
        public String stationServiceId;
        public String seriesName;
        public String seriesId;
        public Integer durationInSeconds;
        public Long availabilityStart;
        public Long availabilityEnd;
        public Boolean replay;
        public String recordingStatus;
        public String productEntitlementState;
        public String productEntitlementEnd;
        public Boolean live;
        public Boolean future;
        public Boolean restricted;
        public String parentSeriesId;
        public String seriesType;
        public Integer progress;
        public String groupType;
        public Integer specialsCount;
        public Boolean entitled;

        /**
         * Empty builder: every field starts as null, including the three strings the constructor
         * requires.
         */
        public ResultBuilderImpl() {
        }

        /**
         * The argument must be a SearchResultModel; any other SearchResultBase makes the cast
         * throw ClassCastException. Primitive fields are boxed on copy, so every one of them is
         * set afterwards, and the required strings carry over non-null.
         */
        public ResultBuilderImpl(SearchResultBase source) {
            SearchResultModel result = (SearchResultModel) source;
            this.associatedPicture = result.associatedPicture;
            this.name = result.name;
            this.providerName = result.providerName;
            this.channelName = result.channelName;
            this.numberOfEpisodes = result.numberOfEpisodes;
            this.seasonNumber = result.seasonNumber;
            this.episodeName = result.episodeName;
            this.episodeNumber = result.episodeNumber;
            this.seasonCount = result.seasonCount;
            this.offerPrice = result.offerPrice;
            this.rentalPeriod = result.rentalPeriod;
            this.currency = result.currency;
            this.contentSource = result.contentSource;
            this.eventId = result.eventId;
            this.collapseSeries = result.collapseSeries;
            this.titleId = result.titleId;
            this.contentId = result.contentId;
            this.seriesExists = result.seriesExists;
            this.channelNameAvailable = result.channelNameAvailable;
            this.stationId = result.stationId;
            this.stationServiceId = result.stationServiceId;
            this.seriesName = result.seriesName;
            this.seriesId = result.seriesId;
            this.durationInSeconds = result.durationInSeconds;
            this.availabilityStart = result.availabilityStart;
            this.availabilityEnd = result.availabilityEnd;
            this.replay = result.replay;
            this.recordingStatus = result.recordingStatus;
            this.productEntitlementState = result.productEntitlementState;
            this.productEntitlementEnd = result.productEntitlementEnd;
            this.live = result.live;
            this.future = result.future;
            this.restricted = result.restricted;
            this.parentSeriesId = result.parentSeriesId;
            this.seriesType = result.seriesType;
            this.progress = result.progress;
            this.groupType = result.groupType;
            this.specialsCount = result.specialsCount;
            this.entitled = result.entitled;
        }

        /**
         * Int setters box the value and return this, so calls can be chained.
         */
        @Override
        public ResultBuilder setNumberOfEpisodes(int value) {
            this.numberOfEpisodes = value;
            return this;
        }

        @Override
        public ResultBuilder setSeasonCount(int value) {
            this.seasonCount = value;
            return this;
        }

        @Override
        public ResultBuilder setRecordingStatus(String recordingStatus) {
            // Rejects null at this call with the same message the constructor uses, so the builder
            // never takes a null status through this setter.
            this.recordingStatus = Objects.requireNonNull(recordingStatus, "Null recordingStatus");
            return this;
        }

        @Override
        public ResultBuilder setSeriesType(String seriesType) {
            // Same rule as setRecordingStatus: seriesType cannot be set to null.
            this.seriesType = Objects.requireNonNull(seriesType, "Null seriesType");
            return this;
        }

        @Override
        public ResultBuilder setSpecialsCount(int value) {
            // Any int is accepted, negative values included, matching the constructor's lack of
            // range checks.
            this.specialsCount = value;
            return this;
        }

        @Override
        public ResultBuilder setProductEntitlementState(String productEntitlementState) {
            // Rejects null exactly as the constructor does for this field, so the builder and the
            // model enforce the same requirement.
            this.productEntitlementState = Objects.requireNonNull(productEntitlementState, "Null productEntitlementState");
            return this;
        }
    }
}
