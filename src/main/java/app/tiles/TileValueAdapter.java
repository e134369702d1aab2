/*
 * ValueItemAdapter base whose createViewHolder builds a holder with createViewHolder2 and, unless
 * the tile type is the default layout, sizes it to a TileSize computed once from the parent
 * context and cached in renderer.
 */
package app.tiles;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler2.ValueItemAdapter;
import app.thirdparty.ThirdPartyLinks;
import kotlin.jvm.internal.Intrinsics;
import tile.layout.TileSizer;
import ui.layout.ColumnLayout;
import ui.layout.TileSize;
import ui.layout.ViewportParams;

public abstract class TileValueAdapter<T, VH extends TileViewHolder<T>> extends ValueItemAdapter implements Tile<VH> {
    /**
     * Null until the first non-default holder, then computed once and reused.
     */
    public TileSize renderer;
    public final ColumnLayout tileType;
    public final ViewportParams params;
    public final TileSizer binder;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        VH v = this.createViewHolder2(parent);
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

    public abstract VH createViewHolder2(ViewGroup view);

    /**
     * The int is a defaults mask: when the bit with value 2 is set, params is replaced with
     * default ViewportParams; e.g. passing 2 ignores the given params and 0 keeps them.
     */
    public TileValueAdapter(ColumnLayout type, ViewportParams params, int i) {
        if ((i & 2) != 0) {
            params = new ViewportParams(null, false, 3);
        }
        Intrinsics.checkNotNullParameter(type, "tileType");
        Intrinsics.checkNotNullParameter(params, "params");
        this.tileType = type;
        this.params = params;
        this.binder = new TileSizer(this.params.viewportOffset);
    }
}
