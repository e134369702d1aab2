package com.ralrevex.horizon.ui.recycler.abstraction;

/**
 * {@link RecyclerView} current state listener that can be
 * passed to component that belongs to the {@link RecyclerView}
 */
public interface ICurrentItemStateListener {
    /**
     * Notify item position was changed
     * @param position - current position
     */
    void onPositionChanged(int position);
}
