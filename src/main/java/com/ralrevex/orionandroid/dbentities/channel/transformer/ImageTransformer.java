/*
 * Picks one image URL from a JSON array of asset objects and stores it in the requested column.
 * convert maps the column name to an AssetTypePredicate that lists the acceptable asset types. It
 * then builds a map from asset type to URL with getAssetType and getAssetUrl, and lets the
 * predicate choose which collected type supplies the value. One shared ImageConverter serves every
 * field, so the map and predicate are locals created per call. ActivityAccess is resolved through
 * Koin only when the background-image predicate needs the tablet flag.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import android.content.ContentValues;

import app.activity.ActivityAccess;
import app.query.util.StringUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.recommendations.PeldeLor;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;
import com.ralrevex.orionandroid.model.imagetransformer.AssetTypePredicate;

import kotlin.Lazy;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.koin.java.KoinJavaComponent;

public class ImageTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    public final static String ASSET_TYPE = "assetType";
    private static final String TYPE = "type";
    public final static String URL = "url";
    public final static String IMAGE_URL = "image";
    /**
     * This single instance is returned for every field, so convert keeps all per-call state in
     * local variables rather than in fields.
     */
    public static final IConverter<GsonConverter.Meta> CONVERTER = new ImageConverter();

    /**
     * Keys tried in order for an asset's type, so "assetType" wins over "type" when both are
     * present.
     */
    private static final String[] TYPES = {
            ASSET_TYPE,
            TYPE
    };

    /**
     * Keys tried in order for an asset's URL, so "url" wins over "image" when both are present.
     */
    private static final String[] URLS = {
            URL,
            IMAGE_URL
    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }

    public static class ImageConverter extends GsonConverter {

        /**
         * Only the BACKGROUND_IMAGE predicate reads this, so converting other columns never
         * triggers the Koin lookup.
         */
        private final Lazy<ActivityAccess> mDeviceType = KoinJavaComponent.inject(ActivityAccess.class);

        /**
         * Returns the value of the first type key that is present. If that key holds an object, an
         * array or JSON null, it returns null without trying the next key, and convert then skips
         * the asset.
         */
        private JsonPrimitive getAssetType(JsonObject assetObj) {
            for (String t : TYPES) {
                JsonElement jsonElement = assetObj.get(t);
                if (jsonElement != null) {
                    return jsonElement.isJsonPrimitive() ? jsonElement.getAsJsonPrimitive() : null;
                }
            }
            return null;
        }

        /**
         * The first URL key that yields a non-null primitive is used; if neither key does, the
         * result is null and the asset is skipped.
         */
        private JsonPrimitive getAssetUrl(JsonObject assetObj) {
            for (String u : URLS) {
                JsonPrimitive jsonPrimitive = assetObj.getAsJsonPrimitive(u);
                if (jsonPrimitive != null) {
                    return jsonPrimitive;
                }
            }
            return null;
        }

        @Override
        public void convert(ContentValues contentValues, String fieldName, Object objectValue, Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();

            // A JSON null or non-array value leaves the column unset.
            if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {

                AssetTypePredicate predicate = null;
                JsonArray assets = jsonElement.getAsJsonArray();
                // Sized to the array length because each asset adds at most one entry.
                Map<String, String> imagesMap = new HashMap<>(assets.size());
                // Each branch ties one or more column names to the asset types acceptable for that
                // column. A column name matched by none of the branches gets no predicate, and
                // convert returns without writing anything.
                if (StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_LAND_PRODUCTION_STILL_URL")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_LAND_PRODUCTION_STILL_URL")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_LAND_PRODUCTION_STILL_URL")) {
                    predicate = new AssetTypePredicate(AssetType.HIGH_RES_LANDSCAPE_PRODUCTION_STILL);
                } else if (StringUtils.equalsNullSafe(fieldName, "BOX_COVER_IMAGE_URL")
                        || StringUtils.equalsNullSafe(fieldName, "BOX_COVER_IMAGE_URL")
                        || StringUtils.equalsNullSafe(fieldName, "BOX_COVER_IMAGE_URL")) {
                    predicate = new AssetTypePredicate(AssetType.BOX_COVER);
                } else if (StringUtils.equalsNullSafe(fieldName, "EPISODE_POSTER_IMAGE_URL")
                        || StringUtils.equalsNullSafe(fieldName, "EPISODE_POSTER_IMAGE_URL")) {
                    predicate = new AssetTypePredicate(AssetType.EPISODE_POSTER);
                } else if (StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_SCREEN_GRAB_1")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_SCREEN_GRAB_1")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_SCREEN_GRAB_1")) {
                    predicate = new AssetTypePredicate(AssetType.SCREEN_GRAB_1);
                } else if (StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_BOX_ART")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_BOX_ART")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_BOX_ART")) {
                    predicate = new AssetTypePredicate(
                            AssetType.BOX_ART_XLARGE,
                            AssetType.BOX_ART_LARGE,
                            AssetType.BOX_ART_MEDIUM,
                            AssetType.BOX_ART_SMALL);
                } else if (StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_STILL")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_STILL")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_STILL")) {
                    predicate = new AssetTypePredicate(
                            AssetType.STILL_LARGE,
                            AssetType.STILL_MEDIUM,
                            AssetType.STILL_SMALL);
                } else if (StringUtils.equalsNullSafe(fieldName, "IMAGE_LAND")
                        || StringUtils.equalsNullSafe(fieldName, "CHANNEL_IMAGE_LAND")
                        || StringUtils.equalsNullSafe(fieldName, "imageUrlLand")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_LAND")
                        || StringUtils.equalsNullSafe(fieldName, "LISTING_IMAGE_LAND")) {
                    predicate = new AssetTypePredicate(
                            AssetType.HIGH_RES_LANDSCAPE);
                } else if (StringUtils.equalsNullSafe(fieldName, "IMAGE_PORTRAIT")
                        || StringUtils.equalsNullSafe(fieldName, "CHANNEL_IMAGE_PORTRAIT")
                        || StringUtils.equalsNullSafe(fieldName, "imageUrlPortrait")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE_URL_PORTRAIT")
                        || StringUtils.equalsNullSafe(fieldName, "LISTING_IMAGE_PORTRAIT")) {
                    predicate = new AssetTypePredicate(
                            AssetType.HIGH_RES_PORTRAIT);
                } else if (StringUtils.equalsNullSafe(fieldName, "IMAGE")
                        || StringUtils.equalsNullSafe(fieldName, "IMAGE")
                        || StringUtils.equalsNullSafe(fieldName, "LISTING_IMAGE")) {
                    predicate = new AssetTypePredicate(
                            AssetType.BOX_ART_XLARGE,
                            AssetType.BOX_ART_LARGE,
                            AssetType.BOX_ART_MEDIUM,
                            AssetType.BOX_ART_SMALL);
                } else if (StringUtils.equalsNullSafe(fieldName, PeldeLor.IMAGE_URI)) {
                    predicate = new AssetTypePredicate(
                            AssetType.HIGH_RES_PORTRAIT,
                            AssetType.BOX_ART_XLARGE,
                            AssetType.BOX_ART_LARGE,
                            AssetType.BOX_ART_MEDIUM,
                            AssetType.BOX_ART_SMALL);
                } else if (StringUtils.equalsNullSafe(fieldName, "CHANNEL_IMAGE_STREAM_SMALL")) {
                    predicate = new AssetTypePredicate(AssetType.IMAGE_STREAM_SMALL);
                } else if (StringUtils.equalsNullSafe(fieldName, "CHANNEL_IMAGE_STREAM")) {
                    // The full stream column also accepts the small stream image, while
                    // CHANNEL_IMAGE_STREAM_SMALL above accepts only the small one.
                    predicate = new AssetTypePredicate(
                            AssetType.IMAGE_STREAM,
                            AssetType.IMAGE_STREAM_SMALL);
                } else if (StringUtils.equalsNullSafe(fieldName, "CHANNEL_IMAGE")) {
                    predicate = new AssetTypePredicate(
                            AssetType.STATION_LOGO_LARGE,
                            AssetType.STATION_LOGO_MEDIUM,
                            AssetType.STATION_LOGO_SMALL);
                } else if (StringUtils.equalsNullSafe(fieldName, "PROVIDER_LOGO")) {
                    predicate = new AssetTypePredicate(
                            AssetType.STATION_LOGO_LARGE,
                            AssetType.STATION_LOGO_MEDIUM,
                            AssetType.STATION_LOGO_SMALL);
                } else if (StringUtils.equalsNullSafe(fieldName, "PROVIDER_BACKGROUND")) {
                    predicate = new AssetTypePredicate(
                            AssetType.PROVIDER_TITLECARD_BACKGROUND);
                } else if (StringUtils.equalsNullSafe(fieldName, "MEDIA_ITEM_STILL_IMAGE")
                        || StringUtils.equalsNullSafe(fieldName, "LISTING_STILL_IMAGE")
                        || StringUtils.equalsNullSafe(fieldName, "MEDIA_GROUP_STILL_IMAGE")) {
                    // Still-image columns accept several still, screen-grab and high-resolution
                    // types, so any one of them present in the array can fill the column.
                    predicate = new AssetTypePredicate(
                            AssetType.HIGH_RES_LANDSCAPE_PRODUCTION_STILL,
                            AssetType.SCREEN_GRAB_1,
                            AssetType.STILL_LARGE,
                            AssetType.STILL_MEDIUM,
                            AssetType.STILL_SMALL,
                            AssetType.HIGH_RES_LANDSCAPE,
                            AssetType.HIGH_RES_PORTRAIT);
                } else if (StringUtils.equalsNullSafe(fieldName, "episodePosterUrl")) {
                    predicate = new AssetTypePredicate(AssetType.EPISODE_POSTER);
                } else if (StringUtils.equalsNullSafe(fieldName, "BACKGROUND_IMAGE")) {
                    // Overrides the default matching for background images. It walks the collected
                    // types in the set's iteration order and accepts the first one that is 16x9
                    // when the tablet flag from isAvailable() is true, 4x3 when the flag is false,
                    // or the plain background type in either case. Because it stops at the first
                    // match, whichever qualifying type comes first in that order is chosen.
                    predicate = new AssetTypePredicate(
                            AssetType.BACKGROUND_4X3,
                            AssetType.BACKGROUND_16X9,
                            AssetType.BACKGROUND) {
                        @Override
                        public boolean apply(Set<String> input) {
                            boolean isTablet = mDeviceType.getValue().isAvailable();
                            for (String value : input) {
                                if (isTablet && StringUtils.equalsNullSafe(AssetType.BACKGROUND_16X9.getType(), value)) {
                                    // setValue records the chosen type, which convert later reads
                                    // back through predicate.value to look up its URL in
                                    // imagesMap.
                                    setValue(value);
                                    return true;
                                }
                                if (!isTablet && StringUtils.equalsNullSafe(AssetType.BACKGROUND_4X3.getType(), value)) {
                                    setValue(value);
                                    return true;
                                }
                                if (StringUtils.equalsNullSafe(AssetType.BACKGROUND.getType(), value)) {
                                    setValue(value);
                                    return true;
                                }
                            }
                            return false;
                        }
                    };
                } else if (StringUtils.equalsNullSafe(fieldName, "ARTICLE_LOG")) {
                    predicate = new AssetTypePredicate(
                            AssetType.BACKGROUND_IMAGE_LANDSCAPE);
                } else if (StringUtils.equalsNullSafe(fieldName, "LOGO_IMAGE")) {
                    predicate = new AssetTypePredicate(
                            AssetType.LOGO);
                } else if (StringUtils.equalsNullSafe(fieldName, "virtualWatchlistImageUrlPortrait")) {
                    predicate = new AssetTypePredicate(
                            AssetType.HIGH_RES_PORTRAIT,
                            AssetType.BOX_COVER);
                } else if (StringUtils.equalsNullSafe(fieldName, "showPoster")){
                    predicate = new AssetTypePredicate(AssetType.SHOW_POSTER);
                } else if (StringUtils.equalsNullSafe(fieldName, "seasonPoster")) {
                    predicate = new AssetTypePredicate(AssetType.SEASON_POSTER);
                } else if (StringUtils.equalsNullSafe(fieldName, "CHANNEL_PROVIDER_LOGO")){
                    predicate = new AssetTypePredicate(AssetType.PROVIDER_LOGO);
                }

                if (predicate == null) {
                    return;
                }

                for (int i = 0; i < assets.size(); i++) {
                    JsonElement assetObj = assets.get(i);
                    if (!assetObj.isJsonNull() && assetObj.isJsonObject()) {
                        JsonPrimitive assetType = getAssetType(assetObj.getAsJsonObject());
                        JsonPrimitive assetUrl = getAssetUrl(assetObj.getAsJsonObject());

                        // Assets without a usable type or URL add nothing to the map and cannot be
                        // chosen.
                        if (assetType == null || assetUrl == null || assetType.isJsonNull() || assetUrl.isJsonNull()) {
                            continue;
                        }

                        // the first url found for an asset type is kept
                        if (imagesMap.get(assetType.getAsString()) == null) {
                            imagesMap.put(assetType.getAsString(), assetUrl.getAsString());
                            // With a single acceptable type, the predicate is checked after each
                            // newly collected type, so the loop stops at the first match. For
                            // example, with EPISODE_POSTER_IMAGE_URL the first episode-poster
                            // asset ends the scan and later assets are never read. With several
                            // acceptable types, every asset is collected first so the predicate
                            // sees all candidates before choosing.
                            if (predicate.getSize() == 1) {
                                if (predicate.apply(imagesMap.keySet())) {
                                    contentValues.put(fieldName, imagesMap.get(predicate.value));
                                    // Returning here skips the final apply below, which would only
                                    // repeat this successful check.
                                    return;
                                }
                            }
                        }
                    }
                }

                // If no collected type satisfies the predicate, or the array was empty, the column
                // is not written.
                if (predicate.apply(imagesMap.keySet())) {
                    contentValues.put(fieldName, imagesMap.get(predicate.value));
                }
            }
        }
    }
}
