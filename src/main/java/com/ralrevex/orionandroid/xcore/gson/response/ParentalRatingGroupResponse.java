package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;

/**
 * The parental rating groups (the "ratingGroups" list), as ParentalRatingGroupProcessor stores them.
 */
public class ParentalRatingGroupResponse {

    private static final String[] COLUMNS = {ParentalRatingGroup.VISIBLE, ParentalRatingGroup.NAME,
            ParentalRatingGroup.ORDINAL, ParentalRatingGroup.RATING};

    private JsonObject[] ratingGroups;

    public ContentValues[] getRatingGroups() {
        ContentValues[] rows = new ContentValues[ratingGroups == null ? 0 : ratingGroups.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ContentValues();
            for (String column : COLUMNS) {
                if (!ratingGroups[i].has(column) || !ratingGroups[i].get(column).isJsonPrimitive()) {
                    continue;
                }
                JsonPrimitive value = ratingGroups[i].getAsJsonPrimitive(column);
                if (value.isBoolean()) {
                    rows[i].put(column, value.getAsBoolean());
                } else if (value.isNumber()) {
                    rows[i].put(column, value.getAsLong());
                } else {
                    rows[i].put(column, value.getAsString());
                }
            }
        }
        return rows;
    }
}
