/*
 * Holds one saved content entry as an immutable value object, exposing its fields both directly
 * and through the getters SavedContentItem declares, with equals and hashCode built from every
 * field. Instances come only from the nested SavedItemBuilder: a caller fills the builder through
 * setters or direct field writes, then build() checks that each field it requires is set and hands
 * all values to the private constructor. toBuilder() runs the other way, copying every field of an
 * item into a new builder so a caller can change a few values and build a modified copy. The
 * builder holds boxed types so that null means unset, while the item stores primitives for those
 * fields and leaves the remaining references nullable.
 */
package app.saved;

import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

/**
 * Immutable at the field level: every field is final and assigned once in the private constructor,
 * and only the nested builder calls that constructor, so no field is reassigned after build().
 */
public final class SavedItemData extends SavedContentItem {

    /**
     * Never null in a built item, because setSavedType throws on null and build() rejects an unset
     * type; equals and hashCode therefore call methods on it without a null check.
     */
    public final SavedType type;
    public final boolean series;
    public final boolean adult;
    public final ReplayIcon replayIcon;
    /**
     * Required like type: setTitle throws on null and build() rejects an unset title, so equals
     * and hashCode dereference it directly.
     */
    public final String title;
    /**
     * Optional: build() does not check this field or the four image URL fields after it, so each
     * may be null; equals treats two nulls as a match and hashCode maps null to 0.
     */
    public final String secondaryTitle;
    public final String posterUrl;
    public final String imageUrlPortrait;
    public final String boxCoverUrl;
    public final String imageUrlLand;
    /**
     * A primitive long that the builder must receive, through setRecordingPadding or a direct
     * field write, or build() lists it as missing.
     */
    public final long stationRecordingPaddingInMillis;
    public final int progress;
    public final int itemType;
    /**
     * Boxed Long, unlike the other time values such as expirationDate, because build() does not
     * require it; null is a legal value here, and the same holds for startTime and endTime below.
     */
    public final Long latestBroadcastStartTime;
    public final Long startTime;
    public final Long endTime;
    public final String airingDate;
    public final String providerTitle;
    public final String mediaItemId;
    public final String listingId;
    public final String ndvrRecordingId;
    public final String ldvrRecordingId;
    public final String cpeId;
    public final String ndvrRecordingState;
    public final String parentId;
    public final String mediaGroupId;
    public final String brandingProviderId;
    /**
     * Required by build() even though the builder's setEpisodesCount is the only setter that
     * writes it.
     */
    public final int episodesCount;
    public final long expirationDate;
    public final long entitlementEnd;
    public final long lastUpdate;
    /**
     * Required string: build() rejects null here and for seriesEpisodeNumber, entitlementState,
     * price and currency, which is why equals and hashCode use these five without null checks.
     */
    public final String seriesNumber;
    public final String seriesEpisodeNumber;
    public final long duration;
    public final long offset;
    public final boolean watched;
    public final String channelTitle;
    public final String ndvrRecordingSource;
    public final String ndvrRecordingType;
    public final String channelId;
    public final String entitlementState;
    public final String price;
    public final String currency;
    public final boolean tvod;
    public final boolean available;
    public final boolean playbackAvailable;
    public final boolean est;
    public final boolean boxSet;
    /**
     * Optional reference: build() does not require it, and equals and hashCode handle null for it.
     */
    public final RecordingRestrictionModel recordingRestrictionModel;
    public final boolean goPlayable;

    /**
     * Private, so the only route to an instance is SavedItemBuilder.build(), which has already
     * checked the required fields; the constructor itself stores each argument as given and
     * performs no checks of its own.
     */
    private SavedItemData(final SavedType type,
                    final boolean series,
                    final boolean adult,
                    final ReplayIcon replayIcon,
                    final String title,
                    final String secondaryTitle,
                    final String posterUrl,
                    final String imageUrlPortrait,
                    final String boxCoverUrl,
                    final String imageUrlLand,
                    final long stationRecordingPaddingInMillis,
                    final int progress,
                    final int itemType,
                    final Long latestBroadcastStartTime,
                    final Long startTime,
                    final Long endTime,
                    final String airingDate,
                    final String providerTitle,
                    final String mediaItemId,
                    final String listingId,
                    final String ndvrRecordingId,
                    final String ldvrRecordingId,
                    final String cpeId,
                    final String ndvrRecordingState,
                    final String parentId,
                    final String mediaGroupId,
                    final String brandingProviderId,
                    final int episodesCount,
                    final long expirationDate,
                    final long entitlementEnd,
                    final long lastUpdate,
                    final String seriesNumber,
                    final String seriesEpisodeNumber,
                    final long duration,
                    final long offset,
                    final boolean watched,
                    final String channelTitle,
                    final String ndvrRecordingSource,
                    final String ndvrRecordingType,
                    final String channelId,
                    final String entitlementState,
                    final String price,
                    final String currency,
                    final boolean tvod,
                    final boolean available,
                    final boolean playbackAvailable,
                    final boolean est,
                    final boolean boxSet,
                    final RecordingRestrictionModel recordingRestrictionModel,
                    final boolean goPlayable) {
        // Assignments follow the parameter order, which matches the argument order in build();
        // adding a field means extending the field list, this parameter list, build(), the copy
        // constructor, equals, hashCode and toString together.
        this.type = type;
        this.series = series;
        this.adult = adult;
        this.replayIcon = replayIcon;
        this.title = title;
        this.secondaryTitle = secondaryTitle;
        this.posterUrl = posterUrl;
        this.imageUrlPortrait = imageUrlPortrait;
        this.boxCoverUrl = boxCoverUrl;
        this.imageUrlLand = imageUrlLand;
        this.stationRecordingPaddingInMillis = stationRecordingPaddingInMillis;
        this.progress = progress;
        this.itemType = itemType;
        this.latestBroadcastStartTime = latestBroadcastStartTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.airingDate = airingDate;
        this.providerTitle = providerTitle;
        this.mediaItemId = mediaItemId;
        this.listingId = listingId;
        this.ndvrRecordingId = ndvrRecordingId;
        this.ldvrRecordingId = ldvrRecordingId;
        this.cpeId = cpeId;
        this.ndvrRecordingState = ndvrRecordingState;
        this.parentId = parentId;
        this.mediaGroupId = mediaGroupId;
        this.brandingProviderId = brandingProviderId;
        this.episodesCount = episodesCount;
        this.expirationDate = expirationDate;
        this.entitlementEnd = entitlementEnd;
        this.lastUpdate = lastUpdate;
        this.seriesNumber = seriesNumber;
        this.seriesEpisodeNumber = seriesEpisodeNumber;
        this.duration = duration;
        this.offset = offset;
        this.watched = watched;
        this.channelTitle = channelTitle;
        this.ndvrRecordingSource = ndvrRecordingSource;
        this.ndvrRecordingType = ndvrRecordingType;
        this.channelId = channelId;
        this.entitlementState = entitlementState;
        this.price = price;
        this.currency = currency;
        this.tvod = tvod;
        this.available = available;
        this.playbackAvailable = playbackAvailable;
        this.est = est;
        this.boxSet = boxSet;
        this.recordingRestrictionModel = recordingRestrictionModel;
        this.goPlayable = goPlayable;
    }

    /**
     * Each getter below returns its stored field unchanged; those backed by optional fields can
     * return null.
     */
    @Override
    public String getAiringDate() {
        return airingDate;
    }

    @Override
    public String getBoxCoverUrl() {
        return boxCoverUrl;
    }

    @Override
    public String getBrandingProviderId() {
        return brandingProviderId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getChannelTitle() {
        return channelTitle;
    }

    @Override
    public String getCpeId() {
        return cpeId;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Returns the boxed value, so callers must be ready for null; build() never requires endTime.
     */
    @Override
    public Long getEndTime() {
        return endTime;
    }

    /**
     * The value comes from the builder's setPlaybackOffset, which writes entitlementEnd rather
     * than offset.
     */
    @Override
    public long getEntitlementEnd() {
        return entitlementEnd;
    }

    @Override
    public String getEntitlementState() {
        return entitlementState;
    }

    @Override
    public int getEpisodesCount() {
        return episodesCount;
    }

    @Override
    public long getExpirationDate() {
        // The value comes from the builder's setExpiration.
        return expirationDate;
    }

    @Override
    public String getImageUrlLand() {
        return imageUrlLand;
    }

    @Override
    public String getImageUrlPortrait() {
        return imageUrlPortrait;
    }

    @Override
    public int getItemType() {
        // The value comes from the builder's setContentType, which writes itemType.
        return itemType;
    }

    @Override
    public long getLastUpdate() {
        // The value comes from the builder's setLastUpdated.
        return lastUpdate;
    }

    @Override
    public Long getLatestBroadcastStartTime() {
        return latestBroadcastStartTime;
    }

    @Override
    public String getLdvrRecordingId() {
        return ldvrRecordingId;
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public String getMediaGroupId() {
        return mediaGroupId;
    }

    @Override
    public String getMediaItemId() {
        return mediaItemId;
    }

    @Override
    public String getNdvrRecordingId() {
        return ndvrRecordingId;
    }

    @Override
    public String getNdvrRecordingSource() {
        return ndvrRecordingSource;
    }

    @Override
    public String getNdvrRecordingState() {
        return ndvrRecordingState;
    }

    @Override
    public String getNdvrRecordingType() {
        return ndvrRecordingType;
    }

    /**
     * The value comes from the builder's setBookmarkPosition, which writes offset.
     */
    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public String getPosterUrl() {
        return posterUrl;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public String getProviderTitle() {
        return providerTitle;
    }

    @Override
    public RecordingRestrictionModel getRecordingRestrictionModel() {
        return recordingRestrictionModel;
    }

    @Override
    public ReplayIcon getReplayIcon() {
        return replayIcon;
    }

    @Override
    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    @Override
    public String getSeriesEpisodeNumber() {
        // The value comes from the builder's setEpisodeNumber, which writes seriesEpisodeNumber
        // and rejects null.
        return seriesEpisodeNumber;
    }

    @Override
    public String getSeriesNumber() {
        // The value comes from the builder's setSeasonNumber, which writes seriesNumber and
        // rejects null.
        return seriesNumber;
    }

    @Override
    public Long getStartTime() {
        return startTime;
    }

    @Override
    public long getStationRecordingPaddingInMillis() {
        // The value comes from the builder's setRecordingPadding.
        return stationRecordingPaddingInMillis;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public SavedType getType() {
        return type;
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    /**
     * The value comes from the builder's setEntitled, which writes available.
     */
    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public boolean isBoxSet() {
        return boxSet;
    }

    /**
     * Within this file no setter writes est; a builder gets it from the copy constructor or from a
     * direct write to its public field.
     */
    @Override
    public boolean isEst() {
        return est;
    }

    @Override
    public boolean isGoPlayable() {
        return goPlayable;
    }

    /**
     * The value comes from the builder's setPlayable, which writes playbackAvailable.
     */
    @Override
    public boolean isPlaybackAvailable() {
        return playbackAvailable;
    }

    @Override
    public boolean isSeries() {
        return series;
    }

    /**
     * The value comes from the builder's setBookmarked, which writes tvod.
     */
    @Override
    public boolean isTvod() {
        return tvod;
    }

    /**
     * The value comes from the builder's setHasBookmark, which writes watched.
     */
    @Override
    public boolean isWatched() {
        return watched;
    }

    /**
     * Lists every field in declaration order as name=value pairs; string concatenation prints null
     * fields as the text null, so this never throws on optional fields.
     */
    @Override
    public String toString() {
        // The output starts with SavedItem{ rather than the class name, for example
        // SavedItem{type=..., series=true, ... goPlayable=false}.
        return "SavedItem{" +
                "type=" + type +
                ", series=" + series +
                ", adult=" + adult +
                ", replayIcon=" + replayIcon +
                ", title=" + title +
                ", secondaryTitle=" + secondaryTitle +
                ", posterUrl=" + posterUrl +
                ", imageUrlPortrait=" + imageUrlPortrait +
                ", boxCoverUrl=" + boxCoverUrl +
                ", imageUrlLand=" + imageUrlLand +
                ", stationRecordingPaddingInMillis=" + stationRecordingPaddingInMillis +
                ", progress=" + progress +
                ", itemType=" + itemType +
                ", latestBroadcastStartTime=" + latestBroadcastStartTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", airingDate=" + airingDate +
                ", providerTitle=" + providerTitle +
                ", mediaItemId=" + mediaItemId +
                ", listingId=" + listingId +
                ", ndvrRecordingId=" + ndvrRecordingId +
                ", ldvrRecordingId=" + ldvrRecordingId +
                ", cpeId=" + cpeId +
                ", ndvrRecordingState=" + ndvrRecordingState +
                ", parentId=" + parentId +
                ", mediaGroupId=" + mediaGroupId +
                ", brandingProviderId=" + brandingProviderId +
                ", episodesCount=" + episodesCount +
                ", expirationDate=" + expirationDate +
                ", entitlementEnd=" + entitlementEnd +
                ", lastUpdate=" + lastUpdate +
                ", seriesNumber=" + seriesNumber +
                ", seriesEpisodeNumber=" + seriesEpisodeNumber +
                ", duration=" + duration +
                ", offset=" + offset +
                ", watched=" + watched +
                ", channelTitle=" + channelTitle +
                ", ndvrRecordingSource=" + ndvrRecordingSource +
                ", ndvrRecordingType=" + ndvrRecordingType +
                ", channelId=" + channelId +
                ", entitlementState=" + entitlementState +
                ", price=" + price +
                ", currency=" + currency +
                ", tvod=" + tvod +
                ", available=" + available +
                ", playbackAvailable=" + playbackAvailable +
                ", est=" + est +
                ", boxSet=" + boxSet +
                ", recordingRestrictionModel=" + recordingRestrictionModel +
                ", goPlayable=" + goPlayable +
                "}";
    }

    /**
     * Returns a builder pre-filled with every field of this item, so calling build() on it without
     * changes produces an item with the same field values.
     */
    @Override
    public SavedContentItemBuilder toBuilder() {
        // Passing this satisfies the private copy constructor's cast to SavedItemData.
        return new SavedItemBuilder(this);
    }

    /**
     * Two objects are equal when every one of the fields matches, read from the other object
     * through its getters rather than its fields.
     */
    @Override
    public boolean equals(final Object obj) {
        // The identity shortcut skips the full field-by-field comparison when an item is compared
        // with itself.
        if (obj == this) {
            return true;
        } else if (obj instanceof SavedContentItem) {
            // After the instanceof check, the other object is read only through the
            // ISavedModel.ISavedItem getters, so its field values are taken as its getters report
            // them.
            final ISavedModel.ISavedItem that = (ISavedModel.ISavedItem) obj;
            // Fields that build() requires are compared with a direct equals call on this side,
            // optional references use the null-aware form where two nulls match, and primitives
            // use ==; the && chain stops at the first mismatch, in declaration order.
            return this.type.equals(that.getType()) &&
                    this.series == that.isSeries() &&
                    this.adult == that.isAdult() &&
                    this.replayIcon.equals(that.getReplayIcon()) &&
                    this.title.equals(that.getTitle()) &&
                    (this.secondaryTitle == null ? that.getSecondaryTitle() == null : this.secondaryTitle.equals(that.getSecondaryTitle())) &&
                    (this.posterUrl == null ? that.getPosterUrl() == null : this.posterUrl.equals(that.getPosterUrl())) &&
                    (this.imageUrlPortrait == null ? that.getImageUrlPortrait() == null : this.imageUrlPortrait.equals(that.getImageUrlPortrait())) &&
                    (this.boxCoverUrl == null ? that.getBoxCoverUrl() == null : this.boxCoverUrl.equals(that.getBoxCoverUrl())) &&
                    (this.imageUrlLand == null ? that.getImageUrlLand() == null : this.imageUrlLand.equals(that.getImageUrlLand())) &&
                    this.stationRecordingPaddingInMillis == that.getStationRecordingPaddingInMillis() &&
                    this.progress == that.getProgress() &&
                    this.itemType == that.getItemType() &&
                    (this.latestBroadcastStartTime == null ? that.getLatestBroadcastStartTime() == null : this.latestBroadcastStartTime.equals(that.getLatestBroadcastStartTime())) &&
                    (this.startTime == null ? that.getStartTime() == null : this.startTime.equals(that.getStartTime())) &&
                    (this.endTime == null ? that.getEndTime() == null : this.endTime.equals(that.getEndTime())) &&
                    (this.airingDate == null ? that.getAiringDate() == null : this.airingDate.equals(that.getAiringDate())) &&
                    (this.providerTitle == null ? that.getProviderTitle() == null : this.providerTitle.equals(that.getProviderTitle())) &&
                    (this.mediaItemId == null ? that.getMediaItemId() == null : this.mediaItemId.equals(that.getMediaItemId())) &&
                    (this.listingId == null ? that.getListingId() == null : this.listingId.equals(that.getListingId())) &&
                    (this.ndvrRecordingId == null ? that.getNdvrRecordingId() == null : this.ndvrRecordingId.equals(that.getNdvrRecordingId())) &&
                    (this.ldvrRecordingId == null ? that.getLdvrRecordingId() == null : this.ldvrRecordingId.equals(that.getLdvrRecordingId())) &&
                    (this.cpeId == null ? that.getCpeId() == null : this.cpeId.equals(that.getCpeId())) &&
                    (this.ndvrRecordingState == null ? that.getNdvrRecordingState() == null : this.ndvrRecordingState.equals(that.getNdvrRecordingState())) &&
                    (this.parentId == null ? that.getParentId() == null : this.parentId.equals(that.getParentId())) &&
                    (this.mediaGroupId == null ? that.getMediaGroupId() == null : this.mediaGroupId.equals(that.getMediaGroupId())) &&
                    (this.brandingProviderId == null ? that.getBrandingProviderId() == null : this.brandingProviderId.equals(that.getBrandingProviderId())) &&
                    this.episodesCount == that.getEpisodesCount() &&
                    this.expirationDate == that.getExpirationDate() &&
                    this.entitlementEnd == that.getEntitlementEnd() &&
                    this.lastUpdate == that.getLastUpdate() &&
                    this.seriesNumber.equals(that.getSeriesNumber()) &&
                    this.seriesEpisodeNumber.equals(that.getSeriesEpisodeNumber()) &&
                    this.duration == that.getDuration() &&
                    this.offset == that.getOffset() &&
                    this.watched == that.isWatched() &&
                    (this.channelTitle == null ? that.getChannelTitle() == null : this.channelTitle.equals(that.getChannelTitle())) &&
                    (this.ndvrRecordingSource == null ? that.getNdvrRecordingSource() == null : this.ndvrRecordingSource.equals(that.getNdvrRecordingSource())) &&
                    (this.ndvrRecordingType == null ? that.getNdvrRecordingType() == null : this.ndvrRecordingType.equals(that.getNdvrRecordingType())) &&
                    (this.channelId == null ? that.getChannelId() == null : this.channelId.equals(that.getChannelId())) &&
                    this.entitlementState.equals(that.getEntitlementState()) &&
                    this.price.equals(that.getPrice()) &&
                    this.currency.equals(that.getCurrency()) &&
                    this.tvod == that.isTvod() &&
                    this.available == that.isAvailable() &&
                    this.playbackAvailable == that.isPlaybackAvailable() &&
                    this.est == that.isEst() &&
                    this.boxSet == that.isBoxSet() &&
                    (this.recordingRestrictionModel == null ? that.getRecordingRestrictionModel() == null : this.recordingRestrictionModel.equals(that.getRecordingRestrictionModel())) &&
                    this.goPlayable == that.isGoPlayable();
        } else {
            // Any object that is not a SavedContentItem is unequal, including null, because
            // instanceof is false for null.
            return false;
        }
    }

    /**
     * Mixes the same fields that equals compares, in the same order, so two SavedItemData
     * instances with identical field values get the same hash.
     */
    @Override
    public int hashCode() {
        // Starts from 1 and, for each field, multiplies by 1000003 and then XORs in that field's
        // hash; int overflow simply wraps, which does not harm a hash. For example, the first step
        // gives 1 * 1000003 = 1000003 before type's hash is XORed in.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.type.hashCode();
        h$ *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so each
        // boolean contributes one of these two.
        h$ ^= this.series ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.adult ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.replayIcon.hashCode();
        h$ *= 1000003;
        h$ ^= this.title.hashCode();
        h$ *= 1000003;
        // A null optional field contributes 0, matching equals treating two nulls as equal.
        h$ ^= (this.secondaryTitle == null) ? 0 : this.secondaryTitle.hashCode();
        h$ *= 1000003;
        h$ ^= (this.posterUrl == null) ? 0 : this.posterUrl.hashCode();
        h$ *= 1000003;
        h$ ^= (this.imageUrlPortrait == null) ? 0 : this.imageUrlPortrait.hashCode();
        h$ *= 1000003;
        h$ ^= (this.boxCoverUrl == null) ? 0 : this.boxCoverUrl.hashCode();
        h$ *= 1000003;
        h$ ^= (this.imageUrlLand == null) ? 0 : this.imageUrlLand.hashCode();
        h$ *= 1000003;
        // Folds the 64-bit long into 32 bits the way Long.hashCode does. For example, 5000000000
        // is 0x12A05F200; shifting right by 32 gives 1, the XOR gives 0x12A05F201, and the int
        // cast keeps 0x2A05F201, which is 705032705.
        h$ ^= (int) ((this.stationRecordingPaddingInMillis >>> 32) ^ this.stationRecordingPaddingInMillis);
        h$ *= 1000003;
        // int fields are XORed in directly with no folding.
        h$ ^= this.progress;
        h$ *= 1000003;
        h$ ^= this.itemType;
        h$ *= 1000003;
        h$ ^= (this.latestBroadcastStartTime == null) ? 0 : this.latestBroadcastStartTime.hashCode();
        h$ *= 1000003;
        h$ ^= (this.startTime == null) ? 0 : this.startTime.hashCode();
        h$ *= 1000003;
        h$ ^= (this.endTime == null) ? 0 : this.endTime.hashCode();
        h$ *= 1000003;
        h$ ^= (this.airingDate == null) ? 0 : this.airingDate.hashCode();
        h$ *= 1000003;
        h$ ^= (this.providerTitle == null) ? 0 : this.providerTitle.hashCode();
        h$ *= 1000003;
        h$ ^= (this.mediaItemId == null) ? 0 : this.mediaItemId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.listingId == null) ? 0 : this.listingId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.ndvrRecordingId == null) ? 0 : this.ndvrRecordingId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.ldvrRecordingId == null) ? 0 : this.ldvrRecordingId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.cpeId == null) ? 0 : this.cpeId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.ndvrRecordingState == null) ? 0 : this.ndvrRecordingState.hashCode();
        h$ *= 1000003;
        h$ ^= (this.parentId == null) ? 0 : this.parentId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.mediaGroupId == null) ? 0 : this.mediaGroupId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.brandingProviderId == null) ? 0 : this.brandingProviderId.hashCode();
        h$ *= 1000003;
        h$ ^= this.episodesCount;
        h$ *= 1000003;
        h$ ^= (int) ((this.expirationDate >>> 32) ^ this.expirationDate);
        h$ *= 1000003;
        h$ ^= (int) ((this.entitlementEnd >>> 32) ^ this.entitlementEnd);
        h$ *= 1000003;
        h$ ^= (int) ((this.lastUpdate >>> 32) ^ this.lastUpdate);
        h$ *= 1000003;
        h$ ^= this.seriesNumber.hashCode();
        h$ *= 1000003;
        h$ ^= this.seriesEpisodeNumber.hashCode();
        h$ *= 1000003;
        h$ ^= (int) ((this.duration >>> 32) ^ this.duration);
        h$ *= 1000003;
        h$ ^= (int) ((this.offset >>> 32) ^ this.offset);
        h$ *= 1000003;
        h$ ^= this.watched ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (this.channelTitle == null) ? 0 : this.channelTitle.hashCode();
        h$ *= 1000003;
        h$ ^= (this.ndvrRecordingSource == null) ? 0 : this.ndvrRecordingSource.hashCode();
        h$ *= 1000003;
        h$ ^= (this.ndvrRecordingType == null) ? 0 : this.ndvrRecordingType.hashCode();
        h$ *= 1000003;
        h$ ^= (this.channelId == null) ? 0 : this.channelId.hashCode();
        h$ *= 1000003;
        // Required by build(), so hashCode is taken without a null guard, as with price and
        // currency below.
        h$ ^= this.entitlementState.hashCode();
        h$ *= 1000003;
        h$ ^= this.price.hashCode();
        h$ *= 1000003;
        h$ ^= this.currency.hashCode();
        h$ *= 1000003;
        h$ ^= this.tvod ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.available ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.playbackAvailable ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.est ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.boxSet ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (this.recordingRestrictionModel == null) ? 0 : this.recordingRestrictionModel.hashCode();
        h$ *= 1000003;
        h$ ^= this.goPlayable ? 1231 : 1237;
        return h$;
    }

    /**
     * Mutable accumulator for one SavedItemData; its fields are public, and a direct write is the
     * only way within this class to set est and the optional fields, because no setter here
     * assigns them.
     */
    public static final class SavedItemBuilder extends SavedContentItemBuilder {

        /**
         * Boxed types let null mean not set, so build() can report a missing primitive-backed
         * value by name instead of failing with a NullPointerException during unboxing.
         */
        public SavedType type;
        public Boolean series;
        public Boolean adult;
        public ReplayIcon replayIcon;
        public String title;
        public String secondaryTitle;
        public String posterUrl;
        public String imageUrlPortrait;
        public String boxCoverUrl;
        public String imageUrlLand;
        public Long stationRecordingPaddingInMillis;
        public Integer progress;
        public Integer itemType;
        public Long latestBroadcastStartTime;
        public Long startTime;
        public Long endTime;
        public String airingDate;
        public String providerTitle;
        public String mediaItemId;
        public String listingId;
        public String ndvrRecordingId;
        public String ldvrRecordingId;
        public String cpeId;
        public String ndvrRecordingState;
        public String parentId;
        public String mediaGroupId;
        public String brandingProviderId;
        public Integer episodesCount;
        public Long expirationDate;
        public Long entitlementEnd;
        public Long lastUpdate;
        public String seriesNumber;
        public String seriesEpisodeNumber;
        public Long duration;
        public Long offset;
        public Boolean watched;
        public String channelTitle;
        public String ndvrRecordingSource;
        public String ndvrRecordingType;
        public String channelId;
        public String entitlementState;
        public String price;
        public String currency;
        public Boolean tvod;
        public Boolean available;
        public Boolean playbackAvailable;
        public Boolean est;
        public Boolean boxSet;
        public RecordingRestrictionModel recordingRestrictionModel;
        public Boolean goPlayable;

        /**
         * Starts with every field null, so each field that build() requires must be supplied
         * before build() succeeds.
         */
        public SavedItemBuilder() {
        }

        /**
         * Only toBuilder() calls this, passing the item itself, so the cast to SavedItemData
         * holds.
         */
        private SavedItemBuilder(final SavedContentItem source) {
            final SavedItemData item = (SavedItemData) source;
            // Primitives autobox on assignment, so every required field is non-null afterwards and
            // build() passes its checks without further setters; reference fields are shared with
            // the source item, not copied.
            this.type = item.type;
            this.series = item.series;
            this.adult = item.adult;
            this.replayIcon = item.replayIcon;
            this.title = item.title;
            this.secondaryTitle = item.secondaryTitle;
            this.posterUrl = item.posterUrl;
            this.imageUrlPortrait = item.imageUrlPortrait;
            this.boxCoverUrl = item.boxCoverUrl;
            this.imageUrlLand = item.imageUrlLand;
            this.stationRecordingPaddingInMillis = item.stationRecordingPaddingInMillis;
            this.progress = item.progress;
            this.itemType = item.itemType;
            this.latestBroadcastStartTime = item.latestBroadcastStartTime;
            this.startTime = item.startTime;
            this.endTime = item.endTime;
            this.airingDate = item.airingDate;
            this.providerTitle = item.providerTitle;
            this.mediaItemId = item.mediaItemId;
            this.listingId = item.listingId;
            this.ndvrRecordingId = item.ndvrRecordingId;
            this.ldvrRecordingId = item.ldvrRecordingId;
            this.cpeId = item.cpeId;
            this.ndvrRecordingState = item.ndvrRecordingState;
            this.parentId = item.parentId;
            this.mediaGroupId = item.mediaGroupId;
            this.brandingProviderId = item.brandingProviderId;
            this.episodesCount = item.episodesCount;
            this.expirationDate = item.expirationDate;
            this.entitlementEnd = item.entitlementEnd;
            this.lastUpdate = item.lastUpdate;
            this.seriesNumber = item.seriesNumber;
            this.seriesEpisodeNumber = item.seriesEpisodeNumber;
            this.duration = item.duration;
            this.offset = item.offset;
            this.watched = item.watched;
            this.channelTitle = item.channelTitle;
            this.ndvrRecordingSource = item.ndvrRecordingSource;
            this.ndvrRecordingType = item.ndvrRecordingType;
            this.channelId = item.channelId;
            this.entitlementState = item.entitlementState;
            this.price = item.price;
            this.currency = item.currency;
            this.tvod = item.tvod;
            this.available = item.available;
            this.playbackAvailable = item.playbackAvailable;
            this.est = item.est;
            this.boxSet = item.boxSet;
            this.recordingRestrictionModel = item.recordingRestrictionModel;
            this.goPlayable = item.goPlayable;
        }

        /**
         * Rejects null immediately at the call site with the message Null type, instead of leaving
         * the failure to build().
         */
        @Override
        public SavedContentItemBuilder setSavedType(final SavedType type) {
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }

        /**
         * The primitive argument is autoboxed, so after this call series passes build()'s check;
         * every setter returns this so calls can be chained.
         */
        @Override
        public SavedContentItemBuilder setSeries(final boolean series) {
            this.series = series;
            return this;
        }

        @Override
        public SavedContentItemBuilder setAdult(final boolean adult) {
            this.adult = adult;
            return this;
        }

        /**
         * Throws at once on null, as setTitle, setEpisodeNumber and setSeasonNumber do, because
         * build() requires each of these fields.
         */
        @Override
        public SavedContentItemBuilder setReplayIcon(final ReplayIcon replayIcon) {
            if (replayIcon == null) {
                throw new NullPointerException("Null replayIcon");
            }
            this.replayIcon = replayIcon;
            return this;
        }

        @Override
        public SavedContentItemBuilder setTitle(final String title) {
            if (title == null) {
                throw new NullPointerException("Null title");
            }
            this.title = title;
            return this;
        }

        @Override
        public SavedContentItemBuilder setProgress(final int progress) {
            this.progress = progress;
            return this;
        }

        /**
         * Writes itemType; build() requires it, so this setter or a direct field write must run
         * before build().
         */
        @Override
        public SavedContentItemBuilder setContentType(final int itemType) {
            this.itemType = itemType;
            return this;
        }

        /**
         * Writes seriesEpisodeNumber despite the method name, and rejects null immediately.
         */
        @Override
        public SavedContentItemBuilder setEpisodeNumber(final String seriesEpisodeNumber) {
            if (seriesEpisodeNumber == null) {
                throw new NullPointerException("Null seriesEpisodeNumber");
            }
            this.seriesEpisodeNumber = seriesEpisodeNumber;
            return this;
        }

        /**
         * Writes seriesNumber, and rejects null immediately.
         */
        @Override
        public SavedContentItemBuilder setSeasonNumber(final String seriesNumber) {
            if (seriesNumber == null) {
                throw new NullPointerException("Null seriesNumber");
            }
            this.seriesNumber = seriesNumber;
            return this;
        }

        @Override
        public SavedContentItemBuilder setDuration(final long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Writes offset; entitlementEnd is a different field, set by setPlaybackOffset.
         */
        @Override
        public SavedContentItemBuilder setBookmarkPosition(final long offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Writes playbackAvailable.
         */
        @Override
        public SavedContentItemBuilder setPlayable(final boolean playbackAvailable) {
            this.playbackAvailable = playbackAvailable;
            return this;
        }

        /**
         * Writes available.
         */
        @Override
        public SavedContentItemBuilder setEntitled(final boolean available) {
            this.available = available;
            return this;
        }

        /**
         * Writes stationRecordingPaddingInMillis.
         */
        @Override
        public SavedContentItemBuilder setRecordingPadding(final long stationRecordingPaddingInMillis) {
            this.stationRecordingPaddingInMillis = stationRecordingPaddingInMillis;
            return this;
        }

        /**
         * Writes entitlementEnd, not offset; a maintainer reading getOffset should look at
         * setBookmarkPosition instead.
         */
        @Override
        public SavedContentItemBuilder setPlaybackOffset(final long entitlementEnd) {
            this.entitlementEnd = entitlementEnd;
            return this;
        }

        /**
         * Writes tvod.
         */
        @Override
        public SavedContentItemBuilder setBookmarked(final boolean tvod) {
            this.tvod = tvod;
            return this;
        }

        public SavedContentItemBuilder setBoxSet(final boolean boxSet) {
            this.boxSet = boxSet;
            return this;
        }

        /**
         * Accepts null without complaint; a null currency is caught only when build() runs, which
         * is also true of setPrice and setEntitlementState.
         */
        public SavedContentItemBuilder setCurrency(final String currency) {
            this.currency = currency;
            return this;
        }

        public SavedContentItemBuilder setEntitlementState(final String entitlementState) {
            this.entitlementState = entitlementState;
            return this;
        }

        /**
         * The only setter in this class for episodesCount, which build() requires.
         */
        public SavedContentItemBuilder setEpisodesCount(final int episodesCount) {
            this.episodesCount = episodesCount;
            return this;
        }

        public SavedContentItemBuilder setPrice(final String price) {
            this.price = price;
            return this;
        }

        /**
         * Writes expirationDate.
         */
        @Override
        public SavedContentItemBuilder setExpiration(final long expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        /**
         * Writes watched.
         */
        @Override
        public SavedContentItemBuilder setHasBookmark(final boolean watched) {
            this.watched = watched;
            return this;
        }

        /**
         * Writes goPlayable, which build() requires.
         */
        @Override
        public SavedContentItemBuilder setGoPlayable(final boolean goPlayable) {
            this.goPlayable = goPlayable;
            return this;
        }

        /**
         * Writes lastUpdate.
         */
        @Override
        public SavedContentItemBuilder setLastUpdated(final long lastUpdate) {
            this.lastUpdate = lastUpdate;
            return this;
        }

        /**
         * Checks every required field before it builds anything, collecting all missing names so
         * that one exception reports them together rather than one per attempt.
         */
        @Override
        public SavedContentItem build() {
            // Each unset field appends a space and its name; for example, if only title and price
            // are null, the message becomes Missing required properties: title price.
            String missing = "";
            if (this.type == null) {
                missing += " type";
            }
            if (this.series == null) {
                missing += " series";
            }
            if (this.adult == null) {
                missing += " adult";
            }
            if (this.replayIcon == null) {
                missing += " replayIcon";
            }
            if (this.title == null) {
                missing += " title";
            }
            if (this.stationRecordingPaddingInMillis == null) {
                missing += " stationRecordingPaddingInMillis";
            }
            if (this.progress == null) {
                missing += " progress";
            }
            if (this.itemType == null) {
                missing += " itemType";
            }
            if (this.episodesCount == null) {
                missing += " episodesCount";
            }
            if (this.expirationDate == null) {
                missing += " expirationDate";
            }
            if (this.entitlementEnd == null) {
                missing += " entitlementEnd";
            }
            if (this.lastUpdate == null) {
                missing += " lastUpdate";
            }
            if (this.seriesNumber == null) {
                missing += " seriesNumber";
            }
            if (this.seriesEpisodeNumber == null) {
                missing += " seriesEpisodeNumber";
            }
            if (this.duration == null) {
                missing += " duration";
            }
            if (this.offset == null) {
                missing += " offset";
            }
            if (this.watched == null) {
                missing += " watched";
            }
            if (this.entitlementState == null) {
                missing += " entitlementState";
            }
            if (this.price == null) {
                missing += " price";
            }
            if (this.currency == null) {
                missing += " currency";
            }
            if (this.tvod == null) {
                missing += " tvod";
            }
            if (this.available == null) {
                missing += " available";
            }
            if (this.playbackAvailable == null) {
                missing += " playbackAvailable";
            }
            if (this.est == null) {
                missing += " est";
            }
            if (this.boxSet == null) {
                missing += " boxSet";
            }
            if (this.goPlayable == null) {
                missing += " goPlayable";
            }
            // Any missing name makes build() throw IllegalStateException before the constructor
            // runs, so no partial item escapes.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Every boxed required field is non-null here, so unboxing into the constructor's
            // primitive parameters cannot throw; optional fields that were never set pass through
            // as null.
            return new SavedItemData(
                    this.type,
                    this.series,
                    this.adult,
                    this.replayIcon,
                    this.title,
                    this.secondaryTitle,
                    this.posterUrl,
                    this.imageUrlPortrait,
                    this.boxCoverUrl,
                    this.imageUrlLand,
                    this.stationRecordingPaddingInMillis,
                    this.progress,
                    this.itemType,
                    this.latestBroadcastStartTime,
                    this.startTime,
                    this.endTime,
                    this.airingDate,
                    this.providerTitle,
                    this.mediaItemId,
                    this.listingId,
                    this.ndvrRecordingId,
                    this.ldvrRecordingId,
                    this.cpeId,
                    this.ndvrRecordingState,
                    this.parentId,
                    this.mediaGroupId,
                    this.brandingProviderId,
                    this.episodesCount,
                    this.expirationDate,
                    this.entitlementEnd,
                    this.lastUpdate,
                    this.seriesNumber,
                    this.seriesEpisodeNumber,
                    this.duration,
                    this.offset,
                    this.watched,
                    this.channelTitle,
                    this.ndvrRecordingSource,
                    this.ndvrRecordingType,
                    this.channelId,
                    this.entitlementState,
                    this.price,
                    this.currency,
                    this.tvod,
                    this.available,
                    this.playbackAvailable,
                    this.est,
                    this.boxSet,
                    this.recordingRestrictionModel,
                    this.goPlayable);
        }
    }
}
