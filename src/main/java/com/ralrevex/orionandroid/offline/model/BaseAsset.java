/*
 * Abstract downloadable content item whose metadata is kept twice: as a JSON string and as a
 * JSONObject parsed from it. Getters read keys from the JSONObject with org.json opt* calls, so a
 * missing key gives "", 0 or false instead of throwing. Each put method writes into the JSONObject
 * and then reserializes it, so the string stays in step and is ready for writeToParcel. A Parcel
 * carries only id, metadata string and url, and the Parcel constructor reads them back in the same
 * order before rebuilding the JSONObject.
 */
package com.ralrevex.orionandroid.offline.model;

import android.content.ContentValues;
import android.os.Parcel;

import com.ralrevex.orionandroid.model.model.MediaType;

import app.offline2.ContentItem;
import app.offline2.StreamType;

import org.json.JSONException;
import org.json.JSONObject;

import app.details.viewmodel.ContentSection;
import com.ralrevex.orionandroid.viewmodel.offline.IBaseAssetItem;

public abstract class BaseAsset implements ContentItem, IBaseAssetItem {
    private static final String TAG = "BaseAsset";
    public static final String TYPE = "TYPE";

    /**
     * Not written to the Parcel, so after a Parcel round trip it is back to UNKNOWN until
     * setStreamType is called.
     */
    private StreamType mStreamType = StreamType.UNKNOWN;

    /**
     * Key names inside the metadata JSON; lookups are case-sensitive, so PRODUCT_IDS must stay
     * "productIds".
     */
    public static final String AGE_RATING = "AGE_RATING",
            AGE_RATING_DESCRIPTION = "AGE_RATING_DESCRIPTION",
            AIRING_DATE = "AIRING_DATE",
            CHANNEL_LOGO = "CHANNEL_LOGO",
            STATION_TITLE = "STATION_TITLE",
            GENRES = "GENRES",
            OUT_OF_HOME_ENABLED = "OUT_OF_HOME_ENABLED",
            PROVIDER_ID = "PROVIDER_ID",
            PROVIDER_TITLE = "PROVIDER_TITLE",
            BRANDING_PROVIDER_ID = "BRANDING_PROVIDER_ID",
            ROOT_ID = "ROOT_ID",
            STATION_ID = "STATION_ID",
            YEAR_OF_PRODUCTION = "YEAR_OF_PRODUCTION",
            MEDIA_GROUP_ID = "MEDIA_GROUP_ID",
            MEDIA_GROUP_TITLE = "MEDIA_GROUP_TITLE",
            CONTENT_ID = "CONTENT_ID",
            LEGACY_ITEM_ID = "LEGACY_ITEM_ID",
            STATION_RECORDING_PADDING = "STATION_RECORDING_PADDING",
            PARENT_ID = "PARENT_ID",
            DURATION = "DURATION",
            SYNOPSIS = "SYNOPSIS",
            IMAGE_URL_PORTRAIT = "IMAGE_URL_PORTRAIT",
            IMAGE_URL_LAND = "IMAGE_URL_LAND",
            LISTING_CRID_IMI = "LISTING_CRID_IMI",
            TITLE = "TITLE",
            SUB_GENRE = "SUB_GENRE",
            DRM_SCHEME = "DRM_SCHEME",
            CONTENT_LOCATOR = "CONTENT_LOCATOR",
            LIVE_CONTENT_LOCATOR = "LIVE_CONTENT_LOCATOR",
            PRODUCT_IDS = "productIds";
    public static final String MAX_DOWNLOADS_PER_ASSET = "maxDownloadsPerAsset";
    public static final String ITEM_TITLE = "itemTitle";
    public static final String IS_ADULT = "IS_ADULT";
    public static final String PLAYOUT_SERVICE_USED = "PLAYOUT_SERVICE_USED";
    public static final String IMAGE = "IMAGE";
    /**
     * Key that updateMetaData also copies to IMAGE.
     */
    private static final String LISTING_IMAGE = "LISTING_IMAGE";
    private String mHgoMetadata;

    /**
     * Marked transient; both constructors rebuild it from mHgoMetadata through initJsonObject.
     */
    private transient JSONObject mHznMetaDataJson;
    private final String mId;
    private final String mUrl;

    /**
     * Reads in the order writeToParcel writes: id, metadata, url; changing one order without the
     * other mixes up the fields.
     */
    public BaseAsset(Parcel in) {
        mId = in.readString();
        mHgoMetadata = in.readString();
        mUrl = in.readString();
        initJsonObject();
    }

    public BaseAsset(String id, String hgoMetadata, String url) {
        mId = id;
        mHgoMetadata = hgoMetadata;
        mUrl = url;
        initJsonObject();
    }

    /**
     * Returns 0 for every pair, so all items compare equal and a stable sort such as
     * Collections.sort keeps their incoming order.
     */
    @Override
    public int compareTo(ContentItem contentItem) {
        return 0;
    }

    @Override
    public String getAgeRating() {
        return mHznMetaDataJson.optString(AGE_RATING);
    }

    @Override
    public String getAgeRatingDescription() {
        return mHznMetaDataJson.optString(AGE_RATING_DESCRIPTION);
    }

    @Override
    public String getAiringDate() {
        return mHznMetaDataJson.optString(AIRING_DATE);
    }

    @Override
    public String getChannelLogo() {
        return mHznMetaDataJson.optString(CHANNEL_LOGO);
    }

    @Override
    public String getChannelTitle() {
        return mHznMetaDataJson.optString(STATION_TITLE);
    }

    @Override
    public String getStudioName() {
        return mHznMetaDataJson.optString("studio");
    }

    @Override
    public String getGenre() {
        return mHznMetaDataJson.optString(GENRES);
    }

    public String getHgoMetadata() {
        // Reserializes first, so the returned string reflects the current JSONObject.
        updateHgoMetaDataInString();
        return mHgoMetadata;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getItemTitle() {
        return mHznMetaDataJson.optString(ITEM_TITLE);
    }

    public int getMaxDownloadsPerAsset() {
        // Returns 0 when the key is missing or its value cannot be read as a number.
        return mHznMetaDataJson.optInt(MAX_DOWNLOADS_PER_ASSET);
    }

    @Override
    public String getMediaGroupId() {
        return mHznMetaDataJson.optString(MEDIA_GROUP_ID);
    }

    @Override
    public String getMediaGroupTitle() {
        return mHznMetaDataJson.optString(MEDIA_GROUP_TITLE);
    }

    @Override
    public String getMediaItemName() {
        // Reads the same TITLE key as getTitle, so the two getters always agree.
        return mHznMetaDataJson.optString(TITLE);
    }

    @Override
    public String getMediaType() {
        return mHznMetaDataJson.optString("mediaType");
    }

    @Override
    public String getMetaData() {
        // Same result as getHgoMetadata, which this interface method mirrors.
        updateHgoMetaDataInString();
        return mHgoMetadata;
    }

    @Override
    public String getParentId() {
        return mHznMetaDataJson.optString(PARENT_ID);
    }

    @Override
    public String getProductIds() {
        return mHznMetaDataJson.optString(PRODUCT_IDS);
    }

    @Override
    public String getProviderId() {
        return mHznMetaDataJson.optString(PROVIDER_ID);
    }

    @Override
    public String getProviderTitle() {
        return mHznMetaDataJson.optString(PROVIDER_TITLE);
    }

    @Override
    public String getRootId() {
        return mHznMetaDataJson.optString(ROOT_ID);
    }

    @Override
    public String getStationId() {
        return mHznMetaDataJson.optString(STATION_ID);
    }

    @Override
    public StreamType getStreamType() {
        return mStreamType;
    }

    @Override
    public String getSubGenre() {
        return mHznMetaDataJson.optString(SUB_GENRE);
    }

    @Override
    public String getSynopsis() {
        return mHznMetaDataJson.optString(SYNOPSIS);
    }

    @Override
    public String getTitle() {
        return mHznMetaDataJson.optString(TITLE);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getYearOfProduction() {
        return mHznMetaDataJson.optString(YEAR_OF_PRODUCTION);
    }

    /**
     * If the string does not parse, an empty object is used, so getters return defaults; for
     * example "abc" makes getTitle return "" and the next put replaces the string with fresh JSON.
     */
    public void initJsonObject() {
        try {
            mHznMetaDataJson = new JSONObject(mHgoMetadata);
        } catch (JSONException e) {
            mHznMetaDataJson = new JSONObject();
        }
    }

    @Override
    public boolean isMovie() {
        // A missing mediaType gives "", which cannot equal the FEATURE_FILM value, so the result
        // is false.
        return MediaType.FEATURE_FILM.value().equals(mHznMetaDataJson.optString("mediaType"));
    }


    @Override
    public boolean isPlayoutServiceUsed() {
        return mHznMetaDataJson.optBoolean(PLAYOUT_SERVICE_USED, false);
    }

    private ContentSection getType() {
        // TYPE holds a label that ContentSection.fromLabel turns into a section; isReplay compares
        // that section with REPLAY.
        return ContentSection.fromLabel(mHznMetaDataJson.optString(TYPE));
    }

    @Override
    public boolean isReplay() {
        return getType() == ContentSection.REPLAY;
    }


    public boolean optBoolean(String name, boolean fallback) {
        return mHznMetaDataJson.optBoolean(name, fallback);
    }

    public int optInt(String name) {
        // Missing or non-numeric values give 0.
        return optInt(name, 0);
    }

    public int optInt(String name, int fallback) {
        return mHznMetaDataJson.optInt(name, fallback);
    }

    public long optLong(String name, long fallback) {
        return mHznMetaDataJson.optLong(name, fallback);
    }

    public String optString(String name) {
        return mHznMetaDataJson.optString(name);
    }

    /**
     * On JSONException nothing is reported and the string is not reserialized; each successful put
     * costs one full toString of the metadata.
     */
    public void put(String name, boolean value) {
        try {
            mHznMetaDataJson.put(name, value);
            updateHgoMetaDataInString();
        } catch (JSONException e) {
            // ignore
        }
    }

    public void put(String name, int value) {
        try {
            mHznMetaDataJson.put(name, value);
            updateHgoMetaDataInString();
        } catch (JSONException e) {
            // ignore
        }
    }

    public void put(String name, long value) {
        try {
            mHznMetaDataJson.put(name, value);
            updateHgoMetaDataInString();
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * In org.json, putting a null value removes the key, so passing null deletes that entry.
     */
    public void put(String name, String value) {
        try {
            mHznMetaDataJson.put(name, value);
            updateHgoMetaDataInString();
        } catch (JSONException e) {
            // ignore
        }
    }

    public void setMaxDownloadsPerAsset(int maxDownloadsPerAsset) {
        put(MAX_DOWNLOADS_PER_ASSET, maxDownloadsPerAsset);
    }

    public void setStreamType(StreamType streamType) {
        mStreamType = streamType;
    }

    public void updateHgoMetaDataInString() {
        mHgoMetadata = mHznMetaDataJson.toString();
    }

    @Override
    public void updateMetaData(ContentValues contentValues) {
        if (contentValues == null) {
            return;
        }
        for (String key : contentValues.keySet()) {
            if (key.equals(LISTING_IMAGE)) {
                put(IMAGE, contentValues.getAsString(key));
            }
            put(key, contentValues.getAsString(key));
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSONObject and stream type are not written; the reader parses the metadata string
        // again.
        dest.writeString(mId);
        dest.writeString(mHgoMetadata);
        dest.writeString(mUrl);
    }

    /**
     * Locator, DRM scheme and legacy id are left to each subclass.
     */
    @Override
    public abstract String getContentLocator();

    @Override
    public abstract String getDrmScheme();

    @Override
    public abstract String getLegacyItemId();
}
