/*
 * Base for looping adapters whose item views are resized to a tile layout. When the tile type is
 * anything but the default layout, onCreateViewHolder computes a TileSize once from the parent's
 * context and the tile type, caches it in renderer, and applies it, with the viewport's
 * shouldChangeHeight flag, to each new holder's layout.
 */
package app.tiles;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.promo.ui.PromotionalLineItemAdapter;
import app.thirdparty.ThirdPartyLinks;
import kotlin.jvm.internal.Intrinsics;
import looping.ObservableLoopingAdapter;
import tile.layout.TileSizer;
import ui.layout.ColumnLayout;
import ui.layout.TileSize;
import ui.layout.ViewportParams;

public abstract class LoopingTileAdapter<T, VH extends RecyclerHolder> extends ObservableLoopingAdapter implements Tile<VH> {
    /**
     * Cached tile size; null until the first non-default holder is created, then reused for every
     * later holder.
     */
    public TileSize renderer;
    public final ColumnLayout tileType;
    public final ViewportParams params;
    public final TileSizer binder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Casting this means instances must be PromotionalPagerAdapter; the holder comes from its
        // outer adapter.
        PromotionalLineItemAdapter.PromotionalViewHolder holder = ((PromotionalLineItemAdapter.PromotionalPagerAdapter) this).outer.createViewHolder(parent);
        if (!Intrinsics.areEqual(this.tileType, ColumnLayout.DefaultLayout.INSTANCE)) {
            if (this.renderer == null) {
                TileSizer sizer = this.binder;
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                this.renderer = sizer.computeTileSize(context, this.tileType);
            }

            ThirdPartyLinks.applyLayoutParams(this, (VH) holder, this.renderer, this.params.shouldChangeHeight);
        }

        return holder;
    }

    public LoopingTileAdapter(int offset, ColumnLayout type) {
        super(offset);
        Intrinsics.checkNotNullParameter(type, "tileType");
        // Viewport parameters are fixed here, and this constructor takes none from subclasses.
        ViewportParams params = new ViewportParams(null, false, 3);
        Intrinsics.checkNotNullParameter(type, "tileType");
        Intrinsics.checkNotNullParameter(params, "params");
        this.tileType = type;
        this.params = params;
        this.binder = new TileSizer(this.params.viewportOffset);
    }
}
