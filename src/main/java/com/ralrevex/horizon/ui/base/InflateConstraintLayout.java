/*
 * An abstract ConstraintLayout base that inflates a subclass-supplied layout into itself and then
 * hands control to onCreateView. The one- and two-argument constructors chain to the
 * three-argument one, so init runs once per instance.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class InflateConstraintLayout extends ConstraintLayout {

    public InflateConstraintLayout(final Context context) {
        this(context, null);
    }

    public InflateConstraintLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InflateConstraintLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(final Context context, final AttributeSet attrs) {
        // This runs inside the constructor, before subclass field initializers, so getViewLayout
        // and onCreateView must not rely on subclass fields.
        inflate(context, getViewLayout(), this);
        onCreateView(context, attrs);
    }

    @LayoutRes
    protected abstract int getViewLayout();

    protected abstract void onCreateView(final Context context, final AttributeSet attrs);
}
