/*
 * Callback through which CloudRecordingAdapter reports a tapped recording item; the adapter hands
 * it to its container click listener.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingItem;

public interface CloudRecordingAdapter$OnCloudRecordingItemClickListener {
        void onItemClick(ICloudRecordingItem item);
    }
