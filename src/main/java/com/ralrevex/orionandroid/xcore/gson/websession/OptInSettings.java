/*
 * Holds the terms and recommendations opt-in parts of a profile. The terms part can only be given
 * through the two-argument constructor, while recommendations also has a setter. WebSession reads
 * recommendations from here to answer its opt-in status questions.
 */
package com.ralrevex.orionandroid.xcore.gson.websession;

public class OptInSettings {

    private TermsOptInParam termsSettings;
    private RecommendationsOptInParam recommendations;

    public OptInSettings() {
    }

    public OptInSettings(TermsOptInParam termsOptInParam, RecommendationsOptInParam recommendations) {
        termsSettings = termsOptInParam;
        this.recommendations = recommendations;
    }

    public TermsOptInParam getTermsSettings() {
        return termsSettings;
    }

    public RecommendationsOptInParam getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(RecommendationsOptInParam recommendations) {
        this.recommendations = recommendations;
    }

}
