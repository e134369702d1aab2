package com.ralrevex.horizon.ui.tiles.recording;

import android.graphics.drawable.Drawable;

import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;

/**
 * A network recording tile: a stack of one poster, or three for a series, and a lock icon.
 */
public interface INdvrRecordingTileView extends IBasicTileView {

    void showLockIcon(Drawable icon);

    /**
     * Sets how many cards the poster stack shows; call this before posters are set.
     */
    void setImagesCount(int count);
}
