/*
 * Describes one cloud recording row for the annotation-driven database layer: each constant names
 * a column, and its annotation gives the storage type, the JSON key or a value transformer. Before
 * a single-row or list update, putParamsBeforeUpdate copies the season id and season number from
 * the request parameters into the row. If the row has no _id yet, it then adds one hashed from the
 * recording id, recording season id, bookmark, listing id and media group id. The interface
 * generateId and the static overload share that one hash, so both paths give the same id for the
 * same values. Seasons are parsed as nested CloudRecordingSeason entities.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;
import android.text.TextUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.xcore.impl.model.dvr.CloudRecordingSeason;
import com.ralrevex.orionandroid.xcore.transformer.DateTransformer;

public class CloudRecording implements BaseColumns, IBeforeArrayUpdate, IBeforeUpdate, IGenerateID {

    /**
     * Table name that DBHelper derives from this class.
     */
    public static final String TABLE = DBHelper.getTableName(CloudRecording.class);

    /**
     * The JSON "id" goes straight into the _id column as a long, so a row that carries it keeps
     * that id and skips the hash in putParamsBeforeUpdate.
     */
    @SerializedName("id")
    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbInteger
    public static final String DURATION = "duration";

    @dbString
    public static final String LOCK_STATE = "lockState";

    @dbString
    public static final String TITLE = "title";

    @dbString
    public static final String LISTING_ID = "listingId";

    @dbString
    public static final String TYPE = "type";

    /**
     * The JSON value is passed through DateTransformer and kept in a string column.
     */
    @db(@Config(dbType = Config.DBType.STRING, key = "startTime", transformer = DateTransformer.class))
    public static final String START_TIME = "startTime";

    @db(@Config(dbType = Config.DBType.STRING, key = "expirationDate", transformer = DateTransformer.class))
    public static final String EXPIRATION_DATE = "expirationDate";

    @dbString
    public static final String CHANNEL_ID = "channelId";

    @dbString
    public static final String MEDIAGROUP_ID = "mediaGroupId";

    @dbBoolean
    public static final String PIN_PROTECTED = "pinProtected";

    @dbString
    public static final String RECORDING_ID = "recordingId";

    @dbString
    public static final String RECORDING_STATE = "recordingState";

    @dbString
    public static final String VIEW_STATE = "viewState";

    @dbString
    public static final String RECORDING_TYPE = "recordingType";

    @dbBoolean
    public static final String PRIVATE_COPY = "privateCopy";

    @dbLong
    public static final String BOOKMARK = "bookmark";

    @dbString
    public static final String RECORDING_SEASON_ID = "recordingSeasonId";

    @dbString
    public static final String MEDIA_GROUP_RECORDING_SEASON_ID = "mediaGroupRecordingSeasonId";

    @dbInteger
    public static final String SEASON_NUMBER = "seasonNumber";

    /**
     * The column is "noOfEpisodes", not the constant's name, so queries must use the constant.
     */
    @dbInteger
    public static final String NUMBER_OF_EPISODES = "noOfEpisodes";

    /**
     * The JSON "seasons" array is stored as CloudRecordingSeason entities, not as a plain value of
     * this row.
     */
    @dbEntities(clazz = CloudRecordingSeason.class)
    @SerializedName("seasons")
    public static final String SEASONS = "seasons";

    @dbInteger
    public static final String RECORDING_SHOW_ID = "recordingShowId";

    /**
     * All five inputs are read as strings, including the long BOOKMARK column, and a key missing
     * from the values is passed as null. Two rows with the same recording id but different
     * bookmarks, listings or media groups therefore get different ids.
     */
    public static long generateId(ContentValues pContentValues) {
        return HashUtils.generateId(
                pContentValues.getAsString(RECORDING_ID),
                pContentValues.getAsString(RECORDING_SEASON_ID),
                pContentValues.getAsString(BOOKMARK),
                pContentValues.getAsString(LISTING_ID),
                pContentValues.getAsString(MEDIAGROUP_ID)
        );
    }

    /**
     * The list index i is not used, so a row gets the same treatment whether it arrives alone or
     * in an array.
     */
    @Override
    public void onBeforeListUpdate(final DBHelper pHelper,
                                   final IDBConnection pIDBConnection,
                                   final DataSourceRequest pRequest,
                                   final int i,
                                   final ContentValues pContentValues) {
        putParamsBeforeUpdate(pRequest, pContentValues);
    }

    @Override
    public void onBeforeUpdate(final DBHelper pHelper,
                               final IDBConnection pIDBConnection,
                               final DataSourceRequest pRequest,
                               final ContentValues pContentValues) {
        putParamsBeforeUpdate(pRequest, pContentValues);
    }

    @Override
    public long generateId(final DBHelper pHelper,
                           final IDBConnection pIDBConnection,
                           final DataSourceRequest pRequest,
                           final ContentValues pContentValues) {
        return generateId(pContentValues);
    }

    /**
     * The request parameters are copied first and the id is set afterwards. Neither copied column
     * is part of the hash, so the id does not depend on them.
     */
    private void putParamsBeforeUpdate(DataSourceRequest pRequest, ContentValues pContentValues) {
        // The request parameter "cloudRecordingSeasonId" is stored under the
        // mediaGroupRecordingSeasonId column. A missing or empty parameter leaves any existing
        // value as it is.
        String mediaGroupRecordingSeasonId = pRequest.getParam("cloudRecordingSeasonId");
        if (!TextUtils.isEmpty(mediaGroupRecordingSeasonId)) {
            pContentValues.put(MEDIA_GROUP_RECORDING_SEASON_ID, mediaGroupRecordingSeasonId);
        }

        String seasonNumber = pRequest.getParam("seasonNumber");
        if (!TextUtils.isEmpty(seasonNumber)) {
            // The text is parsed to an int: "3" is stored as 3, while non-numeric text such as
            // "3a" makes Integer.parseInt throw NumberFormatException and stops the update.
            pContentValues.put(SEASON_NUMBER, Integer.parseInt(seasonNumber));
        }

        // An id that is already present is kept, and a hashed one is added only when _id is
        // absent.
        Long id = pContentValues.getAsLong(BaseColumns._ID);
        if (id == null) {
            long generateId = generateId(pContentValues);
            pContentValues.put(BaseColumns._ID, generateId);
        }
    }
}
