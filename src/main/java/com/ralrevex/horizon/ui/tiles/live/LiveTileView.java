/*
 * Base for live channel tiles: a ConstraintLayout that also serves as a TileViewProvider and
 * requires subclasses to bind a WatchTvTile and to update its two text lines and its progress. The
 * constructors chain down to the three-argument form, passing null attributes and style 0.
 */
package com.ralrevex.horizon.ui.tiles.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.tile.Tile;
import app.tile.TileTextLine;
import app.tile.TileViewProvider;

public abstract class LiveTileView extends ConstraintLayout implements TileViewProvider {
    public LiveTileView(Context context) {
        this(context, null);
    }

    public abstract void bind(Tile.WatchTvTile watchTvTile);

    public abstract void setPrimaryText(TileTextLine tileTextLine);

    public abstract void setProgressIndicator(int progress);

    public abstract void setSecondaryText(TileTextLine tileTextLine);

    public LiveTileView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LiveTileView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
