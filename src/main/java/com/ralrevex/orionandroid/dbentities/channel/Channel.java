package com.ralrevex.orionandroid.dbentities.channel;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;
import app.query.util.HashUtils;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import by.eltafen.android.xcore.annotations.dbEntities;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.google.gson.reflect.TypeToken;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ArrayToBoolTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ChannelExternalStreamingApplicationMapTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.IsBlurredImageTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.LinearSupportedStreamingProtocolsTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.NdvrSupportedStreamingProtocolsTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ReplaySupportedStreamingProtocolsTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.StartoverSupportedStreamingProtocolsTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.StreamableTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.VideoTransformer;

import java.util.List;

/**
 * Channel row built from an OESP channel object; station fields come from the nested
 * "stationSchedules:station" keys. Entitlement and day-pass columns have no source key: the
 * entitlement checks write them later; the personalised line-up marks the streamable channels.
 */
public class Channel implements BaseColumns, DbEntity, ListUpdateListener {

    public static final String TABLE = EntityOperations.tableName(Channel.class);

    public static final Uri URI = CursorUtils.getUri(Channel.class.getCanonicalName());

    private static final String STATION = "stationSchedules:station:";

    @dbLong
    @SerializedName("___")
    public static final String ID = _ID;

    /** Order of the channel in the last full channel list. */
    @dbInteger
    public static final String POSITION = "position";

    @dbString
    @SerializedName("title")
    public static final String TITLE = "title";

    @dbIndex
    @dbString
    @SerializedName("id")
    public static final String CHANNEL_ID = "channel_id";

    @dbIndex
    @dbInteger
    @SerializedName("channelNumber")
    public static final String CHANNEL_NUMBER = "channelNumber";

    /** Not from the JSON; the channel editor and sort-order reset set it. */
    @dbBoolean
    public static final String VISIBLE = "visible";

    @dbIndex
    @dbString
    @SerializedName(STATION + "id")
    public static final String STATION_ID = "STATION_ID_FROM_CHANNEL";

    @dbString
    @SerializedName(STATION + "title")
    public static final String STATION_TITLE = "station_title";

    @dbString
    @SerializedName(STATION + "serviceId")
    public static final String STATION_SERVICE_ID = "station_serviceId";

    @dbBoolean
    @SerializedName(STATION + "isHd")
    public static final String STATION_IS_HD = "station_isHd";

    @dbString
    @SerializedName(STATION + "resolution")
    public static final String RESOLUTION = "RESOLUTION_FROM_CHANNEL";

    @dbInteger
    @SerializedName(STATION + "recordingPadding")
    public static final String STATION_RECORDING_PADDING = "station_recordingPadding";

    @dbInteger
    @SerializedName(STATION + "recordingPostPadding")
    public static final String STATION_RECORDING_POST_PADDING = "station_recordingPostPadding";

    @dbBoolean
    @SerializedName(STATION + "startoverEntitled")
    public static final String STARTOVER_ENTITLED = "startoverEntitled";

    @dbString
    @SerializedName(STATION + "startoverAvailability")
    public static final String STARTOVER_AVAILABILITY = "startoverAvailability";

    @dbBoolean
    @SerializedName(STATION + "drateRenEntitled")
    public static final String REPLAY_ENTITLED = "drateRenEntitled";

    @dbBoolean
    @SerializedName(STATION + "drateRenEnabled")
    public static final String REPLAY_ENABLED = "drateRenEnabled";

    @dbString
    @SerializedName(STATION + "drateRenAvailability")
    public static final String REPLAY_AVAILABILITY = "drateRenAvailability";

    @dbString
    @SerializedName(STATION + "drateRenVosdalAvailability")
    public static final String REPLAY_VOSDAL_AVAILABILITY = "drateRenVosdalAvailability";

    @dbBoolean
    @SerializedName(STATION + "drateRenDisabledOnMobileClient")
    public static final String REPLAY_DISABLED_ON_MOBILE_CLIENT = "DrateRenDisabledOnMobileClient";

    @dbBoolean
    @SerializedName(STATION + "saveReplayToNdvr")
    public static final String SAVE_REPLAY_TO_NDVR = "STATION_SAVE_REPLAY_TO_NDVR";

    @dbBoolean
    @SerializedName(STATION + "isNdvrBlackout")
    public static final String IS_NDVR_BLACKOUT = "STATION_IS_NDVR_BLACKOUT";

    @dbBoolean
    @SerializedName(STATION + "outOfCountry3GStreamingEnabled")
    public static final String IS_OUT_OF_COUNTRY_ENABLED = "station_outOfCountry3GStreamingEnabled";

    @dbBoolean
    @SerializedName(STATION + "isOutOfHomeEnabled")
    public static final String IS_OUT_OF_HOME_ENABLED = "station_isOutOfHomeEnabled";

    @dbBoolean
    @SerializedName(STATION + "isWifiOnlyEnabled")
    public static final String IS_WIFI_ONLY_ENABLED = "station_isWifiOnlyEnabled";

    @dbBoolean
    @SerializedName(STATION + "watershedCompliant")
    public static final String WATERSHED_COMPLIANT = "watershedCompliant";

    @dbBoolean
    @SerializedName(STATION + "isScrubbingEnabled")
    public static final String IS_SCRUBBING_ENABLED = "isScrubbingEnabled";

    @dbBoolean
    @SerializedName(STATION + "isStreamedViaExternalApp")
    public static final String IS_STREAMED_VIA_EXTERNAL_APP = "station_isStreamedViaExternalApp";

    @dbBoolean
    @SerializedName(STATION + "isReplayableViaExternalApp")
    public static final String IS_REPLAYABLE_VIA_EXTERNAL_APP = "station_isReplayableViaExternalApp";

    /**
     * The per-platform external app entry; the transformer writes the name, stream URL and
     * start-over URL columns below from it.
     */
    @db(@Config(key = STATION + "externalAppStreamUrls", dbType = Config.DBType.STRING, transformer = ChannelExternalStreamingApplicationMapTransformer.class))
    public static final String EXTERNAL_APP_NAME = "CHANNEL_EXTERNAL_APP_NAME";

    @dbString
    public static final String EXTERNAL_APP_STREAM_URL = "CHANNEL_EXTERNAL_APP_STREAM_URL";

    @dbString
    public static final String EXTERNAL_APP_STARTOVER_URL = "CHANNEL_EXTERNAL_APP_STARTOVER_URL";

    @db(@Config(key = STATION + "videoStreams", dbType = Config.DBType.BOOL, transformer = StreamableTransformer.class))
    public static final String STATION_IS_STREAMABLE = "station_is_streamable";

    @db(@Config(key = STATION + "videoStreams", dbType = Config.DBType.STRING, transformer = VideoTransformer.class))
    public static final String STATION_VIDEO = "STATION_VIDEO";

    /** The station's streams as Video rows (keyed by this row's channel_id), which the live player reads. */
    @dbEntities(clazz = Video.class)
    @SerializedName(STATION + "videoStreams")
    public static final String STATION_VIDEOS = "station_videos";

    @db(@Config(key = STATION + "ppvPackages", dbType = Config.DBType.BOOL, transformer = ArrayToBoolTransformer.class))
    public static final String IS_PPV_PACKAGES_AVAILABLE = "station_is_ppv_packages_available";

    @db(@Config(key = STATION + "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String CHANNEL_IMAGE = "CHANNEL_IMAGE";

    @db(@Config(key = STATION + "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String CHANNEL_IMAGE_STREAM = "CHANNEL_IMAGE_STREAM";

    @db(@Config(key = STATION + "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String CHANNEL_IMAGE_STREAM_SMALL = "CHANNEL_IMAGE_STREAM_SMALL";

    @db(@Config(key = STATION + "images", dbType = Config.DBType.BOOL, transformer = IsBlurredImageTransformer.class))
    public static final String IS_BLURRED_IMAGE = "isBlurredImage";

    @db(@Config(key = STATION + "supportedExternalStreamingProtocols", dbType = Config.DBType.BOOL, transformer = LinearSupportedStreamingProtocolsTransformer.class))
    public static final String IS_CHROME_CAST_SUPPORTED_FOR_LINEAR = "IS_CHROME_CAST_SUPPORTED_FOR_LINEAR";

    @db(@Config(key = STATION + "supportedExternalStreamingProtocols", dbType = Config.DBType.BOOL, transformer = StartoverSupportedStreamingProtocolsTransformer.class))
    public static final String IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER = "IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER";

    @db(@Config(key = STATION + "supportedExternalStreamingProtocols", dbType = Config.DBType.BOOL, transformer = ReplaySupportedStreamingProtocolsTransformer.class))
    public static final String IS_CHROME_CAST_SUPPORTED_FOR_REPLAY = "IS_CHROME_CAST_SUPPORTED_FOR_REPLAY";

    @db(@Config(key = STATION + "supportedExternalStreamingProtocols", dbType = Config.DBType.BOOL, transformer = NdvrSupportedStreamingProtocolsTransformer.class))
    public static final String IS_CHROME_CAST_SUPPORTED_FOR_NDVR = "IS_CHROME_CAST_SUPPORTED_FOR_NDVR";

    @dbBoolean
    public static final String IS_ENTITLED = "IS_ENTITLED";

    /** The personalised line-up's mark of a channel the customer may stream (guess: its key). */
    @dbBoolean
    @SerializedName("isStreamable")
    public static final String IS_STREAMABLE = "IS_STREAMABLE";

    @dbBoolean
    public static final String IS_DAY_PASS_ENABLED = "IS_DAY_PASS_ENABLED";

    @dbLong
    public static final String DAY_PASS_EXPIRATION_TIME = "DAY_PASS_EXPIRATION_TIME";

    /** Not from the JSON; ChannelTableHandler sets it on the channels of a by-station load. */
    @dbBoolean
    public static final String IS_LOADED_BY_STATION_ID = "IS_LOADED_BY_STATION_ID";

    /**
     * The channel and station ids and titles together identify a row, so a renamed station gets a
     * new row.
     */
    @Override
    public long generateId(EntityOperations operations, SqlDatabase db, DataSourceRequest request, ContentValues values) {
        return HashUtils.computeHash(values.getAsString(CHANNEL_ID), values.getAsString(TITLE),
                values.getAsString(STATION_ID), values.getAsString(STATION_TITLE));
    }

    /**
     * A full channel list ("channels" as last path segment) sets the position; with the
     * "is_reset_sort_order" parameter the channels named in the "reset_param_ids" JSON array are
     * hidden again.
     */
    @Override
    public void onBeforeListUpdate(EntityOperations operations, SqlDatabase db, DataSourceRequest request, int position, ContentValues values) {
        if (values.getAsLong(ID) == null) {
            values.put(ID, generateId(operations, db, request, values));
        }
        if (request == null || !"channels".equalsIgnoreCase(Uri.parse(request.getUri()).getLastPathSegment())) {
            return;
        }
        values.put(POSITION, position);
        if (request.getParam("is_reset_sort_order") != null) {
            List<String> hiddenIds = new Gson().fromJson(request.getParam("reset_param_ids"), new TypeToken<List<String>>() {
            }.getType());
            String channelId = values.getAsString(CHANNEL_ID);
            if (hiddenIds != null && channelId != null && hiddenIds.contains(channelId)) {
                values.put(VISIBLE, false);
            }
        }
    }
}
