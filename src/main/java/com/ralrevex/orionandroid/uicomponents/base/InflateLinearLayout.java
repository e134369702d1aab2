package com.ralrevex.orionandroid.uicomponents.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * The inflating layout under the name the orion views use: inflates getViewLayout() into itself
 * and then calls onCreateView (see com.ralrevex.horizon.ui.base.InflateLinearLayout).
 */
public abstract class InflateLinearLayout extends com.ralrevex.horizon.ui.base.InflateLinearLayout {

    public InflateLinearLayout(Context context) {
        super(context);
    }

    public InflateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InflateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InflateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
