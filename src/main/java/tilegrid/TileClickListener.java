/*
 * Click handler for a movie tile: between Callback enter and exit calls it sends a TileClick with
 * the holder's current adapter position and bound model to the adapter's onItemAction, ignoring
 * the Boolean it returns.
 */
package tilegrid;

import android.view.View;

import app.movies.asset.SolroLinAssetViewModel;

import com.dynatrace.android.callback.Callback;

import app.functional2.l;
import app.kotlin.internal.j;

public final class TileClickListener implements View.OnClickListener {
    public final MoviesTileAdapter.MoviesTileViewHolder viewHolder;
    public final MoviesTileAdapter adapter;

    public TileClickListener(final MoviesTileAdapter.MoviesTileViewHolder holder, final MoviesTileAdapter adapter) {
        this.viewHolder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        MoviesTileAdapter.MoviesTileViewHolder viewHolder = this.viewHolder;
        MoviesTileAdapter adapter = this.adapter;
        Callback.onClick_ENTER(v);
        // The finally block pairs onClick_EXIT with onClick_ENTER even when onItemAction throws.
        try {
            j.C(viewHolder, "this$0");
            j.C(adapter, "this$1");
            int position = viewHolder.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, which a holder reports while it has no valid adapter
            // position; such clicks send no event.
            if (position != -1) {
                l<TileEvent, Boolean> onItemAction = adapter.onItemAction;
                SolroLinAssetViewModel assetViewModel = viewHolder.model;
                if (assetViewModel == null) {
                    j.c("model");
                    throw null;
                }
                onItemAction.invoke(new TileEvent.TileClick(position, assetViewModel));
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
