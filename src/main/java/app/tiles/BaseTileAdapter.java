package app.tiles;

import androidx.recyclerview.widget.RecyclerView;

import app.tiles.layout.TileLayout;
import ui.layout.ViewportParams;

/**
 * Adapter for a row of tiles of one layout; subclasses create and bind their own holders.
 */
public abstract class BaseTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TileLayout tileLayout;
    public final ViewportParams options;

    public BaseTileAdapter(TileLayout tileLayout, ViewportParams options) {
        this.tileLayout = tileLayout;
        this.options = options;
    }
}
