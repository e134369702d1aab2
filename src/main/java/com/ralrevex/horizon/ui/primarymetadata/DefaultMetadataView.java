/*
 * An abstract base view that inflates view_primary_metadata and sets up its metadata list in
 * onCreateView. It creates a PrimaryMetadataBuilder with this view as the listener, so the
 * builder's build() reports its entries back here. The RecyclerView uses a row-direction flexbox
 * layout, so entries wrap onto new lines like text. Rows are spaced by a line item decorator whose
 * size comes from getLineSpacingRes.
 */
package com.ralrevex.horizon.ui.primarymetadata;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateLinearLayout;
import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.LineItemDecorator;
import com.ralrevex.orionandroid.utils.UiUtil;

public abstract class DefaultMetadataView extends InflateLinearLayout implements PrimaryMetadataListener {
    private PrimaryMetadataBuilder metadataBuilder;
    protected RecyclerView mMetadataList;
    /**
     * A value of -1 means the spacing is not resolved yet. It is converted from the dimension
     * resource only once.
     */
    private int lineSpacingPx = -1;

    public DefaultMetadataView(Context context) {
        super(context);
    }

    public DefaultMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultMetadataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        this.metadataBuilder = new PrimaryMetadataBuilder(context, this);
        mMetadataList = findViewById(R.id.primary_metadata_list);
        // Turns off nested scrolling so the list does not try to scroll on its own inside a
        // scrolling parent.
        mMetadataList.setNestedScrollingEnabled(false);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mMetadataList.setLayoutManager(flexboxLayoutManager);

        // The conversion from dimension to pixels runs only while the value still holds the -1
        // sentinel.
        if (lineSpacingPx < 0) {
            lineSpacingPx = UiUtil.dimenToPx(context, getLineSpacingRes());
        }
        final int horizontalSpacing = lineSpacingPx;
        mMetadataList.addItemDecoration(new LineItemDecorator(0, 0, horizontalSpacing));
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_primary_metadata;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public PrimaryMetadataBuilder getBuilder() {
        return metadataBuilder;
    }

    /**
     * Subclasses can override this to change the spacing. It is read only while lineSpacingPx is
     * still unresolved.
     */
    @DimenRes
    protected int getLineSpacingRes() {
        return R.dimen.title_card_metadata_internal_spacing;
    }


}
