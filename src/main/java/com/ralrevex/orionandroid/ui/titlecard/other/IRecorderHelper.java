/*
 * Exposes the recordings for a listing as a map from string key to BookingStatus.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import com.ralrevex.orionandroid.model.BookingStatus;

import java.util.Map;

public interface IRecorderHelper {
    Map<String, BookingStatus> getRecordingsForListing();
}
