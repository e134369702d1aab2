package com.ralrevex.orionandroid.uicomponents.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The inflating layout under the name the orion views use: inflates getViewLayout() into itself
 * and then calls onCreateView (see com.ralrevex.horizon.ui.base.InflateConstraintLayout).
 */
public abstract class InflateConstraintLayout extends com.ralrevex.horizon.ui.base.InflateConstraintLayout {

    public InflateConstraintLayout(Context context) {
        super(context);
    }

    public InflateConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InflateConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
