/*
 * BaseRecyclerAdapter subclass that applies tile sizing to each holder it creates. The holder
 * comes from createItemViewHolder; for any tile type other than the default layout, a TileSize is
 * computed once from the parent's context, stored in renderer and applied along with the
 * viewport's shouldChangeHeight flag.
 */
package app.tiles;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import app.thirdparty.ThirdPartyLinks;
import kotlin.jvm.internal.Intrinsics;
import tile.layout.TileSizer;
import ui.layout.ColumnLayout;
import ui.layout.TileSize;
import ui.layout.ViewportParams;

public abstract class RecyclerAdapterCompat<VH extends RecyclerHolder> extends BaseRecyclerAdapter implements Tile<VH> {
    /**
     * Computed on the first non-default holder and reused for the adapter's lifetime.
     */
    public TileSize renderer;
    public final ColumnLayout tileType;
    public final ViewportParams params;
    public final TileSizer binder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        VH v = this.createItemViewHolder(parent, viewType);
        // The default layout keeps holders at their inflated size, and no TileSize is computed.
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

    public abstract VH createItemViewHolder(ViewGroup view, int type);

    public RecyclerAdapterCompat(ColumnLayout type) {
        Intrinsics.checkNotNullParameter(type, "tileType");
        // Viewport parameters are always defaults, since no constructor here accepts them.
        ViewportParams params = new ViewportParams(null, false, 3);
        Intrinsics.checkNotNullParameter(type, "tileType");
        Intrinsics.checkNotNullParameter(params, "params");
        this.tileType = type;
        this.params = params;
        this.binder = new TileSizer(this.params.viewportOffset);
    }
}
