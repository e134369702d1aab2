/*
 * Shows a list of MetadataItem as status indicators through a StatusIndicatorAdapter, using the
 * same PrimaryMetadataBuilder as the primary metadata view. There is no activity-alive check, so
 * each update is applied and remembered.
 */
package com.ralrevex.horizon.ui.metadata.primary;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevex.horizon.ui.metadata.DefaultMetadataView;

import java.util.List;

import metadata.primary.MetadataItem;
import metadata.primary.PrimaryMetadataBuilder;
import metadata.primary.StatusIndicatorAdapter;

public class StatusIndicatorsView extends DefaultMetadataView<PrimaryMetadataBuilder, MetadataItem> {
    public StatusIndicatorAdapter adapter;
    public List<MetadataItem> metadataList;

    public StatusIndicatorsView(final Context context) {
        super(context);
    }

    public StatusIndicatorsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onListUpdated(final List<MetadataItem> list) {
        // The first list creates and attaches the adapter. Later lists replace the adapter's
        // items.
        if (this.adapter == null) {
            this.adapter = new StatusIndicatorAdapter(list);
            this.setAdapter(this.adapter);
        } else {
            this.adapter.setItems(list);
            // setItems is followed by notifyDataSetChanged, so the indicators are redrawn with the
            // new list.
            this.adapter.notifyDataSetChanged();
        }
        // Kept so getPrimaryMetadataList returns the last list given.
        this.metadataList = list;
    }

    public List<MetadataItem> getPrimaryMetadataList() {
        return this.metadataList;
    }

    @Override
    public PrimaryMetadataBuilder getMetadataBuilder() {
        return new PrimaryMetadataBuilder(this.getContext(), this);
    }
}
