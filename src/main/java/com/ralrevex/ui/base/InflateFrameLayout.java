/*
 * Base FrameLayout that inflates a subclass-chosen layout into itself and then lets the subclass
 * bind its views. Each constructor calls init, which runs getViewLayout and then onCreateView
 * during the superclass constructor, before any subclass field initializers run.
 */
package com.ralrevex.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public abstract class InflateFrameLayout extends FrameLayout {

    public InflateFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public InflateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InflateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InflateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children, so onCreateView can
     * find them by id; the one-argument constructor passes null attrs.
     */
    protected void init(Context context, AttributeSet attrs) {
        View.inflate(context, getViewLayout(), this);
        onCreateView(context, attrs);
    }

    @LayoutRes
    protected abstract int getViewLayout();

    protected abstract void onCreateView(Context context, @Nullable AttributeSet attrs);
}
