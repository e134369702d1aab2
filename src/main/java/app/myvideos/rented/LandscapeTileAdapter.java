/*
 * A recycler adapter for rented-video landscape tiles, built on TileAdapter. Rows inflate
 * adapter_rent_tile, and each holder exposes the contained tile view. During binding, the base
 * class runs first, then the tile model is bound to its view. List updates are diffed with
 * AssetDiffCallback, so tiles are matched by id and rebound when poster progress changes. Swipe is
 * turned off, and holders provide no menu or divider view.
 */
package app.myvideos.rented;

import android.view.View;

import app.metrics.StringCatalog;
import app.selection.DefaultSelectionItem;
import app.selection.SelectionItem;
import app.selection.SelectionItemFactory;
import app.tile.Tile.LandscapeTile;
import app.util2.AppUtils;

import com.ralrevex.horizon.ui.tiles.landscape.LandscapeTileView;
import com.ralrevex.orionandroid.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import app.itemselection.ItemSelectionCallback;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

import tiles.TileAdapter;

import ui.layout.ColumnLayout;
import androidx.recyclerview.widget.DiffUtil;

public final class LandscapeTileAdapter extends TileAdapter<LandscapeTileView, LandscapeTileAdapter.LandscapeTileViewHolder, LandscapeTile> implements KoinComponent {

    /**
     * A lazy StringCatalog from the Koin root scope. It is resolved through KoinLazyGetter on
     * first access, not when the adapter is built.
     */
    public final Lazy tileEngine;

    public LandscapeTileAdapter(ColumnLayout tileType, ItemSelectionCallback<LandscapeTile> selectionCallback) {
        // Starts with two empty sets; later contents are compared through AssetDiffCallback.
        super(tileType, new TileModelFactory(), selectionCallback, null, SetsKt.emptySet(), SetsKt.emptySet());
        // The root scope is captured once at construction and reused by the lazy supplier.
        Scope rootScope = AppUtils.getKoinContext().getRootScope();
        this.tileEngine = AppUtils.lazy(new KoinLazyGetter(rootScope, null, null));
    }

    /**
     * Every tile gets a new DefaultSelectionItem. The tile itself is only checked for null.
     */
    public static final class TileModelFactory implements SelectionItemFactory<LandscapeTile> {
        @Override
        public SelectionItem create(LandscapeTile item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return new DefaultSelectionItem();
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public DiffUtil.Callback calculateDiff(List<LandscapeTile> oldAssets, List<LandscapeTile> newAssets) {
        Intrinsics.checkNotNullParameter(oldAssets, "oldAssets");
        Intrinsics.checkNotNullParameter(newAssets, "newAssets");
        // A new callback is built for each diff over the two given lists.
        return new AssetDiffCallback(oldAssets, newAssets);
    }

    /**
     * An inner class, so each holder is tied to its adapter instance, which is why the outer
     * reference is null-checked.
     */
    public final class LandscapeTileViewHolder extends TileAdapter.TileViewHolder<LandscapeTileView, LandscapeTile> {

        public final LandscapeTileView tileView;

        public LandscapeTileViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(LandscapeTileAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The inflated layout must contain a view with id tile of type LandscapeTileView. If
            // it does not, the cast or the later calls fail.
            this.tileView = (LandscapeTileView) itemView.findViewById(R.id.tile);
        }

        @Override
        public View getContentView() {
            // Content view and getView2 both return the same view from the tile.
            return this.tileView.getView();
        }

        @Override
        public LandscapeTileView getSelectableView() {
            LandscapeTileView tileView = this.tileView;
            Intrinsics.checkNotNullExpressionValue(tileView, "tileView");
            return tileView;
        }

        @Override
        public View getView2() {
            return this.tileView.getView();
        }

        @Override
        public View getMenuView() {
            // Null tells the base adapter these tiles have no menu view. The divider view below
            // works the same way.
            return null;
        }

        @Override
        public View getDividerView() {
            return null;
        }
    }

    @Override
    public void bindViewHolder(LandscapeTileViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The base binding runs first, then the tile view is filled with the model.
        super.bindViewHolder(holder, position);
        // The model index comes from holder.getAdapterPosition(), not from the position argument.
        LandscapeTile tileModel = items.get(holder.getAdapterPosition());
        LandscapeTileView tileView = holder.tileView;
        Intrinsics.checkNotNullExpressionValue(tileView, "tileView");
        Intrinsics.checkNotNullExpressionValue(tileModel, "tileModel");
        // The same model is bound in every case, with a fixed false flag.
        tileView.bind(tileModel, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_rent_tile;
    }

    @Override
    public LandscapeTileViewHolder createHolder(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "view");
        return new LandscapeTileViewHolder(itemView);
    }

    @Override
    public boolean supportsSwipe() {
        // With false, the base adapter offers no swipe gestures on these rows.
        return false;
    }
}
