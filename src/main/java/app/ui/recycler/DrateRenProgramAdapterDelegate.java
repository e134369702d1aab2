/*
 * Tile adapter delegate for catalog program tiles. createViewHolder2 inflates adapter_program, and
 * the holder installs a single click listener that it keeps for its whole lifetime. bind stores
 * the tile model on the holder and passes it, together with the delegate's posterEnabled flag, to
 * the DrateRenCatalogTileView with id tile. A click forwards the holder's current model to
 * onClickListener, and keyOf identifies items by their params id.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.replaytvservice.presentation.view.tile.DrateRenCatalogTileView;

import app.fragment.AppUtilsKt;
import kotlin.jvm.functions.Function1;
import app.tile.Tile;
import app.tiles.TileValueAdapter;
import app.tiles.TileViewHolder;
import ui.layout.ColumnLayout;
import kotlin.Unit;

public final class DrateRenProgramAdapterDelegate extends TileValueAdapter {

    /**
     * Starts true and is read on every bind, so changing it affects holders bound afterwards but
     * not tiles already on screen.
     */
    public boolean posterEnabled;
    public final Function1<Tile.DrateRenCatalog, Unit> onClickListener;

    public DrateRenProgramAdapterDelegate(ColumnLayout tileType,
            Function1<? super Tile.DrateRenCatalog, Unit> onClickListener) {
        super(tileType, null, 2);
        rf0.Intrinsics.C(tileType, "tileType");
        rf0.Intrinsics.C(onClickListener, "onClickListener");
        this.onClickListener = (Function1<Tile.DrateRenCatalog, Unit>) onClickListener;
        posterEnabled = true;
    }

    @Override
    public TileViewHolder createViewHolder2(ViewGroup parent) {
        rf0.Intrinsics.C(parent, "parent");
        View view = AppUtilsKt.inflateView(parent, R.layout.adapter_program, false, 2);
        return new DrateRenProgramViewHolder(view);
    }

    @Override
    public String keyOf(Object item) {
        Tile.DrateRenCatalog model = (Tile.DrateRenCatalog) item;
        rf0.Intrinsics.C(model, "data");
        // The key is the tile's params id, so two tiles with the same id count as the same item.
        return model.params.id;
    }

    public final class DrateRenProgramViewHolder extends TileViewHolder {

        public final View containerView;

        public Tile.DrateRenCatalog model;

        @Override
        public View getView2() {
            View view = containerView;
            View tile = view == null ? null : view.findViewById(R.id.tile);
            // The layout must hold a DrateRenCatalogTileView with id tile; if none is found,
            // getView is called on null and throws NullPointerException.
            return ((DrateRenCatalogTileView) tile).getView();
        }

        public DrateRenProgramViewHolder(View containerView) {
            super(containerView);
            rf0.Intrinsics.C(containerView, "containerView");
            this.containerView = containerView;
            // The listener is set once and reads holder.model at click time; a click before the
            // first bind reaches the uninitialized-model guard in DrateRenTileClickListener.
            containerView.setOnClickListener(new DrateRenTileClickListener(DrateRenProgramAdapterDelegate.this, this));
        }

        @Override
        public void bind(Object item) {
            Tile.DrateRenCatalog model = (Tile.DrateRenCatalog) item;
            rf0.Intrinsics.C(model, "model");
            // The model is stored before the tile is bound, so the click listener sees the newest
            // model even if binding the tile throws.
            this.model = model;
            View view = containerView;
            // The tile view is looked up again on each bind rather than cached; a missing view or
            // a view of a different type fails at the cast or the call below.
            View tile = view == null ? null : view.findViewById(R.id.tile);
            ((DrateRenCatalogTileView) tile).bindModel(model, posterEnabled);
        }
    }

}
