/*
 * Holds the column positions a recommendation cursor uses, so that each row can be read by index
 * without looking up column names again. A position of -1 marks a column the cursor does not have.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations;

public class GeneralRecommendationItem$CursorIndexesHolder{
    /**
     * Each field is a cursor column index. Cursor.getColumnIndex gives -1 for an absent column,
     * and GeneralRecommendationItem turns -1 into a null or false value instead of reading the
     * cursor.
     */
    public int mTitle;
    public int mProvider;
    public int mStartTime;
    public int mEndTime;
    public int mEpisodeCount;
    public int mLogo;
    public int mIsAdult;
    public int mIsReplay;
    public int mListingId;
    public int mMediaGroupId;
    public int mStationId;
    public int mGenres;

    public GeneralRecommendationItem$CursorIndexesHolder(int mTitle, int mProvider, int mStartTime, int mEndTime, int mEpisodeCount, int mLogo, int mIsAdult, int mIsReplay, int mListingId, int mMediaGroupId, int mStationId, int mGenres) {
        this.mTitle = mTitle;
        this.mProvider = mProvider;
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        this.mEpisodeCount = mEpisodeCount;
        this.mLogo = mLogo;
        this.mIsAdult = mIsAdult;
        this.mIsReplay = mIsReplay;
        this.mListingId = mListingId;
        this.mMediaGroupId = mMediaGroupId;
        this.mStationId = mStationId;
        this.mGenres = mGenres;
    }
}
