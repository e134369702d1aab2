package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The video player's stream-token settings: retry counts and waits (ms, one per attempt) and the
 * token validity per content type (values are decimal strings).
 */
public class Token implements Serializable {

    @SerializedName("initTokenMaxAttemptsNumber")
    private Integer initTokenMaxAttemptsNumber;

    @SerializedName("initTokenNextRetryWaitingTimeMs")
    private List<Long> initTokenNextRetryWaitingTimeMs;

    @SerializedName("initTokenResponseMaxWaitingTimeMs")
    private List<Long> initTokenResponseMaxWaitingTimeMs;

    @SerializedName("updateTokenNextRetryWaitingTimeMs")
    private List<Long> updateTokenNextRetryWaitingTimeMs;

    @SerializedName("updateTokenResponseMaxWaitingTimeMs")
    private List<Long> updateTokenResponseMaxWaitingTimeMs;

    @SerializedName("tokenValidityDuration")
    private Map<String, String> tokenValidityDuration;

    public Integer getInitTokenMaxAttemptsNumber() {
        return initTokenMaxAttemptsNumber;
    }

    public List<Long> getInitTokenNextRetryWaitingTimeMs() {
        return initTokenNextRetryWaitingTimeMs;
    }

    public List<Long> getInitTokenResponseMaxWaitingTimeMs() {
        return initTokenResponseMaxWaitingTimeMs;
    }

    public List<Long> getUpdateTokenNextRetryWaitingTimeMs() {
        return updateTokenNextRetryWaitingTimeMs;
    }

    public List<Long> getUpdateTokenResponseMaxWaitingTimeMs() {
        return updateTokenResponseMaxWaitingTimeMs;
    }

    public Map<String, String> getTokenValidityDuration() {
        return tokenValidityDuration;
    }
}
