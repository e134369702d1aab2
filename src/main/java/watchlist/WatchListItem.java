/*
 * Holds one watch list entry as an immutable value that can be passed between Android components
 * through a Parcel. The main constructor stores each argument as given after null checks on
 * replayIcon and rentPrice. The static copy method and the masked constructor both end in that
 * constructor, using bits of two int masks to decide, field by field, whether to keep a value or
 * substitute another. equals and hashCode cover the same fields, so equal items hash alike.
 * writeToParcel and the nested creator must write and read fields in one shared order, which is
 * the main constructor's parameter order rather than the field declaration order.
 */
package watchlist;

import android.os.Parcel;
import android.os.Parcelable;

import app.bookmarks.model.Bookmark;
import app.bookmarks.store.BroadcastItem;
import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import java.util.Objects;

public final class WatchListItem implements Parcelable {

    /**
     * Android's Parcelable machinery finds the creator through a static field of exactly this
     * name; the instance rebuilds items in the order writeToParcel wrote them.
     */
    public final static Parcelable.Creator<WatchListItem> CREATOR = new WatchListItemCreator();
    public final Bookmark watchListBookmark;
    /**
     * Nullable boxed Longs like this one are parceled with a leading presence flag, so null
     * survives the round trip. entitlementEnd, in contrast, is a primitive long and has no null
     * state.
     */
    public final Long durationInMillis;
    public final Long stationRecordingPaddingInMillis;
    public final Long startTime;
    public final Long endTime;
    /**
     * ReplayIcon is an enum: it is parceled by name() and rebuilt with valueOf, and equals
     * compares it by reference.
     */
    public final ReplayIcon replayIcon;
    public final boolean isSingleItem;
    public final String mediaItemId;
    public final String listingId;
    public final String realId;
    public final String productType;
    public final boolean isSeries;
    public final boolean isBoxSet;
    public final String title;
    public final String showName;
    public final int episodesCount;
    public final Long expirationTime;
    public final String providerTitle;
    public final String logo;
    public final boolean isAdult;
    public final String imageUrlPortrait;
    public final int position;
    public final boolean isWatched;
    /**
     * Stored exactly as passed; nothing in this class limits it to a 0 to 100 range.
     */
    public final int progressPercent;
    public final boolean isTvod;
    public final String assetId;
    public final boolean isAvailable;
    public final boolean isGoPlayable;
    /**
     * One of the two fields the main constructor null-checks; hashCode folds it in through
     * StringHelper.hashScaled instead of the null-guarded pattern used for the other strings.
     */
    public final String rentPrice;
    public final long entitlementEnd;
    public final BroadcastItem rentedItem;
    public final String recordingId;
    public final Long latestBroadcastStartTime;
    public final String mergedId;

    /**
     * Parameter order here, not field order, sets the parcel layout: createFromParcel feeds its
     * reads straight into this constructor, so reordering parameters breaks parceling unless
     * writeToParcel is reordered to match.
     */
    public WatchListItem(Long durationInMillis, Long stationRecordingPaddingInMillis, Long startTime,
                  Long endTime, ReplayIcon replayIcon, boolean isSingleItem,
                  String mediaItemId, String listingId, String realId, Bookmark watchListBookmark,
                  String productType, boolean isSeries, String title, int episodesCount,
                  Long expirationTime, String providerTitle, String logo, boolean isAdult,
                  String imageUrlPortrait, int position, boolean isWatched, int progressPercent,
                  boolean isTvod, String assetId, boolean isAvailable, String rentPrice,
                  long entitlementEnd, BroadcastItem rentedItem, String recordingId, String showName,
                  boolean isGoPlayable, boolean isBoxSet, String mergedId,
                  Long latestBroadcastStartTime) {
        // Only these two references are checked; every other reference parameter may be null, and
        // equals, hashCode and writeToParcel all handle those as nullable.
        Intrinsics.checkNotNullParameter(replayIcon, "replayIcon");
        Intrinsics.checkNotNullParameter(rentPrice, "rentPrice");
        this.durationInMillis = durationInMillis;
        this.stationRecordingPaddingInMillis = stationRecordingPaddingInMillis;
        this.startTime = startTime;
        this.endTime = endTime;
        this.replayIcon = replayIcon;
        this.isSingleItem = isSingleItem;
        this.mediaItemId = mediaItemId;
        this.listingId = listingId;
        this.realId = realId;
        this.watchListBookmark = watchListBookmark;
        this.productType = productType;
        this.isSeries = isSeries;
        this.title = title;
        this.episodesCount = episodesCount;
        this.expirationTime = expirationTime;
        this.providerTitle = providerTitle;
        this.logo = logo;
        this.isAdult = isAdult;
        this.imageUrlPortrait = imageUrlPortrait;
        this.position = position;
        this.isWatched = isWatched;
        this.progressPercent = progressPercent;
        this.isTvod = isTvod;
        this.assetId = assetId;
        this.isAvailable = isAvailable;
        this.rentPrice = rentPrice;
        this.entitlementEnd = entitlementEnd;
        this.rentedItem = rentedItem;
        this.recordingId = recordingId;
        this.showName = showName;
        this.isGoPlayable = isGoPlayable;
        this.isBoxSet = isBoxSet;
        this.mergedId = mergedId;
        this.latestBroadcastStartTime = latestBroadcastStartTime;
    }

    // Copies the fields whose bit is set in the masks; other object fields become null,
    // other primitive fields take the passed value.
    public static WatchListItem copy(WatchListItem item,
                                     Long durationInMillis,
                                     Long stationRecordingPaddingInMillis,
                                     Long startTime,
                                     Long endTime,
                                     ReplayIcon replayIcon,
                                     boolean isSingleItem,
                                     String mediaItemId,
                                     String listingId,
                                     String realId,
                                     Bookmark watchListBookmark,
                                     String productType,
                                     boolean isSeries,
                                     String title,
                                     int episodesCount,
                                     Long expirationTime,
                                     String providerTitle,
                                     String logo,
                                     boolean isAdult,
                                     String imageUrlPortrait,
                                     int position,
                                     boolean isWatched,
                                     int progressPercent,
                                     boolean isTvod,
                                     String assetId,
                                     boolean isAvailable,
                                     String rentPrice,
                                     long entitlementEnd,
                                     BroadcastItem rentedItem,
                                     String recordingId,
                                     String showName,
                                     boolean isGoPlayable,
                                     boolean isBoxSet,
                                     String mergedId,
                                     Long latestBroadcastStartTime,
                                     int mask,
                                     int mask2) {
        // Bit n of mask belongs to the n-th constructor parameter, from bit 0 for durationInMillis
        // up to bit 31 for isBoxSet; the last two fields spill into mask2. Example: mask 0x21
        // keeps item.durationInMillis and item.isSingleItem, makes the other nullable Longs null
        // and takes the passed isSeries, position and other primitives.
        Long newDurationInMillis = (mask & 1) != 0 ? item.durationInMillis : null;
        Long newStationRecordingPaddingInMillis = (mask & 2) != 0 ? item.stationRecordingPaddingInMillis : null;
        Long newStartTime = (mask & 4) != 0 ? item.startTime : null;
        Long newEndTime = (mask & 8) != 0 ? item.endTime : null;
        ReplayIcon newReplayIcon = (mask & 0x10) != 0 ? item.replayIcon : null;
        // A primitive cannot be null, so a clear bit falls back to the caller's argument.
        boolean newIsSingleItem = (mask & 0x20) != 0 ? item.isSingleItem : isSingleItem;
        String newMediaItemId = (mask & 0x40) != 0 ? item.mediaItemId : null;
        String newListingId = (mask & 0x80) != 0 ? item.listingId : null;
        String newRealId = (mask & 0x100) != 0 ? item.realId : null;
        Bookmark newWatchListBookmark = (mask & 0x200) != 0 ? item.watchListBookmark : null;
        String newProductType = (mask & 0x400) != 0 ? item.productType : null;
        boolean newIsSeries = (mask & 0x800) != 0 ? item.isSeries : isSeries;
        String newTitle = (mask & 0x1000) != 0 ? item.title : null;
        int newEpisodesCount = (mask & 0x2000) != 0 ? item.episodesCount : episodesCount;
        Long newExpirationTime = (mask & 0x4000) != 0 ? item.expirationTime : null;
        String newProviderTitle = (mask & 0x8000) != 0 ? item.providerTitle : null;
        String newLogo = (mask & 0x10000) != 0 ? item.logo : null;
        boolean newIsAdult = (mask & 0x20000) != 0 ? item.isAdult : isAdult;
        String newImageUrlPortrait = (mask & 0x40000) != 0 ? item.imageUrlPortrait : null;
        int newPosition = (mask & 0x80000) != 0 ? item.position : position;
        boolean newIsWatched = (mask & 0x100000) != 0 ? item.isWatched : isWatched;
        int newProgressPercent = (mask & 0x200000) != 0 ? item.progressPercent : progressPercent;
        boolean newIsTvod = (mask & 0x400000) != 0 ? item.isTvod : isTvod;
        String newAssetId = (mask & 0x800000) != 0 ? item.assetId : null;
        boolean newIsAvailable = (mask & 0x1000000) != 0 ? item.isAvailable : isAvailable;
        String newRentPrice = (mask & 0x2000000) != 0 ? item.rentPrice : null;
        long newEntitlementEnd = (mask & 0x4000000) != 0 ? item.entitlementEnd : entitlementEnd;
        // rentedItem is the only object field that takes the passed argument, not null, when its
        // bit is clear.
        BroadcastItem newRentedItem = (mask & 0x8000000) != 0 ? item.rentedItem : rentedItem;
        String newRecordingId = (0x10000000 & mask) != 0 ? item.recordingId : null;
        String newShowName = (mask & 0x20000000) != 0 ? item.showName : null;
        boolean newIsGoPlayable = (mask & 0x40000000) != 0 ? item.isGoPlayable : isGoPlayable;
        // 0x80000000 is Integer.MIN_VALUE, the sign bit, so this test still works on a negative
        // mask.
        boolean newIsBoxSet = (mask & 0x80000000) != 0 ? item.isBoxSet : isBoxSet;
        // mask2 bit 1 selects mergedId and bit 2 selects latestBroadcastStartTime; a clear bit
        // makes either null.
        String newMergedId = (mask2 & 1) != 0 ? item.mergedId : null;
        Long newLatestBroadcastStartTime = (mask2 & 2) != 0 ? item.latestBroadcastStartTime : null;
        Objects.requireNonNull(item);
        // The checks act on the chosen values, so a mask with bit 0x10 or 0x2000000 clear sends a
        // null replayIcon or rentPrice into them.
        Intrinsics.checkNotNullParameter(newReplayIcon, "replayIcon");
        Intrinsics.checkNotNullParameter(newRentPrice, "rentPrice");
        return new WatchListItem(newDurationInMillis, newStationRecordingPaddingInMillis, newStartTime,
                newEndTime, newReplayIcon, newIsSingleItem, newMediaItemId, newListingId, newRealId,
                newWatchListBookmark, newProductType, newIsSeries, newTitle, newEpisodesCount, newExpirationTime,
                newProviderTitle, newLogo, newIsAdult, newImageUrlPortrait, newPosition, newIsWatched,
                newProgressPercent, newIsTvod, newAssetId, newIsAvailable, newRentPrice, newEntitlementEnd,
                newRentedItem, newRecordingId, newShowName, newIsGoPlayable, newIsBoxSet, newMergedId,
                newLatestBroadcastStartTime);
    }

    // Fields whose bit is set in the masks take their default value instead of the passed one.
    public WatchListItem(Long durationInMillis, Long stationRecordingPaddingInMillis, Long startTime,
                  Long endTime, ReplayIcon replayIcon, boolean isSingleItem,
                  String mediaItemId, String listingId, String realId, Bookmark watchListBookmark,
                  String productType, boolean isSeries, String title, int episodesCount,
                  Long expirationTime, String providerTitle, String logo, boolean isAdult,
                  String imageUrlPortrait, int position, boolean isWatched, int progressPercent,
                  boolean isTvod, String assetId, boolean isAvailable, String rentPrice,
                  long entitlementEnd, BroadcastItem rentedItem, String recordingId, String showName,
                  boolean isGoPlayable, boolean isBoxSet, String mergedId,
                  Long latestBroadcastStartTime, int mask, int mask2) {
        // Bits use the same layout as copy, but here a set bit means take the default. Most
        // defaults are null, false or 0; isAvailable (0x1000000) and isGoPlayable (0x40000000)
        // default to true, and rentPrice gets a non-null default so the main constructor's check
        // still passes. Bits for replayIcon, isSingleItem, realId, isSeries, title, episodesCount,
        // expirationTime, providerTitle, isAdult, imageUrlPortrait and position are not read, so
        // those always take the passed value. Example: mask 0x1000000 with isAvailable false gives
        // true.
        this((mask & 1) != 0 ? null : durationInMillis, (mask & 2) != 0 ? null : stationRecordingPaddingInMillis,
                (mask & 4) != 0 ? null : startTime, (mask & 8) != 0 ? null : endTime,
                replayIcon, isSingleItem, (mask & 0x40) != 0 ? null : mediaItemId,
                (mask & 0x80) != 0 ? null : listingId, realId, (mask & 0x200) != 0 ? null : watchListBookmark,
                (mask & 0x400) != 0 ? null : productType, isSeries, title, episodesCount, expirationTime,
                providerTitle, (0x10000 & mask) != 0 ? null : logo, isAdult, imageUrlPortrait, position,
                (0x100000 & mask) != 0 ? false : isWatched, (0x200000 & mask) != 0 ? 0 : progressPercent,
                (0x400000 & mask) != 0 ? false : isTvod, (0x800000 & mask) != 0 ? null : assetId,
                (0x1000000 & mask) != 0 ? true : isAvailable, (0x2000000 & mask) != 0 ? "" : rentPrice,
                (0x4000000 & mask) != 0 ? 0L : entitlementEnd, (0x8000000 & mask) != 0 ? null : rentedItem,
                (0x10000000 & mask) != 0 ? null : recordingId, (0x20000000 & mask) != 0 ? null : showName,
                (0x40000000 & mask) != 0 ? true : isGoPlayable, (mask & 0x80000000) != 0 ? false : isBoxSet,
                (mask2 & 1) != 0 ? null : mergedId, (mask2 & 2) != 0 ? null : latestBroadcastStartTime);
    }

    /**
     * Zero declares no special parcel contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in constructor-parameter order, returning false at the first
        // difference; references go through Intrinsics.areEqual, while primitives and replayIcon
        // use direct comparison.
        if (this == other) {
            return true;
        }
        if (!(other instanceof WatchListItem)) {
            return false;
        }
        WatchListItem watchListItem = (WatchListItem) other;
        if (!Intrinsics.areEqual(durationInMillis, watchListItem.durationInMillis)) {
            return false;
        }
        if (!Intrinsics.areEqual(stationRecordingPaddingInMillis, watchListItem.stationRecordingPaddingInMillis)) {
            return false;
        }
        if (!Intrinsics.areEqual(startTime, watchListItem.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(endTime, watchListItem.endTime)) {
            return false;
        }
        // Because ReplayIcon is an enum, reference comparison here is value comparison.
        if (replayIcon != watchListItem.replayIcon) {
            return false;
        }
        if (isSingleItem != watchListItem.isSingleItem) {
            return false;
        }
        if (!Intrinsics.areEqual(mediaItemId, watchListItem.mediaItemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(listingId, watchListItem.listingId)) {
            return false;
        }
        if (!Intrinsics.areEqual(realId, watchListItem.realId)) {
            return false;
        }
        if (!Intrinsics.areEqual(watchListBookmark, watchListItem.watchListBookmark)) {
            return false;
        }
        if (!Intrinsics.areEqual(productType, watchListItem.productType)) {
            return false;
        }
        if (isSeries != watchListItem.isSeries) {
            return false;
        }
        if (!Intrinsics.areEqual(title, watchListItem.title)) {
            return false;
        }
        if (episodesCount != watchListItem.episodesCount) {
            return false;
        }
        if (!Intrinsics.areEqual(expirationTime, watchListItem.expirationTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(providerTitle, watchListItem.providerTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(logo, watchListItem.logo)) {
            return false;
        }
        if (isAdult != watchListItem.isAdult) {
            return false;
        }
        if (!Intrinsics.areEqual(imageUrlPortrait, watchListItem.imageUrlPortrait)) {
            return false;
        }
        if (position != watchListItem.position) {
            return false;
        }
        if (isWatched != watchListItem.isWatched) {
            return false;
        }
        if (progressPercent != watchListItem.progressPercent) {
            return false;
        }
        if (isTvod != watchListItem.isTvod) {
            return false;
        }
        if (!Intrinsics.areEqual(assetId, watchListItem.assetId)) {
            return false;
        }
        if (isAvailable != watchListItem.isAvailable) {
            return false;
        }
        if (!Intrinsics.areEqual(rentPrice, watchListItem.rentPrice)) {
            return false;
        }
        if (entitlementEnd != watchListItem.entitlementEnd) {
            return false;
        }
        if (!Intrinsics.areEqual(rentedItem, watchListItem.rentedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(recordingId, watchListItem.recordingId)) {
            return false;
        }
        if (!Intrinsics.areEqual(showName, watchListItem.showName)) {
            return false;
        }
        if (isGoPlayable != watchListItem.isGoPlayable) {
            return false;
        }
        if (isBoxSet != watchListItem.isBoxSet) {
            return false;
        }
        if (!Intrinsics.areEqual(mergedId, watchListItem.mergedId)) {
            return false;
        }
        if (!Intrinsics.areEqual(latestBroadcastStartTime, watchListItem.latestBroadcastStartTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Holds the hash of latestBroadcastStartTime, left 0 when it is null.
        int i = 0;
        // A 31-based polynomial over the fields equals checks, in the same order, so equal items
        // give equal hashes; a null field adds 0 and a boolean 1 or 0. Some lines fold two fields
        // at once, such as title then episodesCount, and the last field is added without a final
        // multiply by 31.
        int hashCode = (durationInMillis == null ? 0 : durationInMillis.hashCode()) * 31;
        hashCode = (hashCode + (stationRecordingPaddingInMillis == null ? 0 : stationRecordingPaddingInMillis.hashCode())) * 31;
        hashCode = (hashCode + (startTime == null ? 0 : startTime.hashCode())) * 31;
        hashCode = (hashCode + (endTime == null ? 0 : endTime.hashCode())) * 31;
        hashCode = (replayIcon.hashCode() + hashCode) * 31;
        hashCode = (hashCode + (isSingleItem ? 1 : 0)) * 31;
        hashCode = (hashCode + (mediaItemId == null ? 0 : mediaItemId.hashCode())) * 31;
        hashCode = (hashCode + (listingId == null ? 0 : listingId.hashCode())) * 31;
        hashCode = (hashCode + (realId == null ? 0 : realId.hashCode())) * 31;
        hashCode = (hashCode + (watchListBookmark == null ? 0 : watchListBookmark.hashCode())) * 31;
        hashCode = (hashCode + (productType == null ? 0 : productType.hashCode())) * 31;
        hashCode = (hashCode + (isSeries ? 1 : 0)) * 31;
        hashCode = ((hashCode + (title == null ? 0 : title.hashCode())) * 31 + episodesCount) * 31;
        hashCode = (hashCode + (expirationTime == null ? 0 : expirationTime.hashCode())) * 31;
        hashCode = (hashCode + (providerTitle == null ? 0 : providerTitle.hashCode())) * 31;
        hashCode = (hashCode + (logo == null ? 0 : logo.hashCode())) * 31;
        hashCode = (hashCode + (isAdult ? 1 : 0)) * 31;
        hashCode = ((hashCode + (imageUrlPortrait == null ? 0 : imageUrlPortrait.hashCode())) * 31 + position) * 31;
        hashCode = ((hashCode + (isWatched ? 1 : 0)) * 31 + progressPercent) * 31;
        hashCode = (hashCode + (isTvod ? 1 : 0)) * 31;
        hashCode = (hashCode + (assetId == null ? 0 : assetId.hashCode())) * 31;
        hashCode = (hashCode + (isAvailable ? 1 : 0)) * 31;
        // rentPrice is mixed in by StringHelper.hashScaled from the running hash and multiplier
        // 31, and its return value becomes the next running hash.
        hashCode = StringHelper.hashScaled(rentPrice, hashCode, 31);
        // Long.hashCode folds the high and low 32 bits of the primitive entitlementEnd into one
        // int.
        hashCode = (Long.hashCode(entitlementEnd) + hashCode) * 31;
        hashCode = (hashCode + (rentedItem == null ? 0 : rentedItem.hashCode())) * 31;
        hashCode = (hashCode + (recordingId == null ? 0 : recordingId.hashCode())) * 31;
        hashCode = (hashCode + (showName == null ? 0 : showName.hashCode())) * 31;
        hashCode = (hashCode + (isGoPlayable ? 1 : 0)) * 31;
        hashCode = (hashCode + (isBoxSet ? 1 : 0)) * 31;
        hashCode = (hashCode + (mergedId == null ? 0 : mergedId.hashCode())) * 31;
        if (latestBroadcastStartTime != null) {
            i = latestBroadcastStartTime.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        // Fields appear in constructor order, but assetId is printed under the label id, so a log
        // search for assetId will not find it.
        return "WatchListItem(durationInMillis=" + durationInMillis
                + ", stationRecordingPaddingInMillis=" + stationRecordingPaddingInMillis
                + ", startTime=" + startTime + ", endTime=" + endTime
                + ", replayIcon=" + replayIcon + ", isSingleItem=" + isSingleItem
                + ", mediaItemId=" + mediaItemId + ", listingId=" + listingId + ", realId=" + realId
                + ", watchListBookmark=" + watchListBookmark + ", productType=" + productType
                + ", isSeries=" + isSeries + ", title=" + title + ", episodesCount=" + episodesCount
                + ", expirationTime=" + expirationTime + ", providerTitle=" + providerTitle + ", logo=" + logo
                + ", isAdult=" + isAdult + ", imageUrlPortrait=" + imageUrlPortrait
                + ", position=" + position + ", isWatched=" + isWatched
                + ", progressPercent=" + progressPercent + ", isTvod=" + isTvod + ", id=" + assetId
                + ", isAvailable=" + isAvailable + ", rentPrice=" + rentPrice + ", entitlementEnd=" + entitlementEnd
                + ", rentedItem=" + rentedItem + ", recordingId=" + recordingId + ", showName=" + showName
                + ", isGoPlayable=" + isGoPlayable + ", isBoxSet=" + isBoxSet
                + ", mergedId=" + mergedId + ", latestBroadcastStartTime=" + latestBroadcastStartTime + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order below is a contract with createFromParcel, which reads in
        // constructor-parameter order; adding, removing or reordering a field must be done in both
        // places, or every later field is misread.
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Each nullable Long writes 0 alone for null, otherwise goes through
        // StringHelper.writeIntLong with flag 1; the reader treats any non-zero int as present and
        // then reads a long.
        if (durationInMillis == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(parcel, 1, durationInMillis);
        }
        if (stationRecordingPaddingInMillis == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(parcel, 1, stationRecordingPaddingInMillis);
        }
        if (startTime == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(parcel, 1, startTime);
        }

        if (endTime == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(parcel, 1, endTime);
        }
        // Written by constant name and read back with ReplayIcon.valueOf, so both sides must agree
        // on the enum's constant names.
        parcel.writeString(replayIcon.name());
        // Booleans travel as ints, 1 or 0; the reader takes any non-zero int as true.
        parcel.writeInt(isSingleItem ? 1 : 0);

        // Strings need no flag, because Parcel.writeString and readString carry null themselves.
        parcel.writeString(mediaItemId);
        parcel.writeString(listingId);
        parcel.writeString(realId);

        // writeParcelable records the class name with the object, and the reader resolves it with
        // this class's class loader.
        parcel.writeParcelable(watchListBookmark, flags);

        parcel.writeString(productType);
        parcel.writeInt(isSeries ? 1 : 0);

        parcel.writeString(title);
        parcel.writeInt(episodesCount);

        if (expirationTime == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(parcel, 1, expirationTime);
        }

        parcel.writeString(providerTitle);
        parcel.writeString(logo);
        parcel.writeInt(isAdult ? 1 : 0);

        parcel.writeString(imageUrlPortrait);
        parcel.writeInt(position);

        parcel.writeInt(isWatched ? 1 : 0);
        parcel.writeInt(progressPercent);

        parcel.writeInt(isTvod ? 1 : 0);
        parcel.writeString(assetId);
        parcel.writeInt(isAvailable ? 1 : 0);

        parcel.writeString(rentPrice);
        // A primitive long, so it is written bare with no presence flag.
        parcel.writeLong(entitlementEnd);

        // rentedItem gets an explicit 1 or 0 flag and then writes its own fields inline, with no
        // class name; the reader restores it straight through BroadcastItem.CREATOR.
        if (rentedItem == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            rentedItem.writeToParcel(parcel, flags);
        }

        parcel.writeString(recordingId);
        parcel.writeString(showName);
        parcel.writeInt(isGoPlayable ? 1 : 0);
        parcel.writeInt(isBoxSet ? 1 : 0);
        parcel.writeString(mergedId);

        if (latestBroadcastStartTime == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(parcel, 1, latestBroadcastStartTime);
        }
    }

    /**
     * Rebuilds items from parcels produced by writeToParcel.
     */
    private static final class WatchListItemCreator implements Parcelable.Creator<WatchListItem> {
        @Override
        public WatchListItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads happen in parameter order and
            // consume the parcel just as writeToParcel filled it. Each nullable Long and
            // rentedItem first consumes its flag int and reads a value only when that flag is
            // non-zero.
            return new WatchListItem(parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), ReplayIcon.valueOf(parcel.readString()), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), (Bookmark) parcel.readParcelable(WatchListItem.class.getClassLoader()), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readInt(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readLong(), parcel.readInt() == 0 ? null : BroadcastItem.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public WatchListItem[] newArray(int i) {
            // Supplies a sized array for Parcel's array reading; its elements start as null.
            return new WatchListItem[i];
        }
    }
}
