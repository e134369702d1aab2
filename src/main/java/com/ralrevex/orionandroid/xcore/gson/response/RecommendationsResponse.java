package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * The recommendations list (the "recommendations" list), each entry stored as a RecommendationsResult row
 * by RecommendationsProcessor.
 */
public class RecommendationsResponse {

    private ContentValues[] recommendations;

    public RecommendationsResponse() {
    }

    public ContentValues[] getRecommendations() {
        return recommendations;
    }
}
