package com.ralrevex.m4w.ui.fragments.search.searchers;

import android.content.Intent;
import android.view.View;

import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.ui.fragments.search.adapter.VideoSearchAdapter;
import com.ralrevex.m4w.ui.manager.PromotionalVideosManager;

/**
 * The video results: a tap opens the player on the video (the player screen's broadcast, as the
 * title card's video tiles send it), with the search's request options.
 */
final class VideoResultsAdapter extends VideoSearchAdapter {
    private final Searcher searcher;

    VideoResultsAdapter(Searcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onClick(View view, int position) {
        Video video = getItemByPosition(position);
        PromotionalVideosManager.PlayerModel playerModel = new PromotionalVideosManager.PlayerModel();
        playerModel.setVideoModel(video);
        playerModel.setOptions(searcher.requestOptions);
        Intent intent = new Intent("com.ralrevex.m4w.ui.OpenVideoPlayerFragment");
        intent.putExtra("Extra player model", playerModel);
        view.getContext().sendBroadcast(intent);
    }
}
