package com.ralrevex.orionandroid.model.websession;

/**
 * The body of an opt-in change: the status the profile's opt-in reports ("optedIn" or
 * "optedOut", as RecommendationsOptInParam reads it back; the field name is a guess).
 */
public class OptInStatus {

    private final String status;

    public OptInStatus(boolean optedIn) {
        this.status = optedIn ? "optedIn" : "optedOut";
    }
}
