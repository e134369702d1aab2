/*
 * Behaves as the framework ListView, except that an IndexOutOfBoundsException thrown while drawing
 * children is caught. It is logged under the tag ListView, and the rest of that draw pass is
 * skipped instead of crashing.
 */
package com.ralrevex.orionandroid.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import by.eltafen.android.xcore.utils.Log;

public class ListView extends android.widget.ListView {
    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // swallows an occasional index error from the framework while drawing
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            Log.e("ListView","magicCrash");
        }
    }
}
