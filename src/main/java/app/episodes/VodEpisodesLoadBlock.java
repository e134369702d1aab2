package app.episodes;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.cursor2.IntRange;
import app.model.media.ItemImageModel;
import app.model.media.ItemInformation;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.xcore.gson.response.MediaItemsResponse;
import text.StringFormatter;
import time.ClockService;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * EpisodeListLoader's body: fetches the parent's media items page by page into the database, then
 * reads them back by series and episode number as episode models.
 */
public final class VodEpisodesLoadBlock extends lf0.i_2 implements Function2 {
    public final EpisodeListLoader loader;

    public VodEpisodesLoadBlock(EpisodeListLoader loader, kotlin.coroutines.Continuation<? super VodEpisodesLoadBlock> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.loader = loader;
    }

    @Override
    public final Object I(Object scope, Object continuation) {
        return ((VodEpisodesLoadBlock) (Object) C(scope, (kotlin.coroutines.Continuation) continuation)).L(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> C(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation) new VodEpisodesLoadBlock(loader, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object L(Object result) {
        nc0.a.g2(result);
        EpisodeListLoader loader = this.loader;
        // Pages of the first range's width (1-100, 101-200, ...) until one comes back short or fails.
        IntRange range = new IntRange();
        MediaItemsResponse page = loader.loadMediaItems(loader.getSortedMediaItemsUrl(loader.parentId, range, loader.resolutionSubset));
        while (page != null && page.getMediaItems() != null && page.getMediaItems().length > range.end - range.start) {
            int start = range.end + 1;
            range = new IntRange(start, range.end - range.start + start);
            page = loader.loadMediaItems(loader.getSortedMediaItemsUrl(loader.parentId, range, loader.resolutionSubset));
        }

        Query query = CursorUtils.newQuery();
        query.table = MediaItem.TABLE;
        query.columns = EpisodeListLoader.PROJECTION;
        query.selection = "parentId = ?";
        query.selectionArgs(loader.parentId);
        query.orderBy = "seriesNumber ASC, seriesEpisodeNumber ASC";
        List<EpisodeUiModel> episodes = new ArrayList<>();
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            return episodes;
        }
        EpisodeNumberFormatter formatter = new EpisodeNumberFormatter(loader.seasonIndicator, loader.episodeIndicator);
        StringFormatter images = loader.getMediaItemRepository();
        long now = ((ClockService) loader.playerConfig$delegate.getValue()).getLastSyncTime();
        try {
            do {
                episodes.add(episode(cursor, formatter, images, now));
            } while (cursor.moveToNext());
        } finally {
            AppUtils.closeWithSuppressed(cursor, null);
        }
        return episodes;
    }

    private static EpisodeUiModel episode(Cursor cursor, EpisodeNumberFormatter formatter, StringFormatter images, long now) {
        String mediaItemId = text(cursor, "real_id");
        String title = text(cursor, "title");
        Long start = CommonExtensionsKt.getNullableLongByName(cursor, "START_TIME");
        Long end = CommonExtensionsKt.getNullableLongByName(cursor, "latestBroadcastEndTime");
        ItemDescription description = new ItemDescription(null, null, new MediaItemDescription(mediaItemId), new MediaGroupDescription(text(cursor, "mediaGroupId")),
                null, null, new ProviderDescription(text(cursor, "providerId")), new ListingTimeDetails(now, start == null ? 0L : start, end == null ? 0L : end));
        Long seriesNumber = CommonExtensionsKt.getNullableLongByName(cursor, "seriesNumber");
        Long episodeNumber = CommonExtensionsKt.getNullableLongByName(cursor, "seriesEpisodeNumber");
        long episode = episodeNumber == null ? -1L : episodeNumber;
        String episodeTitle = MediaType.fromValue(CommonExtensionsKt.getNullableStringByName(cursor, "mediaType")) == MediaType.EPISODE
                ? formatter.formatLabel(episode, CommonExtensionsKt.getNullableStringByName(cursor, "secondaryTitle"), title) : "";
        ItemInformation information = new ItemInformation(title, episodeTitle, null, null, "", text(cursor, "DESCRIPTION"),
                seriesNumber == null ? 0L : seriesNumber, episode, true, null, null, 524);
        String land = images.buildLabel(4, CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_LAND"));
        String portrait = images.buildTitle(2, CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_PORTRAIT"));
        String still = text(cursor, "STILL_IMAGE");
        String poster = land != null && !land.isEmpty() ? land : !still.isEmpty() ? still : text(cursor, "IMAGE_URL_BOX_ART");
        ItemImageModel image = new ItemImageModel(false, poster, portrait == null ? "" : portrait, still, null, null, 16);
        Boolean adult = CommonExtensionsKt.getNullableBooleanByName(cursor, "isAdult");
        Long seconds = CommonExtensionsKt.getNullableLongByName(cursor, "duration");
        // Defaults (mask): stream, actions, padding, replay source, bookmarks, share link, recording status,
        // asset id (from the media item) and isPlayable.
        return new EpisodeUiModel(adult != null && adult, description, information, image, null, null, null, null, null, null,
                seconds == null ? 0L : seconds * 1000L, 0, null, SharedSQLKt.isGoPlayable(cursor), null, CommonExtensionsKt.getNullableStringByName(cursor, "mergedId"), false, 87024);
    }

    private static String text(Cursor cursor, String column) {
        String value = CommonExtensionsKt.getNullableStringByName(cursor, column);
        return value == null ? "" : value;
    }
}
