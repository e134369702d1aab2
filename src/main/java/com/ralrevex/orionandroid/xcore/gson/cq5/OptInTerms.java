package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The opt-in terms text OptInTermsProcessor reads from the terms URL; it travels in the result
 * Bundle, hence Serializable. Guess: the JSON key "terms" (the getter's name).
 */
public class OptInTerms implements Serializable {

    @SerializedName("terms")
    private String terms;

    public String getTerms() {
        return terms;
    }
}
