package com.ralrevex.horizon.ui.landing;

import com.ralrevex.orionandroid.viewmodel.tile.ITileImage;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;

/** A generic tile: three text lines, an image and the watch state. */
public interface ITileItem {

    ITileTextLine getFirstLine();

    ITileTextLine getSecondLine();

    ITileTextLine getThirdLine();

    ITileImage getImage();

    int getWatchPercent();

    boolean isWatched();
}
