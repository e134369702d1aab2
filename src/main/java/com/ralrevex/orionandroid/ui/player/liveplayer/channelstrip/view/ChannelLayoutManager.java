package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.view.ChannelRecyclerView.OnChannelStripListener;

/**
 * Horizontal layout of the channel strip. It keeps the selected (playing) and focused (centred)
 * positions, lays every row out at the item width and scrolls a position to the strip's centre.
 */
public class ChannelLayoutManager extends LinearLayoutManager {

    private int selectedPosition;
    private int focusedPosition;
    private int itemWidth;
    private int parentWidth;
    private OnChannelStripListener stripListener;

    public ChannelLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    public void setFocusedPosition(int focusedPosition) {
        this.focusedPosition = focusedPosition;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public void setOnChannelStripListener(OnChannelStripListener stripListener) {
        this.stripListener = stripListener;
    }

    @Override
    public void scrollToPosition(int position) {
        // The row's left edge lands half a row left of the centre, so the row is centred.
        scrollToPositionWithOffset(position, (parentWidth - itemWidth) / 2);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        if (itemWidth > 0) {
            ((RecyclerView.LayoutParams) child.getLayoutParams()).width = itemWidth;
        }
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A drag by the user counts as an interaction with the strip.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && stripListener != null) {
            stripListener.onInteraction();
        }
    }
}
