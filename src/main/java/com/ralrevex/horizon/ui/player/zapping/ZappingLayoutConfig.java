package com.ralrevex.horizon.ui.player.zapping;

/** Sizes and spacing (px) the soft zapping strip lays its programme tiles out with. */
public class ZappingLayoutConfig {

    public int itemWidth;
    public int itemSpacing;
    public int focusedItemSpacing;
    public int focusedItemLeft;
    public int previousItemRight;
    public int startPadding;
    public int endPadding;
    /** Whether the tiles show their focused state. */
    public boolean focusedState;
}
