/*
 * Describes the database row for a media item: each annotated constant names a column,
 * @SerializedName maps a JSON key onto it, and each @db config pairs a column with a transformer
 * and the JSON element it reads. The row id is a hash of REAL_ID, which takes the JSON "id". When
 * items arrive as a list, onBeforeListUpdate writes each item's absolute position into POSITION.
 * When an item arrives nested under a parent with a negative position, onProceedEntity copies that
 * stored POSITION back, so the nested write keeps the list order.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.Config.DBType;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbDouble;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.processor.IOnProceedEntity;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.dbentities.alternativeproviders.AlternativeProviders;
import com.ralrevex.orionandroid.xcore.transformer.ImageTransformer;
import com.ralrevex.orionandroid.xcore.transformer.IsBlurredImageTransformer;
import com.ralrevex.orionandroid.xcore.transformer.MediaItemAudioDescriptionTransformer;
import com.ralrevex.orionandroid.xcore.transformer.MediaItemSubtitlesTransformer;
import com.ralrevex.orionandroid.xcore.transformer.VideoTransformer;
import com.ralrevex.orionandroid.xcore.transformer.VodTypeTransformer;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

public class MediaItem implements BaseColumns, IBeforeArrayUpdate, IGenerateID, IOnProceedEntity {

    /**
     * Links this item to a BookMark row; the column name comes from DBHelper's foreign key naming
     * for that class.
     */
    @dbLong
    public static final String BOOKMARK_ID = DBHelper.getForeignKey(BookMark.class);

    /**
     * Links this item to a BookMarkInSection row, named the same way as BOOKMARK_ID.
     */
    @dbLong
    public static final String BOOKMARK_IN_LIST_ID = DBHelper.getForeignKey(BookMarkInSection.class);

    /**
     * Local row key, filled from generateId's hash of REAL_ID; the JSON "id" goes to REAL_ID, not
     * here.
     */
    @dbLong
    @SerializedName("_____")
    public static final String ID = "_id";

    @dbBoolean
    public static final String IS_ADULT = "isAdult";

    @dbDouble
    public static final String DURATION = "duration";

    @dbString
    public static final String PARENTAL_RATING = "parentalRating";

    @dbString
    public static final String TITLE = "title";

    @dbString
    public static final String SECONDARY_TITLE = "secondaryTitle";

    @dbString
    public static final String STATION_ID = "stationId";

    @dbString
    public static final String CONTENTPROVIDER_ID = "contentProviderId";

    @dbString
    public static final String PROVIDER_ID = "providerId";

    @dbString
    public static final String DESCRIPTION = "description";

    @dbString
    public static final String LONG_DESCRIPTION = "longDescription";

    @dbString
    public static final String MEDIA_GROUP_ID = "mediaGroupId";

    @dbLong
    public static final String LATEST_BROADCAST_START_TIME = "latestBroadcastStartTime";

    @dbLong
    public static final String LATEST_BROADCAST_END_TIME = "latestBroadcastEndTime";

    @dbInteger
    public static final String SERIES_EPISODE_NUMBER = "seriesEpisodeNumber";

    @dbString
    public static final String SERIES_NUMBER = "seriesNumber";

    @dbString
    public static final String RELATED_ID = "relatedId";

    @dbString
    public static final String MEDIA_TYPE = "mediaType";

    @dbString
    public static final String YEAR = "year";

    @dbString
    public static final String COUNTRY_CODE = "countryCode";

    @dbInteger
    public static final String CURRENT_SVOD_COUNT = "currentSvodCount";

    @dbInteger
    public static final String CURRENT_TVOD_COUNT = "currentTvodCount";

    /**
     * Child Video entities read from "videoStreams"; the same JSON element also feeds the
     * transformer-built columns MEDIA_ITEM_VIDEO_URL, AUDIO_DESCRIPTION and SUBTITLES.
     */
    @dbEntities(clazz = Video.class)
    @SerializedName("videoStreams")
    public static final String VIDEO = "videoStreams";

    @dbBoolean
    public static final String IS_REPLAY_TV = "isDrateRen";

    /**
     * A single string column built by VideoTransformer from the "videoStreams" element.
     */
    @db(@Config(dbType = Config.DBType.STRING, transformer = VideoTransformer.class, key = "videoStreams"))
    public static final String MEDIA_ITEM_VIDEO_URL = "MEDIA_ITEM_VIDEO_URL";

    @dbString
    public static final String LISTING_ID = "listingId";

    @dbLong
    public static final String AIR_DATE = "airDate";

    @dbLong
    public static final String AVAILABLE_DATE = "availableDate";

    @dbLong
    public static final String EXPIRATION_DATE = "expirationDate";

    @dbBoolean
    public static final String IS_WIDE_VINE = "is_wv";

    @dbBoolean
    public static final String HAS_CURRENT_VOD = "hasCurrentVod";

    /**
     * Both this column and MEDIA_ITEM_SCREENSHOT read "images" through the same ImageTransformer;
     * only the column name tells them apart here.
     */
    @db(@Config(dbType = Config.DBType.STRING, transformer = ImageTransformer.class, key = "images"))
    public static final String MEDIA_ITEM_IMAGE = "IMAGE";

    @db(@Config(dbType = Config.DBType.STRING, transformer = ImageTransformer.class, key = "images"))
    public static final String MEDIA_ITEM_SCREENSHOT = "MEDIA_ITEM_SCREENSHOT";

    /**
     * String built by MediaItemAudioDescriptionTransformer from "videoStreams".
     */
    @db(@Config(dbType = Config.DBType.STRING, transformer = MediaItemAudioDescriptionTransformer.class, key = "videoStreams"))
    public static final String AUDIO_DESCRIPTION = "audioDescription";

    /**
     * String built by MediaItemSubtitlesTransformer from "videoStreams".
     */
    @db(@Config(dbType = Config.DBType.STRING, transformer = MediaItemSubtitlesTransformer.class, key = "videoStreams"))
    public static final String SUBTITLES = "subtitleLanguages";

    /**
     * Boolean column built by IsBlurredImageTransformer from the "images" element.
     */
    @db(@Config(dbType = Config.DBType.BOOL, transformer = IsBlurredImageTransformer.class, key = "images"))
    public static final String IS_BLURRED_IMAGE = "isBlurredImage";

    /**
     * Absolute position in the fetched list, written by onBeforeListUpdate and restored by
     * onProceedEntity.
     */
    @dbInteger
    public static final String POSITION = "position";

    /**
     * Server id taken from the JSON "id"; the only input to generateId, and the key
     * onProceedEntity uses to find an existing row.
     */
    @dbString
    @SerializedName("id")
    public static final String REAL_ID = "real_id";

    @dbString
    @SerializedName("parentId")
    public static final String PARENT_ID = "parentId";

    @dbString
    @SerializedName("rootId")
    public static final String ROOT_ID = "rootId";

    /**
     * String built by VodTypeTransformer from the "currentVodTypes" element.
     */
    @db(@Config(dbType = Config.DBType.STRING, transformer = VodTypeTransformer.class, key = "currentVodTypes"))
    public static final String VOD_TYPE = "vod_type";

    @dbEntities(clazz = Directors.class)
    @SerializedName("directors")
    public static final String DIRECTORS = "directors";

    @dbEntities(clazz = Cast.class)
    @SerializedName("cast")
    public static final String CAST = "cast";

    @dbEntities(clazz = Category.class)
    @SerializedName("categories")
    public static final String CATEGORIES = "categories";

    /**
     * This column and ALTERNATIVE_LISTING_PROVIDERS both hold AlternativeProviders entities, read
     * from different JSON keys and stored under different column names.
     */
    @dbEntities(clazz = AlternativeProviders.class)
    @SerializedName("alternativeMediaItemProviders")
    public static final String ALTERNATIVE_MEDIA_ITEM_PROVIDERS = "alternative_media_item_providers";

    @dbEntities(clazz = AlternativeProviders.class)
    @SerializedName("alternativeListingProviders")
    public static final String ALTERNATIVE_LISTING_PROVIDERS = "alternative_listing_providers";

    @dbEntities(clazz = ProductId.class)
    @SerializedName("currentProductIds")
    public static final String CURRENT_PRODUCT_IDS = "currentProductIds";

    @dbEntities(clazz = Entitlements.class)
    @SerializedName("entitlements")
    public static final String ENTITLEMENTS = "entitlements";

    private static final Integer SERIES_SORT_CONST = 1000;

    /**
     * Table name that DBHelper derives from this class; onProceedEntity queries it.
     */
    public static final String TABLE = DBHelper.getTableName(MediaItem.class);

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, ContentValues values) {
        // Delegates to the static overload, so this callback and any caller holding only
        // ContentValues get the same id.
        return generateId(values);
    }

    public static long generateId(ContentValues values) {
        // Hashes only REAL_ID, so the same server item always maps to the same row and an update
        // replaces it instead of adding a duplicate.
        return HashUtils.generateId(values.getAsString(REAL_ID));
    }

    @Override
    public void onBeforeListUpdate(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, int position, ContentValues values) {
        // Start of the requested range, so positions run on across pages; for example, with a
        // range start of 20, the item at list index 3 gets POSITION 23.
        Integer offset = Api.Range.parseAndGetStart(dataSourceRequest);
        position = position + offset;
        values.put(MediaItem.POSITION, position);
    }

    @Override
    public boolean onProceedEntity(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, @Nullable ContentValues parentValues, ContentValues values, int position, JsonElement jsonItem) {
        // Runs only for an item that comes with a parent and a negative position, meaning it was
        // not delivered as a list element; list items keep the position from onBeforeListUpdate.
        if(position < 0 && parentValues != null) {
            String real_id = values.getAsString(REAL_ID);
            if(!StringUtil.isEmpty(real_id)) {
                // Reads only POSITION from the row that has the same server id.
                final CursorModel cursorModel = ContentProvider.core(db).table(TABLE).where(REAL_ID + " = ?").whereArgs(real_id).projection(POSITION).cursor();
                if (cursorModel != null) {
                    try {
                        values.put(POSITION, cursorModel.getAsInt(POSITION));
                    } finally {
                        // Closes the cursor even if reading the column throws.
                        CursorUtils.close(cursorModel);
                    }
                }
            }
        }
        // Returns false in every case; the only effect of this method is the POSITION put into
        // values.
        return false;
    }
}
