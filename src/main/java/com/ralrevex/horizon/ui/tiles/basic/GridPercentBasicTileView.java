package com.ralrevex.horizon.ui.tiles.basic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid tile the recording grids extend; its lines are cropped to the grid cell as
 * GridBasicTileView's (guess: no file shows more of it).
 */
public class GridPercentBasicTileView extends GridBasicTileView {

    public GridPercentBasicTileView(Context context) {
        super(context);
    }

    public GridPercentBasicTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridPercentBasicTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
