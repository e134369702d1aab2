/*
 * Holder for one cloud recording row. The whole item view is the clickable container, tagged with
 * its position at bind time, and the recording tile is found inside it.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralrevex.horizon.ui.tiles.recording.ICloudRecordingTileView;
import com.ralrevex.orionandroid.R;

public class CloudRecordingAdapter$RecordingItemHolder extends RecyclerView.ViewHolder {
        public final ICloudRecordingTileView mTileView;
        public final View mContainer;
        final CloudRecordingAdapter adapter;

        public CloudRecordingAdapter$RecordingItemHolder(final CloudRecordingAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.mContainer = itemView;
            // All holders share the adapter's one container listener; only the position tag set in
            // onBindViewHolder differs from row to row.
            this.mContainer.setOnClickListener(adapter.containerClickListener);
            mTileView = (ICloudRecordingTileView) itemView.findViewById(R.id.mTileView);
        }
    }
