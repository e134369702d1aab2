/*
 * Long-click handler for a movie tile that sends a TileLongClick with the holder's itemView and
 * bound model to onItemAction and returns that function's Boolean, so the consumer decides whether
 * Android treats the long press as consumed.
 */
package tilegrid;

import android.view.View;

import app.movies.asset.SolroLinAssetViewModel;

import app.functional2.l;
import app.kotlin.internal.j;

public final class TileLongClickListener implements View.OnLongClickListener {
    public final MoviesTileAdapter adapter;
    public final MoviesTileAdapter.MoviesTileViewHolder viewHolder;

    public TileLongClickListener(final MoviesTileAdapter adapter, final MoviesTileAdapter.MoviesTileViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View v) {
        MoviesTileAdapter adapter = this.adapter;
        MoviesTileAdapter.MoviesTileViewHolder viewHolder = this.viewHolder;
        j.C(adapter, "this$0");
        j.C(viewHolder, "this$1");
        // Unlike the click listener, no adapter-position check is made, so a long press reaches
        // onItemAction even at position -1.
        l<TileEvent, Boolean> onItemAction = adapter.onItemAction;
        View itemView = viewHolder.itemView;
        j.B(itemView, "itemView");
        SolroLinAssetViewModel assetViewModel = viewHolder.model;
        if (assetViewModel == null) {
            j.c("model");
            throw null;
        }
        // booleanValue unboxes the result, so a null Boolean from onItemAction throws
        // NullPointerException.
        return onItemAction.invoke(new TileEvent.TileLongClick(itemView, assetViewModel)).booleanValue();
    }
}
