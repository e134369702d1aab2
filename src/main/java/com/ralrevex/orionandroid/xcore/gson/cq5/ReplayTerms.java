package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The replay terms text ReplayTermsProcessor reads from the terms URL; it travels in the result
 * Bundle, hence Serializable. Guess: the JSON key "replayTerms" (the getter's name).
 */
public class ReplayTerms implements Serializable {

    @SerializedName("replayTerms")
    private String replayTerms;

    public String getReplayTerms() {
        return replayTerms;
    }
}
