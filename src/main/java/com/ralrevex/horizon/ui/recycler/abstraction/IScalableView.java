package com.ralrevex.horizon.ui.recycler.abstraction;

/**
 * A list's header view that grows with an overscroll: ScaleHeaderViewEffectDecorator hands it the
 * stretched height over the height the gesture began with (1 at rest).
 */
public interface IScalableView {

    void updateScale(float scale);
}
