/*
 * Compact action view variant that reads a largeActionCount attribute from XML and passes it to
 * the DefaultActionAdapter it creates for the primary buttons. It inflates view_action_compact and
 * finds the primary button list and the "more" button in it by id.
 */
package com.ralrevex.horizon.ui.action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.ralrevex.horizon.ui.R;

import java.util.List;

public class DefaultActionsCompactView extends ActionsCompactView {
    private int largeActionCount;

    public DefaultActionsCompactView(Context context) {
        this(context, null);
    }

    public DefaultActionsCompactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attributes and a default style of 0.
     */
    public DefaultActionsCompactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultActionsCompactView);
        try {
            // The count falls back to 0 when the attribute is not set in XML.
            largeActionCount = typedArray.getInt(R.styleable.DefaultActionsCompactView_largeActionCount, 0);
        } finally {
            // Recycling inside finally releases the TypedArray even if reading the attribute
            // throws.
            typedArray.recycle();
        }
    }

    @Override
    final ActionButtonsRecyclerView getPrimaryButtonsView() {
        // findViewById returns null until the layout holding this id has been inflated.
        return (ActionButtonsRecyclerView) findViewById(R.id.epg_inf_pan_primary_button);
    }

    @Override
    public AppCompatImageButton getMoreButtonView() {
        return (AppCompatImageButton) findViewById(R.id.epg_inf_pan_more_button);
    }

    @Override
    final AbstractActionAdapter createAdapter(List<ITitleCardActionButton> primaryButtons) {
        return new DefaultActionAdapter(primaryButtons, largeActionCount);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_action_compact;
    }
}
