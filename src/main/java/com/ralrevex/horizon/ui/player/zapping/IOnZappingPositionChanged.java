package com.ralrevex.horizon.ui.player.zapping;

/**
 * Told by HardZappingLayoutManager when the centred channel changes and when scrolling starts
 * (true) or comes to rest (false).
 */
interface IOnZappingPositionChanged {

    void onHardPositionChanged(int position);

    void onScrollChanged(boolean scrolling);
}
