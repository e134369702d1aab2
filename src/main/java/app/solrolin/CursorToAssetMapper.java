/*
 * Turns one database cursor row into a SolroLinAssetModel, or null when the row's ID or REAL_ID is
 * empty. invoke reads the row's columns. It replaces absent text with empty strings and absent
 * flags with false. It then builds the second and third text lines through the shared
 * ActionMapper. The third line shows expiry text when the RentStore's rent state for the row gives
 * some, and the episode count otherwise. The cursor must already be positioned on the row to map.
 */
package app.solrolin;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.BrandingProviderIdTransformer;

import app.actions2.ActionMapper;

import availability.AvailabilityFormatter;

import app.functional2.l;

import kotlin.jvm.internal.Intrinsics;

import app.metrics.StringCatalog;

import rent.RentState;

import rent.RentStore;

import app.tile.TileTextLine;

import text.StringFormatter;

import app.theme2.CursorUtils;

/**
 * Maps the cursor's current row to a SolroLinAssetModel. Returns null instead of a model
 * when the row lacks a usable ID or REAL_ID.
 */
public final class CursorToAssetMapper implements l {
    /**
     * Built by the constructor rather than passed in, so each mapper owns its own instance. It
     * turns the PROVIDER_ID column into the providerId stored in the model.
     */
    public final BrandingProviderIdTransformer brandingProviderIdTransformer;
    /**
     * When false, the second text line is built from an empty provider title and the
     * PROVIDER_TITLE column is not read.
     */
    public final boolean includeProviderTitle;
    public final StringFormatter highResMatcher;
    public final RentStore rentHolder;
    public final StringCatalog resourceDependencies;
    public final ActionMapper textLinesBuilder;

    /**
     * Every reference argument must be non-null; the Intrinsics checks throw at construction
     * instead of on the first mapped row.
     */
    public CursorToAssetMapper(boolean includeProviderTitle,
            StringFormatter highResMatcher, RentStore rentHolder,
            StringCatalog resourceDependencies, ActionMapper textLinesBuilder) {
        Intrinsics.checkNotNullParameter(highResMatcher, "highResMatcher");
        Intrinsics.checkNotNullParameter(rentHolder, "rentHolder");
        Intrinsics.checkNotNullParameter(resourceDependencies, "resourceDependencies");
        Intrinsics.checkNotNullParameter(textLinesBuilder, "textLinesBuilder");
        this.includeProviderTitle = includeProviderTitle;
        this.highResMatcher = highResMatcher;
        this.rentHolder = rentHolder;
        this.resourceDependencies = resourceDependencies;
        this.textLinesBuilder = textLinesBuilder;
        this.brandingProviderIdTransformer = new BrandingProviderIdTransformer();
    }

    @Override
    public Object invoke(Object obj) {
        SolroLinAssetModel solroLinAssetModel;
        // A non-Cursor argument fails at the cast; a null one passes the cast and is rejected by
        // the check below.
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        String id = CommonExtensionsKt.getNullableStringByName(cursor, "ID");
        String realId = CommonExtensionsKt.getNullableStringByName(cursor, "REAL_ID");
        String title = CommonExtensionsKt.getNullableStringByName(cursor, "TITLE");
        if (title == null) {
            title = "";
        }
        String groupType = CommonExtensionsKt.getNullableStringByName(cursor, "GROUP_TYPE");
        if (groupType == null) {
            groupType = "";
        }
        Boolean adultValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_ADULT");
        // Absent flag columns read as null and count as false, so a row without IS_ADULT is
        // treated as not adult.
        boolean isAdult = adultValue == null ? false : adultValue
            .booleanValue();
        Boolean replayValue = CommonExtensionsKt.getNullableBooleanByName(cursor,
            "IS_REPLAY_TV");
        boolean isReplay = replayValue == null ? false : replayValue
            .booleanValue();
        Boolean singleValue = CommonExtensionsKt.getNullableBooleanByName(cursor,
            "SINGLE_ITEM");
        boolean isSingle = singleValue == null ? false : singleValue
            .booleanValue();
        String providerId = CommonExtensionsKt.getNullableStringByName(cursor,
            "PROVIDER_ID");
        String brandingProvider = this.brandingProviderIdTransformer.getBrandingProvider(
            providerId);
        // A null result from the transformer is stored as an empty string because the model
        // constructor rejects null.
        String brandingProviderId = brandingProvider == null ? "" : brandingProvider;
        // Duration is read only for single items; for a row with SINGLE_ITEM false, a
        // DURATION_IN_MILLIS of 5400000 is ignored and the model gets 0.
        long duration = 0;
        if (isSingle) {
            Long durationValue = CommonExtensionsKt.getNullableLongByName(cursor,
                "DURATION_IN_MILLIS");
            duration = durationValue == null ? 0 : durationValue.longValue();
        }
        long durationInMillis = duration;
        boolean isGoPlayable = SharedSQLKt.isGoPlayable(cursor);
        boolean missingIds;
        // An empty string counts the same as null, so ID "" with REAL_ID "42" still yields no
        // model.
        if (id != null && id.length() != 0 && realId != null && realId.length() != 0) {
            missingIds = false;
        } else {
            missingIds = true;
        }
        if (missingIds) {
            solroLinAssetModel = null;
        } else {
            boolean hasExpiration;
            String expiration;
            ActionMapper actionMapper = this.textLinesBuilder;
            ActionMapper.ActionItem.TextAction.SecondaryTextAction providerTitleAction = new
                ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                this.includeProviderTitle ? CursorUtils.getStringByName("PROVIDER_TITLE", cursor) :
                "", "");
            TileTextLine secondLine = ActionMapper.createItem(actionMapper, providerTitleAction,
                null, false, 6);
            String rentRealId = CommonExtensionsKt.getNullableStringByName(cursor,
                "REAL_ID");
            String rentGroupType = CommonExtensionsKt.getNullableStringByName(cursor,
                "GROUP_TYPE");
            Integer episodeCount = CommonExtensionsKt.getNullableIntByName(cursor,
                "EPISODE_TYPE_COUNTS");
            boolean hasEpisodes = true;
            // Episodes are shown only when GROUP_TYPE is non-empty and EPISODE_TYPE_COUNTS is
            // present and above zero; a count of 0 or a null group type leaves hasEpisodes false.
            if ((rentGroupType == null || rentGroupType.length() == 0) || episodeCount == null
                || episodeCount.intValue() <= 0) {
                hasEpisodes = false;
            }
            Integer childCount = CommonExtensionsKt.getNullableIntByName(cursor,
                "CHILD_COUNT");
            // A null CHILD_COUNT is passed as 0. The returned state is dereferenced at once, so a
            // null result would throw here.
            RentState rentState = this.rentHolder.findRentState(rentRealId,
                childCount == null ? 0 : childCount.intValue());
            if (rentState.rented) {
                // Only a rented item gets expiry text; an unrented one gets an empty string and so
                // no expiry line.
                expiration = new AvailabilityFormatter().formatTimeUntilExpiry(rentState.entitlementEnd);
            } else {
                expiration = "";
            }
            Intrinsics.checkNotNullExpressionValue(expiration, "expiration");
            if (expiration.length() > 0) {
                hasExpiration = true;
            } else {
                hasExpiration = false;
            }
            // Expiry text wins over the episode count. A rented series with 12 episodes shows only
            // the expiry line, and the same series unrented shows "12 " followed by the episode
            // label. With neither, the third line stays null.
            TileTextLine thirdLine = null;
            if (hasExpiration) {
                thirdLine = ActionMapper.createItem(this.textLinesBuilder,
                    new ActionMapper.ActionItem.TextAction.ContrastTextAction(expiration, ""), null,
                    false, 6);
            } else if (hasEpisodes) {
                thirdLine = ActionMapper.createItem(this.textLinesBuilder,
                    new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                    episodeCount + " " + this.resourceDependencies.getEpisodeLabel(), ""), null,
                    false, 6);
            }
            String portraitImage = CommonExtensionsKt.getNullableStringByName(cursor,
                "MEDIA_GROUP_IMAGE_PORTRAIT");
            String imageUrl = CommonExtensionsKt.getNullableStringByName(cursor,
                "EPISODE_POSTER");
            // A portrait image, when present, replaces the episode poster.
            if (!(portraitImage == null || portraitImage.length() == 0)) {
                imageUrl = this.highResMatcher.buildTitle(5, portraitImage);
            }
            // With no portrait image and a null EPISODE_POSTER, the image URL becomes empty rather
            // than null, as the model requires.
            if (imageUrl == null) {
                imageUrl = "";
            }
            // Rows mapped here always start unwatched, with progressPercent -1.
            solroLinAssetModel = new SolroLinAssetModel(id,
                realId, brandingProviderId, title, groupType, secondLine,
                thirdLine, imageUrl, isAdult, isReplay, isSingle, durationInMillis,
                false, -1, isGoPlayable);
        }
        return solroLinAssetModel;
    }
}
