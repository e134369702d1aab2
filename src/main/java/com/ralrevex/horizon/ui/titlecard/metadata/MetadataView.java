package com.ralrevex.horizon.ui.titlecard.metadata;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.sources.SourceMetadataViews;

/**
 * Title card metadata block (availability, subtitles, audio); its builder holds the row views.
 */
public class MetadataView extends LinearLayout {
    public final SourceMetadataViews builder;

    public MetadataView(Context context) {
        this(context, null);
    }

    public MetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        builder = new SourceMetadataViews(this);
    }

    public SourceMetadataViews getBuilder() {
        return builder;
    }
}
