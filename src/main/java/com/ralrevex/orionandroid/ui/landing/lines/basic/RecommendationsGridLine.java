/*
 * Makes a RecommendationsLine lay out as a grid, with a span count that is set from outside.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;

import java.util.List;

public class RecommendationsGridLine extends RecommendationsLine {

    /**
     * Starts at 0 until setGridSpanCount is called, so it must be set before the layout reads
     * getGridSpanCount.
     */
    private int gridSpanCount;

    public RecommendationsGridLine(FragmentActivity context, String lineTitle, int orderPosition, boolean isOverlappedToolbar,
                                   List<IGeneralRecommendationModel.IRecommendationItem> itemModels) {
        super(context, lineTitle, orderPosition, isOverlappedToolbar, itemModels);
    }

    @Override
    public int getGridSpanCount() {
        return gridSpanCount;
    }

    public void setGridSpanCount(int gridSpanCount) {
        this.gridSpanCount = gridSpanCount;
    }

    @Override
    public boolean isNeedGridLayoutManager() {
        return true;
    }
}
