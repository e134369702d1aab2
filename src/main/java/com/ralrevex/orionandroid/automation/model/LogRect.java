/*
 * Stores a rectangle's four float edges for Gson under the keys left_x, top_y, right_x and
 * bottom_y, set together, one at a time, or copied from a RectF.
 */
package com.ralrevex.orionandroid.automation.model;

import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;

public class LogRect {

    @SerializedName("left_x")
    private float left_x;

    @SerializedName("top_y")
    private float top_y;

    @SerializedName("right_x")
    private float right_x;

    @SerializedName("bottom_y")
    private float bottom_y;

    public void setRect(float left_x, float top_y, float right_x, float bottom_y){
        this.left_x = left_x;
        this.top_y = top_y;
        this.right_x = right_x;
        this.bottom_y = bottom_y;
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
     * Copies the four edges rather than keeping r, so later changes to that RectF do not alter
     * this record.
     */
    public void setRect(RectF r){
        left_x = r.left;
        top_y = r.top;
        right_x = r.right;
        bottom_y = r.bottom;
    }
}
