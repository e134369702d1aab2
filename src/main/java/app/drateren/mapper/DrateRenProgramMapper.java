/*
 * Maps one cursor row to a program model carrying channel name and logo, a promo title and spot
 * metadata from the treatment, synopsis and background columns, together with a poster, a title
 * text line, params, progress and a zone icon. Rows without an id or name map to null. Adult rows
 * use the adult placeholder drawable and the adult title and label and skip the bookmark lookup.
 * Regular rows use the image column and the bookmark found by program id for progress and event
 * id.
 */
package app.drateren.mapper;

import android.database.Cursor;

import app.actions2.ActionMapper;
import app.metrics.StringCatalog;
import app.tile.Tile.DrateRenCatalog;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramDbEntity;

import app.functional2.l;
import replay.ReplayBookmarkModel;
import velnelin.DrateRenProgramModel;
import velnelin.DrateRenSpotMetadata;

/** Mapping Cursor to DrateRenProgramModel */
public final class DrateRenProgramMapper implements l<Cursor, DrateRenProgramModel> {
    public final StringCatalog resourceDependencies;
    public final ActionMapper textLinesBuilder;
    /**
     * Looked up with the program id for regular rows only; a null bookmark gives progress 0 and
     * the row's own event id.
     */
    public final l<String, ReplayBookmarkModel> bookmarkProvider;

    public DrateRenProgramMapper(
            StringCatalog resourceDependencies,
            ActionMapper textLinesBuilder,
            l<? super String, ReplayBookmarkModel> bookmarkProvider
    ) {
        this.resourceDependencies = resourceDependencies;
        this.textLinesBuilder = textLinesBuilder;
        this.bookmarkProvider = (l<String, ReplayBookmarkModel>) bookmarkProvider;
    }

    @Override
    public DrateRenProgramModel invoke(Cursor cursor) {
        // These two fields are required
        String id = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.ID);
        String title = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.NAME);

        // Missing id or name yields null rather than a model, so callers must filter nulls.
        if (id == null || title == null) return null;

        DrateRenCatalog.DrateRenPoster tilePoster;
        TileTextLine description;
        DrateRenCatalog.DrateRenParams params;
        String tileSubtitle;
        int videoTime;

        String type = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.TYPE);
        // Channel fields are read for adult and regular rows alike and passed on unchanged, so
        // they may be null.
        String channelName = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenChannelDbEntity.NAME);
        String channelLogo = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenChannelDbEntity.LOGO);

        Boolean isAdult = CommonExtensionsKt.getNullableBooleanByName(cursor, DrateRenProgramDbEntity.IS_ADULT);
        boolean isAdultValue = isAdult == null ? false : isAdult.booleanValue();
        // The promo title is not defaulted and may reach the model as null.
        String titleCatalog = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.PROMO_TITLE);
        String subtitle = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.MOST_RELEVANT_EVENT_ID);

        // Aspot metadata
        String treatment = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.ASPOT_TREATMENT);
        // Each spot field defaults to an empty string, so the metadata always holds three non-null
        // strings even when the columns are absent.
        String treatmentValue = treatment == null ? "" : treatment;
        String synopsis = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.ASPOT_SYNOPSIS);
        String synopsisValue = synopsis == null ? "" : synopsis;
        String background = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.ASPOT_BACKGROUND);
        String backgroundValue = background == null ? "" : background;
        Boolean isGoPlayableValue = CommonExtensionsKt.getNullableBooleanByName(cursor, DrateRenProgramDbEntity.IS_GO_PLAYABLE);
        // Go-playable rows get an empty zone icon; false or a missing flag gives the catalog's
        // zone icon.
        String zoneIconImgSrc = (isGoPlayableValue == null ? false : isGoPlayableValue) ? "" : resourceDependencies.getZoneIcon();
        // Built before the adult check, so adult rows still carry their spot synopsis, background
        // and treatment.
        DrateRenSpotMetadata aSpotMetadata = new DrateRenSpotMetadata(synopsisValue, backgroundValue, treatmentValue);

        // Adult rows use the adult placeholder drawable, blank the subtitle and progress and never
        // read the image column or the bookmark.
        if (isAdultValue) {
            tilePoster = new DrateRenCatalog.DrateRenPoster.DrateRenPosterPlaceholder(R.drawable.ic_fallback_replay_tv_adult);
            description = ActionMapper.createItem(textLinesBuilder, new ActionMapper.ActionItem.TextAction.PrimaryTextAction(resourceDependencies.getAdultTitle(), null, null, 6),
                    new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.ADULT, resourceDependencies.getCatalogText().getAdultLabel()), false, 0);
            tileSubtitle = "";
            params = new DrateRenCatalog.DrateRenParams(id, tileSubtitle, type == null ? "" : type);
            videoTime = 0;
        } else {
            //Get Poster for regular case
            String image = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.IMAGE);
            // Both null and empty image strings fall to the error placeholder; only a non-empty
            // string is used as the poster source.
            boolean isImageUrlValid = image != null && image.length() != 0;
            if (isImageUrlValid) {
                tilePoster = new DrateRenCatalog.DrateRenPoster.DrateRenPosterDefault(image,
                        null, R.drawable.ic_fallback_replay_tv_error, R.attr.colorMoonlight_10);
            } else {
                tilePoster = new DrateRenCatalog.DrateRenPoster.DrateRenPosterPlaceholder(R.drawable.ic_fallback_replay_tv_error);
            }

            description = ActionMapper.createItem(textLinesBuilder, new ActionMapper.ActionItem.TextAction.PrimaryTextAction(title, Boolean.FALSE, null, 4),
                    null, false, 0);

            ReplayBookmarkModel bookmark = bookmarkProvider.invoke(id);
            // Progress is 0 when there is no bookmark or it has no progress value.
            videoTime = bookmark == null || bookmark.progress == null ? 0 : bookmark.progress;
            // A non-empty bookmark event id wins over the row's most-relevant event id; if both
            // are missing the result is empty, for example bookmark id "" and column null give "".
            String eventId = (bookmark == null || bookmark.eventId == null || bookmark.eventId.length() == 0) ? subtitle : bookmark.eventId;
            eventId = eventId == null ? "" : eventId;
            tileSubtitle = eventId;
            // A null type becomes an empty string.
            params = new DrateRenCatalog.DrateRenParams(id, tileSubtitle, type == null ? "" : type);
        }

        //Create final DrateRenProgramModel item
        return new DrateRenProgramModel(channelName, channelLogo, aSpotMetadata, titleCatalog, description, tilePoster,
                params, videoTime, zoneIconImgSrc);
    }
}
