package com.ralrevex.horizon.ui.landing;

import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;

/** An on-demand tile: its name and the two text lines under it. */
public interface VodTileItem extends IItem {

    String getName();

    ITileTextLine getSecondLine();

    ITileTextLine getThirdLine();
}
