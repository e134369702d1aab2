package com.ralrevex.m4w.core.models;

/**
 * The user's data consent for Best of Web (activity tracking and recommendations) and preferred
 * language, as read from and written to the backend profile.
 */
public class OptIn {
    private Boolean activityOptIn;
    private Boolean recommendationOptIn;
    private String preferredLanguage;

    public Boolean getActivityOptIn() {
        return activityOptIn;
    }

    public void setActivityOptIn(Boolean activityOptIn) {
        this.activityOptIn = activityOptIn;
    }

    public Boolean getRecommendationOptIn() {
        return recommendationOptIn;
    }

    public void setRecommendationOptIn(Boolean recommendationOptIn) {
        this.recommendationOptIn = recommendationOptIn;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }
}
