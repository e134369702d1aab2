/*
 * Shows a list of MetadataItem through a PrimaryMetadataAdapter and builds the view's spoken
 * description from what the adapter reports. getMetadataBuilder hands a PrimaryMetadataBuilder
 * this view, and lists reach onListUpdated. The first live update creates and attaches the
 * adapter, and later updates reuse it. adapterListener is given to the adapter so it can reset the
 * content description and append pieces to it.
 */
package com.ralrevex.horizon.ui.metadata.primary;

import android.content.Context;
import android.util.AttributeSet;

import app.fragment.AppUtilsKt;
import app.query.util.StringUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.metadata.DefaultMetadataView;

import java.util.List;

import accessibility.AccessibilityHelper;
import metadata.primary.MetadataItem;
import metadata.primary.PrimaryMetadataAdapter;
import metadata.primary.PrimaryMetadataBuilder;

public class PrimaryMetadataView extends DefaultMetadataView<PrimaryMetadataBuilder, MetadataItem> {
    public static final int DEFAULT_INDEX = 0;

    public PrimaryMetadataAdapter adapter;
    public List<MetadataItem> primaryMetadataList;

    public PrimaryMetadataView(final Context context) {
        super(context);
    }

    public PrimaryMetadataView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onListUpdated(final List<MetadataItem> list) {
        // While the activity is not alive, the update is dropped, and the adapter and
        // primaryMetadataList keep their old values.
        if (CommonExtensionsKt.isActivityAlive(this.getContext())) {
            // The adapter is built once, with adapterListener, and attached. Later lists go
            // through setItems on that same adapter.
            if (this.adapter != null) {
                this.adapter.setItems(list);
            } else {
                adapter = new PrimaryMetadataAdapter(list, adapterListener);
                this.setAdapter(this.adapter);
            }
            // This is set only after the adapter has the list, so the getter returns the last list
            // that was actually shown.
            this.primaryMetadataList = list;
        }
    }

    public List<MetadataItem> getPrimaryMetadataList() {
        return this.primaryMetadataList;
    }

    @Override
    public PrimaryMetadataBuilder getMetadataBuilder() {
        return new PrimaryMetadataBuilder(this.getContext(), this);
    }

    /**
     * The adapter calls these to build this view's spoken description. reset clears it and marks
     * the view not important for accessibility, and append adds one piece.
     */
    public final AccessibilityHelper adapterListener = new AccessibilityHelper() {
        @Override
        public void reset() {
            PrimaryMetadataView.this.setContentDescription(null);
            AppUtilsKt.markNotImportantForAccessibility(PrimaryMetadataView.this);
        }

        @Override
        public void append(CharSequence text) {
            // Text with no length is skipped, so no empty entries or stray separators appear.
            if (StringUtils.hasLength(text)) {
                CharSequence currentDescription = PrimaryMetadataView.this.getContentDescription();

                // The first piece becomes the description as it is, and later ones are joined with
                // ", ". For example, "PG" then "2h" gives "PG, 2h".
                if (StringUtils.isEmptyValue(currentDescription)) {
                    PrimaryMetadataView.this.setContentDescription(text);
                } else {
                    PrimaryMetadataView.this.setContentDescription(currentDescription + ", " + text);
                }
                // Once it has text, the view is marked important again, which undoes reset.
                AppUtilsKt.markImportantForAccessibility(PrimaryMetadataView.this);
            }
        }
    };
}
