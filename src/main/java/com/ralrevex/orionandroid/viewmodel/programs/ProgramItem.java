/*
 * Holds the values of one listing row, read from the cursor's current position in the constructor,
 * so the caller positions the cursor before each construction. Each value is null when its column
 * index is -1, which lets queries lacking some columns still build items.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

import android.database.Cursor;

public class ProgramItem implements IProgramsModel$IProgramItem {
    private final String id;
    private final String title;
    private final Boolean isReplayFlag;
    private final Boolean isAdultFlag;
    private final Boolean isEmptyFlag;

    private final Long startTime;
    private final Long endTime;
    private final String recordingStatus;

    ProgramItem(Cursor cursor, ProgramItem$CursorIndexesHolder cursorIndexes) {
        id = cursorIndexes.mListingId == -1 ? null : cursor.getString(cursorIndexes.mListingId);
        title = cursorIndexes.mTitle == -1 ? null : cursor.getString(cursorIndexes.mTitle);
        // A flag is true only when the stored integer is exactly 1, so 0 and 2 both give false.
        isReplayFlag = cursorIndexes.mIsReplay == -1 ? null : cursor.getInt(cursorIndexes.mIsReplay) == 1;
        isAdultFlag = cursorIndexes.mIsAdult == -1 ? null : cursor.getInt(cursorIndexes.mIsAdult) == 1;
        isEmptyFlag = cursorIndexes.mIsEmpty == -1 ? null : cursor.getInt(cursorIndexes.mIsEmpty) == 1;

        startTime = cursorIndexes.mStartTime == -1 ? null : cursor.getLong(cursorIndexes.mStartTime);
        endTime = cursorIndexes.mEndTime == -1 ? null : cursor.getLong(cursorIndexes.mEndTime);
        recordingStatus = cursorIndexes.mRecordingStatus == -1 ? null : cursor.getString(cursorIndexes.mRecordingStatus);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Long getEndTime() {
        return endTime;
    }

    @Override
    public Long getStartTime() {
        return startTime;
    }

    @Override
    public Boolean isReplay() {
        return isReplayFlag;
    }

    @Override
    public Boolean isAdult() {
        return isAdultFlag;
    }

    @Override
    public Boolean isEmpty() {
        return isEmptyFlag;
    }

    @Override
    public String getRecordingStatus() {
        return recordingStatus;
    }

    @Override
    public String getId() {
        return id;
    }
}
