/*
 * Maps one favorite channel of a profile, as created by TeltaRel.storeFavoriteChannels. Each row
 * holds a station service id and a position in the favorites list. Its id comes from the profile
 * and station pair.
 */
package com.ralrevex.orionandroid.dbentities.vp;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.query.util.HashUtils;

public class VPFavoriteChannel implements DbEntity, BaseColumns {

    public static final String TABLE = EntityOperations.tableName(VPFavoriteChannel.class);

    @dbString
    public static final String STATION_SERVICE_ID = "station_service_id";

    @dbInteger
    public static final String POSITION = "position";

    @dbString
    public static final String PROFILE_ID = "profile_id";

    /**
     * Reads both keys from cv and delegates to the static overload, so both paths hash the same
     * values in the same order.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues cv) {
        return generateId(cv.getAsString(PROFILE_ID), cv.getAsString(STATION_SERVICE_ID));
    }

    /**
     * Lets callers compute a favorite's id from raw strings without building ContentValues.
     * POSITION is not included, so moving a channel within the list keeps its inputs.
     */
    public static long generateId(String profileId, String stationServiceId) {
        return HashUtils.computeHash(profileId, stationServiceId);
    }

}
