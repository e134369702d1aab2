package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A dialog's content layout whose height the dialog limits: at least minHeight and at most
 * maxHeight once setAllowableHeight is called.
 */
public class SizeLimitRelativeLayout extends RelativeLayout {
    private int maxHeight = -1;

    public SizeLimitRelativeLayout(Context context) {
        super(context);
    }

    public SizeLimitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowableHeight(int minHeight, int maxHeight) {
        this.maxHeight = maxHeight;
        setMinimumHeight(minHeight);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight >= 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
