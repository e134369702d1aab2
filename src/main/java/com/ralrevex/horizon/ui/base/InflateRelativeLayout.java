/*
 * An abstract RelativeLayout base for views whose content comes from a layout resource. Every
 * constructor inflates getViewLayout() into the view and then calls onCreateView with the same
 * attributes; the one-argument constructor passes null.
 */
package com.ralrevex.horizon.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

public abstract class InflateRelativeLayout extends RelativeLayout {

    public InflateRelativeLayout(final Context context) {
        super(context);
        init(context, null);
    }

    public InflateRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InflateRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InflateRelativeLayout(final Context context, final AttributeSet attrs,
            final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(final Context context, final AttributeSet attrs) {
        // This is called from the base constructor, so a subclass's own constructor body and field
        // initializers have not yet run when getViewLayout and onCreateView execute.
        inflate(context, getViewLayout(), this);
        onCreateView(context, attrs);
    }

    @LayoutRes
    protected abstract int getViewLayout();

    protected abstract void onCreateView(final Context context, final AttributeSet attrs);
}
