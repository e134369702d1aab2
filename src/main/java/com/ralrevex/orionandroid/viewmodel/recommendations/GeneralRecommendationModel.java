package com.ralrevex.orionandroid.viewmodel.recommendations;

import java.util.Collections;
import java.util.List;

/**
 * One recommendation section: its place among the sections, its IGeneralType, whether it expands,
 * and its items.
 */
public class GeneralRecommendationModel implements IGeneralRecommendationModel {

    private final int orderPosition;
    private final int type;
    private final boolean expandable;
    private final List<IGeneralRecommendationModel$IRecommendationItem> recommendationsItems;

    public GeneralRecommendationModel(int orderPosition, int type, boolean expandable,
                                      List<? extends IGeneralRecommendationModel$IRecommendationItem> recommendationsItems) {
        this.orderPosition = orderPosition;
        this.type = type;
        this.expandable = expandable;
        this.recommendationsItems = Collections.unmodifiableList(recommendationsItems);
    }

    /** A section without a place among others (position 0). */
    public GeneralRecommendationModel(int type, boolean expandable,
                                      List<? extends IGeneralRecommendationModel$IRecommendationItem> recommendationsItems) {
        this(0, type, expandable, recommendationsItems);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isExpandable() {
        return expandable;
    }

    @Override
    public List<IGeneralRecommendationModel$IRecommendationItem> getRecommendationsItems() {
        return recommendationsItems;
    }

    @Override
    public int getOrderPosition() {
        return orderPosition;
    }
}
