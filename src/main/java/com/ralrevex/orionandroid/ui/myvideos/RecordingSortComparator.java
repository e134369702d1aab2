package com.ralrevex.orionandroid.ui.myvideos;

import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingItem;

import java.util.Comparator;

/**
 * Orders the recordings of GroupedRecordingsFragment by season number, then by start time, so each
 * season's episodes stand together under their header in airing order (the order is a guess). A
 * recording without a season number comes first.
 */
final class RecordingSortComparator implements Comparator<ICloudRecordingItem> {

    /**
     * The order does not depend on the fragment that sorts with it.
     */
    RecordingSortComparator(GroupedRecordingsFragment fragment) {
    }

    @Override
    public int compare(ICloudRecordingItem first, ICloudRecordingItem second) {
        int firstSeason = first.getSeasonNumber() == null ? -1 : first.getSeasonNumber();
        int secondSeason = second.getSeasonNumber() == null ? -1 : second.getSeasonNumber();
        if (firstSeason != secondSeason) {
            return firstSeason < secondSeason ? -1 : 1;
        }
        return Long.compare(first.getStartTime(), second.getStartTime());
    }
}
