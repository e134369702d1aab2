/*
 * Stores the four edges of a drawn area as plain floats. The edges can be set all at once from
 * numbers or from a RectF, or one at a time.
 */
package com.ralrevex.orionandroid.xcore.impl.model.automation;

import android.graphics.RectF;

public class LogRect {
    private float left_x;
    private float top_y;
    private float right_x;
    private float bottom_y;

    public void setRect(float left, float top, float right, float bottom) {
        left_x = left;
        top_y = top;
        right_x = right;
        bottom_y = bottom;
    }

    public void setLeftX(float left_x) {
        this.left_x = left_x;
    }

    public void setTopY(float top_y) {
        this.top_y = top_y;
    }

    public void setRightX(float right_x) {
        this.right_x = right_x;
    }

    public void setBottomY(float bottom_y) {
        this.bottom_y = bottom_y;
    }

    /**
     * The edge values are copied, so later changes to the RectF do not reach this object.
     */
    public void setRect(RectF rect) {
        left_x = rect.left;
        top_y = rect.top;
        right_x = rect.right;
        bottom_y = rect.bottom;
    }


}
