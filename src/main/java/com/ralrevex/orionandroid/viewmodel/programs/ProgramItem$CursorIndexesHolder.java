/*
 * Carries the cursor column positions for each ProgramItem field. The positions are looked up once
 * per cursor and shared across its rows, and a value of -1 marks a column the cursor lacks.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

public class ProgramItem$CursorIndexesHolder {
    public int mListingId;
    public int mTitle;
    public int mIsReplay;
    public int mIsAdult;
    public int mIsEmpty;
    public int mRecordingStatus;
    public int mStartTime;
    public int mEndTime;

    /**
     * Parameter order differs from field order: adult, empty and replay come before recording
     * status and the times, and title is last, so callers must follow this order.
     */
    public ProgramItem$CursorIndexesHolder(int listingId, int isAdult, int isEmpty, int isReplay,
                                           int recordingStatus, int startTime, int endTime, int title) {
        mListingId = listingId;
        mIsAdult = isAdult;
        mIsEmpty = isEmpty;
        mIsReplay = isReplay;
        mRecordingStatus = recordingStatus;
        mStartTime = startTime;
        mEndTime = endTime;
        mTitle = title;
    }
}
