package com.ralrevex.orionandroid.ui.myvideos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.TileBinder;
import com.ralrevex.orionandroid.viewmodel.networkrecording.INetworkRecordingItem;

/**
 * A network recording row of RecordingsAdapter: the tile binder fills the tile view; a tap hands
 * the item the adapter put in the view's tag to the click listener.
 */
public class RecordingViewHolder extends RecyclerView.ViewHolder {
    public final TileBinder tile;
    public final IBasicTileView container;

    public RecordingViewHolder(View itemView, TileBinder tile, final RecordingsAdapter.IRecordingClickListener clickListener) {
        super(itemView);
        this.tile = tile;
        container = (IBasicTileView) itemView.findViewById(R.id.mTileView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick((INetworkRecordingItem) v.getTag());
                }
            }
        });
    }
}
