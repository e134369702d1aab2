package com.ralrevex.horizon.ui.tiles.basic;

import com.ralrevex.horizon.ui.graphics.BitmapRendererView;

/**
 * A tile that shows an episode still; EpisodeStillBinder renders the still into it.
 */
public interface EpisodeStillView {

    BitmapRendererView getEpisodeStill();
}
