package com.ralrevex.horizon.ui.tiles.saved;

import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;

/** A tile of a saved-content line; it is filled as a basic tile. */
public interface ISavedTileView extends IBasicTileView {
}
