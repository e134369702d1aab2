/*
 * Result list for the show-all replay feed, with its own processor key. It builds the feed URL
 * from the feed id, page size and offset. Replay rows are bound with the replay tile, and other
 * rows fall back to the parent's binding.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.result;

import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.base.helper.MediaGroupHelper;

public class ShowAllResultReplayFragment extends MoviesSeriesResultFragment {

    private static final String PROCESSOR_KEY = "xcore:show_all_replay:processor";

    @Override
    public String getUrl(String feedId, String date, String genres, String provider, int offSet, int maxCount, boolean downloadable, boolean byParentProviderId) {
        // Only feedId, maxCount and offSet are used, with the offset shifted down by one: an
        // offSet of 1 is sent as 0.
        return Api.JalneRo.getReplayLandingUrl(feedId, maxCount, offSet - 1);
    }

    @Override
    public void onBindViewHolder(CursorModel cursorModel, IBasicTileView mTileView) {
        // Rows recognised as replay items get a replay tile with no callback; every other row
        // keeps the movie/series binding.
        if(MediaGroupHelper.isReplayItem(cursorModel)) {
            mTileBinder.bindReplay(new ReplayTileData(cursorModel), mTileView, null);
        } else {
            super.onBindViewHolder(cursorModel, mTileView);
        }
    }

    @Override
    public String getProcessorKey() {
        return PROCESSOR_KEY;
    }
}
