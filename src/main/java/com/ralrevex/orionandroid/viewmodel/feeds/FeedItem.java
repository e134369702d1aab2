/*
 * Holds one feed entry as a snapshot of a cursor row combined with rent and bookmark data, and
 * carries it across Parcel boundaries. FeedExecutable resolves column positions once into a
 * CursorIndexesHolder and builds one FeedItem per row. The cursor constructor reads every field it
 * can and treats a -1 index as an absent column. The Parcel constructor restores the same fields
 * in the exact order writeToParcel wrote them.
 */
package com.ralrevex.orionandroid.viewmodel.feeds;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.componentprovider.rent.IRentHolder;
import com.ralrevex.orionandroid.componentprovider.rent.RentState;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;

public class FeedItem implements IFeedModel.IFeedItem, Parcelable {

    /**
     * Rebuilds items through the Parcel constructor whenever FeedItem values are unparcelled.
     */
    public static final Parcelable.Creator<FeedItem> CREATOR = new Parcelable.Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel source) {
            return new FeedItem(source);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };

    private final String itemId;
    private final String realId;
    private final String title;
    private final String genres;
    /**
     * Kept as the raw column text; getEpisodesCount parses it on each call.
     */
    private final String episodesCount;
    private final String groupType;
    /**
     * Boxed so that a missing column is stored as null rather than 0.
     */
    private final Long latestBroadcastStartTime;
    private final Long earliestBroadcastStartTime;
    private final String startYear;
    private final String description;
    private final Integer groupParentalRating;
    private final String mediaGroupTitle;
    private final String mediaGroupFeed;
    private final boolean replay;
    private final boolean adult;
    private final String provider;
    private final String station;
    private final String poster;
    private final String imageUrlPortrait;
    private final String stationId;
    /**
     * Derived in the cursor constructor from the bookmark and the feature film duration, not read
     * from a column.
     */
    private final int progressPercent;
    private final long featureFilmDurationMillis;
    private final boolean watched;
    /**
     * The entitlement end reported by the rent state for this media group.
     */
    private long rentEntitlementEnd;

    /**
     * Reads only the current row; the caller positions the cursor. The rent lookup uses
     * mChildCount without a -1 check, so the child count column must be present in the cursor.
     */
    FeedItem(Cursor c, CursorIndexesHolder indexesHolder, IRentHolder rentHolder, IBookmark bookmark) {
        // Each field follows the same rule: an index of -1 means the column was not selected, and
        // the field becomes null, or false or 0 for primitives.
        itemId = indexesHolder.mId == -1 ? null : c.getString(indexesHolder.mId);
        realId = indexesHolder.mRealId == -1 ? null : c.getString(indexesHolder.mRealId);
        title = indexesHolder.mTitle == -1 ? null : c.getString(indexesHolder.mTitle);
        genres = indexesHolder.mGenres == -1 ? null : c.getString(indexesHolder.mGenres);
        episodesCount = indexesHolder.mEpisodesCount == -1 ? null : c.getString(indexesHolder.mEpisodesCount);
        groupType = indexesHolder.mGroupType == -1 ? null : c.getString(indexesHolder.mGroupType);
        latestBroadcastStartTime = indexesHolder.mLatestBroadcastStartTime == -1 ? null : c.getLong(indexesHolder.mLatestBroadcastStartTime);
        earliestBroadcastStartTime = indexesHolder.mEarliestBroadcastStartTime == -1 ? null : c.getLong(indexesHolder.mEarliestBroadcastStartTime);
        startYear = indexesHolder.mStartYear == -1 ? null : c.getString(indexesHolder.mStartYear);
        description = indexesHolder.mDescription == -1 ? null : c.getString(indexesHolder.mDescription);
        groupParentalRating = indexesHolder.mGroupParentalRating == -1 ? null : c.getInt(indexesHolder.mGroupParentalRating);
        mediaGroupTitle = indexesHolder.mMediaGroupTitle == -1 ? null : c.getString(indexesHolder.mMediaGroupTitle);
        mediaGroupFeed = indexesHolder.mMediaGroupFeed == -1 ? null : c.getString(indexesHolder.mMediaGroupFeed);
        // Only the integer 1 counts as true; 0, 2 or any other value yields false.
        replay = indexesHolder.mIsReplay != -1 && c.getInt(indexesHolder.mIsReplay) == 1;
        adult = indexesHolder.mIsAdult != -1 && c.getInt(indexesHolder.mIsAdult) == 1;
        provider = indexesHolder.mProvider == -1 ? null : c.getString(indexesHolder.mProvider);
        station = indexesHolder.mStation == -1 ? null : c.getString(indexesHolder.mStation);
        poster = indexesHolder.mPoster == -1 ? null : c.getString(indexesHolder.mPoster);
        imageUrlPortrait = indexesHolder.mImageUrlPortrait == -1 ? null : c.getString(indexesHolder.mImageUrlPortrait);
        stationId = indexesHolder.mStationId == -1 ? null : c.getString(indexesHolder.mStationId);
        // The duration column is multiplied by 1000, so 5400 becomes 5,400,000 ms. A missing
        // column gives 0.
        featureFilmDurationMillis = indexesHolder.mFeatureFilmDuration == -1 ? 0L :  c.getLong(indexesHolder.mFeatureFilmDuration) * 1000;
        // Rent state is looked up by real id together with the row's child count.
        RentState rentState = rentHolder.getRentStateForMediaGroup(realId, c.getInt(indexesHolder.mChildCount));
        rentState.isRented();
        rentEntitlementEnd = rentState.getEntitlementEnd();
        // A null bookmark means the item is not watched.
        watched = bookmark != null && bookmark.isCompleted();
        // Must follow the duration assignment, because getFeatureFilmDurationInMillis reads that
        // field. The bookmark may be null at this point.
        progressPercent = BookMarkKt.getProgress(bookmark, getFeatureFilmDurationInMillis(), 0L);
    }

    @Override
    public String getId() {
        return itemId;
    }

    @Override
    public String getGenres() {
        return genres;
    }

    @Override
    public String getGroupType() {
        return groupType;
    }

    @Override
    public Long getLatestBroadcastStartTime() {
        return latestBroadcastStartTime;
    }

    @Override
    public Long getEarliestBroadcastStartTime() {
        return earliestBroadcastStartTime;
    }

    @Override
    public String getStartYear() {
        return startYear;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Integer getGroupParentalRating() {
        return groupParentalRating;
    }

    @Override
    public String getMediaGroupTitle() {
        return mediaGroupTitle;
    }

    @Override
    public String getMediaGroupFeed() {
        return mediaGroupFeed;
    }

    @Override
    public String getStation() {
        return station;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public int getEpisodesCount() {
        // Null or empty text gives 0. Other text is parsed as a decimal integer, and text that is
        // not a number throws NumberFormatException.
        if (StringUtil.isEmpty(episodesCount)) {
            return 0;
        }
        return Integer.parseInt(episodesCount);
    }

    @Override
    public boolean isReplay() {
        return replay;
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    @Override
    public String getPoster() {
        return poster;
    }

    @Nullable
    @Override
    public String getImageUrlPortrait() {
        return imageUrlPortrait;
    }

    @Override
    public long getFeatureFilmDurationInMillis() {
        return featureFilmDurationMillis;
    }

    @Override
    public long getRentEntitlementEnd() {
        return rentEntitlementEnd;
    }

    @Override
    public boolean isWatched() {
        return watched;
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

    /**
     * No special objects such as file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. The Parcel constructor reads in exactly this order, so
     * adding or moving a field needs the same change in both places. Nullable Long and Integer
     * values use writeValue so that null survives the round trip, and booleans are written as
     * single bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemId);
        dest.writeString(this.realId);
        dest.writeString(this.title);
        dest.writeString(this.genres);
        dest.writeString(this.episodesCount);
        dest.writeString(this.groupType);
        dest.writeValue(this.latestBroadcastStartTime);
        dest.writeValue(this.earliestBroadcastStartTime);
        dest.writeString(this.startYear);
        dest.writeString(this.description);
        dest.writeValue(this.groupParentalRating);
        dest.writeString(this.mediaGroupTitle);
        dest.writeString(this.mediaGroupFeed);
        dest.writeByte(this.replay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.adult ? (byte) 1 : (byte) 0);
        dest.writeString(this.provider);
        dest.writeString(this.station);
        dest.writeString(this.poster);
        dest.writeString(this.imageUrlPortrait);
        dest.writeString(this.stationId);
        dest.writeLong(this.featureFilmDurationMillis);
        dest.writeLong(this.rentEntitlementEnd);
        dest.writeByte(this.watched ? (byte) 1 : (byte) 0);
        dest.writeInt(this.progressPercent);
    }

    /**
     * Mirrors writeToParcel field for field; any byte other than 0 reads as true.
     */
    protected FeedItem(Parcel in) {
        this.itemId = in.readString();
        this.realId = in.readString();
        this.title = in.readString();
        this.genres = in.readString();
        this.episodesCount = in.readString();
        this.groupType = in.readString();
        // readValue returns null when null was written, which restores the missing-column case.
        this.latestBroadcastStartTime = (Long) in.readValue(Long.class.getClassLoader());
        this.earliestBroadcastStartTime = (Long) in.readValue(Long.class.getClassLoader());
        this.startYear = in.readString();
        this.description = in.readString();
        this.groupParentalRating = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mediaGroupTitle = in.readString();
        this.mediaGroupFeed = in.readString();
        this.replay = in.readByte() != 0;
        this.adult = in.readByte() != 0;
        this.provider = in.readString();
        this.station = in.readString();
        this.poster = in.readString();
        this.imageUrlPortrait = in.readString();
        this.stationId = in.readString();
        this.featureFilmDurationMillis = in.readLong();
        this.rentEntitlementEnd = in.readLong();
        this.watched = in.readByte() != 0;
        this.progressPercent = in.readInt();
    }

    /**
     * Column positions for one cursor, resolved once so FeedItem does not look up names for every
     * row. A value of -1 marks a column missing from the result.
     */
    public static class CursorIndexesHolder {

        public int mId;
        public int mRealId;
        public int mTitle;
        public int mGenres;
        public int mEpisodesCount;
        /**
         * Read unconditionally by the cursor constructor for the rent lookup.
         */
        public int mChildCount;
        public int mGroupType;
        public int mLatestBroadcastStartTime;
        public int mEarliestBroadcastStartTime;
        public int mStartYear;
        public int mDescription;
        public int mGroupParentalRating;
        public int mMediaGroupTitle;
        public int mMediaGroupFeed;
        /**
         * Receives the index of the isDrateRen column from FeedExecutable's query; a value of 1 in
         * that column makes isReplay true.
         */
        public int mIsReplay;
        public int mIsAdult;
        public int mProvider;
        public int mStation;
        public int mPoster;
        public int mImageUrlPortrait;
        public int mStationId;
        /**
         * Index of the duration column, whose value is multiplied by 1000 to give milliseconds.
         */
        public int mFeatureFilmDuration;

        /**
         * Arguments are positional, and FeedExecutable passes the column indexes in this order.
         * Swapping two int arguments still compiles but reads the wrong column into each field.
         */
        public CursorIndexesHolder(int _id, int IMDB_ID, int title, int genres, int EPISODE_COUNT, int CHILD_COUNT, int groupType, int latestBroadcastStartTime, int earliestBroadcastStartTime, int startYear, int description, int groupParentalRating, int plain_group_title, int plain_media_group_feed, int IS_REPLAY_TV, int IS_ADULT, int PROVIDER_TITLE, int STATION_TITLE, int url, int IMAGE_URL_PORTRAIT, int stationId, int DURATION) {
            mId = _id;
            mRealId = IMDB_ID;
            mTitle = title;
            mGenres = genres;
            mEpisodesCount = EPISODE_COUNT;
            mChildCount = CHILD_COUNT;
            mGroupType = groupType;
            mLatestBroadcastStartTime = latestBroadcastStartTime;
            mEarliestBroadcastStartTime = earliestBroadcastStartTime;
            mStartYear = startYear;
            mDescription = description;
            mGroupParentalRating = groupParentalRating;
            mMediaGroupTitle = plain_group_title;
            mMediaGroupFeed = plain_media_group_feed;
            mIsReplay = IS_REPLAY_TV;
            mIsAdult = IS_ADULT;
            mProvider = PROVIDER_TITLE;
            mStation = STATION_TITLE;
            // The url column, which FeedExecutable takes from m.IMAGE, becomes the poster.
            mPoster = url;
            mImageUrlPortrait = IMAGE_URL_PORTRAIT;
            mStationId = stationId;
            mFeatureFilmDuration = DURATION;
        }
    }
}
