/*
 * Maps a profile record into a row: its name, colour, sharing flag, customer, and language and
 * accessibility options. It also fans its favorite channel list out into VPFavoriteChannel rows.
 * During a list update, each profile first gets its list index. Its FAVORITE_CHANNELS string is
 * then split on commas and bulk-inserted as one child row per channel, tagged with the profile id
 * and a position. The row id is a hash of the profile id and the customer id.
 */
package com.ralrevex.orionandroid.dbentities.vp;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.ListUpdateListener;
import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db_2;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

import app.query.util.HashUtils;

import app.query.util.StringUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ArrayToStringTransformer;

import java.util.ArrayList;

public class TeltaRel implements DbEntity, BaseColumns, ListUpdateListener {

    public static final String TABLE = EntityOperations.tableName(TeltaRel.class);

    public static final Uri URI = CursorUtils.getUri(TeltaRel.class.getCanonicalName());

    /**
     * use this column for ID generation
     */
    @dbString
    @SerializedName("profileId")
    public static final String PROFILE_ID = "profile_id";

    @dbString
    @SerializedName("name")
    public static final String NAME = "name";

    @dbString
    @SerializedName("colour")
    public static final String COLOUR = "colour";

    /**
     * Stored as one string through ArrayToStringTransformer. storeFavoriteChannels later splits
     * this value on commas to rebuild the list.
     */
    @db_2(@Config(dbType = Config.DBType.STRING, key = "favoriteChannels", transformer = ArrayToStringTransformer
            .class))
    @SerializedName("favoriteChannels")
    public static final String FAVORITE_CHANNELS = "FAVORITE_CHANNELS";

    @dbInteger
    public static final String POSITION = "position";

    @dbBoolean
    @SerializedName("shared")
    public static final String IS_SHARED = "is_shared";

    @dbString
    @SerializedName("customerId")
    public static final String CUSTOMER_ID = "customer_id";

    @dbString
    @SerializedName("options:audioLang")
    public static final String AUDIO_LANGUAGE = "option_audio_language";

    @dbString
    @SerializedName("options:lang")
    public static final String LANGUAGE = "option_language";

    @dbString
    @SerializedName("options:subLang")
    public static final String SUBTITLES_LANGUAGE = "option_subtitles_language";

    @dbBoolean
    @SerializedName("options:audioDescription")
    public static final String AUDIO_DESCRIPTION = "AUDIO_DESCRIPTION";

    @dbBoolean
    @SerializedName("options:showSubtitles")
    public static final String SHOW_SUBTITLES = "SHOW_SUBTITLES";

    @dbBoolean
    @SerializedName("options:signLanguage")
    public static final String SIGN_LANGUAGE = "SIGN_LANGUAGE";

    /**
     * Turns the stored channel string into child rows, and an empty or null value inserts nothing.
     * String.split drops trailing empty strings, so "," yields an empty array and is also skipped,
     * while "a,,b" keeps an empty middle entry. Example: "s1,s2" for profile p inserts (position
     * 0, s1, p) and (position 1, s2, p).
     */
    private void storeFavoriteChannels(EntityOperations mEntityOperations, SqlDatabase db, ContentValues cv) {
        String channelsString = cv.getAsString(FAVORITE_CHANNELS);
        if (StringUtils.isEmpty(channelsString)) {
            return;
        }
        String[] channelsArray = channelsString.split(",");
        if (channelsArray.length <= 0) {
            return;
        }
        ArrayList<ContentValues> channels = new ArrayList<ContentValues>(channelsArray.length);
        for (int i = 0, channelsArrayLength = channelsArray.length; i < channelsArrayLength; i++) {
            final ContentValues channelCV = new ContentValues();
            channelCV.put(VPFavoriteChannel.POSITION, i);
            channelCV.put(VPFavoriteChannel.STATION_SERVICE_ID, channelsArray[i]);
            // Each child carries the parent's PROFILE_ID, which together with the station id forms
            // the child's own id.
            channelCV.put(VPFavoriteChannel.PROFILE_ID, cv.getAsString(PROFILE_ID));
            channels.add(channelCV);
        }
        ContentValues[] arr = new ContentValues[channels.size()];
        channels.toArray(arr);
        // Inserted through the same EntityOperations and database that the parent's list update
        // received.
        mEntityOperations.bulkInsert(null, VPFavoriteChannel.class, db, arr);
    }

    /**
     * Hashes the profile id and the customer id, so the same profile id under another customer
     * gives a different input pair.
     */
    @Override
    public long generateId(EntityOperations mEntityOperations, SqlDatabase db, DataSourceRequest r, ContentValues cv) {
        return HashUtils.computeHash(cv.getAsString(PROFILE_ID), cv.getAsString(CUSTOMER_ID));
    }

    /**
     * POSITION is set before the children are stored. The children read only PROFILE_ID and
     * FAVORITE_CHANNELS from cv.
     */
    @Override
    public void onBeforeListUpdate(EntityOperations mEntityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, int index, ContentValues cv) {
        cv.put(POSITION, index);
        storeFavoriteChannels(mEntityOperations, db, cv);
    }

}
