package com.ralrevex.horizon.ui.player.zapping;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

/** Holds one programme tile of the soft zapping strip. */
public class ZappingViewHolder extends RecyclerView.ViewHolder {

    final SoftZappingAdapter adapter;
    final ZappingProgramTileView programTileView;

    ZappingViewHolder(SoftZappingAdapter adapter, ZappingProgramTileView programTileView) {
        super(programTileView);
        this.adapter = adapter;
        this.programTileView = programTileView;
    }

    /** Hands the adapter's delegate and listener to the tile and marks the focused programme as current. */
    void bind(int position) {
        programTileView.setProgramActionsDelegate(adapter.actionsDelegate);
        programTileView.setProgramSynopsisListener(adapter.synopsisListener);
        programTileView.setIsCurrent(position == adapter.programTiles.getFocusedIndex());
    }
}
