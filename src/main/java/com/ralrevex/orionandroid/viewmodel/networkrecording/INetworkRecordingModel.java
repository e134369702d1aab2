/*
 * One batch of network recordings with its order position and a flag for whether the data end was
 * reached.
 */
package com.ralrevex.orionandroid.viewmodel.networkrecording;

import java.util.List;

public interface INetworkRecordingModel {
    List<INetworkRecordingItem> getNetworkRecordings();

    int getOrderPosition();

    boolean isDataEndReached();
}
