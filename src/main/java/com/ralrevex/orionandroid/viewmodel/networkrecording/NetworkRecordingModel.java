/*
 * Holds one batch of network recordings with its order position and an end-of-data flag.
 */
package com.ralrevex.orionandroid.viewmodel.networkrecording;

import java.util.ArrayList;
import java.util.List;

public class NetworkRecordingModel implements INetworkRecordingModel {
    private final int orderPosition;
    private final List<INetworkRecordingItem> networkRecordings;
    private final boolean dataEndReached;

    public NetworkRecordingModel(int orderPosition, List<INetworkRecordingItem> networkRecordings, boolean dataEndReached) {
        this.orderPosition = orderPosition;
        // Copies the list, so later changes to the caller's list do not reach this model; a null
        // list makes the ArrayList constructor throw NullPointerException.
        this.networkRecordings = new ArrayList<>(networkRecordings);
        this.dataEndReached = dataEndReached;
    }

    @Override
    public List<INetworkRecordingItem> getNetworkRecordings() {
        // Returns the internal copy itself, so a caller that modifies it changes this model's
        // contents.
        return networkRecordings;
    }

    @Override
    public int getOrderPosition() {
        return orderPosition;
    }

    @Override
    public boolean isDataEndReached() {
        return dataEndReached;
    }
}
