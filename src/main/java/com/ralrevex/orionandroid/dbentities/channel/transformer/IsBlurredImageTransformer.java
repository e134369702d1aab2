/*
 * Sets a boolean column that says whether a channel lacks any usable image, judged from a JSON
 * array of image objects. The shared CONVERTER looks up a set of allowed asset types by column
 * name and then scans the array. It writes false at the first image whose "assetType" string is in
 * that set, and true when no image is. Only the "isBlurredImage" column has a set, so for any
 * other column name nothing is written. AssetType holds the known asset-type strings as constants
 * checked only at compile time.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import android.content.ContentValues;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;
import com.ralrevex.orionandroid.extensions.common.Predicate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class IsBlurredImageTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    public static final String ASSET_TYPE = "assetType";
    public static final String URL = "url";


    /**
     * A single instance is returned by converter() for every transformer; the predicate is rebuilt
     * on each call, so no state carries over between conversions.
     */
    public static final IConverter<GsonConverter.Meta> CONVERTER = new GsonConverter() {

        @Override
        public final void convert(ContentValues contentValues, String columnName,
                Object value, Meta meta) {
            final GsonConverter.Meta gsonMeta = meta;
            final JsonElement jsonElement = gsonMeta.getJsonElement();
            // A missing or non-array value leaves the column unset instead of true, so having no
            // images field differs from having an array with no usable entries.
            if (jsonElement.isJsonNull() || !jsonElement.isJsonArray()) {
                return;
            }
            final JsonArray images = jsonElement.getAsJsonArray();
            AssetTypePredicate predicate = getAssetTypePredicate(columnName);
            if (predicate == null) {
                return;
            }
            // Not blurred as soon as one image of an allowed asset type is present
            for (final JsonElement image : images) {
                // Null entries, non-objects, and objects whose assetType is missing or not a
                // primitive are skipped and never decide the result.
                if (image.isJsonNull() || !image.isJsonObject()) {
                    continue;
                }
                final JsonObject imageJsonObject = image.getAsJsonObject();
                final JsonElement assetTypeJsonElement = imageJsonObject.get(ASSET_TYPE);
                if (assetTypeJsonElement == null || !assetTypeJsonElement.isJsonPrimitive()) {
                    continue;
                }
                final JsonPrimitive assetTypeJsonPrimitive = assetTypeJsonElement.getAsJsonPrimitive();
                final String assetType = assetTypeJsonPrimitive.getAsString();
                // Example: [{"assetType":"boxart-large"},{"assetType":"still-medium"}] passes over
                // the first entry and writes false at the second. With only the first entry the
                // loop ends and true is written, and an empty array also gives true.
                if (predicate.isAllowed(assetType)) {
                    contentValues.put(columnName, Boolean.FALSE);
                    return;
                }
            }

            contentValues.put(columnName, Boolean.TRUE);
        }

        @Nullable
        private AssetTypePredicate getAssetTypePredicate(String columnName) {
            AssetTypePredicate predicate = null;
            switch (columnName) {
                case "isBlurredImage":
                    predicate = new AssetTypePredicate(
                            AssetType.IMAGE_STREAM,
                            AssetType.STILL_LARGE,
                            AssetType.STILL_LARGE_CANDIDATE,
                            AssetType.STILL_MEDIUM
                    );
                    break;
            }
            return predicate;
        }

        // Wraps a fixed list of allowed asset-type strings, and matching is the exact,
        // case-sensitive comparison of List.contains.
        final class AssetTypePredicate implements Predicate {

            private final List<String> allowedAssetTypes;

            @Override
            public final boolean apply(Object input) {
                // Casts the input to String, so a non-String input fails with ClassCastException.
                return isAllowed((String) input);
            }

            AssetTypePredicate(String... allowedAssetTypes) {
                // Arrays.asList gives a fixed-size list backed by the varargs array.
                this.allowedAssetTypes = Arrays.asList(allowedAssetTypes);
            }

            public final boolean isAllowed(String assetType) {
                return allowedAssetTypes.contains(assetType);
            }

        }
    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }

    /**
     * With source retention the annotation only guides lint checks on String values and is gone at
     * runtime; the nested constants are ordinary compile-time strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            AssetType.IMAGE_STREAM,
            AssetType.BOX_ART_LARGE,
            AssetType.BOX_ART_MEDIUM,
            AssetType.BOX_ART_SMALL,
            AssetType.BOX_ART_XLARGE,
            AssetType.STILL_LARGE,
            AssetType.STILL_MEDIUM,
            AssetType.STILL_SMALL,
            AssetType.STILL_LARGE_CANDIDATE,
            AssetType.PROVIDER_TITLE_CARD_BACKGROUND,
            AssetType.PROVIDER_LOGO_STRIP,
            AssetType.STATION_LOGO_MEDIUM,
            AssetType.STATION_LOGO_LARGE,
            AssetType.STATION_LOGO_SMALL,
            AssetType.ASPOT_LARGE,
            AssetType.STATION_LOGO_TVA_FOCUSED,
            AssetType.TVA_BOX_COVER
    })
    public @interface AssetType {

        String IMAGE_STREAM = "imageStream-small";
        String BOX_ART_LARGE = "boxart-large";
        String BOX_ART_MEDIUM = "boxart-medium";
        String BOX_ART_SMALL = "boxart-small";
        String BOX_ART_XLARGE = "boxart-xlarge";
        String STILL_LARGE = "still-large";
        String STILL_LARGE_CANDIDATE = "still-large-candidate";
        String STILL_MEDIUM = "still-medium";
        String STILL_SMALL = "still-small";
        String PROVIDER_TITLE_CARD_BACKGROUND = "provider-titlecard-background";
        String PROVIDER_LOGO_STRIP = "provider-logo-strip";
        String STATION_LOGO_MEDIUM = "station-logo-medium";
        String STATION_LOGO_LARGE = "station-logo-large";
        String STATION_LOGO_SMALL = "station-logo-small";
        String ASPOT_LARGE = "aspot-large";
        String STATION_LOGO_TVA_FOCUSED = "station-logo-tva-focused";
        String TVA_BOX_COVER = "tva-boxcover";

    }


}
