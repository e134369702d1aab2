/*
 * ListView that stops an IndexOutOfBoundsException thrown while drawing children from leaving
 * dispatchDraw; everything else behaves as ListView does.
 */
package com.ralrevex.orionandroid.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import by.eltafen.android.xcore.utils.Log;

public class FixedListView extends ListView {

    public FixedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedListView(Context context) {
        super(context);
    }

    /**
     * Draws the list and swallows the IndexOutOfBoundsException that ListView may throw while drawing.
     * @param canvas
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException ex) {
            // Only a fixed tag and message are logged, not the exception itself, and whatever
            // super.dispatchDraw had not drawn before the throw stays undrawn in this frame.
            Log.e("ListView", "magicCrash");
        }
    }
}
