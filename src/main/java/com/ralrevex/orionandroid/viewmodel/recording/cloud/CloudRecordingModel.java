/*
 * Holds one loaded page of cloud recordings and a flag saying whether the end of the data was
 * reached. The constructor copies the list, so later changes to the caller's list do not show
 * here.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import java.util.ArrayList;
import java.util.List;

public class CloudRecordingModel implements ICloudRecordingModel {

    private final List<ICloudRecordingItem> items;
    private final boolean dataEndReached;

    public CloudRecordingModel(List<ICloudRecordingItem> items, boolean dataEndReached) {
        this.items = new ArrayList<>(items);
        this.dataEndReached = dataEndReached;
    }

    @Override
    public List<ICloudRecordingItem> getRecordingItems() {
        return items;
    }

    @Override
    public ICloudRecordingItem getRecordingItemById(String id) {
        for (ICloudRecordingItem item : items) {
            if (id.equals(item.getRecordingId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean isDataEndReached() {
        return dataEndReached;
    }

}
