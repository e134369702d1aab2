/*
 * Wraps one recommendations opt-in status string and its lastUpdated value, with one predicate for
 * each known status constant. The predicates call equals on the constant, so a null status makes
 * all four return false. setOptedIn can only move the status to optedIn or optedOut, and it leaves
 * lastUpdated untouched.
 */
package com.ralrevex.orionandroid.xcore.gson.websession;

public class RecommendationsOptInParam {

    public static String NO_OPT_IN_REQUIRED = "noOptInRequired";
    public static String NO_OPT_IN_SET = "noOptInSet";
    public static String OPTED_IN = "optedIn";
    public static String OPTED_OUT = "optedOut";

    private String status;
    private long lastUpdated;


    public RecommendationsOptInParam(String status, long lastUpdated) {
        this.status = status;
        this.lastUpdated = lastUpdated;
    }

    public String getStatus() {
        return status;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public boolean isNoOptInRequired() {
        return NO_OPT_IN_REQUIRED.equals(status);
    }

    public boolean isNoOptInSet() {
        return NO_OPT_IN_SET.equals(status);
    }

    public boolean isOptedIn() {
        return OPTED_IN.equals(status);
    }

    public boolean isOptedOut() {
        return OPTED_OUT.equals(status);
    }

    public void setOptedIn(boolean isOptedIn) {
        if (isOptedIn) {
            status = OPTED_IN;
        } else {
            status = OPTED_OUT;
        }
    }
}
