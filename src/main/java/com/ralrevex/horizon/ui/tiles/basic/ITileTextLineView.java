package com.ralrevex.horizon.ui.tiles.basic;

/**
 * One text line of a tile: its text and the icon shown beside it (0 none, 1 lock, 2 replay,
 * 3 out of home).
 */
public interface ITileTextLineView {
    void setText(String lineText);

    boolean containsText();

    void setIcon(int lineIconType);
}
