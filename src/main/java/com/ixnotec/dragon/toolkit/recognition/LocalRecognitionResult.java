package com.ixnotec.dragon.toolkit.recognition;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A result of an on-device recognizer: the raw JSON it reported, which the subclasses read. Text
 * that is no JSON object leaves the raw result empty.
 */
public abstract class LocalRecognitionResult {
    protected final JSONObject _rawResult;

    protected LocalRecognitionResult(String rawResult) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(rawResult);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        this._rawResult = parsed;
    }
}
