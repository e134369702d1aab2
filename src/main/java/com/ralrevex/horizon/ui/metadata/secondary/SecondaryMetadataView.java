/*
 * Shows secondary metadata items through a MetadataAdapter, with a MetadataManager built around
 * this view as the source of lists. onListUpdated ignores updates once the activity is no longer
 * alive. The first accepted list creates and attaches the adapter, and later ones are handed to it
 * with setItems.
 */
package com.ralrevex.horizon.ui.metadata.secondary;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.spacing.MetadataAdapter;
import app.ui.spacing.MetadataItem;
import app.ui.spacing.MetadataManager;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.metadata.DefaultMetadataView;

import java.util.List;

import app.kotlin.internal.j;

public final class SecondaryMetadataView extends DefaultMetadataView<MetadataManager, MetadataItem> {

    public MetadataAdapter adapter;

    public SecondaryMetadataView(Context context) {
        super(context);
        j.C(context, "context");
    }

    @Override
    public void onListUpdated(List<MetadataItem> metadataArray) {
        j.C(metadataArray, "metadataArray");
        // With the activity gone, the list is dropped and the adapter is not created or changed.
        if (CommonExtensionsKt.isActivityAlive(this.getContext())) {
            if (this.adapter == null) {
                Context context = this.getContext();
                j.B(context, "context");
                // The adapter gets the view's context together with the first list. Only this
                // branch sets the field.
                adapter = new MetadataAdapter(context, metadataArray);
                this.setAdapter(this.adapter);
            } else {
                MetadataAdapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.setItems(metadataArray);
                }
            }
        }

    }

    @Override
    public MetadataManager getMetadataBuilder() {
        // Each call returns a new manager tied to this view.
        return new MetadataManager(this);
    }

    public SecondaryMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        j.C(context, "context");
        j.C(attrs, "attrs");
    }
}
