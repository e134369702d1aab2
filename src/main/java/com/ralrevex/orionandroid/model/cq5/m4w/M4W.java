package com.ralrevex.orionandroid.model.cq5.m4w;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The M4W ("Best of Web") block of the CQ5 config.
 */
public class M4W implements Serializable {

    @SerializedName("frequency")
    private Frequency frequency;

    @SerializedName("frequencyPlayer")
    private FrequencyPlayer frequencyPlayer;

    public Frequency getFrequency() {
        return frequency;
    }

    public FrequencyPlayer getFrequencyPlayer() {
        return frequencyPlayer;
    }
}
