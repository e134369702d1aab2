package com.ralrevex.horizon.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * The inflating layout under the name the horizon views use: inflates getViewLayout() into itself
 * and then calls onCreateView (see com.ralrevex.ui.base.InflateFrameLayout).
 */
public abstract class InflateFrameLayout extends com.ralrevex.ui.base.InflateFrameLayout {

    public InflateFrameLayout(Context context) {
        super(context);
    }

    public InflateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InflateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InflateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
