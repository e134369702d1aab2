/*
 * Stores trending listings parsed from JSON, where SerializedName maps each JSON key onto a
 * column; for example "startTime" lands in start_time. onProceedEntity adds display strings built
 * from the parsed start and end times, and onBeforeListUpdate stamps the row's index into
 * trends_position. generateId hashes station id, position and listing id. Because position is one
 * of the hashed values, one listing appearing at two indexes yields two different ids.
 */
package com.ralrevex.orionandroid.dbentities;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import com.google.gson.annotations.SerializedName;

import json.JsonElement;

import proceed.ProceedEntityListener;

import app.format.TimeFormatter;
import app.format.DateTimeFormatting;

import di.inject.DependencyResolver;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class Trends
        implements BaseColumns, DbEntity, ListUpdateListener, ProceedEntityListener {

    public static final String TABLE = EntityOperations.tableName(Trends.class);

    @dbIndex
    @dbString
    @SerializedName("stationId")
    public static final String STATION_ID = "station_id";

    @dbString
    @SerializedName("id")
    @dbIndex
    public static final String LISTING_ID = "LISTING_ID";

    @dbString
    @SerializedName("program:title")
    public static final String TITLE = "title";

    @SerializedName("startTime")
    @dbLong
    public static final String START_TIME = "start_time";

    @SerializedName("endTime")
    @dbLong
    public static final String END_TIME = "end_time";

    @dbString
    public static final String START_TIME_AS_STRING = "start_time_as_string";

    @dbString
    public static final String END_TIME_AS_STRING = "end_time_as_string";

    @SerializedName("program:isAdult")
    @dbBoolean
    public static final String ADULT_STATE = "ADULT_STATE";

    @SerializedName("drateRenAvailable")
    @dbBoolean
    public static final String IS_REPLAY_TV_AVAILABLE = "is_replay_tv_available";

    @dbLong
    @SerializedName("drateRenEndOffset")
    public static final String REPLAY_TV_VOD_AVAILABILITY_END = "drateRenEndOffset";

    @dbLong
    @SerializedName("drateRenStartOffset")
    public static final String REPLAY_TV_VOD_AVAILABILITY_START = "drateRenStartOffset";

    @dbString
    @SerializedName("replaySource")
    public static final String REPLAY_SOURCE = "replaySource";

    @dbInteger
    public static final String POSITION = "trends_position";

    /**
     * Resolved once in the constructor, so every row handled by one instance is formatted with the
     * same time-label formatter.
     */
    private TimeFormatter mTimeFormat;

    public Trends() {
        mTimeFormat = DependencyResolver.get(DateTimeFormatting.class, null, null, 6).getTimeLabelFormatter();
    }

    @Override
    public long generateId(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues argValues) {
        return HashUtils.computeHashOf(argValues, Trends.STATION_ID, POSITION, LISTING_ID);
    }

    @Override
    public void onBeforeListUpdate(EntityOperations operations, SqlDatabase db, DataSourceRequest request, int index, ContentValues contentValues) {
        // The list index becomes trends_position: the third item (index 2) is stored with 2, and
        // that value is one of the inputs generateId hashes.
        contentValues.put(POSITION, index);
    }

    @Override
    public boolean onProceedEntity(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues defaultValues, ContentValues result, int index, JsonElement json) {
        // getAsLong returns null when a key is missing or not convertible, so each label is
        // written only when its source time exists. A row holding only a start time gets
        // START_TIME_AS_STRING and no END_TIME_AS_STRING.
        Long startTime = result.getAsLong(Trends.START_TIME);
        Long endTime = result.getAsLong(Trends.END_TIME);
        if (startTime != null) {
            result.put(Trends.START_TIME_AS_STRING, mTimeFormat.format(startTime.longValue()));
        }
        if (endTime != null) {
            result.put(Trends.END_TIME_AS_STRING, mTimeFormat.format(endTime.longValue()));
        }

        // The labels are added to result in place, and the method returns false in every case.
        return false;
    }
}
