package com.ralrevex.orionandroid.uicomponents.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * The inflating layout under the name the orion views use: inflates getViewLayout() into itself
 * and then calls onCreateView (see com.ralrevex.horizon.ui.base.InflateRelativeLayout).
 */
public abstract class InflateRelativeLayout extends com.ralrevex.horizon.ui.base.InflateRelativeLayout {

    public InflateRelativeLayout(Context context) {
        super(context);
    }

    public InflateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InflateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InflateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
