/*
 * Builds a network recording item from the cursor's current row, using a holder of column indexes
 * that can be computed once per cursor and reused for every row. A column index of -1 means the
 * column is absent: object fields then stay null and boolean flags false. A second constructor
 * makes an item that carries only a recording id. equals and hashCode use only that id, so items
 * with the same id count as equal whatever their other fields hold.
 */
package com.ralrevex.orionandroid.viewmodel.networkrecording;

import android.database.Cursor;

public class NetworkRecordingItem
        implements INetworkRecordingItem {

    /**
     * These ten fields are final and fixed by the constructors; the id-only constructor sets each
     * of them explicitly.
     */
    private final String title;
    private final String provider;
    private final Long startTime;
    private final Long endTime;
    private final Integer episodesCount;
    private final boolean adult;
    private final String imageUrl;
    private final boolean replay;
    private final String networkRecordingId;
    private final Long channelId;
    /**
     * Not final: the id-only constructor leaves listingId, mediaGroupId, expiration and year null
     * and series false, and bookmarkOffset is set only through setBookmarkOffset.
     */
    private String listingId;
    private String mediaGroupId;
    private Long expiration;
    private Long bookmarkOffset;
    private boolean series;
    private String year;

    /**
     * Reads from the cursor's current position, so the caller must move the cursor to a row first;
     * each index comes from indexesHolder, and -1 skips that column.
     */
    public NetworkRecordingItem(Cursor cursor, CursorIndexesHolder indexesHolder) {
        title = indexesHolder.mTitle == -1 ? null : cursor.getString(indexesHolder.mTitle);
        provider = indexesHolder.mProvider == -1 ? null : cursor.getString(indexesHolder.mProvider);
        // getLong returns a primitive that is then boxed, so a present column always yields a
        // number and only an index of -1 yields null.
        startTime = indexesHolder.mStartTime == -1 ? null : cursor.getLong(indexesHolder.mStartTime);
        endTime = indexesHolder.mEndTime == -1 ? null : cursor.getLong(indexesHolder.mEndTime);
        episodesCount = indexesHolder.mEpisodeCount == -1 ? null : cursor.getInt(indexesHolder.mEpisodeCount);
        imageUrl = indexesHolder.mImageUrl == -1 ? null : cursor.getString(indexesHolder.mImageUrl);
        // A flag is true only when the column exists and holds exactly 1; for example 0 or 2 both
        // give false.
        adult = indexesHolder.mIsAdult != -1 && cursor.getInt(indexesHolder.mIsAdult) == 1;
        replay = indexesHolder.mIsReplay != -1 && cursor.getInt(indexesHolder.mIsReplay) == 1;
        // equals and hashCode dereference networkRecordingId, so items stored in sets or compared
        // must have come from a cursor that has this column.
        networkRecordingId = indexesHolder.mNetworkRecordingId == -1 ? null : cursor.getString(indexesHolder.mNetworkRecordingId);
        listingId = indexesHolder.mListingId == -1 ? null : cursor.getString(indexesHolder.mListingId);
        mediaGroupId = indexesHolder.mMediaGroupId == -1 ? null : cursor.getString(indexesHolder.mMediaGroupId);
        channelId = indexesHolder.mChannelId == -1 ? null : cursor.getLong(indexesHolder.mChannelId);
        expiration = indexesHolder.mExpiration == -1 ? null : cursor.getLong(indexesHolder.mExpiration);
        series = indexesHolder.mIsSeries != -1 && cursor.getInt(indexesHolder.mIsSeries) == 1;
        year = indexesHolder.mYear == -1 ? null : cursor.getString(indexesHolder.mYear);
    }

    /**
     * Enough for equals and hashCode, since both use only the id; every other getter returns null
     * or false until bookmarkOffset is set.
     */
    public NetworkRecordingItem(String networkRecordingId) {
        this.networkRecordingId = networkRecordingId;
        title = null;
        adult = false;
        imageUrl = null;
        provider = null;
        startTime = null;
        endTime = null;
        episodesCount = null;
        replay = false;
        channelId = null;
    }

    /**
     * Computes the column indexes from this cursor on each call; when building many items from one
     * cursor, passing one shared CursorIndexesHolder avoids repeating the lookups.
     */
    public NetworkRecordingItem(Cursor cursor) {
        this(cursor, CursorIndexesHolder.getDefault(cursor));
    }

    @Override
    public boolean isSeries() {
        return series;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Long getStartTime() {
        return startTime;
    }

    @Override
    public Long getEndTime() {
        return endTime;
    }

    @Override
    public Integer getEpisodesCount() {
        return episodesCount;
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    @Override
    public boolean isReplay() {
        return replay;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getProvider() {
        return provider;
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
    public Long getChannelId() {
        return channelId;
    }

    @Override
    public String getNetworkRecordingId() {
        return networkRecordingId;
    }

    /**
     * Genres are never read from the cursor, so this always returns null.
     */
    @Override
    public String getGenres() {
        return null;
    }

    @Override
    public String getYear() {
        return year;
    }

    @Override
    public Long getExpiration() {
        return expiration;
    }

    /**
     * Always null; no earliest expiration is stored in this item.
     */
    @Override
    public Long getEarliestExpiration() {
        return null;
    }

    @Override
    public Long getBookmarkOffset() {
        return bookmarkOffset;
    }

    /**
     * The only setter; bookmarkOffset is never read from the cursor, so it stays null until set
     * here.
     */
    public void setBookmarkOffset(Long bookmarkOffset) {
        this.bookmarkOffset = bookmarkOffset;
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal to a plain
     * NetworkRecordingItem; titles, times and flags are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkRecordingItem item = (NetworkRecordingItem) o;

        return networkRecordingId.equals(item.networkRecordingId);

    }

    /**
     * Hashes only the id, matching equals, so items with equal ids land in the same HashSet or
     * HashMap bucket.
     */
    @Override
    public int hashCode() {
        return networkRecordingId.hashCode();
    }

    /**
     * Holds one column index per item field, as returned by Cursor.getColumnIndex; the public
     * fields let a caller build or adjust a holder for a cursor whose columns use other names.
     */
    public static class CursorIndexesHolder {
        public int mTitle;
        public int mProvider;
        public int mStartTime;
        public int mEndTime;
        public int mEpisodeCount;
        public int mImageUrl;
        public int mIsAdult;
        public int mIsReplay;
        public int mNetworkRecordingId;
        public int mListingId;
        public int mMediaGroupId;
        public int mChannelId;
        public int mExpiration;
        public int mIsSeries;
        public int mYear;

        /**
         * Arguments follow the field order; all are plain ints, so two swapped positions still
         * compile and read the wrong columns.
         */
        public CursorIndexesHolder(int mTitle,
                                   int mProvider,
                                   int mStartTime,
                                   int mEndTime,
                                   int mEpisodeCount,
                                   int mImageUrl,
                                   int mIsAdult,
                                   int mIsReplay,
                                   int mNetworkRecordingId,
                                   int mListingId,
                                   int mMediaGroupId,
                                   int mChannelId,
                                   int mExpiration,
                                   int mIsSeries,
                                   int mYear) {
            this.mTitle = mTitle;
            this.mProvider = mProvider;
            this.mStartTime = mStartTime;
            this.mEndTime = mEndTime;
            this.mEpisodeCount = mEpisodeCount;
            this.mImageUrl = mImageUrl;
            this.mIsAdult = mIsAdult;
            this.mIsReplay = mIsReplay;
            this.mNetworkRecordingId = mNetworkRecordingId;
            this.mListingId = mListingId;
            this.mMediaGroupId = mMediaGroupId;
            this.mChannelId = mChannelId;
            this.mExpiration = mExpiration;
            this.mIsSeries = mIsSeries;
            this.mYear = mYear;
        }

        /**
         * Looks up each column by its default name; only the cursor's column set is needed, not a
         * current row, and each name that is absent gives -1. The replay flag comes from the
         * "isDrateRen" column and episodesCount from "childRecordingCount".
         */
        public static CursorIndexesHolder getDefault(Cursor cursor) {
            return new CursorIndexesHolder(cursor.getColumnIndex("title"),
                    cursor.getColumnIndex("PROVIDER_TITLE"),
                    cursor.getColumnIndex("startTime"),
                    cursor.getColumnIndex("endTime"),
                    cursor.getColumnIndex("childRecordingCount"),
                    cursor.getColumnIndex("IMG_URL"),
                    cursor.getColumnIndex("isAdult"),
                    cursor.getColumnIndex("isDrateRen"),
                    cursor.getColumnIndex("networkRecordingId"),
                    cursor.getColumnIndex("listingId"),
                    cursor.getColumnIndex("mediaGroupId"),
                    cursor.getColumnIndex("CHANNEL_ID"),
                    cursor.getColumnIndex("EXPIRATION"),
                    cursor.getColumnIndex("isSeries"),
                    cursor.getColumnIndex("YEAR"));
        }
    }
}
