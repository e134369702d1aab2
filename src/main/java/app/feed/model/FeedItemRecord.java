/*
 * Holds one feed item's values and serves them through IFeedItem getters. A record is built either
 * from a database cursor row or from an Android Parcel. The cursor constructor looks up each
 * column through a FeedItemColumnIndexes table, where -1 marks a column the query lacks, and asks
 * RentStore for the rental end of the item's realId. writeToParcel and the Parcel constructor
 * transfer the same fields in the same order, because parcel reads are positional. Only
 * rentEntitlementEnd, watched and progressPercent are non-final, and the last two change through
 * their setters.
 */
package app.feed.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.feeds.IFeedItem;

import app.query.util.StringUtils;
import rent.RentStore;

public class FeedItemRecord implements IFeedItem {
    /**
     * Parcelable hook. It rebuilds records through the Parcel constructor and allocates typed
     * arrays of the requested size.
     */
    public static final Parcelable.Creator<FeedItemRecord> CREATOR = new Parcelable.Creator<FeedItemRecord>() {
        @Override
        public FeedItemRecord createFromParcel(final Parcel in) {
            return new FeedItemRecord(in);
        }

        @Override
        public FeedItemRecord[] newArray(final int size) {
            return new FeedItemRecord[size];
        }
    };
    public final String itemId;
    public final String realId;
    public final String title;
    public final String genres;
    public final String episodesCount;
    public final String groupType;
    /**
     * Boxed, so an absent column stays null rather than 0. writeValue and readValue carry that
     * null through a parcel, which writeLong could not.
     */
    public final Long latestBroadcastStartTime;
    public final Long earliestBroadcastStartTime;
    public final String startYear;
    public final String description;
    /**
     * Nullable for the same reason as the broadcast times: -1 for the index leaves it null instead
     * of 0.
     */
    public final Integer groupParentalRating;
    public final String mediaGroupTitle;
    public final String mediaGroupFeed;
    public final boolean isReplay;
    public final boolean isAdult;
    public final boolean isSingle;
    public final String provider;
    public final String station;
    public final String poster;
    public final String imageUrlPortrait;
    public final String stationId;
    /**
     * In milliseconds. The cursor value is multiplied by 1000 on read, and an absent column gives
     * 0.
     */
    public final long featureFilmDurationInMillis;
    public final boolean goPlayable;
    /**
     * Set once from RentStore in the cursor constructor and carried through parcels. It is not
     * final, so other code may reassign it.
     */
    public long rentEntitlementEnd;
    /**
     * Not read from the cursor, so a cursor-built record starts with false and 0 here.
     * setIsWatched and setProgressPercent change these values, and parcels preserve them.
     */
    public boolean watched;
    public int progressPercent;

    /**
     * Each index of -1 skips its column and yields null, false or 0L. entitlementIndex has no such
     * check, so it must name an existing column.
     */
    public FeedItemRecord(final Cursor cursor,
                          final FeedItemColumnIndexes indexes,
                          final RentStore store) {
        itemId = indexes.idIndex == -1 ? null : cursor.getString(indexes.idIndex);
        realId = indexes.realIdIndex == -1 ? null : cursor.getString(indexes.realIdIndex);
        title = indexes.titleIndex == -1 ? null : cursor.getString(indexes.titleIndex);
        genres = indexes.genresIndex == -1 ? null : cursor.getString(indexes.genresIndex);
        episodesCount = indexes.episodesIndex == -1 ? null : cursor.getString(indexes.episodesIndex);
        groupType = indexes.groupTypeIndex == -1 ? null : cursor.getString(indexes.groupTypeIndex);
        latestBroadcastStartTime = indexes.latestBroadcastIndex == -1 ? null : cursor.getLong(indexes.latestBroadcastIndex);
        earliestBroadcastStartTime = indexes.earliestBroadcastIndex == -1 ? null : cursor.getLong(indexes.earliestBroadcastIndex);
        startYear = indexes.startYearIndex == -1 ? null : cursor.getString(indexes.startYearIndex);
        description = indexes.descriptionIndex == -1 ? null : cursor.getString(indexes.descriptionIndex);
        groupParentalRating = indexes.parentalRatingIndex == -1 ? null : cursor.getInt(indexes.parentalRatingIndex);
        mediaGroupTitle = indexes.mediaGroupTitleIndex == -1 ? null : cursor.getString(indexes.mediaGroupTitleIndex);
        mediaGroupFeed = indexes.mediaGroupFeedIndex == -1 ? null : cursor.getString(indexes.mediaGroupFeedIndex);
        // A flag is true only when its column holds exactly 1. Any other value, or an absent
        // column, gives false.
        isReplay = indexes.replayIndex != -1 && cursor.getInt(indexes.replayIndex) == 1;
        isAdult = indexes.adultIndex != -1 && cursor.getInt(indexes.adultIndex) == 1;
        // Derived, not read: true when StringUtils.isEmptyValue(groupType) holds, including when
        // groupType came back null from an absent column, as far as isEmptyValue treats null.
        isSingle = StringUtils.isEmptyValue(groupType);
        provider = indexes.providerIndex == -1 ? null : cursor.getString(indexes.providerIndex);
        station = indexes.stationIndex == -1 ? null : cursor.getString(indexes.stationIndex);
        poster = indexes.posterIndex == -1 ? null : cursor.getString(indexes.posterIndex);
        imageUrlPortrait = indexes.imageUrlPortraitIndex == -1 ? null : cursor.getString(indexes.imageUrlPortraitIndex);
        stationId = indexes.stationIdIndex == -1 ? null : cursor.getString(indexes.stationIdIndex);
        // Example: a column value of 5400 becomes 5,400,000 ms. The long multiply avoids int
        // overflow for large values.
        featureFilmDurationInMillis = indexes.featureFilmDurationIndex == -1 ? 0L : cursor.getLong(indexes.featureFilmDurationIndex) * 1000;
        // The rent state is looked up by realId together with the cursor's entitlement value, and
        // only its entitlementEnd is kept.
        rentEntitlementEnd = store.findRentState(realId, cursor.getInt(indexes.entitlementIndex)).entitlementEnd;
        // Read from the cursor directly through SharedSQLKt, not through the index table.
        goPlayable = SharedSQLKt.isGoPlayable(cursor);

    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Long getEarliestBroadcastStartTime() {
        return earliestBroadcastStartTime;
    }

    @Override
    public int getEpisodesCount() {
        // Parsed on every call. An empty value per isEmptyValue gives 0, and a non-numeric string
        // makes Integer.parseInt throw NumberFormatException.
        return StringUtils.isEmptyValue(episodesCount) ? 0 : Integer.parseInt(episodesCount);
    }

    @Override
    public long getFeatureFilmDurationInMillis() {
        return featureFilmDurationInMillis;
    }

    @Override
    public String getGenres() {
        return genres;
    }

    @Override
    public Integer getGroupParentalRating() {
        return groupParentalRating;
    }

    @Override
    public String getGroupType() {
        return groupType;
    }

    @Override
    public String getId() {
        return itemId;
    }

    @Override
    public String getImageUrlPortrait() {
        return imageUrlPortrait;
    }

    @Override
    public Long getLatestBroadcastStartTime() {
        return latestBroadcastStartTime;
    }

    @Override
    public String getMediaGroupFeed() {
        return mediaGroupFeed;
    }

    @Override
    public String getMediaGroupTitle() {
        return mediaGroupTitle;
    }

    @Override
    public String getPoster() {
        return poster;
    }

    @Override
    public int getProgressPercent() {
        return progressPercent;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    @Override
    public String getRealId() {
        return realId;
    }

    @Override
    public long getRentEntitlementEnd() {
        return rentEntitlementEnd;
    }

    @Override
    public String getStartYear() {
        return startYear;
    }

    @Override
    public String getStation() {
        return station;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAdult() {
        return isAdult;
    }

    @Override
    public boolean isGoPlayable() {
        return goPlayable;
    }

    @Override
    public boolean isReplay() {
        return isReplay;
    }

    @Override
    public boolean isSingle() {
        return isSingle;
    }

    @Override
    public boolean isWatched() {
        return watched;
    }

    @Override
    public void setIsWatched(final boolean isWatched) {
        watched = isWatched;
    }

    @Override
    public void setProgressPercent(final int progressPercent) {
        this.progressPercent = progressPercent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order and write method here must match the Parcel constructor field by field. Booleans
     * go as single bytes, and nullable Long and Integer go through writeValue.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(itemId);
        dest.writeString(realId);
        dest.writeString(title);
        dest.writeString(genres);
        dest.writeString(episodesCount);
        dest.writeString(groupType);
        dest.writeValue(latestBroadcastStartTime);
        dest.writeValue(earliestBroadcastStartTime);
        dest.writeString(startYear);
        dest.writeString(description);
        dest.writeValue(groupParentalRating);
        dest.writeString(mediaGroupTitle);
        dest.writeString(mediaGroupFeed);
        dest.writeByte((byte) (isReplay ? 1 : 0));
        dest.writeByte((byte) (isAdult ? 1 : 0));
        dest.writeByte((byte) (isSingle ? 1 : 0));
        dest.writeString(provider);
        dest.writeString(station);
        dest.writeString(poster);
        dest.writeString(imageUrlPortrait);
        dest.writeString(stationId);
        dest.writeLong(featureFilmDurationInMillis);
        dest.writeLong(rentEntitlementEnd);
        dest.writeByte((byte) (watched ? 1 : 0));
        dest.writeInt(progressPercent);
        dest.writeByte((byte) (goPlayable ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes. isSingle is restored as written, not
     * recomputed from groupType, so it keeps the sender's value.
     */
    public FeedItemRecord(final Parcel in) {
        itemId = in.readString();
        realId = in.readString();
        title = in.readString();
        genres = in.readString();
        episodesCount = in.readString();
        groupType = in.readString();
        // Passing the class loader lets readValue return the boxed value, or null when null was
        // written.
        latestBroadcastStartTime = (Long) in.readValue(Long.class.getClassLoader());
        earliestBroadcastStartTime = (Long) in.readValue(Long.class.getClassLoader());
        startYear = in.readString();
        description = in.readString();
        groupParentalRating = (Integer) in.readValue(Integer.class.getClassLoader());
        mediaGroupTitle = in.readString();
        mediaGroupFeed = in.readString();
        isReplay = in.readByte() != 0;
        isAdult = in.readByte() != 0;
        isSingle = in.readByte() != 0;
        provider = in.readString();
        station = in.readString();
        poster = in.readString();
        imageUrlPortrait = in.readString();
        stationId = in.readString();
        featureFilmDurationInMillis = in.readLong();
        rentEntitlementEnd = in.readLong();
        watched = in.readByte() != 0;
        progressPercent = in.readInt();
        // Only 0 or 1 is written for this byte, so == 1 gives the same result as the != 0 tests
        // above.
        goPlayable = in.readByte() == 1;
    }


    /**
     * Column positions consumed by the cursor constructor. A value of -1 means the query has no
     * such column, matching what Cursor.getColumnIndex returns for a missing name.
     */
    public static class FeedItemColumnIndexes {
        public int idIndex;
        public int realIdIndex;
        public int titleIndex;
        public int genresIndex;
        public int episodesIndex;
        public int entitlementIndex;
        public int groupTypeIndex;
        public int latestBroadcastIndex;
        public int earliestBroadcastIndex;
        public int startYearIndex;
        public int descriptionIndex;
        public int parentalRatingIndex;
        public int mediaGroupTitleIndex;
        public int mediaGroupFeedIndex;
        public int replayIndex;
        public int adultIndex;
        public int providerIndex;
        public int stationIndex;
        public int posterIndex;
        public int imageUrlPortraitIndex;
        public int stationIdIndex;
        public int featureFilmDurationIndex;

        /**
         * All 22 arguments are ints in field-declaration order, so swapping two still compiles and
         * silently reads the wrong column.
         */
        public FeedItemColumnIndexes(final int idIndex, final int realIdIndex, final int titleIndex,
                                     final int genresIndex, final int episodesIndex, final int entitlementIndex,
                                     final int groupTypeIndex, final int latestBroadcastIndex, final int earliestBroadcastIndex,
                                     final int startYearIndex, final int descriptionIndex, final int parentalRatingIndex,
                                     final int mediaGroupTitleIndex, final int mediaGroupFeedIndex, final int replayIndex,
                                     final int adultIndex, final int providerIndex, final int stationIndex, final int posterIndex,
                                     final int imageUrlPortraitIndex, final int stationIdIndex, final int featureFilmDurationIndex) {
            this.idIndex = idIndex;
            this.realIdIndex = realIdIndex;
            this.titleIndex = titleIndex;
            this.genresIndex = genresIndex;
            this.episodesIndex = episodesIndex;
            this.entitlementIndex = entitlementIndex;
            this.groupTypeIndex = groupTypeIndex;
            this.latestBroadcastIndex = latestBroadcastIndex;
            this.earliestBroadcastIndex = earliestBroadcastIndex;
            this.startYearIndex = startYearIndex;
            this.descriptionIndex = descriptionIndex;
            this.parentalRatingIndex = parentalRatingIndex;
            this.mediaGroupTitleIndex = mediaGroupTitleIndex;
            this.mediaGroupFeedIndex = mediaGroupFeedIndex;
            this.replayIndex = replayIndex;
            this.adultIndex = adultIndex;
            this.providerIndex = providerIndex;
            this.stationIndex = stationIndex;
            this.posterIndex = posterIndex;
            this.imageUrlPortraitIndex = imageUrlPortraitIndex;
            this.stationIdIndex = stationIdIndex;
            this.featureFilmDurationIndex = featureFilmDurationIndex;
        }
    }
}
