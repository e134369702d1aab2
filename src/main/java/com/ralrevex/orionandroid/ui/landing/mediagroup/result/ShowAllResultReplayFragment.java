package com.ralrevex.orionandroid.ui.landing.mediagroup.result;

import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.base.helper.MediaGroupHelper;

public class ShowAllResultReplayFragment extends MoviesSeriesResultFragment {

    private static final String PROCESSOR_KEY = "xcore:show_all_replay:processor";

    @Override
    public String getUrl(String categoryId, String genreId, String sortId, String provider, int limit, int from, boolean fromSettings) {
        return Api.JalneRo.getReplayLandingUrl(categoryId, limit, from);
    }

    @Override
    public void onBindViewHolder(CursorModel cursorModel, IBasicTileView mTileView) {
        // Replay items use the replay tile binding. Everything else falls back to the parent's
        // binding.
        if(MediaGroupHelper.isReplayItem(cursorModel)) {
            mTileBinder.bindReplay(new ReplayTileData(this, cursorModel), mTileView, null);
        } else {
            super.onBindViewHolder(cursorModel, mTileView);
        }
    }

    @Override
    public String getProcessorKey() {
        return PROCESSOR_KEY;
    }
}
