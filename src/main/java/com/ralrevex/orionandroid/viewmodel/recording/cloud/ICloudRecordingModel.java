/*
 * Result of a recording list load: the items, a lookup by recording id, and an end-of-data flag.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import java.util.List;

public interface ICloudRecordingModel {

    List<ICloudRecordingItem> getRecordingItems();

    ICloudRecordingItem getRecordingItemById(String id);

    boolean isDataEndReached();

}
