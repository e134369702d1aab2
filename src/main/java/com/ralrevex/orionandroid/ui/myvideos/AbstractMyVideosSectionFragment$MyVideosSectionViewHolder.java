/*
 * View holder for one My Videos row, holding the tile view and an optional divider found by id in
 * the inflated item layout.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;

public class AbstractMyVideosSectionFragment$MyVideosSectionViewHolder extends RecyclerView.ViewHolder {
        public final IBasicTileView mTileView;
        public final View mDivider;

    AbstractMyVideosSectionFragment$MyVideosSectionViewHolder(View itemView) {
            super(itemView);
            mTileView = (IBasicTileView) itemView.findViewById(R.id.mTileView);
            // findViewById returns null if the layout has no divider, and the adapter checks for
            // that before setting its visibility.
            mDivider = itemView.findViewById(R.id.mDivider);
        }
    }
