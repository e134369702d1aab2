package com.ralrevex.horizon.ui.player.zapping;

/** Told when the soft zapping strip settles on a tile and when it starts or stops scrolling. */
public interface IOnSoftPositionChangedListener {

    void onSoftPositionChanged(int position);

    void onScrollChanged(boolean scrolling);
}
