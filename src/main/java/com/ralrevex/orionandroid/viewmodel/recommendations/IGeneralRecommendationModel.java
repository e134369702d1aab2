/*
 * One recommendation section: its type, whether it expands, its items and its ordering position.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations;

import java.util.List;

public interface IGeneralRecommendationModel {

    int getType();

    boolean isExpandable();

    List<IGeneralRecommendationModel$IRecommendationItem> getRecommendationsItems();

    int getOrderPosition();
}
