package com.ralrevex.orionandroid.ui.voice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recognition service's interpretation result. Its first interpretation is the one the search
 * follows: the action's intent with its confidence, the literal heard, and for a channel intent the
 * station concept (its value lists station service ids separated by ';').
 */
public class VoiceRecognitionResponse {
    @SerializedName("interpretations")
    private List<InterpretationEntry> interpretations;

    private InterpretationEntry first() {
        return interpretations == null || interpretations.isEmpty() ? null : interpretations.get(0);
    }

    public String getIntent() {
        InterpretationEntry entry = first();
        return entry == null || entry.action == null || entry.action.intent == null ? null : entry.action.intent.value;
    }

    public float getConfidence() {
        InterpretationEntry entry = first();
        return entry == null || entry.action == null || entry.action.intent == null ? 0f : entry.action.intent.confidence;
    }

    public String getLiteral() {
        InterpretationEntry entry = first();
        return entry == null ? null : entry.literal;
    }

    public String getStationValue() {
        return station("value");
    }

    public String getStationLiteral() {
        return station("literal");
    }

    private String station(String field) {
        InterpretationEntry entry = first();
        if (entry == null || entry.concepts == null) {
            return null;
        }
        for (String key : entry.concepts.keySet()) {
            JsonElement concept = entry.concepts.get(key);
            if (key.endsWith("CHANNEL") && concept.isJsonArray() && ((JsonArray) concept).size() > 0) {
                JsonObject first = ((JsonArray) concept).get(0).getAsJsonObject();
                return first.has(field) ? first.get(field).getAsString() : null;
            }
        }
        return null;
    }

    public static class InterpretationEntry {
        @SerializedName("literal")
        public String literal;
        @SerializedName("action")
        public Action action;
        @SerializedName("concepts")
        public JsonObject concepts;
    }

    public static class Action {
        @SerializedName("intent")
        public Intent intent;
    }

    public static class Intent {
        @SerializedName("value")
        public String value;
        @SerializedName("confidence")
        public float confidence;
    }
}
