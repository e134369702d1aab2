/*
 * Serves zapping programme tiles. Each row is a ZappingProgramTileView built in code, not inflated
 * from a layout. Binding is delegated to ZappingViewHolder.bind, and the holder is given this
 * adapter. The item count comes from a lazy tile source and is zero until setProgrammeTiles is
 * called. Both setters rebind the whole list.
 */
package com.ralrevex.horizon.ui.player.zapping;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrevex.horizon.ui.player.channelstrip.IFloatProgramTile;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.orionandroid.viewmodel.watchtv.ILazyProgrammeTiles;

public class SoftZappingAdapter extends RecyclerView.Adapter<ZappingViewHolder> {

	IFloatProgramTile                        floatProgramTile;
	ILazyProgrammeTiles                      programTiles;
	ZappingProgramTileView.ProgramActionsDelegate actionsDelegate;
	ZappingProgramTileView.ProgramSynopsisListener synopsisListener;

	@Override
	public ZappingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ZappingProgramTileView programTileView = new ZappingProgramTileView(parent.getContext());
		// Lets the tile's children draw outside its own bounds.
		programTileView.setClipChildren(false);
		return new ZappingViewHolder(this, programTileView);
	}

	@Override
	public void onBindViewHolder(ZappingViewHolder zappingViewHolder, int position) {
		zappingViewHolder.bind(position);
	}

	@Override
	public int getItemCount() {
		return programTiles == null ? 0 : programTiles.getCount();
	}

	final void setProgrammeTiles(ILazyProgrammeTiles programTiles, IFloatProgramTile floatProgramTile) {
		this.programTiles = programTiles;
		this.floatProgramTile = floatProgramTile;
		// A full refresh is needed because both the item count and the contents of every row may
		// change.
		notifyDataSetChanged();
	}

	final void setActionsDelegate(ZappingProgramTileView.ProgramActionsDelegate actionsDelegate) {
		this.actionsDelegate = actionsDelegate;
		// Rebinds every row even though the item count stays the same.
		notifyDataSetChanged();
	}
}
