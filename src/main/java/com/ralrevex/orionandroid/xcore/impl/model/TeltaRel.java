/*
 * Maps profiles into one table keyed by a hash of profile id and customer id. Each profile carries
 * display data, language and accessibility options, recent apps and settings, favorite channels
 * and per-option modification times. When a list of profiles is written, each element first gets
 * its list position. Its favorite channel ids are then expanded into VPFavoriteChannel rows
 * through the same database connection, so favorites are stored alongside the profile batch.
 * Transformers flatten array fields to strings and timestamps to longs.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ArrayToStringTransformer;
import com.ralrevex.orionandroid.dbentities.vp.VPFavoriteChannel;
import com.ralrevex.orionandroid.dbentities.vp.transformer.DateTransformer;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

public class TeltaRel implements BaseColumns, IBeforeArrayUpdate, IGenerateID {

    public static final Uri URI = ModelContract.getUri(TeltaRel.class);

    public static final String TABLE = DBHelper.getTableName(TeltaRel.class);

    /**
     * JSON keys and column names differ; for example, profileId is stored in column profile_id.
     * Option keys carry an options: prefix in JSON but are stored under option_ or upper-case
     * column names.
     */
    @SerializedName("profileId")
    @dbString
    public static final String PROFILE_ID = "profile_id";

    @SerializedName("customerId")
    @dbString
    public static final String CUSTOMER_ID = "customer_id";

    @SerializedName("colour")
    @dbString
    public static final String COLOUR = "colour";

    /**
     * Has no JSON key; onBeforeListUpdate fills it from the element's position in the list.
     */
    @dbInteger
    public static final String POSITION = "position";

    @SerializedName("name")
    @dbString
    public static final String NAME = "name";

    @SerializedName("recentlyUsedApps")
    @db({@Config(dbType = Config.DBType.STRING, key = "recentlyUsedApps", transformer = ArrayToStringTransformer.class)})
    public static final String RECENTLY_USED_APPS = "RECENTLY_USED_APPS";

    @SerializedName("recentlyUsedSettings")
    @db({@Config(dbType = Config.DBType.STRING, key = "recentlyUsedSettings", transformer = ArrayToStringTransformer.class)})
    public static final String RECENTLY_USED_SETTINGS = "RECENTLY_USED_SETTINGS";

    /**
     * Stored as one string, which storeFavoriteChannels splits on commas to build
     * VPFavoriteChannel rows.
     */
    @SerializedName("favoriteChannels")
    @db({@Config(dbType = Config.DBType.STRING, key = "favoriteChannels", transformer = ArrayToStringTransformer.class)})
    public static final String FAVORITE_CHANNELS = "FAVORITE_CHANNELS";

    @SerializedName("options:lang")
    @dbString
    public static final String LANGUAGE = "option_language";

    @SerializedName("options:audioLang")
    @dbString
    public static final String AUDIO_LANGUAGE = "option_audio_language";

    @SerializedName("options:subLang")
    @dbString
    public static final String SUBTITLES_LANGUAGE = "option_subtitles_language";

    @SerializedName("options:hardOfHearing")
    @dbBoolean
    public static final String HARD_OF_HEARING = "HARD_OF_HEARING";

    @SerializedName("options:audioDescription")
    @dbBoolean
    public static final String AUDIO_DESCRIPTION = "AUDIO_DESCRIPTION";

    @SerializedName("options:showSubtitles")
    @dbBoolean
    public static final String SHOW_SUBTITLES = "SHOW_SUBTITLES";

    @SerializedName("options:keyboardMode")
    @dbString
    public static final String KEYBOARD_MODE = "KEYBOARD_MODE";

    /**
     * DateTransformer turns the JSON value into a long, and each option below has its own
     * modified-at column that is stored the same way.
     */
    @db({@Config(dbType = Config.DBType.LONG, key = "lastModified", transformer = DateTransformer.class)})
    @SerializedName("lastModified")
    public static final String LAST_MODIFIED = "last_modified";

    @db({@Config(dbType = Config.DBType.LONG, key = "options:langModifiedAt", transformer = DateTransformer.class)})
    @SerializedName("options:langModifiedAt")
    public static final String OPTIONS_LAST_MODIFIED = "OPTIONS_LAST_MODIFIED";

    @db({@Config(dbType = Config.DBType.LONG, key = "options:audioLangModifiedAt", transformer = DateTransformer.class)})
    @SerializedName("options:audioLangModifiedAt")
    public static final String AUDIO_LANG_LAST_MODIFIED = "AUDIO_LANG_LAST_MODIFIED";

    @db({@Config(dbType = Config.DBType.LONG, key = "options:hardOfHearingModifiedAt", transformer = DateTransformer.class)})
    @SerializedName("options:hardOfHearingModifiedAt")
    public static final String HARD_OF_HEARING_LAST_MODIFIED = "HARD_OF_HEARING_LAST_MODIFIED";

    @db({@Config(dbType = Config.DBType.LONG, key = "options:audioDescriptionModifiedAt", transformer = DateTransformer.class)})
    @SerializedName("options:audioDescriptionModifiedAt")
    public static final String AUDIO_DESCRIPTION_LAST_MODIFIED = "AUDIO_DESCRIPTION_LAST_MODIFIED";

    @db({@Config(dbType = Config.DBType.LONG, key = "options:subLangModifiedAt", transformer = DateTransformer.class)})
    @SerializedName("options:subLangModifiedAt")
    public static final String SUBTITLES_LANG_LAST_MODIFIED = "SUBTITLES_LANG_LAST_MODIFIED";

    @db({@Config(dbType = Config.DBType.LONG, key = "options:showSubtitlesModifiedAt", transformer = DateTransformer.class)})
    @SerializedName("options:showSubtitlesModifiedAt")
    public static final String SHOW_SUBTITLE_LAST_MODIFIED = "SHOW_SUBTITLE_LAST_MODIFIED";

    @db({@Config(dbType = Config.DBType.LONG, key = "options:keyboardModeModifiedAt", transformer = DateTransformer.class)})
    @SerializedName("options:keyboardModeModifiedAt")
    public static final String KEYBOARD_MODE_LAST_MODIFIED = "KEYBOARD_MODE_LAST_MODIFIED";

    @dbBoolean
    @SerializedName("shared")
    public static final String IS_SHARED = "is_shared";

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection pConnection, DataSourceRequest request, ContentValues values) {
        // Only profile id and customer id feed the hash, so the same profile under the same
        // customer keeps its _id whatever else changes. A missing key is passed on as null.
        return HashUtils.generateId(values.getAsString(PROFILE_ID), values.getAsString(CUSTOMER_ID));
    }

    @Override
    public void onBeforeListUpdate(DBHelper dbHelper, IDBConnection pConnection, DataSourceRequest request, int position, ContentValues values) {
        // The position comes from the list index given to the hook, so the stored order follows
        // the order of profiles in the written array.
        values.put(POSITION, position);
        // Runs only for list writes, because the class has no single-row update hook, so a profile
        // saved alone does not store its favorites.
        storeFavoriteChannels(dbHelper, pConnection, values);
    }

    // Splits the comma-separated favorite channel ids into VPFavoriteChannel rows for this profile.
    private void storeFavoriteChannels(DBHelper dbHelper, IDBConnection pConnection, ContentValues values) {
        String favoriteChannelsIds = values.getAsString(TeltaRel.FAVORITE_CHANNELS);
        // A null or empty string means there are no favorites to store, and existing
        // VPFavoriteChannel rows are not touched here.
        if (StringUtil.isEmpty(favoriteChannelsIds)) {
            return;
        }
        String[] ids = favoriteChannelsIds.split(",");
        // split drops trailing empty strings, so input like ",," yields a zero-length array and
        // returns here. A leading or inner empty entry, as in ",a", survives as an empty id.
        if (ids.length <= 0) {
            return;
        }
        ContentValues[] contentValuesArray = new ContentValues[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ContentValues cv = new ContentValues();
            // The index in the list becomes the favorite's position: "s1,s2" for profile p gives
            // rows (0, s1, p) and (1, s2, p).
            cv.put("position", i);
            cv.put("station_service_id", ids[i]);
            // Every row repeats the parent profile id, and if PROFILE_ID is missing, each row gets
            // null.
            cv.put("profile_id", values.getAsString(PROFILE_ID));
            contentValuesArray[i] = cv;
        }
        // A single batch write stores all rows through the same connection the profile update
        // uses, with the first argument passed as null.
        dbHelper.updateOrInsert(null, VPFavoriteChannel.class, pConnection, contentValuesArray);
    }


}
