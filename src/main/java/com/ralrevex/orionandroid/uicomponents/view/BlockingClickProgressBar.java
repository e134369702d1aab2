/*
 * A FrameLayout overlay that takes clicks itself and shows a centered ProgressBar child, which
 * initProgress creates in code from both constructors. When attributes are given, an optional
 * drawable at index 0 of attrsGroupB replaces the bar's indeterminate drawable.
 */
package com.ralrevex.orionandroid.uicomponents.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.errors.text.StyleableAttrs;

public class BlockingClickProgressBar extends FrameLayout {
    public final void initProgress(final Context context, final AttributeSet attrs) {
        // Being clickable makes this layout consume the touches inside its bounds, so views
        // underneath do not receive them.
        setClickable(true);
        ProgressBar progressBar = new ProgressBar(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // With no attributes, as from the one-argument constructor, the bar keeps its default
        // appearance.
        if (context != null && attrs != null) {
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsGroupB);
                Drawable loaderDrawable = a.getDrawable(0);
                if (loaderDrawable != null) {
                    progressBar.setIndeterminateDrawable(loaderDrawable);
                    progressBar.setIndeterminate(true);
                }
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
    }

    public BlockingClickProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgress(context, attrs);
    }

    public BlockingClickProgressBar(Context context) {
        super(context);
        initProgress(context, null);
    }
}
