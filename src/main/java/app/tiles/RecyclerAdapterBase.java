/*
 * RecyclerView adapter base that sizes each created holder for a tile layout. onCreateViewHolder
 * gets the holder from the abstract u and, unless the tile type is the default layout, computes a
 * TileSize once from the parent context, caches it, and applies it with the viewport's
 * shouldChangeHeight flag.
 */
package app.tiles;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.thirdparty.ThirdPartyLinks;
import kotlin.jvm.internal.Intrinsics;
import tile.layout.TileSizer;
import ui.layout.ColumnLayout;
import ui.layout.TileSize;
import ui.layout.ViewportParams;

public abstract class RecyclerAdapterBase<VH extends RecyclerHolder> extends RecyclerView.Adapter implements Tile<VH> {
    /**
     * Null until first needed, then computed once per adapter, so a later parent with another
     * context reuses the first size.
     */
    public TileSize renderer;
    public final ColumnLayout tileType;
    public final ViewportParams params;
    public final TileSizer binder;

    public abstract VH u(ViewGroup view, int type);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        VH v = this.u(parent, type);
        if (!Intrinsics.areEqual(this.tileType, ColumnLayout.DefaultLayout.INSTANCE)) {
            if (this.renderer == null) {
                TileSizer sizer = this.binder;
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                this.renderer = sizer.computeTileSize(context, this.tileType);
            }

            ThirdPartyLinks.applyLayoutParams(this, v, this.renderer, this.params.shouldChangeHeight);
        }

        return v;
    }

    /**
     * The single-argument form uses default ViewportParams.
     */
    public RecyclerAdapterBase(ColumnLayout type) {
        this(type, new ViewportParams(null, false, 3));
    }

    public RecyclerAdapterBase(ColumnLayout type, ViewportParams params) {
        super();
        Intrinsics.checkNotNullParameter(type, "tileType");
        Intrinsics.checkNotNullParameter(params, "params");
        this.tileType = type;
        this.params = params;
        // The sizer is built from the viewport offset of the params in use.
        this.binder = new TileSizer(params.viewportOffset);
    }
}
