/*
 * Defines the stored form of a recording as a table whose columns are the annotated string
 * constants. Each annotation gives the column type, the JSON key that feeds it, or a transformer
 * that turns a nested value such as images, languages or genres into text. Before a row is
 * written, both update callbacks pass through putParamsBeforeUpdate. That method copies request
 * parameters into the ContentValues, fills defaults and sets a hashed _id when none is present.
 * List updates also store a sort order built from the row's index and the request's "range"
 * parameter.
 */
package com.ralrevex.orionandroid.dbentities.dvrrecording;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import callbacks.EntityCallback;
import app.listupdate.ListUpdateListener;
import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.cast.Cast;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;
import com.ralrevex.orionandroid.dbentities.directors.Directors;
import com.ralrevex.orionandroid.dbentities.dvrrecording.transformer.NdvrRecordingsGenresTrasformer;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.ParentalRatingDescriptionTransformer;
import com.ralrevex.orionandroid.dbentities.recording.transformer.RecordingAudioDescriptionTransformer;
import com.ralrevex.orionandroid.dbentities.recording.transformer.RecordingAudioMainTransformer;
import com.ralrevex.orionandroid.dbentities.recording.transformer.RecordingLanguageTransformer;

public class DvrRecording implements BaseColumns, EntityCallback, ListUpdateListener, DbEntity {
    /**
     * The table name and content URI both come from the class itself, so renaming or moving the
     * class changes both.
     */
    public static final String TABLE = EntityOperations.tableName(DvrRecording.class);
    public static final Uri URI = CursorUtils.buildUri(DvrRecording.class.getCanonicalName());

    /**
     * This matches BaseColumns._ID. When the incoming values lack it, putParamsBeforeUpdate fills
     * it with the hash from generateId.
     */
    @dbLong
    public static final String ID = "_id";

    /**
     * This column is indexed and is one of the six hash inputs in generateId.
     */
    @dbIndex
    @dbString
    public static final String LISTING_ID = "listingId";

    /**
     * The JSON key "cpeId" lands in a column named "CPE_ID". The value is also a hash input for
     * the id.
     */
    @dbString
    @SerializedName("cpeId")
    public static final String CPE_ID = "CPE_ID";
    @dbString
    public static final String EPISODE_TITLE = "episodeTitle";
    @dbString
    public static final String TITLE = "title";
    @dbString
    public static final String TYPE = "type";
    @dbString
    public static final String SYNOPSIS = "synopsis";
    @dbString
    public static final String EPISODE_ID = "episodeId";
    /**
     * Every image column reads the same "images" key through ImageTransformer, so only the column
     * name tells them apart in this class.
     */
    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_BOX_ART = "IMAGE_URL_BOX_ART";
    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_LAND = "imageUrlLand";
    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_PORTRAIT = "imageUrlPortrait";

    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_LAND_PRODUCTION_STILL_URL = "IMAGE_URL_LAND_PRODUCTION_STILL_URL";
    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_STILL = "IMAGE_URL_STILL";
    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_SCREEN_GRAB_1 = "IMAGE_URL_SCREEN_GRAB_1";
    @dbString
    public static final String IMDB_RATING = "imdbRating";

    /**
     * The constant name and the column name differ: the stored column is "PARENTAL_GUIDANCE_TEXT".
     */
    @db(@Config(key = "parentalRatingDescription", dbType = Config.DBType.STRING, transformer = ParentalRatingDescriptionTransformer.class))
    public static final String PARENTAL_RATING_DESCRIPTION = "PARENTAL_GUIDANCE_TEXT";

    @dbLong
    public static final String START_TIME = "startTime";
    @dbLong
    public static final String END_TIME = "endTime";
    @dbInteger
    public static final String DURATION = "duration";
    /**
     * The JSON key "localRecordingId" is stored in a column named "LDVR_ID".
     */
    @dbString
    @SerializedName("localRecordingId")
    public static final String LOCAL_RECORDING_ID = "LDVR_ID";
    /**
     * The stored column is "channelId". A non-empty "stationServiceId" request parameter
     * overwrites it before the id is hashed.
     */
    @dbString
    public static final String STATION_SERVICE_ID = "channelId";
    /**
     * This value is the last of the six hash inputs in generateId.
     */
    @dbString
    public static final String MEDIAGROUP_ID = "mediaGroupId";
    @dbString
    public static final String SHOW_TITLE = "showTitle";

    @dbInteger
    public static final String EPISODE_NUMBER = "episodeNumber";
    @dbInteger
    public static final String NUMBER_OF_EPISODES = "numberOfEpisodes";
    @dbInteger
    public static final String SEASON_NUMBER = "seasonNumber";
    @dbString
    public static final String STATION_ID = "stationId";
    /**
     * When this arrives empty, putParamsBeforeUpdate copies mre_recordingState into it.
     */
    @dbString
    public static final String RECORDING_STATE = "recordingState";
    @dbString
    public static final String LOCK_STATE = "lockState";

    @dbString
    public static final String VIEW_STATE = "viewState";
    @dbLong
    public static final String BOOKMARK = "bookmark";

    /**
     * Caption and sign languages come from separate keys but use the same transformer.
     */
    @db(@Config(key = "captionLanguages", dbType = Config.DBType.STRING, transformer = RecordingLanguageTransformer.class))
    public static final String SUBTITLES_LANGUAGES = "SUBTITLES_LANGUAGES";
    @db(@Config(key = "signLanguages", dbType = Config.DBType.STRING, transformer = RecordingLanguageTransformer.class))
    public static final String SIGN_LANGUAGES = "SIGN_LANGUAGES";
    @dbEntities(clazz = Cast.class)
    @SerializedName("cast")
    public static final String CAST = "cast";
    @dbEntities(clazz = Directors.class)
    @SerializedName("directors")
    public static final String PROGRAM_DIRECTORS = "program_directors";
    /**
     * Each season row links back to this recording through NdvrRecordingSeason.NDVR_RECORDING_ID.
     */
    @dbEntities(clazz = NdvrRecordingSeason.class)
    @SerializedName("seasons")
    public static final String SEASONS = "seasons";
    @dbBoolean
    public static final String PRIVATE_COPY = "privateCopy";
    @dbString
    public static final String SOURCE = "source";
    /**
     * This column has no JSON source here. It is set only from the "cloudRecordingSeasonId"
     * request parameter.
     */
    @dbString
    public static final String MEDIA_GROUP_RECORDING_SEASON_ID = "mediaGroupRecordingSeasonId";
    /**
     * This value is a hash input for the id, which is different from
     * MEDIA_GROUP_RECORDING_SEASON_ID above.
     */
    @dbString
    public static final String RECORDING_SEASON_ID = "recordingSeasonId";
    /**
     * This constant has no column annotation, so it is a plain int (2147483647) and not a column
     * name.
     */
    public static final int RECORDING_NO_SEASON_NUMBER = Integer.MAX_VALUE;
    /**
     * The injected request parameter fills this only when the payload left it empty.
     */
    @dbString
    public static final String RECORDING_SHOW_ID = "recordingShowId";
    /**
     * This value is the first hash input in generateId.
     */
    @dbString
    public static final String RECORDING_ID = "recordingId";
    @dbLong
    public static final String EXPIRATION_DATE = "expirationDate";
    @dbLong
    public static final String DELETE_TIME = "deleteTime";
    /**
     * These are request parameter names rather than columns. putParamsBeforeUpdate reads five of
     * them: season media group, station service, adult flag, injected type and injected show id.
     */
    public static final String PARAM_NDVR_RECORDING_CPE_ID = "cpeId";
    public static final String PARAM_NDVR_RECORDING_STATION_SERVICE_ID = "stationServiceId";
    public static final String PARAM_NDVR_RECORDING_IS_ADULT = "isAdult";
    public static final String PARAM_NDVR_START_RANGE = "startRange";
    public static final String PARAM_NDVR_RECORDING_SEASON_MEDIA_GROUP_ID = "cloudRecordingSeasonId";
    public static final String PARAM_NDVR_RECORDING_INJECT_RECORDING_TYPE = "injectRecordingType";
    public static final String PARAM_NDVR_RECORDING_INJECT_RECORDING_SHOW_ID = "PARAM_NDVR_RECORDING_INJECT_RECORDING_SHOW_ID";
    public static final String PARAM_RECORDING_ID = "PARAM_RECORDING_ID";

    @dbString
    public static final String PARENT_MEDIAGROUP_ID = "parentMediaGroupId";

    @dbString
    @SerializedName("resolution")
    public static final String RESOLUTION = "RESOLUTION";

    @dbBoolean
    @SerializedName("restricted")
    public static final String RESTRICTED = "RESTRICTED";

    /**
     * Keys with a "mostRelevantEpisode:" prefix fill a separate group of columns in the same row.
     * Their types follow their own annotations, so the start and end times are text while
     * deleteTime is a long.
     */
    @dbString
    @SerializedName("mostRelevantEpisode:endTime")
    public static final String MOST_RELEVANT_EPISODE_END_TIME = "MOST_RELEVANT_EPISODE_END_TIME";

    @dbString
    @SerializedName("mostRelevantEpisode:seasonNumber")
    public static final String MOST_RELEVANT_EPISODE_SEASON_NUMBER = "MOST_RELEVANT_EPISODE_SEASON_NUMBER";

    @dbString
    @SerializedName("mostRelevantEpisode:resolution")
    public static final String MOST_RELEVANT_EPISODE_RESOLUTION = "MOST_RELEVANT_EPISODE_RESOLUTION";

    @dbBoolean
    @SerializedName("mostRelevantEpisode:restricted")
    public static final String MOST_RELEVANT_EPISODE_RESTRICTED = "MOST_RELEVANT_EPISODE_RESTRICTED";

    @dbString
    @SerializedName("mostRelevantEpisode:startTime")
    public static final String MOST_RELEVANT_EPISODE_START_TIME = "MOST_RELEVANT_EPISODE_START_TIME";

    @dbLong
    @SerializedName("mostRelevantEpisode:deleteTime")
    public static final String MOST_RELEVANT_DELETE_TIME = "MOST_RELEVANT_DELETE_TIME";

    @dbString
    @SerializedName("mostRelevantEpisode:expirationDate")
    public static final String MOST_RELEVANT_EPISODE_EXPIRATION_DATE = "MOST_RELEVANT_EPISODE_EXPIRATION_DATE";

    @dbBoolean
    @SerializedName("mostRelevantEpisode:isBlackedOut")
    public static final String MOST_RELEVANT_EPISODE_IS_BLACKED_OUT = "MOST_RELEVANT_EPISODE_IS_BLACKED_OUT";

    @dbString
    @SerializedName("mostRelevantEpisode:localRecordingId")
    public static final String MOST_RELEVANT_EPISODE_LOCAL_RECORDING_ID = "MOST_RELEVANT_EPISODE_LOCAL_RECORDING_ID";

    @dbString
    @SerializedName("mostRelevantEpisode:cpeId")
    public static final String MOST_RELEVANT_EPISODE_CPE_ID = "MOST_RELEVANT_EPISODE_CPE_ID";

    @dbString
    @SerializedName("mostRelevantEpisode:episodeNumber")
    public static final String MOST_RELEVANT_EPISODE_EPISODE_NUMBER = "MOST_RELEVANT_EPISODE_EPISODE_NUMBER";

    @dbString
    @SerializedName("mostRelevantEpisode:mostRelevantEpisodeListingId")
    public static final String MOST_RELEVANT_EPISODE_LISTING_ID = "mre_recordingListingId";

    @dbString
    @SerializedName("mostRelevantEpisode:recordingType")
    public static final String MOST_RELEVANT_EPISODE_RECORDING_TYPE = "mre_recordingType";

    @dbString
    @SerializedName("mostRelevantEpisode:id")
    public static final String MOST_RELEVANT_EPISODE_ID = "mre_id";

    /**
     * This is the fallback source for RECORDING_STATE when the recording's own state is empty.
     */
    @dbString
    @SerializedName("mostRelevantEpisode:recordingState")
    public static final String MOST_RELEVANT_EPISODE_RECORDING_STATE = "mre_recordingState";

    @dbInteger
    @SerializedName("productionYear")
    public static final String YEAR_OF_PRODUCTION = "productionYear";

    @dbString
    @SerializedName("productionYearStart")
    public static final String PRODUCTION_YEAR_START = "productionYearStart";

    @dbString
    @SerializedName("productionYearEnd")
    public static final String PRODUCTION_YEAR_END = "productionYearEnd";

    @dbBoolean
    @SerializedName("autoDeletionProtected")
    public static final String IS_AUTODELETE_PROTECTED = "autoDeletionProtected";

    @dbString
    @SerializedName("recordingType")
    public static final String RECORDING_TYPE = "RECORDING_TYPE";

    @dbString
    @SerializedName("failureReason")
    public static final String FAILURE_REASON = "failureReason";

    @dbString
    @SerializedName("background:url")
    public static final String BACKGROUND_URL = "backgroundUrl";

    @dbBoolean
    @SerializedName("isBlackedOut")
    public static final String IS_BLACKED_OUT = "IS_BLACKED_OUT";

    @dbBoolean
    @SerializedName("mostRelevantEpisode:autoDeletionProtected")
    public static final String MOST_RELEVANT_EPISODE_IS_AUTODELETE_PROTECTED = "MOST_RELEVANT_EPISODE_IS_AUTODELETE_PROTECTED";

    @dbString
    public static final String MINIMUM_AGE = "minimumAge";
    /**
     * One "audioLanguages" key feeds two columns, split by two different transformers into main
     * and description languages.
     */
    @db(@Config(key = "audioLanguages", dbType = Config.DBType.STRING, transformer = RecordingAudioMainTransformer.class))
    public static final String AUDIO_LANGUAGES_MAIN = "AUDIO_LANGUAGES_MAIN";

    @db(@Config(key = "audioLanguages", dbType = Config.DBType.STRING, transformer = RecordingAudioDescriptionTransformer.class))
    public static final String AUDIO_LANGUAGES_DESCRIPTION = "AUDIO_LANGUAGES_DESCRIPTION";

    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String BOX_COVER_IMAGE_URL = "BOX_COVER_IMAGE_URL";

    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String SHOW_POSTER = "showPoster";

    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String SEASON_POSTER = "seasonPoster";

    @db(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String EPISODE_POSTER_URL = "episodePosterUrl";

    @db(@Config(key = "genres", dbType = Config.DBType.STRING, transformer = NdvrRecordingsGenresTrasformer.class))
    public static final String GENRES = "genres";

    @dbBoolean
    public static final String PIN_PROTECTED = "pinProtected";

    /**
     * Only onBeforeListUpdate writes this, so a single-entity update leaves it as it is.
     */
    @dbInteger
    public static final String SORT_ORDER = "sort_order";

    /**
     * Every update writes this, taking the value from the "isAdult" request parameter. It becomes
     * false when that parameter is absent.
     */
    @dbBoolean
    public static final String IS_ADULT = "is_adult";

    @dbInteger
    public static final String RETENTION_PERIOD = "retentionPeriod";

    @dbInteger
    public static final String PREPADDING_OFFSET = "prePaddingOffset";

    @dbInteger
    public static final String POSTPADDING_OFFSET = "postPaddingOffset";

    /**
     * Fills the values the payload does not carry before a row is stored. Order matters here:
     * stationServiceId is copied before the id is generated, and STATION_SERVICE_ID is a hash
     * input. So the same payload requested with a different stationServiceId gets a different _id.
     */
    private void putParamsBeforeUpdate(DataSourceRequest dsr, ContentValues cv) {
        String recordingSeasonId = dsr.getParameter(PARAM_NDVR_RECORDING_SEASON_MEDIA_GROUP_ID);
        // A missing or empty parameter leaves the payload's value in place instead of blanking it.
        if (StringUtils.hasLength(recordingSeasonId)) {
            cv.put(MEDIA_GROUP_RECORDING_SEASON_ID, recordingSeasonId);
        }
        String stationServiceId = dsr.getParameter(PARAM_NDVR_RECORDING_STATION_SERVICE_ID);
        if (StringUtils.hasLength(stationServiceId)) {
            cv.put(STATION_SERVICE_ID, stationServiceId);
        }
        String isAdult = dsr.getParameter(PARAM_NDVR_RECORDING_IS_ADULT);

        // Boolean.parseBoolean ignores case, so "TRUE" gives true while "yes", an empty value or
        // no parameter gives false. Any isAdult value in the payload is always replaced.
        cv.put(IS_ADULT, !TextUtils.isEmpty(isAdult) && Boolean.parseBoolean(isAdult));

        // An _id already present in the values is kept. Only rows without one get the hash.
        if (cv.getAsLong(ID) == null) {
            cv.put(ID, generateId(cv));
        }
        // If mre_recordingState is missing too, RECORDING_STATE is set to null.
        if (TextUtils.isEmpty(cv.getAsString(RECORDING_STATE))) {
            cv.put(RECORDING_STATE, cv.getAsString(MOST_RELEVANT_EPISODE_RECORDING_STATE));
        }
        String injectRecordingType = dsr.getParameter(PARAM_NDVR_RECORDING_INJECT_RECORDING_TYPE);
        // An injected type always wins over any TYPE from the payload.
        if (StringUtils.hasLength(injectRecordingType)) {
            cv.put(TYPE, injectRecordingType);
        }
        String recordingShowId = dsr.getParameter(PARAM_NDVR_RECORDING_INJECT_RECORDING_SHOW_ID);
        // The injected show id fills the column only when StringUtils.isEmptyValue reports the
        // payload value as empty.
        if (StringUtils.hasLength(recordingShowId) && StringUtils.isEmptyValue(cv.getAsString(RECORDING_SHOW_ID))) {
            cv.put(RECORDING_SHOW_ID, recordingShowId);
        }
    }

    // The "range" parameter has the form "start-end"; returns the zero-based start.
    private int getRangeBegin(DataSourceRequest dsr) {
        String range = dsr.getParameter("range");
        // Example: "11-20" gives indexOf("-") = 2, substring "11", and 11 - 1 = 10. A null or
        // empty range gives 0. A range without "-" makes substring throw, and a non-numeric start
        // makes parseInt throw NumberFormatException.
        return range == null || range.isEmpty() ? 0 : Integer.parseInt(range.substring(0, range.indexOf("-"))) - 1;
    }

    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, int index, ContentValues cv) {
        // Adding the range start keeps the order continuous across pages. With range "11-20", the
        // item at index 0 is stored with sort order 10, right after the first page's 0 to 9.
        cv.put(SORT_ORDER, index + getRangeBegin(dataSourceRequest));
        putParamsBeforeUpdate(dataSourceRequest, cv);
    }

    @Override
    public void onBeforeUpdate(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues cv) {
        // A single-entity update gets the same parameter handling but no SORT_ORDER.
        putParamsBeforeUpdate(dataSourceRequest, cv);
    }

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues object) {
        // This delegates to the static overload so that the callback path and
        // putParamsBeforeUpdate compute the same hash.
        return generateId(object);
    }

    public static long generateId(ContentValues object) {
        // The six values go to computeHash in a fixed order: recording id, season id, listing id,
        // CPE id, station service id, media group id. Any of them is null when its key is absent
        // from the values.
        return HashUtils.computeHash(object.getAsString(RECORDING_ID), object.getAsString(RECORDING_SEASON_ID), object.getAsString(LISTING_ID), object.getAsString(CPE_ID), object.getAsString(STATION_SERVICE_ID), object.getAsString(MEDIAGROUP_ID));
    }
}
