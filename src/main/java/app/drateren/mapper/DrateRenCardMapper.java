/*
 * Turns one cursor row into a catalog tile, or into null when the row has no id or no name. Adult
 * rows get the adult flag icon as a placeholder poster and the adult title and label, and their
 * subtitle, channel fields and progress are blanked. Regular rows take their poster from the image
 * column, their text line from the name, and their progress and event id from the bookmark found
 * by program id, falling back to the row's most-relevant event id.
 */
package app.drateren.mapper;

import android.database.Cursor;

import app.actions2.ActionMapper;
import app.metrics.ConfigProvider;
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

/** Mapping Cursor to DrateRenCatalog */
public final class DrateRenCardMapper implements l<Cursor, DrateRenCatalog> {
    public final StringCatalog resourceDependencies;
    public final ConfigProvider iconResourceProvider;
    public final ActionMapper textLinesBuilder;
    /**
     * Called with the program id for each non-adult row only; a null result means progress 0 and
     * no stored event id.
     */
    public final l<String, ReplayBookmarkModel> bookmarkProvider;

    public DrateRenCardMapper(
            StringCatalog resourceDependencies,
            ConfigProvider iconResourceProvider,
            ActionMapper textLinesBuilder,
            l<? super String, ReplayBookmarkModel> bookmarkProvider
    ) {
        this.resourceDependencies = resourceDependencies;
        this.iconResourceProvider = iconResourceProvider;
        this.textLinesBuilder = textLinesBuilder;
        this.bookmarkProvider = (l<String, ReplayBookmarkModel>) bookmarkProvider;
    }

    @Override
    public DrateRenCatalog invoke(Cursor cursor) {
        // These two fields are required
        String id = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.ID);
        String title = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.NAME);

        // A row missing either id or name yields null instead of a tile, so callers mapping many
        // rows must expect and drop nulls.
        if (id == null || title == null) return null;

        DrateRenCatalog.DrateRenPoster tilePoster;
        TileTextLine description;
        DrateRenCatalog.DrateRenParams params;
        String tileSubtitle;
        int videoTime;
        String channelName;
        String channelLogo;

        String type = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.TYPE);

        Boolean isAdult = CommonExtensionsKt.getNullableBooleanByName(cursor, DrateRenProgramDbEntity.IS_ADULT);
        // A missing adult flag counts as not adult.
        boolean isAdultValue = isAdult == null ? false : isAdult.booleanValue();

        Boolean isGoPlayableValue = CommonExtensionsKt.getNullableBooleanByName(cursor, DrateRenProgramDbEntity.IS_GO_PLAYABLE);
        // The zone icon is shown unless the row is go-playable: true gives an empty string, while
        // false or a missing flag gives the catalog's zone icon.
        String zoneIconImgSrc = (isGoPlayableValue == null ? false : isGoPlayableValue) ? "" : resourceDependencies.getZoneIcon();

        // Holds the most-relevant-event-id column; it is used only as the fallback event id in the
        // regular branch.
        String subtitle = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.MOST_RELEVANT_EVENT_ID);

        // Adult rows read no image, channel or bookmark data, so no bookmark lookup happens for
        // them.
        if (isAdultValue) {
            tilePoster = new DrateRenCatalog.DrateRenPoster.DrateRenPosterPlaceholder(iconResourceProvider.getFlags().getAdult());
            description = ActionMapper.createItem(textLinesBuilder, new ActionMapper.ActionItem.TextAction.PrimaryTextAction(resourceDependencies.getAdultTitle(), null, null, 6),
                    new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.ADULT, resourceDependencies.getCatalogText().getAdultLabel()), false, 0);
            tileSubtitle = "";
            params = new DrateRenCatalog.DrateRenParams(id, tileSubtitle, type == null ? "" : type);
            channelName = "";
            channelLogo = "";
            videoTime = 0;
        } else {
            //Get Poster for regular case
            String image = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.IMAGE);
            // Unlike the adult branch, these are passed on as read and may be null.
            channelName = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenChannelDbEntity.NAME);
            channelLogo = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenChannelDbEntity.LOGO);

            // Null and empty image strings both fall to the placeholder; a non-empty string
            // becomes the poster source, with the error drawable as its fallback.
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
            // Progress defaults to 0 when there is no bookmark or it carries no progress.
            videoTime = bookmark == null || bookmark.progress == null ? 0 : bookmark.progress;
            // The event id is the bookmark's if it is non-empty, else the row's most-relevant
            // event id, else empty: bookmark id "" with column "e7" gives "e7", and both null
            // gives "".
            String eventId = (bookmark == null || bookmark.eventId == null || bookmark.eventId.length() == 0) ? subtitle : bookmark.eventId;
            eventId = eventId == null ? "" : eventId;
            tileSubtitle = eventId;
            // A null type becomes an empty string here and in the adult branch.
            params = new DrateRenCatalog.DrateRenParams(id, tileSubtitle, type == null ? "" : type);
        }

        //Create final model item
        return new DrateRenCatalog(tilePoster, videoTime, zoneIconImgSrc, channelLogo, channelName, description, params);
    }
}
