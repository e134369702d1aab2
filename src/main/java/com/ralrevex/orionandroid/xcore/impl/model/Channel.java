/*
 * Defines a TV channel row in which most constants name a column and the nested JSON path under
 * stationSchedules:station or subChannels it is read from. The @db configs run a transformer over
 * a JSON value to derive a string or boolean column. During a list update, onBeforeListUpdate
 * records position only for requests whose URI ends in "channels" and can hide channels listed in
 * the request's reset_param_ids. It then picks one external-app stream URL for the current device
 * size. The row id is a hash of the channel and station ids and titles.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.xcore.transformer.ArrayToBoolTransformer;
import com.ralrevex.orionandroid.xcore.transformer.ImageTransformer;
import com.ralrevex.orionandroid.xcore.transformer.IsBlurredImageTransformer;
import com.ralrevex.orionandroid.xcore.transformer.LinearSupportedStreamingProtocolsTransformer;
import com.ralrevex.orionandroid.xcore.transformer.ReplaySupportedStreamingProtocolsTransformer;
import com.ralrevex.orionandroid.xcore.transformer.StartoverSupportedStreamingProtocolsTransformer;
import com.ralrevex.orionandroid.xcore.transformer.StreamableTransformer;
import com.ralrevex.orionandroid.xcore.transformer.VideoTransformer;

import java.util.List;

public class Channel implements BaseColumns, IBeforeArrayUpdate, IGenerateID {

    public static final String TABLE = DBHelper.getTableName(Channel.class);

    @dbLong
    public static final String ID = _ID;

    @dbInteger
    public static final String POSITION = "position";

    @dbString
    @SerializedName("title")
    public static final String TITLE = "title";

    @dbBoolean
    public static final String IS_WIDE_VINE = "is_wv";

    @dbString
    @SerializedName("id")
    public static final String CHANNEL_ID = "channel_id";


    /**
     * The three externalAppStreamUrls columns hold the generic, phone and tablet variants;
     * getExternalAppStreamUrlsAndroid copies one of them into CHANNEL_EXTERNAL_APP_STREAM_URL.
     */
    @dbString
    @SerializedName("stationSchedules:station:externalAppStreamUrls:android")
    public static final String CHANNEL_EXTERNAL_APP_STREAM_URL_ANDROID = "externalAppStreamUrls_android";

    @dbString
    @SerializedName("stationSchedules:station:externalAppStreamUrls:android-phone")
    public static final String CHANNEL_EXTERNAL_APP_STREAM_URL_ANDROID_PHONE = "externalAppStreamUrls_android_phone";

    @dbString
    @SerializedName("stationSchedules:station:externalAppStreamUrls:android-tablet")
    public static final String CHANNEL_EXTERNAL_APP_STREAM_URL_ANDROID_TABLET = "externalAppStreamUrls_android_tablet";

    /**
     * Has no JSON key; onBeforeListUpdate fills this column from the three device-specific URL
     * columns above.
     */
    @dbString
    public static final String CHANNEL_EXTERNAL_APP_STREAM_URL = "CHANNEL_EXTERNAL_APP_STREAM_URL";

    @dbBoolean
    @SerializedName("stationSchedules:station:isStreamedViaExternalApp")
    public static final String IS_STREAMED_VIA_EXTERNAL_APP = "station_isStreamedViaExternalApp";

    @dbString
    @SerializedName("stationSchedules:station:externalAppName")
    public static final String CHANNEL_EXTERNAL_APP_NAME = "externalAppName";

    @dbIndex
    @dbInteger
    public static final String CHANNEL_NUMBER = "channelNumber";

    @dbIndex
    @dbString
    @SerializedName("subChannels:stationSchedules:station:id")
    public static final String SUB_STATION_ID = "sub_station_id";

    @dbString
    @SerializedName("subChannels:stationSchedules:station:title")
    public static final String SUB_STATION_TITLE = "sub_station_title";

    @dbIndex
    @dbString
    @SerializedName("stationSchedules:station:id")
    public static final String STATION_ID = "STATION_ID_FROM_CHANNEL";

    @dbIndex
    @dbBoolean
    @SerializedName("stationSchedules:station:isHd")
    public static final String STATION_IS_HD = "station_isHd";

    @dbString
    @SerializedName("stationSchedules:station:title")
    public static final String STATION_TITLE = "station_title";

    @dbEntities(clazz = Video.class)
    @SerializedName("stationSchedules:station:videoStreams")
    public static final String STATION_VIDEOS = "station_videos";

    @dbInteger
    @SerializedName("stationSchedules:station:recordingPadding")
    public static final String STATION_RECORDING_PADDING = "station_recordingPadding";

    /**
     * Reads the same recordingPadding key as STATION_RECORDING_PADDING, so as declared both
     * columns come from one JSON value; only the post padding has its own key.
     */
    @dbInteger
    @SerializedName("stationSchedules:station:recordingPadding")
    public static final String STATION_RECORDING_PRE_PADDING = "station_recordingPrePadding";

    @dbInteger
    @SerializedName("stationSchedules:station:recordingPostPadding")
    public static final String STATION_RECORDING_POST_PADDING = "station_recordingPostPadding";

    @dbString
    @SerializedName("stationSchedules:station:serviceId")
    public static final String STATION_SERVICE_ID = "station_serviceId";

    /**
     * Has no JSON key; resetOnlySortOrder sets it to 0 for channels named in reset_param_ids and
     * leaves it alone otherwise.
     */
    @dbBoolean
    public static final String CHANNEL_VISIBILITY = "visible";

    @dbBoolean
    @SerializedName("stationSchedules:station:startoverEntitled")
    public static final String STARTOVER_ENTITLED = "startoverEntitled";

    @dbString
    @SerializedName("stationSchedules:station:startoverAvailability")
    public static final String STATION_STARTOVER_AVAILABILITY = "startoverAvailability";

    @dbBoolean
    @SerializedName("stationSchedules:station:drateRenEntitled")
    public static final String REPLAY_TV_ENTITLED = "drateRenEntitled";

    @dbString
    @SerializedName("stationSchedules:station:drateRenAvailability")
    public static final String STATION_REPLAY_AVAILABILITY = "drateRenAvailability";

    @dbBoolean
    @SerializedName("stationSchedules:station:drateRenEnabled")
    public static final String STATION_REPLAY_TV_ENABLED = "drateRenEnabled";

    @dbBoolean
    @SerializedName("stationSchedules:station:outOfCountry3GStreamingEnabled")
    public static final String STATION_IS_OUT_OF_COUNTRY_ENABLE = "station_outOfCountry3GStreamingEnabled";

    @dbBoolean
    @SerializedName("stationSchedules:station:isOutOfHomeEnabled")
    public static final String STATION_IS_OUT_OF_HOME_ENABLED = "station_isOutOfHomeEnabled";

    @db(@Config (key = "stationSchedules:station:videoStreams", dbType = Config.DBType.BOOL, transformer = StreamableTransformer.class))
    public static final String STATION_IS_STREAMABLE = "station_is_streamable";

    /**
     * The ppvPackages value is reduced by its transformer to the boolean stored here.
     */
    @db(@Config (key = "stationSchedules:station:ppvPackages", dbType = Config.DBType.BOOL, transformer = ArrayToBoolTransformer.class))
    public static final String STATION_IS_PPV_PACKAGES_AVAILABLE = "station_is_ppv_packages_available";

    @dbBoolean
    @SerializedName("stationSchedules:station:isScrubbingEnabled")
    public static final String IS_SCRUBBING_ENABLED = "isScrubbingEnabled";

   @db(@Config (key = "stationSchedules:station:videoStreams", dbType = Config.DBType.STRING, transformer = VideoTransformer.class))
    public static final String STATION_VIDEO = "STATION_VIDEO";

   /**
    * CHANNEL_IMAGE, CHANNEL_IMAGE_STREAM and CHANNEL_IMAGE_STREAM_SMALL share the same key, type
    * and transformer, so anything that tells their values apart must happen inside
    * ImageTransformer.
    */
   @db(@Config (key = "stationSchedules:station:images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String CHANNEL_IMAGE = "CHANNEL_IMAGE";

   @db(@Config (key = "stationSchedules:station:images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String CHANNEL_IMAGE_STREAM = "CHANNEL_IMAGE_STREAM";

    @db(@Config (key = "stationSchedules:station:images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String CHANNEL_IMAGE_STREAM_SMALL = "CHANNEL_IMAGE_STREAM_SMALL";

    @db(@Config (key = "stationSchedules:station:images", dbType = Config.DBType.BOOL, transformer = IsBlurredImageTransformer.class))
    public static final String IS_BLURRED_IMAGE = "isBlurredImage";

    /**
     * The three Chromecast flags read one protocols list, each through its own transformer class
     * for linear, startover or replay.
     */
    @db(@Config (key = "stationSchedules:station:supportedExternalStreamingProtocols", dbType = Config.DBType.BOOL, transformer = LinearSupportedStreamingProtocolsTransformer.class))
    public static final String IS_CHROME_CAST_SUPPORTED_FOR_LINEAR = "IS_CHROME_CAST_SUPPORTED_FOR_LINEAR";

    @db(@Config (key = "stationSchedules:station:supportedExternalStreamingProtocols", dbType = Config.DBType.BOOL, transformer = StartoverSupportedStreamingProtocolsTransformer.class))
    public static final String IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER = "IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER";

    @db(@Config (key = "stationSchedules:station:supportedExternalStreamingProtocols", dbType = Config.DBType.BOOL, transformer = ReplaySupportedStreamingProtocolsTransformer.class))
    public static final String IS_CHROME_CAST_SUPPORTED_FOR_REPLAY = "IS_CHROME_CAST_SUPPORTED_FOR_REPLAY";

    @Override
    public long generateId(final DBHelper pDBHelper, final IDBConnection pIDBConnection, final DataSourceRequest pDataSourceRequest, final ContentValues pContentValues) {
        // The id hashes channel id, title, station id and station title from the values. Each may
        // be null if absent, so a channel missing its station still gets an id, and two rows that
        // agree on all four get the same id.
        return HashUtils.generateId(pContentValues.getAsString(CHANNEL_ID), pContentValues.getAsString(TITLE), pContentValues.getAsString(STATION_ID), pContentValues.getAsString(STATION_TITLE));
    }

    @Override
    public void onBeforeListUpdate(final DBHelper pDBHelper, final IDBConnection pIDBConnection, final DataSourceRequest pDataSourceRequest, final int pI, final ContentValues pContentValues) {
        // A null request skips position and visibility handling entirely, yet the external-app URL
        // below is still written.
        if(pDataSourceRequest != null) {
            final String isResetOnlySortOrder = pDataSourceRequest.getParam("is_reset_sort_order");
            // Only the last path segment counts: a URI ending in /channels matches with case
            // ignored, while one ending in /channels/123 yields 123 and leaves POSITION unset.
            final String lastSegment = Uri.parse(pDataSourceRequest.getUri()).getLastPathSegment();
            if ("channels".equalsIgnoreCase(lastSegment)) {
                pContentValues.put(POSITION, pI);
                // Any non-null is_reset_sort_order value, even "false", triggers the reset,
                // because only its presence is tested.
                if (isResetOnlySortOrder != null) {
                    resetOnlySortOrder(pDataSourceRequest, pContentValues);
                }
            }
        }
        // Runs for every row, overwriting any earlier CHANNEL_EXTERNAL_APP_STREAM_URL, and may
        // store null when no variant is present.
        pContentValues.put(CHANNEL_EXTERNAL_APP_STREAM_URL, getExternalAppStreamUrlsAndroid(pContentValues));
    }

    private String getExternalAppStreamUrlsAndroid(final ContentValues pContentValues) {
        String externalAppStreamUrlsAndroid;
        // Large screens prefer the tablet URL and others the phone URL. When that choice is empty
        // per StringUtil.isEmpty, the generic android URL is used, even if it is empty too. For a
        // phone with phone URL "" and generic URL "x", the result is "x".
        if (HorizonConfig.getInstance().isLarge()) {
            externalAppStreamUrlsAndroid = pContentValues.getAsString(CHANNEL_EXTERNAL_APP_STREAM_URL_ANDROID_TABLET);
            if (!StringUtil.isEmpty(externalAppStreamUrlsAndroid)) {
                return externalAppStreamUrlsAndroid;
            }
        } else {
            externalAppStreamUrlsAndroid = pContentValues.getAsString(CHANNEL_EXTERNAL_APP_STREAM_URL_ANDROID_PHONE);
            if (!StringUtil.isEmpty(externalAppStreamUrlsAndroid)) {
                return externalAppStreamUrlsAndroid;
            }
        }
        externalAppStreamUrlsAndroid = pContentValues.getAsString(CHANNEL_EXTERNAL_APP_STREAM_URL_ANDROID);
        return externalAppStreamUrlsAndroid;
    }

    private void resetOnlySortOrder(final DataSourceRequest pDataSourceRequest, final ContentValues pContentValues) {
        final String reset_param_ids = pDataSourceRequest.getParam("reset_param_ids");
        // reset_param_ids is read as a JSON array of channel id strings, such as ["a","b"]. Gson
        // returns null for a missing parameter, which the null check below handles, while
        // malformed JSON throws from Gson and is not caught here.
        final List<String> list = new Gson().fromJson(reset_param_ids, new TypeToken<List<String>>() {}.getType());
        final String channel_id = pContentValues.getAsString(CHANNEL_ID);
        // Matching is exact string equality on CHANNEL_ID, and this method only lowers visibility,
        // never setting it back to true.
        if (list != null && channel_id != null && list.contains(channel_id)) {
            pContentValues.put(CHANNEL_VISIBILITY, 0);
        }
    }
}
