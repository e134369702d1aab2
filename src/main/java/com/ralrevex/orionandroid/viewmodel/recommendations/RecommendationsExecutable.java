/*
 * Variant of the general recommendations executable that fetches a section-specific url built from
 * the section id, limit and params.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations;

import com.ralrevex.orionandroid.Api;

import java.util.Map;

public class RecommendationsExecutable extends GeneralRecommendationsExecutable {

    public RecommendationsExecutable(int orderPosition, int sectionId, int limit, boolean expandable, Map<String, String> params) {
        super(orderPosition, sectionId, limit, expandable, params);
    }

    @Override
    protected String getUrl(int sectionId, int limit, Map<String, String> params) {
        // Works only from its arguments, because the superclass constructor calls it before this
        // class's constructor completes.
        return Api.Recommendations.getRecommendationsUrl(sectionId, limit, params);
    }
}
