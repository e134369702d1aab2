/*
 * Finds the episode to play after a given one. It first queries the next VOD episode of the same
 * series and builds a full title-card details model from that row. Failing that, it looks up the
 * next season's id and takes the first episode of that season's cached list, using the given
 * filter and sort. Null is returned for an empty series id, no next season, or an empty season.
 */
package com.ralrevex.orionandroid.viewmodel.bingeview;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.ActionDetails;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.Actions;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.ChromeCastSupports;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.ChromeCastSupportsDetails;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.TitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisode;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class BingeViewExecutable extends BaseExecutable<INextVideoAsset> {
    private final String seriesId;
    private final String seasonId;
    private final long episodeId;
    private final String episodesFilter;
    private final String episodesSort;

    /**
     * Resolved through Koin on the first getValue, which happens only when a VOD row is found.
     */
    private final Lazy<IListingReplayRule> replayRule = KoinJavaComponent.inject(IListingReplayRule.class);

    public BingeViewExecutable(final long episodeId, final String seriesId, final String seasonId, final String episodesFilter, final String episodesSort) {
        this.episodeId = episodeId;
        this.seriesId = seriesId;
        this.seasonId = seasonId;
        this.episodesFilter = episodesFilter;
        this.episodesSort = episodesSort;
    }

    @Override
    public INextVideoAsset execute() throws Exception {
        if (StringUtil.isEmpty(seriesId)) {
            return null;
        }
        INextVideoAsset nextVod = loadVodEpisode();
        if (nextVod != null) {
            return nextVod;
        }

        String id = null;

        Cursor cursor = ContentProvider.readableConnection()
                .rawQuery(TitleCardInfoModelSql.getNextSeriesSeasonIdSQL(), new String[]{seriesId, seasonId});
        try {
            if (!CursorUtils.isEmpty(cursor) || CursorUtils.isClosed(cursor)) {
                cursor.moveToFirst();
                // Only the first row is read; the id column is looked up by name, and -1 means it
                // is absent, which leaves id null.
                int id_idx = cursor.getColumnIndex("id");
                if (id_idx != -1) {
                    id = cursor.getString(id_idx);
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }

        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // The raw List is cast to List<IEpisode>, so an element of another type would only fail at
        // get(0).
        List<IEpisode> episodes = (List) IViewModelFactory.Impl.get()
                .getEpisodesListCached(0, id, episodesFilter, episodesSort).execute();

        if (episodes == null || episodes.isEmpty()) {
            return null;
        }
        // The first episode in the list's sort order is taken as the next one.
        IEpisode episode = episodes.get(0);
        return new INextVideoAsset.Impl(episode.getEpisodeTitle(), episode.getMetadata(), episode.getEpisodeStillUrl(), episode.getPlaybackRawData());
    }

    @Nullable
    private INextVideoAsset loadVodEpisode() {
        Cursor cursor = ContentProvider.readableConnection()
                .rawQuery(TitleCardInfoModelSql.getNextVodEpisodeSQL(), new String[]{"", seriesId, String.valueOf(episodeId)});

        try {
            if (CursorUtils.isEmpty(cursor)) {
                return null;
            }

            CursorModel cursorModel = new CursorModel(cursor);
            try {
                TitleCardDetailsModel.Builder builder = TitleCardDetailsModel.fromCursor(cursorModel, replayRule.getValue());
                // Chromecast support is derived once from the row and given to both the details
                // builder and the action details, so the two agree.
                IChromeCastSupports chromecastSupports = ChromeCastSupports.fromDetails(ChromeCastSupportsDetails.fromTitleCardCursor(cursorModel));
                builder.setChromeCastSupports(chromecastSupports);
                builder.setActions(
                    Actions.fromActionDetails(ActionDetails.fromCursor(cursorModel).setChromeCastSupports(chromecastSupports).build(), null)
                );
                ITitleCardDetailsModel model = builder.build();

                return new INextVideoAsset.Impl(model.getTitle(), model.getSecondaryTitle(), model.getStillImage(), model);
            } finally {
                // The inner finally closes the CursorModel and the outer finally closes the
                // cursor, so both run even when building throws or returns.
                CursorUtils.close(cursorModel);
            }
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
