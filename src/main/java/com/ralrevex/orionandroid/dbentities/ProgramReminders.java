/*
 * Declares the table, content Uri and columns of program reminders. Each reminder holds program
 * and channel names, start and end times, a lead time in minutes, a program Uri string, an indexed
 * long station id and an indexed string id. Unlike several entities here, it declares no id
 * generation.
 */
package com.ralrevex.orionandroid.dbentities;

import android.net.Uri;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

public class ProgramReminders implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(ProgramReminders.class);

    public static final Uri URI = CursorUtils.getUri(ProgramReminders.class.getCanonicalName());

    @dbLong
    public static String ID = _ID;

    @dbString
    public static String PROGRAM_NAME = "program_name";

    @dbString
    public static String CHANNEL_NAME = "channel_name";

    @dbLong
    public static String START_TIME = "start_time";

    @dbLong
    public static String END_TIME = "end_time";

    /**
     * The lead time in minutes before START_TIME, stored as an integer.
     */
    @dbInteger
    public static String REMIND_BEFORE_IN_MINUTES = "remind_before_in_minutes";

    @dbString
    public static String PROGRAM_URI = "program_uri";

    @dbIndex
    @dbLong
    public static final String STATION_ID = "station_id";

    /**
     * The string form of the id, indexed and mapped from the JSON key id_as_string.
     */
    @dbIndex
    @dbString
    @SerializedName("id_as_string")
    public static final String ID_AS_STRING = "id_as_string";
}
